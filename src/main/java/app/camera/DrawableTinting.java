/*
 * Applies a TintInfo to a drawable as one colour filter chosen for the given state set.
 */
package app.camera;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

final class DrawableTinting {
    private DrawableTinting() {}

    static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        // Without a tint list any filter is cleared, and a mode left unset falls back to SRC_IN. A
        // state the list does not cover yields transparent.
        ColorStateList list = tint.hasTintList ? tint.tintList : null;
        PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        drawable.setColorFilter(list == null || mode == null ? null : new PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode));
    }
}
