/*
 * Holds image planes; getPlanes returns the array itself, so changes to it show through.
 */
package core;

public final class ImageProxy {
    private final PlaneProxy[] planes;

    public ImageProxy(PlaneProxy... planes) {
        this.planes = planes;
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }
}
