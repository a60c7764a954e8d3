/*
 * Drives CameraHandler in two roles, both under Robolectric. In the first, one node joins a camera
 * and a SurfaceProcessor: it turns a 1920x1080 input edge into one output edge per OutConfig,
 * hands the input and outputs to the processor, and checks which configs are rejected. In the
 * second, it is built over camera characteristics: setZoomRatio turns a ratio into a centred crop
 * of the active sensor array, and the zoom completer resolves only when a capture result echoes
 * that crop.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.*;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.os.Looper;
import android.util.Size;

import compat.CharacteristicsCompat;
import concurrent.Completer;
import core.CameraInfo;
import core.OperationCanceledException;
import impl.*;
import options.RequestOptionsBuilder;
import output.OutConfig;
import processing.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class SurfaceZoomTest {
    private final CameraInternal camera = new CameraInternal(new CameraInfo("0", CameraCharacteristics.LENS_FACING_BACK));
    private final SurfaceProcessor processor = new SurfaceProcessor();
    private final CameraHandler node = new CameraHandler(camera, processor);
    /**
     * Every output below is derived from this 1920x1080 edge, with its full-frame crop and the 90
     * after it.
     */
    private final SurfaceEdge input = new SurfaceEdge(1, 34, new StreamSpec(new Size(1920, 1080)), new Matrix(), true,
            new Rect(0, 0, 1920, 1080), 90, -1, false);

    /**
     * Each call wraps the shared input edge and the given configs in one ProcessorInput.
     */
    private SurfaceOutputs bind(OutConfig... configs) {
        return node.bindOutputs(new ProcessorInput(input, List.of(configs)));
    }

    @Test
    public void outputsAreTransformedConnectedAndClosed() {
        // A 90 degree config turns the 16:9 crop into a 1080x1920 portrait output, so the aspect
        // ratio holds once width and height swap.
        OutConfig rotated = new OutConfig(1, 34, new Rect(0, 0, 1920, 1080), new Size(1080, 1920), 90, false, false);
        OutConfig mirrored = new OutConfig(2, 34, new Rect(0, 0, 1920, 1080), new Size(960, 540), 0, true, true);
        SurfaceOutputs outputs = bind(rotated, mirrored);
        SurfaceEdge first = (SurfaceEdge) outputs.get(rotated);
        assertEquals(new Size(1080, 1920), first.streamSpec.resolution);
        // The output edge's crop spans its whole new size, because the config crop has already
        // been applied.
        assertEquals(new Rect(0, 0, 1080, 1920), first.cropRect);
        // The asserts show the config rotation taken off the input edge's 90: the rotated config
        // leaves 0, and the mirrored config, with 0, keeps 90.
        assertEquals(0, first.rotationDegrees);
        assertFalse(first.mirroring);
        SurfaceEdge second = (SurfaceEdge) outputs.get(mirrored);
        assertEquals(new Rect(0, 0, 960, 540), second.cropRect);
        assertEquals(90, second.rotationDegrees);
        assertTrue(second.mirroring);
        // The processor receives the input request and one output per config, and both carry the
        // camera.
        assertEquals(camera, processor.inputRequest.camera);
        assertEquals(camera, processor.outputs.get(0).inputInfo.camera);
        assertEquals(2, processor.outputs.size());

        input.close();
        // After the input edge closes, the processor's list holds four outputs, so the two outputs
        // have been handed over again.
        assertEquals(4, processor.outputs.size());
        boolean[] closed = new boolean[1];
        first.closeListeners.add(() -> closed[0] = true);
        node.release();
        assertTrue(processor.released);
        // release marks the processor at once, but the output's close listener does not run until
        // the main looper runs its queued work.
        assertFalse(closed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    @Test
    public void configsMustKeepTheAspectRatioAndContainTheInputCrop() {
        // Rotating by 90 would make this 16:9 size portrait, so the ratios no longer match and the
        // config is rejected.
        assertThrows(IllegalArgumentException.class,
                () -> bind(new OutConfig(1, 34, new Rect(0, 0, 1920, 1080), new Size(1920, 1080), 90, false, false)));
        // This crop covers only a quarter of the input's full-frame crop, so it fails the
        // containment rule.
        assertThrows(IllegalArgumentException.class,
                () -> bind(new OutConfig(1, 34, new Rect(0, 0, 960, 540), new Size(960, 540), 0, false, true)));
    }

    /**
     * Builds a TotalCaptureResult whose request holds the given crop. The request builder is
     * created by reflection, and the result's mRequest field is set directly, so that getRequest()
     * on the result returns that request.
     */
    private static TotalCaptureResult resultWithCrop(Rect crop) {
        CaptureRequest.Builder builder = ReflectionHelpers.callConstructor(CaptureRequest.Builder.class,
                ClassParameter.from(CameraMetadataNative.class, new CameraMetadataNative()), ClassParameter.from(boolean.class, false),
                ClassParameter.from(int.class, -1), ClassParameter.from(String.class, "0"), ClassParameter.from(java.util.Set.class, null));
        builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder().build();
        ReflectionHelpers.setField(result, "mRequest", builder.build());
        return result;
    }

    @Test
    public void zoomCropsTheSensorAndCompletesOnceTheCropIsEchoed() throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        CameraHandler zoom = new CameraHandler(new CharacteristicsCompat(characteristics));
        // No maximum digital zoom is set on the characteristics yet, so the maximum comes back as
        // 1.
        assertEquals(1f, zoom.getMaxZoom(), 0);
        Completer replaced = new Completer();
        zoom.setZoomRatio(3, replaced);
        Completer completer = new Completer();
        zoom.setZoomRatio(2, completer);
        // A new setZoomRatio fails the completer still pending from the earlier call with
        // OperationCanceledException.
        assertTrue(assertThrows(ExecutionException.class, replaced::get).getCause() instanceof OperationCanceledException);

        RequestOptionsBuilder options = new RequestOptionsBuilder();
        zoom.applyCropRegion(options);
        // For ratio 2 on the 4000x3000 array, the crop is 2000x1500 and centred: left
        // (4000-2000)/2 = 1000, top (3000-1500)/2 = 750, right 3000, bottom 2250.
        Rect crop = new Rect(1000, 750, 3000, 2250);
        assertEquals(crop, options.options.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(OptionPriority.REQUIRED, options.priorities.get(CaptureRequest.SCALER_CROP_REGION));
        // A result still carrying the full array does not match the requested crop, so the
        // completer stays pending.
        zoom.onCaptureCompleted(resultWithCrop(new Rect(0, 0, 4000, 3000)));
        assertFalse(completer.isDone());
        zoom.onCaptureCompleted(resultWithCrop(crop));
        assertTrue(completer.isDone() && !completer.isCompletedExceptionally());

        Completer cancelled = new Completer();
        zoom.setZoomRatio(2, cancelled);
        // cancelZoom fails the pending completer exceptionally.
        zoom.cancelZoom();
        assertTrue(cancelled.isCompletedExceptionally());
        // A maximum below 1 is raised to 1; a maximum of 4 comes back as set.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 0.5f);
        assertEquals(1f, zoom.getMaxZoom(), 0);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        assertEquals(4f, zoom.getMaxZoom(), 0);
    }
}
