/*
 * Carries a stream's resolution in a public final field set once at construction.
 */
package impl;

import android.util.Size;

public final class StreamSpec {
    public final Size resolution;

    public StreamSpec(Size resolution) {
        this.resolution = resolution;
    }
}
