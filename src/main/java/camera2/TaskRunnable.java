/*
 * When run, closes every surface edge stored in the node's outputs.
 */
package camera2;

import app.camera.CameraHandler;
import processing.SurfaceEdge;
import processing.SurfaceOutputs;

public final class TaskRunnable implements Runnable {
    private final CameraHandler node;

    public TaskRunnable(int tag, CameraHandler node) {
        this.node = node;
    }

    @Override
    public void run() {
        // A null state means no outputs were made, so there is nothing to close; every value must
        // be a SurfaceEdge.
        SurfaceOutputs outputs = (SurfaceOutputs) node.state;
        if (outputs != null) {
            for (Object edge : outputs.values()) {
                ((SurfaceEdge) edge).close();
            }
        }
    }
}
