/*
 * Contract for a zoom strategy: it reads capture results, writes its crop region into request
 * options, reports its zoom range and sensor crop, and takes a Completer with each zoom-ratio
 * request.
 */
package camera2;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;

import concurrent.Completer;
import options.RequestOptionsBuilder;

public interface ZoomImpl {
    void onCaptureCompleted(TotalCaptureResult result);

    void applyCropRegion(RequestOptionsBuilder builder);

    float getMinZoom();

    float getMaxZoom();

    Rect getSensorCropRegion();

    void setZoomRatio(float zoomRatio, Completer completer);

    void cancelZoom();
}
