/*
 * Creates the camera runtime for a context and binds use cases to cameras per lifecycle owner.
 * Binding goes through a repository that keeps one LifecycleCamera per owner and camera pair.
 */
package provider;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import core.CameraRuntime;
import core.CameraSelector;
import core.UseCase;

import java.util.Arrays;

public final class CameraProvider {
    public final CameraRuntime cameraX;
    public final LifecycleCameraRepository lifecycleCameraRepository = new LifecycleCameraRepository();

    public CameraProvider(Context context) {
        cameraX = new CameraRuntime(context);
    }

    public static void setOperatingMode(CameraProvider provider, int mode) {
        // Writes the mode straight into the coordinator reached through the runtime's camera
        // factory; the value is not checked.
        provider.cameraX.getCameraFactory().coordinator.operatingMode = mode;
    }

    public LifecycleCamera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Binding the same owner and selected camera twice returns the same LifecycleCamera.
        // Because useCases is a set, a repeated use case is kept only once.
        LifecycleCamera camera = lifecycleCameraRepository.getOrCreate(owner, selector.select(cameraX.cameraRepository.getCameras()));
        camera.useCases.addAll(Arrays.asList(useCases));
        return camera;
    }
}
