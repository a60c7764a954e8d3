/*
 * Wraps a TypedArray so callers read theme attribute values by index. Call recycle once done, and
 * read nothing through the wrapper after that.
 */
package app.camera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

final class StyledAttributes {
    private final TypedArray array;

    private StyledAttributes(TypedArray array) {
        this.array = array;
    }

    static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so defaults come only from defStyleAttr in the
        // theme.
        return new StyledAttributes(context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    int getResourceId(int index, int defaultValue) {
        return array.getResourceId(index, defaultValue);
    }

    boolean hasValue(int index) {
        return array.hasValue(index);
    }

    ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }

    int getInt(int index, int defaultValue) {
        return array.getInt(index, defaultValue);
    }

    void recycle() {
        array.recycle();
    }
}
