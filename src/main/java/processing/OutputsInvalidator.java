/*
 * When run, invalidates every surface edge stored as a value in the outputs map. Each value must
 * be a SurfaceEdge, or the cast fails.
 */
package processing;

public final class OutputsInvalidator implements Runnable {
    private final SurfaceOutputs outputs;

    public OutputsInvalidator(int tag, SurfaceOutputs outputs) {
        this.outputs = outputs;
    }

    @Override
    public void run() {
        for (Object edge : outputs.values()) {
            ((SurfaceEdge) edge).invalidate();
        }
    }
}
