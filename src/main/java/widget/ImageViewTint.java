/*
 * Reads and sets an ImageView's image tint list and tint mode, each helper making a single direct
 * call to the view's own accessor.
 */
package widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class ImageViewTint {
    private ImageViewTint() {}

    public static ColorStateList getTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static void setTintList(ImageView view, ColorStateList list) {
        view.setImageTintList(list);
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return view.getImageTintMode();
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }
}
