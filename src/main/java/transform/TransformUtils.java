/*
 * Converts between Size, Rect and RectF, swaps a size's sides for quarter-turn rotations, compares
 * aspect ratios with a one-pixel tolerance, and builds a Matrix that maps one rect onto another.
 * The matrix builder passes through the normalized rect, so rotation and mirroring always pivot on
 * the source's centre.
 */
package transform;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public final class TransformUtils {
    // The rect of normalized coordinates, centred on the origin, that rotation turns about.
    private static final RectF NORMALIZED_RECT = new RectF(-1, -1, 1, 1);

    private TransformUtils() {}

    public static RectF sizeToRectF(Size size) {
        return new RectF(0, 0, size.getWidth(), size.getHeight());
    }

    public static Rect sizeToRect(Size size) {
        return new Rect(0, 0, size.getWidth(), size.getHeight());
    }

    public static Size rectToSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size rotateSize(int rotationDegrees, Size size) {
        // Only quarter turns swap width and height: 90 and -90 both leave a nonzero remainder and
        // swap, while 0 and 180 return the same instance.
        return rotationDegrees % 180 == 0 ? size : new Size(size.getHeight(), size.getWidth());
    }

    /** Allows each size a rounding error of one pixel. */
    public static boolean isAspectRatioMatching(Size a, Size b) {
        float aLow = (a.getWidth() - 1f) / (a.getHeight() + 1f);
        // Math.max keeps the divisor at least 1, so a height of 1 does not divide by zero.
        float aHigh = (a.getWidth() + 1f) / Math.max(a.getHeight() - 1f, 1f);
        float bLow = (b.getWidth() - 1f) / (b.getHeight() + 1f);
        float bHigh = (b.getWidth() + 1f) / Math.max(b.getHeight() - 1f, 1f);
        // Each side becomes a range of possible ratios and the ranges must overlap: 640x480 gives
        // about [1.328, 1.338] and 641x480 about [1.331, 1.340], so they match.
        return aLow <= bHigh && bLow <= aHigh;
    }

    /** Maps source onto target, rotated clockwise by rotationDegrees and then mirrored left to right. */
    public static Matrix getRectToRect(int rotationDegrees, RectF source, RectF target, boolean mirroring) {
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so with rotation 90 and source 0,0,640,480 the
        // source's top-left corner goes to (-1,-1), is rotated to (1,-1), and lands on the
        // top-right corner of the target.
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirroring) {
            matrix.postScale(-1, 1);
        }
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(toTarget);
        return matrix;
    }
}
