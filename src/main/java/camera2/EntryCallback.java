/*
 * Defers connecting one output entry of a node to an input edge until the runnable is run, for
 * example by an executor.
 */
package camera2;

import app.camera.CameraHandler;
import processing.SurfaceEdge;

import java.util.Map;

public final class EntryCallback implements Runnable {
    private final CameraHandler node;
    private final SurfaceEdge input;
    private final Map.Entry entry;

    public EntryCallback(CameraHandler node, SurfaceEdge input, Map.Entry entry, int tag) {
        this.node = node;
        this.input = input;
        this.entry = entry;
    }

    @Override
    public void run() {
        node.connectOutput(input, entry);
    }
}
