/*
 * Hosts the app's screen. On create it registers the path, image-picker, preferences and
 * URL-launcher APIs on one shared messenger, then builds several CameraHandler instances bound to
 * that same messenger with different collaborators. It exposes its lifecycle registry as the
 * LifecycleOwner and forwards activity results to the image picker, which is how a pick started
 * through that API completes. The messenger, instance manager and JNI object are created with the
 * activity.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import engine.EngineMessenger;
import imagepicker.ImagePickerPlugin;
import io.flutter.embedding.engine.FlutterJNI;
import pathprovider.PathProviderPlugin;
import plugin.InstanceManager;
import sharedprefs.SharedPreferencesPlugin;
import urllauncher.UrlLauncherPlugin;

public class MainActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final EngineMessenger messenger = new EngineMessenger();
    public final InstanceManager instanceManager = new InstanceManager();
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public ImagePickerPlugin imagePicker;
    public CameraHandler accessibility;
    public CameraHandler cameraApi;
    public CameraHandler imageApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onActivityResult must reach the same picker instance that was
        // registered on the messenger.
        imagePicker = new ImagePickerPlugin(this);
        PigeonChannelSetup.setUpPathProviderApi(messenger, new PathProviderPlugin(this));
        PigeonChannelSetup.setUpImagePickerApi(messenger, imagePicker);
        PigeonChannelSetup.setUpSharedPreferencesApi(messenger, new SharedPreferencesPlugin(this));
        PigeonChannelSetup.setUpUrlLauncherApi(messenger, new UrlLauncherPlugin(this));
        new CameraHandler(messenger);
        new CameraHandler(messenger, getPackageManager());
        accessibility = new CameraHandler(messenger, flutterJNI);
        cameraApi = new CameraHandler(messenger, instanceManager, this);
        cameraApi.holder = this;
        imageApi = new CameraHandler(messenger, instanceManager);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the picker sees every result; the picker itself ignores request
        // codes other than its own.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
