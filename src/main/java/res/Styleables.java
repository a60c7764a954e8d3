/*
 * Exposes the AppCompatImageView styleable attribute array from the app's R class under a shorter
 * name.
 */
package res;

public final class Styleables {
    public static final int[] APP_COMPAT_IMAGE_VIEW = app.camera.R.styleable.AppCompatImageView;

    private Styleables() {}
}
