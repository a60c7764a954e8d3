/*
 * Starts from an existing spec's resolution and lets setResolution replace it in chained calls.
 * build then creates a new StreamSpec from the current value, leaving the source spec unchanged.
 */
package impl;

import android.util.Size;

public final class StreamSpecBuilder {
    private Size resolution;

    public StreamSpecBuilder(StreamSpec spec) {
        resolution = spec.resolution;
    }

    public StreamSpecBuilder setResolution(Size resolution) {
        this.resolution = resolution;
        return this;
    }

    public StreamSpec build() {
        return new StreamSpec(resolution);
    }
}
