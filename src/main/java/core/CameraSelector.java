/*
 * Picks the first camera, in list order, whose lens facing equals the requested value. Cameras
 * with unknown facing are skipped, and when nothing matches it throws IllegalArgumentException.
 */
package core;

import impl.CameraInternal;

import java.util.List;

public final class CameraSelector {
    private final int lensFacing;

    public CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public CameraInternal select(List<CameraInternal> cameras) {
        for (CameraInternal camera : cameras) {
            Integer facing = camera.getCameraInfo().lensFacing;
            // The null check comes first so that unboxing cannot throw a NullPointerException.
            if (facing != null && facing == lensFacing) {
                return camera;
            }
        }
        throw new IllegalArgumentException("No available camera can be found");
    }
}
