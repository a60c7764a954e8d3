/*
 * Drives the started MainActivity over its channels as the script side would, covering path
 * lookups, shared preferences, image picking, URL launching, deferred components, text processing
 * and accessibility. Calls go through send, which pumps the main looper and answers any picker the
 * call starts, so asynchronous handlers finish inside one test thread. Successful API calls answer
 * a list wrapping the result, and failures a list starting with the error's class name, as the
 * assertions below expect.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.webkit.WebView;

import imagepicker.ImagePickerPlugin;
import io.flutter.view.SemanticsAction;
import messaging.StandardCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import urllauncher.WebViewActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.*;

/** The started app; its first test is the start command, which prints each channel's answer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel name prefixes; each method name is appended to form the full channel.
     */
    private static final String PATHS = "dev.flutter.pigeon.path_provider_android.PathProviderApi.";
    private static final String PREFS = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.";
    private static final String PICKER = "dev.flutter.pigeon.image_picker_android.ImagePickerApi.";
    private static final String URLS = "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.";
    /**
     * setupActivity runs the activity through create, start and resume, so its channels are
     * registered before any message is sent.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Sends a message as the script side would and waits for the answer. A pick it starts gets the
     * picked data as its result, or is cancelled when there is none.
     */
    static Object send(MainActivity activity, String channel, Object message, Intent picked) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        // The reply callback completes the future, which the loop below polls.
        new CameraHandler(activity.messenger, channel, StandardCodec.INSTANCE, null).send(message, answer::complete);
        // Up to 500 passes of 10 ms, about five seconds, each idling the main looper so posted
        // work runs.
        for (int i = 0; i < 500 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // A started picker is answered at once: RESULT_OK with picked, or RESULT_CANCELED with
            // no data when picked is null.
            if (pick != null) {
                shadowOf(activity).receiveResult(pick.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
            }
            Thread.sleep(10);
        }
        // The future is normally done by now; if not, get waits one more second and then throws
        // TimeoutException.
        return answer.get(1, TimeUnit.SECONDS);
    }

    private Object call(String channel, Object... args) throws Exception {
        // The arguments become one positional list, the form the API channels decode.
        return send(activity, channel, Arrays.asList(args), null);
    }

    @Test
    public void start() throws Exception {
        // Each row is a channel followed by that call's arguments, which become the message list.
        Object[][] messages = {
                {PATHS + "getTemporaryPath"}, {PATHS + "getApplicationSupportPath"}, {PATHS + "getApplicationDocumentsPath"},
                {PATHS + "getApplicationCachePath"}, {PATHS + "getExternalStoragePath"}, {PATHS + "getExternalCachePaths"},
                {PATHS + "getExternalStoragePaths", 0L},
                {PICKER + "pickImages", 1L, false}, {PICKER + "pickVideos", 0L, false}, {PICKER + "pickMedia", true},
                {PICKER + "retrieveLostResults"},
                {PREFS + "setBool", "a", true}, {PREFS + "setString", "b", "text"}, {PREFS + "setInt", "c", 1L},
                {PREFS + "setDouble", "d", 1.5}, {PREFS + "setEncodedStringList", "e", "[\"x\"]"},
                {PREFS + "setDeprecatedStringList", "f", List.of("x")}, {PREFS + "getAll", "", null},
                {PREFS + "remove", "a"}, {PREFS + "clear", "", null},
                {URLS + "canLaunchUrl", "https://example.com"}, {URLS + "launchUrl", "https://example.com", Map.of()},
                {URLS + "openUrlInApp", "https://example.com", Map.of()}, {URLS + "supportsCustomTabs"}, {URLS + "closeWebView"},
                {"flutter/deferredcomponent", "installDeferredComponent", null},
                {"flutter/processtext", "ProcessText.queryTextActions", null}};
        for (Object[] message : messages) {
            Object answer = send(activity, (String) message[0], Arrays.asList(message).subList(1, message.length), null);
            System.out.println(message[0] + " " + Arrays.asList(message).subList(1, message.length) + " -> " + answer);
            // Every API and platform channel here must answer with a list, whether a result or an
            // error.
            assertTrue(answer instanceof List);
        }
        Map<String, Object> announce = Map.of("type", "announce", "data", Map.of("message", "hello"));
        System.out.println("flutter/accessibility " + announce + " -> " + send(activity, "flutter/accessibility", announce, null));
        // The announce message must produce exactly one AccessibilityChannel log entry.
        assertEquals(1, ShadowLog.getLogsForTag("AccessibilityChannel").size());
    }

    @Test
    public void pathMethodsAnswerTheAppsFolders() throws Exception {
        // The cache folder serves as both the temporary and the cache path, and the files folder
        // as the support path.
        assertEquals(List.of(activity.getCacheDir().getPath()), call(PATHS + "getTemporaryPath"));
        assertEquals(List.of(activity.getFilesDir().getPath()), call(PATHS + "getApplicationSupportPath"));
        assertEquals(List.of(activity.getCacheDir().getPath()), call(PATHS + "getApplicationCachePath"));
        assertEquals(List.of(activity.getExternalFilesDir(null).getPath()), call(PATHS + "getExternalStoragePath"));
        assertEquals(List.of(List.of(activity.getExternalCacheDir().getPath())), call(PATHS + "getExternalCachePaths"));
        // Only existence as a directory is checked for the documents path.
        String documents = (String) ((List) call(PATHS + "getApplicationDocumentsPath")).get(0);
        assertTrue(new File(documents).isDirectory());
        // The answer wraps a list of paths; with argument 6 its first path must end in Pictures.
        String pictures = (String) ((List) ((List) call(PATHS + "getExternalStoragePaths", 6)).get(0)).get(0);
        assertTrue(pictures.endsWith("Pictures"));
    }

    @Test
    public void preferencesComeBackWithTheirTypes() throws Exception {
        call(PREFS + "setBool", "p.bool", true);
        call(PREFS + "setString", "p.string", "text");
        // 1L << 40 exceeds the int range, so getting it back unchanged shows the value is kept as
        // a long.
        call(PREFS + "setInt", "p.int", 1L << 40);
        call(PREFS + "setDouble", "p.double", 2.5);
        call(PREFS + "setEncodedStringList", "p.encoded", "encoded[\"a\"]");
        call(PREFS + "setDeprecatedStringList", "p.list", List.of("a", "b"));
        call(PREFS + "setString", "other", "kept");
        // getAll with prefix p. and no allow list returns every p. key with its type and leaves
        // out other.
        assertEquals(List.of(Map.of("p.bool", true, "p.string", "text", "p.int", 1L << 40, "p.double", 2.5,
                "p.encoded", "encoded[\"a\"]", "p.list", List.of("a", "b"))), call(PREFS + "getAll", "p.", null));
        call(PREFS + "remove", "p.bool");
        // With an allow list a key must be both allowed and prefixed: p.bool is gone and other
        // lacks the prefix, so only p.string remains.
        assertEquals(List.of(Map.of("p.string", "text")), call(PREFS + "getAll", "p.", List.of("p.string", "p.bool", "other")));
        List error = (List) call(PREFS + "setBool", "p.bool", "not a boolean");
        // A wrong value type comes back as an error list whose first item is the exception's
        // simple class name.
        assertEquals("ClassCastException", error.get(0));
    }

    @Test
    public void clearTakesOnlyPrefixedAllowedKeys() throws Exception {
        call(PREFS + "setString", "p.a", "1");
        call(PREFS + "setString", "p.b", "2");
        call(PREFS + "setString", "q.c", "3");
        // Only p.a is cleared: q.c is allowed but lacks the prefix, and p.b has the prefix but is
        // not allowed.
        call(PREFS + "clear", "p.", List.of("p.a", "q.c"));
        assertEquals(List.of(Map.of("p.b", "2", "q.c", "3")), call(PREFS + "getAll", "", null));
        // A null allow list clears every p. key, leaving only q.c.
        call(PREFS + "clear", "p.", null);
        assertEquals(List.of(Map.of("q.c", "3")), call(PREFS + "getAll", "", null));
    }

    @Test
    public void deferredComponentsAnswerThatNoManagerIsSet() throws Exception {
        // Answered as an error with null details because no DeferredComponentManager is set.
        assertEquals(Arrays.asList("error", "No DeferredComponentManager set", null), call("flutter/deferredcomponent", "installDeferredComponent", null));
    }

    @Test
    public void processTextListsTheActivitiesThatHandleIt() throws Exception {
        // Two activities are registered for ACTION_PROCESS_TEXT on text/plain, each with a plain
        // label.
        for (String name : new String[]{"Translate", "Search"}) {
            ComponentName component = new ComponentName("com.text", "com.text." + name);
            ActivityInfo info = shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
            info.nonLocalizedLabel = name + " label";
            IntentFilter filter = new IntentFilter(Intent.ACTION_PROCESS_TEXT);
            filter.addDataType("text/plain");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        // The answer maps each activity's class name to its label.
        assertEquals(List.of(Map.of("com.text.Translate", "Translate label", "com.text.Search", "Search label")),
                call("flutter/processtext", "ProcessText.queryTextActions", null));
        // processTextAction with no arguments answers null.
        assertNull(call("flutter/processtext", "ProcessText.processTextAction", null));
    }

    @Test
    public void accessibilityMessagesAreReadAndActionsReachTheEngine() throws Exception {
        assertNull(send(activity, "flutter/accessibility", Map.of("type", "announce", "data", Map.of("message", "hi")), null));
        // The announce data is logged under AccessibilityChannel in its Map text form.
        assertEquals("Received announce message: {message=hi}", ShadowLog.getLogsForTag("AccessibilityChannel").get(0).msg);

        activity.accessibility.sendAction(3, new SemanticsAction(1));
        // flutterJNI keeps the last node id, action and arguments it was given, which these checks
        // read.
        assertEquals(3, activity.flutterJNI.lastNodeId);
        SemanticsAction tap = new SemanticsAction(2);
        activity.accessibility.sendWithData(4, tap, "text");
        assertEquals(4, activity.flutterJNI.lastNodeId);
        assertEquals(tap, activity.flutterJNI.lastAction);
        // The data argument reaches the engine encoded with StandardCodec.
        assertEquals("text", StandardCodec.INSTANCE.decodeMessage(activity.flutterJNI.lastArguments));
    }

    @Test
    public void urlsOpenInOtherAppsOrTheWebView() throws Exception {
        // With no browser installed nothing resolves, so launchUrl answers false and custom tabs
        // are unsupported.
        assertEquals(List.of(false), call(URLS + "launchUrl", "https://example.com", Map.of()));
        assertEquals(List.of(false), call(URLS + "supportsCustomTabs"));
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        // CATEGORY_DEFAULT is needed because Intent.resolveActivity matches only activities that
        // accept the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.browser";
        // A resolve entry for the custom tabs service action lets supportsCustomTabs find a
        // service.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService"), tabs);

        assertEquals(List.of(true), call(URLS + "canLaunchUrl", "https://example.com"));
        // A scheme no activity accepts still fails to resolve.
        assertEquals(List.of(false), call(URLS + "canLaunchUrl", "nothing://here"));
        assertEquals(List.of(true), call(URLS + "supportsCustomTabs"));
        assertEquals(List.of(true), call(URLS + "launchUrl", "https://example.com", Map.of("k", "v")));
        // The launched intent carries the parsed URL and the headers under Browser.EXTRA_HEADERS.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com"), launched.getData());
        assertEquals("v", launched.getBundleExtra(Browser.EXTRA_HEADERS).getString("k"));

        call(URLS + "openUrlInApp", "https://example.com/page", Map.of());
        // The started WebViewActivity intent is built and set up by hand, which runs onCreate,
        // loads the page and registers the activity.
        ActivityController<WebViewActivity> webView = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        WebView view = (WebView) shadowOf(webView.get()).getContentView();
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());
        call(URLS + "closeWebView");
        // closeWebView finds the registered activity and finishes it.
        assertTrue(webView.get().isFinishing());
    }

    @Test
    public void picksAreCopiedIntoTheCacheAndLostResultsKept() throws Exception {
        // Sent without send's looper loop, so the pick stays open while the next call is made.
        CompletableFuture<Object> waiting = new CompletableFuture<>();
        new CameraHandler(activity.messenger, PICKER + "pickMedia", StandardCodec.INSTANCE, null).send(List.of(false), waiting::complete);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A second pick while one is pending answers IllegalStateException.
        assertEquals("IllegalStateException", ((List) call(PICKER + "pickImages", 1L, true)).get(0));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // Cancelling answers a list wrapping an empty path list.
        assertEquals(List.of(List.of()), waiting.getNow(null));

        Uri first = Uri.parse("content://media/1.jpg");
        Uri second = Uri.parse("content://media/2.jpg");
        // Each URI serves its own bytes, one byte for the first and two for the second.
        shadowOf(activity.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(new byte[]{1}));
        shadowOf(activity.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[]{2, 2}));
        ClipData clip = ClipData.newRawUri(null, first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Both clip items are copied; the second copy lies under the cache folder and holds its
        // two bytes.
        List paths = (List) ((List) send(activity, PICKER + "pickImages", List.of(1L, true), picked)).get(0);
        assertEquals(2, paths.size());
        assertTrue(((String) paths.get(1)).startsWith(activity.getCacheDir().getPath()));
        assertArrayEquals(new byte[]{2, 2}, Files.readAllBytes(Paths.get((String) paths.get(1))));

        // A result delivered straight to the activity with no call waiting is kept as a lost
        // result.
        activity.onActivityResult(ImagePickerPlugin.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(first));
        assertEquals(1, ((List) ((List) call(PICKER + "retrieveLostResults")).get(0)).size());
        // Retrieving consumes it: the first call returns its one path, the next answers a list
        // holding null.
        assertEquals(Arrays.asList((Object) null), call(PICKER + "retrieveLostResults"));
    }
}
