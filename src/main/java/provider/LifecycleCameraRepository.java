/*
 * Keeps every LifecycleCamera it creates and finds each one by owner and camera identity, not by
 * equals. Entries are never removed: unbinding only empties their use-case sets.
 */
package provider;

import androidx.lifecycle.LifecycleOwner;

import impl.CameraInternal;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleCameraRepository {
    private final List<LifecycleCamera> cameras = new ArrayList<>();

    public LifecycleCamera getOrCreate(LifecycleOwner owner, CameraInternal camera) {
        for (LifecycleCamera lifecycleCamera : cameras) {
            if (lifecycleCamera.owner == owner && lifecycleCamera.camera == camera) {
                return lifecycleCamera;
            }
        }
        LifecycleCamera lifecycleCamera = new LifecycleCamera(owner, camera);
        cameras.add(lifecycleCamera);
        return lifecycleCamera;
    }

    public List<LifecycleCamera> getLifecycleCameras() {
        // Returns a copy of the list, so callers can iterate it while new cameras are added.
        return new ArrayList<>(cameras);
    }

    public void unbind(List useCases) {
        for (LifecycleCamera camera : cameras) {
            // Each use case is removed from every camera that holds it; use cases that are not
            // bound are ignored.
            camera.useCases.removeAll(useCases);
        }
    }

    public void unbindAll() {
        for (LifecycleCamera camera : cameras) {
            camera.useCases.clear();
        }
    }
}
