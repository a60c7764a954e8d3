/*
 * Describes one output as fixed values: targets and format, the crop rectangle and size, the
 * rotation in degrees and whether the image is mirrored. It also carries a flag for respecting the
 * input crop rectangle. Every field is final and set only in the constructor.
 */
package output;

import android.graphics.Rect;
import android.util.Size;

public final class OutConfig {
    public final int targets;
    public final int format;
    public final Rect cropRect;
    public final Size size;
    public final int rotationDegrees;
    public final boolean mirroring;
    public final boolean respectInputCropRect;

    public OutConfig(int targets, int format, Rect cropRect, Size size, int rotationDegrees, boolean mirroring, boolean respectInputCropRect) {
        this.targets = targets;
        this.format = format;
        this.cropRect = cropRect;
        this.size = size;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
        this.respectInputCropRect = respectInputCropRect;
    }
}
