/*
 * Hands a resolved output surface to the node's processor.
 */
package core;

import app.camera.CameraHandler;
import processing.SurfaceEdge;
import processing.SurfaceOutput;
import processing.SurfaceProcessor;

public final class CoreCallback {
    private final CameraHandler node;

    public CoreCallback(int tag, CameraHandler node, SurfaceEdge output) {
        this.node = node;
    }

    /**
     * The node's view must be a SurfaceProcessor and the value a SurfaceOutput, or the casts
     * throw.
     */
    public void onSuccess(Object surfaceOutput) {
        ((SurfaceProcessor) node.view).onOutputSurface((SurfaceOutput) surfaceOutput);
    }
}
