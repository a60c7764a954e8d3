/*
 * Pairs an input surface edge with its list of output configurations, both fixed at construction.
 */
package processing;

import java.util.List;

public final class ProcessorInput {
    public final SurfaceEdge surfaceEdge;
    public final List outputConfigs;

    public ProcessorInput(SurfaceEdge surfaceEdge, List outputConfigs) {
        this.surfaceEdge = surfaceEdge;
        this.outputConfigs = outputConfigs;
    }
}
