/*
 * Describes one stream between processing stages: its spec, sensor-to-buffer transform, crop,
 * rotation and mirroring. It hands out surface requests sized from the spec's resolution, and
 * output futures that are already complete when returned. It also keeps two listener lists, which
 * close and invalidate run.
 */
package processing;

import android.graphics.Matrix;
import android.graphics.Rect;

import core.CameraInputInfo;
import futures.FutureHandle;
import impl.CameraInternal;
import impl.StreamSpec;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceEdge {
    public final StreamSpec streamSpec;
    public final Matrix sensorToBufferTransform;
    public final boolean hasCameraTransform;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final boolean mirroring;
    /**
     * This list is public, so callers add close listeners to it directly; invalidation listeners
     * go through addOnInvalidatedListener instead.
     */
    public final List<Runnable> closeListeners = new ArrayList<>();
    private final List<Runnable> invalidatedListeners = new ArrayList<>();

    public SurfaceEdge(int targets, int format, StreamSpec streamSpec, Matrix sensorToBufferTransform, boolean hasCameraTransform,
                       Rect cropRect, int rotationDegrees, int targetRotation, boolean mirroring) {
        this.streamSpec = streamSpec;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.hasCameraTransform = hasCameraTransform;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }

    public SurfaceRequest createSurfaceRequest(CameraInternal camera, boolean isPrimary) {
        return new SurfaceRequest(streamSpec.resolution, camera);
    }

    // The edge's surface is ready at once, so the future is already complete.
    public FutureHandle createSurfaceOutputFuture(int format, CameraInputInfo inputInfo, Object unused) {
        FutureHandle future = new FutureHandle();
        future.complete(new SurfaceOutput(this, format, inputInfo));
        return future;
    }

    public void addOnInvalidatedListener(Runnable listener) {
        invalidatedListeners.add(listener);
    }

    public void invalidate() {
        // Runs over a copy of the list, so a listener that registers another during the run
        // neither triggers ConcurrentModificationException nor sees the new one run this time.
        // Listeners stay registered and run again on every later invalidate.
        new ArrayList<>(invalidatedListeners).forEach(Runnable::run);
    }

    public void close() {
        // Follows the same copy-before-run rule as invalidate, and close listeners are likewise
        // kept after running.
        new ArrayList<>(closeListeners).forEach(Runnable::run);
    }
}
