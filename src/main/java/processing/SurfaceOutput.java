/*
 * Records which edge an output came from, along with its format and the camera input info it was
 * created with.
 */
package processing;

import core.CameraInputInfo;

public final class SurfaceOutput {
    public final SurfaceEdge edge;
    public final int format;
    public final CameraInputInfo inputInfo;

    public SurfaceOutput(SurfaceEdge edge, int format, CameraInputInfo inputInfo) {
        this.edge = edge;
        this.format = format;
        this.inputInfo = inputInfo;
    }
}
