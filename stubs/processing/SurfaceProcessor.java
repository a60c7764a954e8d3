// Stand-in for the GPU renderer that draws camera frames from the input surface into the output
// surfaces; it is not rebuilt here, and only keeps what it is handed and notes its release.
package processing;

import java.util.ArrayList;
import java.util.List;

public class SurfaceProcessor {
    public SurfaceRequest inputRequest;
    public final List<SurfaceOutput> outputs = new ArrayList<>();
    public boolean released;

    public void onInputSurface(SurfaceRequest request) {
        inputRequest = request;
    }

    public void onOutputSurface(SurfaceOutput output) {
        outputs.add(output);
    }

    public void release() {
        released = true;
    }
}
