/*
 * Static helpers for a plugin's Android side: they turn int-coded states into ordinals or constant
 * names, build a null-parameter exception that names the calling method, return fixed
 * service-provider iterators, and register message channels. Each setUp method creates one
 * CameraHandler per remote method on the given Messenger. Each handler has a full channel name,
 * the API's shared codec singleton and an optional TaskQueue. Each handler is given the API object
 * plus a small index, and that index picks which API method the handler serves. The class keeps no
 * state of its own, so the methods can be called in any order, and calling a setUp method again
 * builds new handlers for the same names.
 */
package app.camera;

import androidx.lifecycle.TaskQueue;

import checks.NullChecks;
import core.PlatformService;
import graphs.Graph;
import imagepicker.*;
import internal.ServiceFactory;
import messaging.Messenger;
import model.Marker;
import pathprovider.*;
import platform.PlatformServiceImpl;
import platform.ServiceFactoryImpl;
import sharedprefs.*;
import support.IntEnums;
import urllauncher.*;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class PigeonChannelSetup {
    /**
     * Maps the state codes 1 to 5 onto ordinals 0 to 4, so 3 gives 2. Any other code reaches throw
     * null, which raises a NullPointerException rather than returning a sentinel.
     */
    public static long fiveStateOrdinal(int state) {
        if (state == 1) return 0L;
        if (state == 2) return 1L;
        if (state == 3) return 2L;
        if (state == 4) return 3L;
        if (state == 5) return 4L;
        throw null;
    }

    /**
     * Codes other than 1 and 2 return the four-letter string "null", not a null reference, so
     * callers never get null back. The other name lookups below follow the same rule.
     */
    public static String activeStateName(int state) {
        if (state == 1) return "ACTIVE";
        if (state == 2) return "INACTIVE";
        return "null";
    }

    /**
     * The three-state version of fiveStateOrdinal: 1, 2 and 3 give 0, 1 and 2, and anything else
     * throws a NullPointerException through throw null.
     */
    public static long threeStateOrdinal(int state) {
        if (state == 1) return 0L;
        if (state == 2) return 1L;
        if (state == 3) return 2L;
        throw null;
    }

    /**
     * Codes start at 1, not 0: 4 gives "READY", and 0 or 6 gives "null".
     */
    public static String lifecycleStateName(int state) {
        if (state == 1) return "NOT_INITIALIZED";
        if (state == 2) return "INITIALIZING";
        if (state == 3) return "PENDING_RELEASE";
        if (state == 4) return "READY";
        if (state == 5) return "RELEASED";
        return "null";
    }

    public static String sourceStateName(int state) {
        if (state == 1) return "INITIALIZING";
        if (state == 2) return "IDLING";
        if (state == 3) return "DISABLED";
        if (state == 4) return "ENABLED";
        if (state == 5) return "ERROR_ENCODER";
        if (state == 6) return "ERROR_SOURCE";
        return "null";
    }

    public static String openStateName(int state) {
        if (state == 1) return "PENDING_OPEN";
        if (state == 2) return "OPENING";
        if (state == 3) return "OPEN";
        if (state == 4) return "CLOSING";
        if (state == 5) return "CLOSED";
        return "null";
    }

    public static String basicStateName(int state) {
        if (state == 1) return "CONFIGURED";
        if (state == 2) return "STARTED";
        if (state == 3) return "RELEASED";
        return "null";
    }

    /**
     * Covers nine codes, 1 to 9. For example, 6 gives "PENDING_START_PAUSED" and 10 gives "null".
     */
    public static String encoderStateName(int state) {
        if (state == 1) return "CONFIGURED";
        if (state == 2) return "STARTED";
        if (state == 3) return "PAUSED";
        if (state == 4) return "STOPPING";
        if (state == 5) return "PENDING_START";
        if (state == 6) return "PENDING_START_PAUSED";
        if (state == 7) return "PENDING_RELEASE";
        if (state == 8) return "ERROR";
        if (state == 9) return "RELEASED";
        return "null";
    }

    /**
     * IntEnums.values decides what the returned array holds; this method only supplies the count
     * 9.
     */
    public static int[] allValues() {
        return IntEnums.values(9);
    }

    // Fixed list of providers instead of a ServiceLoader lookup.
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new PlatformService[]{new PlatformServiceImpl()}).iterator();
        } catch (Throwable error) {
            // Any Throwable raised while building the provider list is rethrown as a
            // ServiceConfigurationError that keeps the original message and cause, the same error
            // type a ServiceLoader lookup reports.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * Appends the decimal form of number to prefix, so "v" and 7 give "v7".
     */
    public static String concatInt(String prefix, int number) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        return sb.toString();
    }

    /**
     * Does nothing unless index is 0; for any other index it returns normally without throwing.
     */
    public static void throwParameterNull(int index, String name) {
        if (index == 0) {
            // The trace is read from the current thread, so the helper's frames must be on this
            // stack for the search below to find a caller.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String cls = NullChecks.class.getName();

            // Skip the frames of the null-check helper to find the calling method.
            int i = 0;
            while (!stack[i].getClassName().equals(cls)) i++;
            while (stack[i].getClassName().equals(cls)) i++;

            // Precondition: at least one NullChecks frame must be on the stack, or the first loop
            // runs past the array. The frame picked is the first one after the run of helper
            // frames, which is the method whose parameter was null.
            StackTraceElement element = stack[i];
            String fullMessage = "Parameter specified as non-null is null: method "
                    + element.getClassName() + "." + element.getMethodName()
                    + ", parameter " + name;
            NullPointerException error = new NullPointerException(fullMessage);
            // The exception is handed to NullChecks together with the helper's class name before
            // it is thrown.
            NullChecks.sanitizeStackTrace(NullChecks.class.getName(), error);
            throw error;
        }
    }

    /**
     * A directed edge from to to always counts. The reverse edge counts only when the graph is
     * undirected. For example, with only edge 2 to 1 present, isConnected(g, 1, 2) is true for an
     * undirected graph and false for a directed one.
     */
    public static boolean isConnected(Graph graph, int from, int to) {
        return graph.hasEdge(from, to) || (graph.isUndirected() && graph.hasEdge(to, from));
    }

    // Fixed list of providers instead of a ServiceLoader lookup.
    public static Iterator loadServiceProviders() {
        try {
            // Same wrapping as loadServices, but the single provider here is a ServiceFactoryImpl.
            return Arrays.asList(new ServiceFactory[]{new ServiceFactoryImpl()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * Returns prefix followed by name in a new String, leaving both arguments unchanged.
     */
    public static String concat2(String prefix, String name) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(name);
        return sb.toString();
    }

    /**
     * Registers seven path-lookup channels. Each handler gets the same api and an index from 0 to
     * 6 that matches the channel name it is attached to.
     */
    public static void setUpPathProviderApi(
            Messenger messenger,
            PathProviderApi api) {
        // The index is the only thing that tells PathProviderHandler which API method to call, so
        // it must stay paired with the channel name below it.
        final int temporaryPathIndex = 0;

        PathProviderCodec codec = PathProviderCodec.INSTANCE;
        // A fresh TaskQueue is created before every channel in this method, so each of the seven
        // channels gets a queue of its own.
        TaskQueue taskQueue = messenger.createTaskQueue();
        CameraHandler channel =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", ""), codec, taskQueue);
        // With a null api, every channel still gets built but receives null instead of a handler.
        // The same pattern repeats for each channel below.
        if (api != null) {
            channel.setMessageHandler(new PathProviderHandler(api, temporaryPathIndex));
        } else {
            channel.setMessageHandler(null);
        }

        int applicationSupportPathIndex = 1;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel2 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", ""), codec, taskQueue);
        if (api != null) {
            channel2.setMessageHandler(new PathProviderHandler(api, applicationSupportPathIndex));
        } else {
            channel2.setMessageHandler(null);
        }

        int applicationDocumentsPathIndex = 2;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel3 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", ""), codec, taskQueue);
        if (api != null) {
            channel3.setMessageHandler(new PathProviderHandler(api, applicationDocumentsPathIndex));
        } else {
            channel3.setMessageHandler(null);
        }

        int applicationCachePathIndex = 3;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel4 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", ""), codec, taskQueue);
        if (api != null) {
            channel4.setMessageHandler(new PathProviderHandler(api, applicationCachePathIndex));
        } else {
            channel4.setMessageHandler(null);
        }

        int externalStoragePathIndex = 4;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel5 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", ""), codec, taskQueue);
        if (api != null) {
            channel5.setMessageHandler(new PathProviderHandler(api, externalStoragePathIndex));
        } else {
            channel5.setMessageHandler(null);
        }

        int externalCachePathsIndex = 5;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel6 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", ""), codec, taskQueue);
        if (api != null) {
            channel6.setMessageHandler(new PathProviderHandler(api, externalCachePathsIndex));
        } else {
            channel6.setMessageHandler(null);
        }

        int externalStoragePathsIndex = 6;
        taskQueue = messenger.createTaskQueue();
        CameraHandler channel7 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", ""), codec, taskQueue);
        if (api != null) {
            channel7.setMessageHandler(new PathProviderHandler(api, externalStoragePathsIndex));
        } else {
            channel7.setMessageHandler(null);
        }
    }

    /**
     * Registers four media-picking channels, using indexes 0 to 3 in the same order as the channel
     * names.
     */
    public static void setUpImagePickerApi(
            Messenger messenger,
            ImagePickerApi api) {
        final int pickImagesIndex = 0;

        ImagePickerCodec codec = ImagePickerCodec.INSTANCE;
        // Only one TaskQueue is created here, and it is shared by the pickImages, pickVideos and
        // retrieveLostResults channels.
        TaskQueue taskQueue = messenger.createTaskQueue();
        CameraHandler channel1 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages", ""), codec, taskQueue);
        if (api != null) {
            channel1.setMessageHandler(new ImagePickerHandler(api, pickImagesIndex));
        } else {
            channel1.setMessageHandler(null);
        }

        int pickVideosIndex = 1;
        CameraHandler channel2 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickVideos", ""), codec, taskQueue);
        if (api != null) {
            channel2.setMessageHandler(new ImagePickerHandler(api, pickVideosIndex));
        } else {
            channel2.setMessageHandler(null);
        }

        int pickMediaIndex = 2;
        // Unlike its neighbours, the pickMedia channel is built with a null task queue.
        CameraHandler channel3 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", ""), codec, null);
        if (api != null) {
            channel3.setMessageHandler(new ImagePickerHandler(api, pickMediaIndex));
        } else {
            channel3.setMessageHandler(null);
        }

        int retrieveLostResultsIndex = 3;
        CameraHandler channel4 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.image_picker_android.ImagePickerApi.retrieveLostResults", ""), codec, taskQueue);
        if (api != null) {
            channel4.setMessageHandler(new ImagePickerHandler(api, retrieveLostResultsIndex));
        } else {
            channel4.setMessageHandler(null);
        }
    }

    // Any non-null value is rejected as an invalid cast.
    public static void requireNull(Marker value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Writes into the caller's builder, so the result includes any text already in it. For
     * example, a builder holding "a" with num 5 and tag "x" ends up holding "a5x", and "a5x" is
     * returned.
     */
    public static String appendAll(StringBuilder sb, int num, String tag) {
        sb.append(num);
        sb.append(tag);
        return sb.toString();
    }

    /**
     * Registers nine preference channels with indexes 0 to 8, from remove through getAll. One
     * TaskQueue is created at the start and shared by all nine.
     */
    public static void setUpSharedPreferencesApi(
            Messenger messenger,
            SharedPreferencesApi api) {
        final int removeIndex = 0;

        SharedPreferencesCodec codec = SharedPreferencesCodec.INSTANCE;
        TaskQueue taskQueue = messenger.createTaskQueue();
        CameraHandler channel =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", ""), codec, taskQueue);
        if (api != null) {
            channel.setMessageHandler(new SharedPreferencesHandler(api, removeIndex));
        } else {
            channel.setMessageHandler(null);
        }

        int setBoolIndex = 1;
        CameraHandler channel2 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", ""), codec, taskQueue);
        if (api != null) {
            channel2.setMessageHandler(new SharedPreferencesHandler(api, setBoolIndex));
        } else {
            channel2.setMessageHandler(null);
        }

        int setStringIndex = 2;
        CameraHandler channel3 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", ""), codec, taskQueue);
        if (api != null) {
            channel3.setMessageHandler(new SharedPreferencesHandler(api, setStringIndex));
        } else {
            channel3.setMessageHandler(null);
        }

        int setIntIndex = 3;
        CameraHandler channel4 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", ""), codec, taskQueue);
        if (api != null) {
            channel4.setMessageHandler(new SharedPreferencesHandler(api, setIntIndex));
        } else {
            channel4.setMessageHandler(null);
        }

        int setDoubleIndex = 4;
        CameraHandler channel5 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", ""), codec, taskQueue);
        if (api != null) {
            channel5.setMessageHandler(new SharedPreferencesHandler(api, setDoubleIndex));
        } else {
            channel5.setMessageHandler(null);
        }

        int setEncodedStringListIndex = 5;
        CameraHandler channel6 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", ""), codec, taskQueue);
        if (api != null) {
            channel6.setMessageHandler(new SharedPreferencesHandler(api, setEncodedStringListIndex));
        } else {
            channel6.setMessageHandler(null);
        }

        int setDeprecatedStringListIndex = 6;
        CameraHandler channel7 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList", ""), codec, taskQueue);
        if (api != null) {
            channel7.setMessageHandler(new SharedPreferencesHandler(api, setDeprecatedStringListIndex));
        } else {
            channel7.setMessageHandler(null);
        }

        int clearIndex = 7;
        CameraHandler channel8 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", ""), codec, taskQueue);
        if (api != null) {
            channel8.setMessageHandler(new SharedPreferencesHandler(api, clearIndex));
        } else {
            channel8.setMessageHandler(null);
        }

        int getAllIndex = 8;
        CameraHandler channel9 =
            new CameraHandler(messenger, concat2("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", ""), codec, taskQueue);
        if (api != null) {
            channel9.setMessageHandler(new SharedPreferencesHandler(api, getAllIndex));
        } else {
            channel9.setMessageHandler(null);
        }
    }

    /**
     * Registers five link-handling channels with indexes 0 to 4. Every channel is built with a
     * null task queue, and no queue is created at all.
     */
    public static void setUpUrlLauncherApi(
            Messenger messenger,
            UrlLauncherApi api) {
        int canLaunchUrlIndex = 0;

        UrlLauncherCodec codec = UrlLauncherCodec.INSTANCE;
        // Channel names here are passed as literals instead of going through concat2.
        CameraHandler channel1 =
            new CameraHandler(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", codec, null);
        if (api != null) {
            channel1.setMessageHandler(new UrlLauncherHandler(api, canLaunchUrlIndex));
        } else {
            channel1.setMessageHandler(null);
        }

        int launchUrlIndex = 1;
        CameraHandler channel2 =
            new CameraHandler(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", codec, null);
        if (api != null) {
            channel2.setMessageHandler(new UrlLauncherHandler(api, launchUrlIndex));
        } else {
            channel2.setMessageHandler(null);
        }

        int openUrlInAppIndex = 2;
        CameraHandler channel3 =
            new CameraHandler(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", codec, null);
        if (api != null) {
            channel3.setMessageHandler(new UrlLauncherHandler(api, openUrlInAppIndex));
        } else {
            channel3.setMessageHandler(null);
        }

        int supportsCustomTabsIndex = 3;
        CameraHandler channel4 =
            new CameraHandler(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", codec, null);
        if (api != null) {
            channel4.setMessageHandler(new UrlLauncherHandler(api, supportsCustomTabsIndex));
        } else {
            channel4.setMessageHandler(null);
        }

        int closeWebViewIndex = 4;
        CameraHandler channel5 =
            new CameraHandler(messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", codec, null);
        if (api != null) {
            channel5.setMessageHandler(new UrlLauncherHandler(api, closeWebViewIndex));
        } else {
            channel5.setMessageHandler(null);
        }
    }

    /**
     * Case-sensitive mapping of a background-mode name to a code: "opaque" gives 1 and
     * "transparent" gives 2. A null name raises a NullPointerException.
     */
    public static int parseBackgroundMode(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("opaque")) return 1;
        if (name.equals("transparent")) return 2;
        // Any other spelling, such as "Opaque", fails here, and the message carries the full enum
        // path with the rejected name appended.
        throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode." + name);
    }
}
