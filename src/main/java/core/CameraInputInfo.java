/*
 * An immutable bundle describing a camera input: its resolution, crop rectangle, camera, rotation
 * in degrees, and whether the image is mirrored.
 */
package core;

import android.graphics.Rect;
import android.util.Size;

import impl.CameraInternal;

public final class CameraInputInfo {
    public final Size resolution;
    public final Rect cropRect;
    public final CameraInternal camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public CameraInputInfo(Size resolution, Rect cropRect, CameraInternal camera, int rotationDegrees, boolean mirroring) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
