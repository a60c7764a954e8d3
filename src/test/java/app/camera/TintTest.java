/*
 * Uses CameraHandler as an image helper for an ImageView. Images come from resource ids or from
 * attributes. A tint list and mode set on the helper are applied to the drawable as a colour
 * filter, and the view's own image tint wins once the helper's host is a fresh TintInfo.
 * Attributes set the view's own tint instead and keep a drawable already on the view.
 */
package app.camera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final ImageView view = new ImageView(activity);
    private final CameraHandler helper = new CameraHandler(view);

    @Test
    public void resourcesAreShownAndTintedWithTheViewsOwnTintWinning() {
        helper.setImageResource(android.R.drawable.ic_menu_camera);
        assertNotNull(view.getDrawable());
        helper.setTintList(ColorStateList.valueOf(Color.RED));
        // With no mode set on the helper, the red tint is applied with SRC_IN.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getDrawable().getColorFilter());
        helper.setTintMode(PorterDuff.Mode.MULTIPLY);
        // Changing only the mode reapplies the filter, keeping the red colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), view.getDrawable().getColorFilter());

        helper.host = new TintInfo();
        view.setImageTintList(ColorStateList.valueOf(Color.BLUE));
        helper.applyTint();
        // With helper.host swapped for an empty TintInfo, applyTint takes the view's blue image
        // tint instead of the red set earlier.
        assertEquals(Color.BLUE, ((PorterDuffColorFilter) view.getDrawable().getColorFilter()).getColor());
        // Resource id 0 clears the image.
        helper.setImageResource(0);
        assertNull(view.getDrawable());
    }

    private AttributeSet attributes(String tintMode) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srcCompat, "@android:drawable/ic_menu_camera")
                .addAttribute(R.attr.tint, "#ff0000")
                .addAttribute(R.attr.tintMode, tintMode)
                .build();
    }

    @Test
    public void attributesGiveTheDrawableAndTheViewsTint() {
        // Attributes place the drawable and store the red tint and multiply mode on the view
        // itself, not as a filter on the drawable.
        helper.loadFromAttributes(attributes("multiply"), 0);
        assertNotNull(view.getDrawable());
        assertEquals(Color.RED, view.getImageTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, view.getImageTintMode());

        ColorDrawable own = new ColorDrawable(Color.GREEN);
        view.setImageDrawable(own);
        helper.loadFromAttributes(attributes("screen"), 0);
        // The drawable already on the view is kept, while the tint mode from the new attributes
        // still replaces multiply.
        assertSame(own, view.getDrawable());
        assertEquals(PorterDuff.Mode.SCREEN, view.getImageTintMode());
        // Value 7 maps to no mode, so the given null default comes back.
        assertNull(DrawableUtils.parseTintMode(7, null));
    }
}
