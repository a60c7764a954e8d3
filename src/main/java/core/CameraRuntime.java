/*
 * Gives the app its camera list and a factory holding the coordinator. On each call the repository
 * asks the system camera manager for ids and creates entries only for ids not seen before.
 * Repeated calls therefore return the same objects, in the order first seen, and lookup and
 * creation run under the repository's lock.
 */
package core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import impl.CameraInternal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraRuntime {
    public final Repository cameraRepository;
    private final Factory cameraFactory = new Factory();

    public CameraRuntime(Context context) {
        cameraRepository = new Repository(context.getSystemService(CameraManager.class));
    }

    public Factory getCameraFactory() {
        return cameraFactory;
    }

    public static final class Repository {
        private final CameraManager manager;
        // Kept by id, so each camera keeps one CameraInternal and one CameraInfo.
        private final Map<String, CameraInternal> cameras = new LinkedHashMap<>();

        Repository(CameraManager manager) {
            this.manager = manager;
        }

        /**
         * Ids that are no longer listed are still returned, because nothing removes entries from
         * the map.
         */
        public synchronized List<CameraInternal> getCameras() {
            try {
                for (String id : manager.getCameraIdList()) {
                    if (!cameras.containsKey(id)) {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                        cameras.put(id, new CameraInternal(new CameraInfo(id, characteristics.get(CameraCharacteristics.LENS_FACING))));
                    }
                }
            } catch (CameraAccessException e) {
                // Access failures are rethrown unchecked, so callers see IllegalStateException.
                throw new IllegalStateException(e);
            }
            // Returns a new list, so callers cannot change the map through it.
            return new ArrayList<>(cameras.values());
        }
    }

    public static final class Factory {
        public final Coordinator coordinator = new Coordinator();
    }

    /** Operating mode 0 is unset, 1 single camera, 2 concurrent cameras. */
    public static final class Coordinator {
        public int operatingMode;
    }
}
