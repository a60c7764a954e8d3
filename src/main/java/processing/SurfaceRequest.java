/*
 * Requests a surface of a given resolution for a camera; both values are set when the request is
 * created.
 */
package processing;

import android.util.Size;

import impl.CameraInternal;

public final class SurfaceRequest {
    public final Size resolution;
    public final CameraInternal camera;

    public SurfaceRequest(Size resolution, CameraInternal camera) {
        this.resolution = resolution;
        this.camera = camera;
    }
}
