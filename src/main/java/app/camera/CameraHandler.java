/*
 * One class plays several unrelated roles, chosen by the constructor that builds it, and each
 * method casts the four untyped fields host, state, view and holder to whatever that role stored
 * there. The roles are a named message channel that encodes through a codec and sends over a
 * messenger, and a host API that turns identifiers into camera objects through an instance manager
 * to bind, unbind and query use cases. It is also a zoom controller driven by capture results, an
 * image view tint helper, an audio encoder callback for a recorder, and a surface processor node
 * that builds output edges. A method called on an instance built for another role casts its fields
 * to the wrong types.
 */
package app.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.AccessibilityHandler;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.TaskQueue;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.SemanticsAction;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import actor.CompletionListener;
import actor.MessageConsumer;
import actor.UndeliveredHandler;
import atomic.AtomicCounter;
import callbacks.OutputConfigConsumer;
import callbacks.ResultCallback;
import camera2.CallbackAdapter;
import camera2.EntryCallback;
import camera2.ReplyStub;
import camera2.TaskRunnable;
import camera2.ZoomImpl;
import channel.CallHandlerBridge;
import channel.Result;
import channel.TextHandler;
import channels.Channels;
import collection.ArrayMapBase;
import common.DirectExecutor;
import common.ListUtils;
import compat.CharacteristicsCompat;
import concurrent.Completer;
import content.ResourcesHelper;
import context.JobKey;
import core.CameraInfo;
import core.CameraInputInfo;
import core.CameraRuntime;
import core.CameraSelector;
import core.CoreCallback;
import core.CoreUtils;
import core.ImageProxy;
import core.OperationCanceledException;
import core.PlaneProxy;
import core.UseCase;
import encoder.EncodedData;
import encoder.EncodedDataCopy;
import encoder.EncoderCallback;
import encoder.EncoderOutputConfig;
import engine.EngineMessenger;
import function.ValueConsumer;
import futures.CallbackListener;
import futures.FutureHandle;
import handlers.MethodHandler;
import impl.CameraInternal;
import impl.OptionPriority;
import impl.StreamSpec;
import impl.StreamSpecBuilder;
import loader.Injector;
import messaging.CallCodec;
import messaging.CallHandler;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.Reply;
import messaging.ReplyBridge;
import messaging.StandardCallCodec;
import messaging.StandardCodec;
import options.RequestOptionsBuilder;
import output.OutConfig;
import plugin.FlutterApiWrapper;
import plugin.InstanceManager;
import plugin.PlaneFlutterApi;
import plugin.ReplyAdapter;
import processing.OutputsInvalidator;
import processing.ProcessorInput;
import processing.SurfaceEdge;
import processing.SurfaceOutputs;
import processing.SurfaceProcessor;
import provider.CameraProvider;
import provider.CompletionCallback;
import provider.LifecycleCamera;
import res.Styleables;
import runtime.Checks;
import runtime.CoroutineScope;
import runtime.Job;
import runtime.JobSupport;
import transform.ExecutorUtils;
import transform.TransformUtils;
import util.RuntimeHelpers;
import video.Recorder;
import video.RecordingRecord;
import widget.ImageViewTint;

public final class CameraHandler implements ZoomImpl, EncoderCallback {
    /**
     * The meaning of these four fields depends on the constructor used. For example, view is a
     * Messenger for channels, an ImageView for tinting, a CharacteristicsCompat for zoom and a
     * Completer for the recorder callback.
     */
    public Object host;
    public Object state;
    public Object view;
    public Object holder;

    public CameraHandler() {}

    /**
     * Surface processor role: host is the camera that input surface requests and output transforms
     * are built against, and view is the processor that receives them.
     */
    public CameraHandler(CameraInternal camera, SurfaceProcessor surfaceProcessor) {
        this.host = camera;
        this.view = surfaceProcessor;
    }

    public CameraHandler(ImageView imageView) {
        this.view = imageView;
    }

    /**
     * Channel role with the standard method codec. Through the four-argument constructor, view
     * becomes the messenger, host the channel name, state the codec and holder the task queue,
     * which is null here, so handlers are registered without a queue.
     */
    public CameraHandler(Messenger messenger, String name) {
        this(messenger, name, StandardCallCodec.INSTANCE, null);
    }

    /**
     * Host API role for image planes: state gets a new TaskQueue, view is the messenger, host the
     * instance manager, and holder wraps both for sending plane create messages.
     */
    public CameraHandler(Messenger binaryMessenger, InstanceManager instanceManager) {
        state = new TaskQueue(25);
        this.view = binaryMessenger;
        this.host = instanceManager;
        holder = new FlutterApiWrapper(binaryMessenger, instanceManager, 8);
    }

    public CameraHandler(Messenger binaryMessenger, InstanceManager instanceManager, Activity activity) {
        this.view = binaryMessenger;
        this.host = instanceManager;
        state = activity;
    }

    /**
     * Stores the fields exactly as passed. The channel role relies on this order: messenger,
     * channel name, codec, optional task queue.
     */
    public CameraHandler(Object view, Object host, Object state, Object holder) {
        this.view = view;
        this.host = host;
        this.state = state;
        this.holder = holder;
    }

    public CameraHandler(String view, String[] host, String holder, TextHandler handler) {
        this.view = view;
        this.host = host;
        this.holder = holder;
        state = handler;
    }

    /**
     * Message consumer role: host is the consumer, state a channel with capacity
     * Integer.MAX_VALUE, and holder a counter starting at 0.
     */
    public CameraHandler(CoroutineScope scope, CompletionCallback onComplete, MessageConsumer consumeMessage) {
        UndeliveredHandler onUndelivered = UndeliveredHandler.DEFAULT;
        this.view = scope;
        this.host = consumeMessage;
        state = Channels.create(Integer.MAX_VALUE, null, 6);
        holder = new AtomicCounter(0);
        // The completion listener is attached only when the scope's context carries a Job. Without
        // one, onComplete is never registered.
        Job job = (Job) scope.getCoroutineContext().get(JobKey.INSTANCE);
        if (job != null) {
            CompletionListener listener = new CompletionListener(onComplete, this, onUndelivered, 0);
            ((JobSupport) job).invokeOnCompletion(false, true, listener);
        }
    }

    /**
     * Recorder callback role: holder is the recorder, view the completer finished on encode stop,
     * host the output config consumer, and state the recording record passed to muxer calls.
     */
    public CameraHandler(Recorder recorder, Completer completer, OutputConfigConsumer consumer, RecordingRecord record) {
        holder = recorder;
        view = completer;
        host = consumer;
        state = record;
    }

    /**
     * Zoom role: host (current crop) and holder (crop awaiting confirmation) start empty, so
     * getSensorCropRegion falls back to the full active array until a zoom ratio is set.
     */
    public CameraHandler(CharacteristicsCompat characteristics) {
        host = null;
        holder = null;
        this.view = characteristics;
    }

    public CameraHandler(ArrayMapBase map) {
        holder = map;
    }

    /**
     * Builds a nested channel instance on the deferred component channel and registers a method
     * handler that points back at this object. The nested channel is kept in view and a new
     * HashMap in state.
     */
    public CameraHandler(EngineMessenger messenger) {
        MethodHandler handler = new MethodHandler(1, this);
        holder = handler;
        CameraHandler channel = new CameraHandler(messenger, "flutter/deferredcomponent", StandardCallCodec.INSTANCE, null);
        view = channel;
        channel.setMethodCallHandler(handler);
        Injector.instance();
        this.host = null;
        this.state = new HashMap();
    }

    /**
     * Same channel setup on the process text channel, with the PackageManager kept in host for the
     * handler to use.
     */
    public CameraHandler(EngineMessenger messenger, PackageManager pm) {
        MethodHandler handler = new MethodHandler(7, this);
        holder = handler;
        this.host = pm;
        CameraHandler channel = new CameraHandler(messenger, "flutter/processtext", StandardCallCodec.INSTANCE, null);
        view = channel;
        channel.setMethodCallHandler(handler);
    }

    /**
     * Unlike the two constructors above, this uses the message codec and a plain message handler
     * rather than a method call handler, and keeps the FlutterJNI in host for sendAction and
     * sendWithData.
     */
    public CameraHandler(EngineMessenger messenger, FlutterJNI flutterJNI) {
        AccessibilityHandler handler = new AccessibilityHandler(this);
        holder = handler;
        CameraHandler channel = new CameraHandler(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null);
        view = channel;
        channel.setMessageHandler(handler);
        this.host = flutterJNI;
    }

    // Set equality that treats incomparable or null-hostile elements as unequal.
    public static boolean setEquals(Set set, Object other) {
        // Identity short-circuits first. Otherwise equal size plus containsAll means equal. For
        // example, {1,2} against {2,1} gives true, and against {1,2,3} gives false on size alone.
        if (set == other) {
            return true;
        }
        if (other instanceof Set) {
            Set otherSet = (Set) other;
            try {
                return set.size() == otherSet.size() && set.containsAll(otherSet);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Releases the surface processor on the current thread first, then posts follow-up work to the
     * main thread.
     */
    public final void release() {
        ((SurfaceProcessor) view).release();
        CoreUtils.runOnMainThread(new TaskRunnable(19, this));
    }

    /**
     * Encodes with the codec in state and sends on the channel named by host. A null callback
     * sends fire-and-forget, with no reply bridge.
     */
    public final void send(Object message, Reply callback) {
        ((Messenger) view).send((String) host, ((MessageCodec) state).encodeMessage(message), callback == null ? null : new ReplyBridge(this, callback));
    }

    @Override
    public final void onEncodeStart() {}

    public final void setImageResource(int resId) {
        // A resource id of 0 means no image, so the drawable is cleared instead of looked up.
        // Either way applyTint runs afterwards so the new drawable picks up the current tint.
        if (resId != 0) {
            Drawable drawable = ResourcesHelper.getDrawable(((ImageView) view).getContext(), resId);
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ((ImageView) view).setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * A null handler unregisters the channel. When holder holds a task queue, incoming messages
     * are dispatched through that queue; otherwise they go through the messenger's default
     * handling.
     */
    public final void setMessageHandler(MessageHandler handler) {
        TaskQueue taskQueue = (TaskQueue) holder;
        if (taskQueue != null) {
            ((Messenger) view).setQueuedHandler((String) host, handler != null ? new ChannelAdapter(this, handler) : null, taskQueue);
        } else {
            ((Messenger) view).setHandler((String) host, handler != null ? new ChannelAdapter(this, handler) : null);
        }
    }

    /**
     * Mirrors setMessageHandler but wraps the handler for method calls decoded by the codec in
     * state.
     */
    public final void setMethodCallHandler(CallHandler handler) {
        TaskQueue taskQueue = (TaskQueue) holder;
        if (taskQueue != null) {
            ((Messenger) view).setQueuedHandler((String) host, handler != null ? new CallHandlerBridge(this, handler) : null, taskQueue);
        } else {
            ((Messenger) view).setHandler((String) host, handler != null ? new CallHandlerBridge(this, handler) : null);
        }
    }

    /**
     * Lazily creates the TintInfo in state. The has-flag marks the tint list as explicitly set, so
     * applyTint uses this support tint when the view has no tint of its own.
     */
    public final void setTintList(ColorStateList tint) {
        if (state == null) {
            state = new TintInfo();
        }
        TintInfo tintInfo = (TintInfo) state;
        tintInfo.tintList = tint;
        tintInfo.hasTintList = true;
        applyTint();
    }

    /**
     * Same as setTintList but for the blend mode. The list and mode are tracked independently so
     * either can be set alone.
     */
    public final void setTintMode(PorterDuff.Mode mode) {
        if (state == null) {
            state = new TintInfo();
        }
        TintInfo tintInfo = (TintInfo) state;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applyTint();
    }

    // Copies one column (offset 0 or 1) of the backing array into the given array.
    public final Object[] toArray(int offset, Object[] array) {
        // Entries are stored as interleaved key/value pairs, so offset 0 copies keys and offset 1
        // copies values. A too-small array is replaced by a new one of the same component type
        // sized to the map.
        int size = getSize();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = getElement(i, offset);
        }
        // Following the Collection.toArray convention, the slot right after the last element is
        // nulled when the array is larger. For example, size 2 in a length 4 array sets index 2 to
        // null.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    // Creates an output edge for every output config of the input edge.
    public final SurfaceOutputs bindOutputs(ProcessorInput input) {
        // Must run on the main thread. holder keeps the input, and state holds the output map that
        // the invalidation callbacks and the close listener later refer to.
        CoreUtils.checkMainThread();

        holder = input;
        state = new SurfaceOutputs(null);
        SurfaceEdge inputEdge = input.surfaceEdge;
        Iterator iterator = input.outputConfigs.iterator();
        while (iterator.hasNext()) {
            OutConfig config = (OutConfig) iterator.next();
            Rect cropRect = config.cropRect;
            // Each output transform starts from the input's sensor-to-buffer matrix and then
            // appends a mapping from the crop rect to the output size. The mapping applies the
            // config's rotation and mirroring.
            Matrix adjustedMatrix = new Matrix(inputEdge.sensorToBufferTransform);
            RectF sensorMappedRect = new RectF(cropRect);
            Size size = config.size;
            RectF matrixMappedRect = TransformUtils.sizeToRectF(size);
            int rotationDegrees = config.rotationDegrees;
            boolean mirroring = config.mirroring;
            Matrix newMatrix = TransformUtils.getRectToRect(rotationDegrees, sensorMappedRect, matrixMappedRect, mirroring);
            adjustedMatrix.postConcat(newMatrix);
            // The crop size rotated by the output rotation must have the output size's aspect
            // ratio. For example, a 1920x1080 crop rotated 90 degrees is 1080x1920 and fits a
            // 720x1280 output, otherwise checkArgument fails.
            Size sizeAfterRotation = TransformUtils.rectToSize(cropRect);
            sizeAfterRotation = TransformUtils.rotateSize(rotationDegrees, sizeAfterRotation);
            Checks.checkArgument(TransformUtils.isAspectRatioMatching(sizeAfterRotation, size));

            Rect newCropRect;
            // When asked to respect the input crop, the output crop must enclose the input crop.
            // The input crop is then mapped through the same rect-to-rect matrix and rounded to
            // whole pixels. Otherwise the whole output frame becomes the crop.
            if (config.respectInputCropRect) {
                Rect outputCropRect = config.cropRect;
                Rect inputCropRect = inputEdge.cropRect;
                boolean contains = outputCropRect.contains(inputCropRect);
                Checks.checkCondition(
                        String.format("Output crop rect %s must contain input crop rect %s",
                                outputCropRect,
                                inputCropRect),
                        contains);
                newCropRect = new Rect();
                RectF newCroppedRectF = new RectF(inputCropRect);
                newMatrix.mapRect(newCroppedRectF);
                newCroppedRectF.round(newCropRect);
            } else {
                newCropRect = TransformUtils.sizeToRect(size);
            }

            // The output stream spec copies the input's spec and only replaces the resolution with
            // the config's size.
            StreamSpecBuilder streamSpecBuilder = new StreamSpecBuilder(inputEdge.streamSpec);
            streamSpecBuilder.setResolution(size);

            StreamSpec streamSpec = streamSpecBuilder.build();

            // The output is mirrored only when the input's and config's mirroring differ, so two
            // mirrorings cancel out. Its rotation is the input rotation minus the config rotation,
            // so 90 minus 90 gives 0.
            boolean isMirrored = inputEdge.mirroring != mirroring;
            SurfaceEdge outputEdge = new SurfaceEdge(config.targets, config.format, streamSpec, adjustedMatrix, false, newCropRect, inputEdge.rotationDegrees - rotationDegrees, -1, isMirrored);
            ((SurfaceOutputs) state).put(config, outputEdge);
        }

        ((SurfaceProcessor) view).onInputSurface(inputEdge.createSurfaceRequest((CameraInternal) host, true));

        // Outputs are connected only after all edges exist and the processor has the input
        // request. Each output gets an invalidation callback tied to its map entry.
        for (Map.Entry entry : (Set<Map.Entry>) ((SurfaceOutputs) state).entrySet()) {
            connectOutput(inputEdge, entry);
            ((SurfaceEdge) entry.getValue()).addOnInvalidatedListener(new EntryCallback(this, inputEdge, entry, 8));
        }
        // Closing the input edge triggers the invalidator over the whole output map built above.
        SurfaceOutputs outputs = (SurfaceOutputs) state;
        OutputsInvalidator invalidator = new OutputsInvalidator(0, outputs);
        inputEdge.closeListeners.add(invalidator);
        return outputs;
    }

    /**
     * Every identifier must resolve through the instance manager, or requireNonNull throws before
     * any unbinding happens.
     */
    public final void unbind(Long processCameraProviderIdentifier, List useCaseIdentifiers) {
        Object provider = ((InstanceManager) host).getInstance(processCameraProviderIdentifier);
        Objects.requireNonNull(provider);
        CameraProvider processCameraProvider = (CameraProvider) provider;
        int size = useCaseIdentifiers.size();
        UseCase[] useCases = new UseCase[size];
        for (int i = 0; i < useCaseIdentifiers.size(); i++) {
            Object useCase = ((InstanceManager) host).getInstance(((Number) useCaseIdentifiers.get(i)).longValue());
            Objects.requireNonNull(useCase);
            useCases[i] = (UseCase) useCase;
        }
        // The trace section is closed in finally so the exceptions below still end it.
        Trace.beginSection(RuntimeHelpers.traceSectionName("CX:unbind"));
        try {
            CoreUtils.checkMainThread();
            CameraRuntime cameraX = processCameraProvider.cameraX;
            // A missing runtime counts as mode 0. Mode 2 is the concurrent mode named in the
            // message, where single unbinding is refused.
            if ((cameraX != null ? cameraX.getCameraFactory().coordinator.operatingMode : 0) == 2) {
                throw new UnsupportedOperationException("Unbind usecase is not supported in concurrent camera mode, call unbindAll() first.");
            }
            processCameraProvider.lifecycleCameraRepository.unbind(ListUtils.listOf(Arrays.copyOf(useCases, size)));
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Resets the provider's operating mode to 0 before unbinding everything, which clears the
     * mode-2 restriction checked by unbind and bindToLifecycle.
     */
    public final void unbindAll(Long processCameraProviderIdentifier) {
        Object provider = ((InstanceManager) host).getInstance(processCameraProviderIdentifier);
        Objects.requireNonNull(provider);
        CameraProvider processCameraProvider = (CameraProvider) provider;
        Trace.beginSection(RuntimeHelpers.traceSectionName("CX:unbindAll"));
        try {
            CoreUtils.checkMainThread();
            CameraProvider.setOperatingMode(processCameraProvider, 0);
            processCameraProvider.lifecycleCameraRepository.unbindAll();
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Completes the pending zoom only once a capture's request carries exactly the crop region
     * awaiting confirmation. Earlier captures that still show the old crop are ignored. On a match
     * the completer gets null and both the pending completer and the awaited crop are cleared.
     */
    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        if (state == null) {
            return;
        }
        CaptureRequest captureRequest = totalCaptureResult.getRequest();
        Rect capturedCropRegion = null;
        if (captureRequest != null) {
            capturedCropRegion = (Rect) captureRequest.get(CaptureRequest.SCALER_CROP_REGION);
        }

        Rect cropRegion = (Rect) holder;
        if (cropRegion != null && cropRegion.equals(capturedCropRegion)) {
            ((Completer) state).set(null);
            state = null;
            holder = null;
        }
    }

    @Override
    public final void applyCropRegion(RequestOptionsBuilder builder) {
        Rect cropRegion = (Rect) host;
        if (cropRegion != null) {
            builder.setOption(CaptureRequest.SCALER_CROP_REGION, cropRegion, OptionPriority.REQUIRED);
        }
    }

    @Override
    public final float getMinZoom() {
        return 1.f;
    }

    /**
     * Returns the crop chosen by setZoomRatio, or the sensor's full active array when no zoom is
     * active. The array must be present or requireNonNull throws.
     */
    @Override
    public final Rect getSensorCropRegion() {

        Rect result = (Rect) host;
        if (result == null) {
            Object activeArray = ((CharacteristicsCompat) view)
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Objects.requireNonNull(activeArray);
            result = (Rect) activeArray;
        }

        return result;
    }

    @Override
    public final void setZoomRatio(float zoomRatio, Completer completer) {
        Rect sensorRect = (Rect) ((CharacteristicsCompat) view).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Objects.requireNonNull(sensorRect);
        float newCropWidth = sensorRect.width() / zoomRatio;
        float newCropHeight = sensorRect.height() / zoomRatio;
        float newCropLeft = ((sensorRect.width() - newCropWidth)) / 2;
        float newCropTop = ((sensorRect.height() - newCropHeight)) / 2;
        Rect newCropRect = new Rect((int) newCropLeft, (int) newCropTop, (int) (newCropLeft + newCropWidth), (int) (newCropTop + newCropHeight));

        // Any completer still waiting from an earlier call is failed before being replaced, so at
        // most one zoom is pending. holder records the crop that onCaptureCompleted must see to
        // complete the new one.
        host = newCropRect;
        Completer uncommitted = (Completer) state;
        if (uncommitted != null) {
            uncommitted.setException(new OperationCanceledException("There is a new zoomRatio being set"));
        }

        state = completer;
        holder = host;
    }

    @Override
    public final float getMaxZoom() {
        Object value = ((CharacteristicsCompat) view).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (value == null) return 1.f;
        float maxZoom = (float) value;

        if (maxZoom < 1.f) {
            maxZoom = 1.f;
        }

        return maxZoom;
    }

    @Override
    public final void cancelZoom() {
        host = holder = null;
        Completer notify = (Completer) state;
        if (notify != null) {
            notify.setException(new OperationCanceledException("Camera is not active."));
            state = null;
        }
    }

    public final void applyTint() {
        // Tint source order: the tint set on the view itself, then the support tint in state, then
        // the internal tint in host.
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        if (drawable != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The view's own tint is checked on SDK 21 always. Above SDK 21 it is checked only
            // when an internal tint exists in host, and below SDK 21 never.
            if (sdk > Build.VERSION_CODES.LOLLIPOP ? host != null : sdk == Build.VERSION_CODES.LOLLIPOP) {
                // holder is a scratch TintInfo reused on each call. It is reset first so values
                // from an earlier call cannot leak into this one.
                if (holder == null) {
                    holder = new TintInfo();
                }
                TintInfo tintInfo = (TintInfo) holder;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList list = ImageViewTint.getTintList((ImageView) view);
                if (list != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = list;
                }
                PorterDuff.Mode mode = ImageViewTint.getTintMode((ImageView) view);
                if (mode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = mode;
                }
                boolean applied;
                if (!tintInfo.hasTintList && !tintInfo.hasTintMode) {
                    applied = false;
                } else {
                    DrawableTinting.tintDrawable(drawable, tintInfo, ((ImageView) view).getDrawableState());
                    applied = true;
                }
                // The tint set on the view itself wins when present.
                if (applied) {
                    return;
                }
            }
            TintInfo supportTint = (TintInfo) state;
            if (supportTint != null) {
                DrawableTinting.tintDrawable(drawable, supportTint, ((ImageView) view).getDrawableState());
            } else {
                TintInfo internalTint = (TintInfo) host;
                if (internalTint != null) {
                    DrawableTinting.tintDrawable(drawable, internalTint, ((ImageView) view).getDrawableState());
                }
            }
        }
    }

    /**
     * holder must already hold the lifecycle owner, or this throws before resolving anything.
     * Provider, selector and each use case identifier must all resolve, or requireNonNull throws.
     */
    public final Long bindToLifecycle(Long processCameraProviderIdentifier, Long cameraSelectorIdentifier, List useCaseIdentifiers) {
        if (holder == null) {
            throw new IllegalStateException("LifecycleOwner must be set to get ProcessCameraProvider instance.");
        }
        Object provider = ((InstanceManager) host).getInstance(processCameraProviderIdentifier);
        Objects.requireNonNull(provider);
        CameraProvider processCameraProvider = (CameraProvider) provider;
        Object selector = ((InstanceManager) host).getInstance(cameraSelectorIdentifier);
        Objects.requireNonNull(selector);
        CameraSelector cameraSelector = (CameraSelector) selector;
        int size = useCaseIdentifiers.size();
        UseCase[] useCases = new UseCase[size];
        for (int i = 0; i < useCaseIdentifiers.size(); i++) {
            Object useCase = ((InstanceManager) host).getInstance(((Number) useCaseIdentifiers.get(i)).longValue());
            Objects.requireNonNull(useCase);
            useCases[i] = (UseCase) useCase;
        }
        LifecycleOwner lifecycleOwner = (LifecycleOwner) holder;
        RuntimeHelpers.checkParameterNotNull(lifecycleOwner, "lifecycleOwner");
        Trace.beginSection(RuntimeHelpers.traceSectionName("CX:bindToLifecycle"));

        LifecycleCamera camera;
        try {
            CameraRuntime cameraX = processCameraProvider.cameraX;
            // Refuses while in mode 2, then switches the provider to mode 1 before binding. The
            // trace section ends in finally even when binding throws.
            if ((cameraX != null ? cameraX.getCameraFactory().coordinator.operatingMode : 0) == 2) {
                throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
            }
            CameraProvider.setOperatingMode(processCameraProvider, 1);

            camera = processCameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, Arrays.copyOf(useCases, size));
        } finally {
            Trace.endSection();
        }
        Messenger binaryMessenger = (Messenger) view;
        InstanceManager instanceManager = (InstanceManager) host;
        // A camera not yet known to the instance manager is registered, and its new identifier is
        // sent over the camera create channel before the identifier is returned. A known camera
        // just has its existing identifier returned.
        if (!instanceManager.containsInstance(camera)) {
            ResultCallback callback = new ResultCallback(6);
            Long identifier = instanceManager.addHostCreatedInstance(camera);
            ArrayList args = new ArrayList<>(Collections.singletonList(identifier));
            new CameraHandler(binaryMessenger, "dev.flutter.pigeon.CameraFlutterApi.create", new StandardCodec(), null)
                    .send(args, new CallbackAdapter(25, callback));
        }
        Long cameraIdForCamera = instanceManager.getIdentifier(camera);
        Objects.requireNonNull(cameraIdForCamera);
        return cameraIdForCamera;
    }

    public final Object getElement(int index, int offset) {
        // Pair i sits at entries[2i] for its key and entries[2i+1] for its value. For example,
        // index 3 with offset 1 reads entries[7].
        return ((ArrayMapBase) holder).entries[(index << 1) + offset];
    }

    public final int getSize() {
        return ((ArrayMapBase) holder).size;
    }

    public final void removeAt(int index) {
        ((ArrayMapBase) holder).removeAt(index);
    }

    /**
     * Builds the output's surface from the input resolution and the config's crop, rotation and
     * mirroring. The camera is passed only when the input edge has a camera transform.
     */
    public final void connectOutput(SurfaceEdge input, Map.Entry entry) {
        SurfaceEdge output = (SurfaceEdge) entry.getValue();
        Size resolution = input.streamSpec.resolution;
        Rect cropRect = ((OutConfig) entry.getKey()).cropRect;
        CameraInternal camera = input.hasCameraTransform ? (CameraInternal) host : null;
        int rotationDegrees = ((OutConfig) entry.getKey()).rotationDegrees;
        boolean mirroring = ((OutConfig) entry.getKey()).mirroring;
        CameraInputInfo inputInfo = new CameraInputInfo(resolution, cropRect, camera, rotationDegrees, mirroring);
        FutureHandle future = output.createSurfaceOutputFuture(((OutConfig) entry.getKey()).format, inputInfo, null);
        CoreCallback callback = new CoreCallback(5, this, output);
        // The direct executor runs the callback on whichever thread completes the future.
        DirectExecutor directExecutor = ExecutorUtils.directExecutor();
        future.addListener(new CallbackListener(future, callback), directExecutor);
    }

    /**
     * Finishing encoding completes the completer in view with null.
     */
    @Override
    public final void onEncodeStop() {
        ((Completer) view).set(null);
    }

    /**
     * The error is stored on the recorder rather than thrown.
     */
    @Override
    public final void onEncodeError(CallbackAdapter error) {
        ((Recorder) holder).audioError = error;
    }

    /**
     * Forwards a semantics action for the node id straight to FlutterJNI. sendWithData below does
     * the same with an argument.
     */
    public final void sendAction(int id, SemanticsAction action) {
        ((FlutterJNI) host).dispatchSemanticsAction(id, action);
    }

    public final void sendWithData(int id, SemanticsAction action, Serializable args) {
        ((FlutterJNI) host).dispatchSemanticsAction(id, action, args);
    }

    @Override
    public final void onEncodePaused() {}

    /**
     * Camera infos are gathered inside the trace section. cameraX must be initialised, and every
     * camera must report a non-null info.
     */
    public final ArrayList getAvailableCameraInfos(Long processCameraProviderIdentifier) {
        Object provider = ((InstanceManager) host).getInstance(processCameraProviderIdentifier);
        Objects.requireNonNull(provider);
        CameraProvider cameraProvider = (CameraProvider) provider;
        Trace.beginSection(RuntimeHelpers.traceSectionName("CX:getAvailableCameraInfos"));
        ArrayList cameraInfos;
        try {
            cameraInfos = new ArrayList<>();
            CameraRuntime cameraX = cameraProvider.cameraX;
            RuntimeHelpers.checkNotNull(cameraX);
            Iterator iterator = cameraX.cameraRepository.getCameras().iterator();
            while (iterator.hasNext()) {
                CameraInfo cameraInfo = ((CameraInternal) iterator.next()).getCameraInfo();
                RuntimeHelpers.checkExpressionNotNull(cameraInfo, "camera.cameraInfo");
                cameraInfos.add(cameraInfo);
            }
        } finally {
            Trace.endSection();
        }
        ArrayList identifiers = new ArrayList<>();
        Messenger binaryMessenger = (Messenger) view;
        InstanceManager instanceManager = (InstanceManager) host;
        // Returns identifiers in repository order. Infos not yet known are registered first and
        // announced over the camera info create channel.
        for (CameraInfo cameraInfo : (ArrayList<CameraInfo>) cameraInfos) {
            if (!instanceManager.containsInstance(cameraInfo)) {
                ResultCallback callback = new ResultCallback(7);
                if (!instanceManager.containsInstance(cameraInfo)) {
                    Long identifier = instanceManager.addHostCreatedInstance(cameraInfo);
                    new CameraHandler(binaryMessenger, "dev.flutter.pigeon.CameraInfoFlutterApi.create", new StandardCodec(), null)
                            .send(new ArrayList<>(Collections.singletonList(identifier)), new CallbackAdapter(26, callback));
                }
            }
            identifiers.add(instanceManager.getIdentifier(cameraInfo));
        }
        return identifiers;
    }

    /**
     * Each plane's remaining bytes are read into a new array sized to remaining(). ByteBuffer.get
     * advances the buffer's position, so the buffer has nothing left to read afterwards.
     */
    public final ArrayList getPlanes(Long imageProxyIdentifier) {
        ImageProxy imageProxy = (ImageProxy) ((InstanceManager) host).getInstance(imageProxyIdentifier);
        Objects.requireNonNull(imageProxy);
        PlaneProxy[] planes = imageProxy.getPlanes();
        ArrayList identifiers = new ArrayList<>();
        for (PlaneProxy plane : planes) {
            ByteBuffer buffer = plane.getBuffer();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes, 0, remaining);
            Long pixelStride = (long) plane.getPixelStride();
            Long rowStride = (long) plane.getRowStride();
            FlutterApiWrapper apiWrapper = (FlutterApiWrapper) this.holder;
            ReplyStub reply = new ReplyStub(25);
            // Only planes new to the wrapper's instance manager are announced. The create message
            // carries the identifier, the bytes and both strides.
            if (!apiWrapper.instanceManager.containsInstance(plane)) {
                PlaneFlutterApi flutterApi = apiWrapper.flutterApi;
                Long planeIdentifier = apiWrapper.instanceManager.addHostCreatedInstance(plane);
                StandardCodec codec = new StandardCodec();
                new CameraHandler(flutterApi.binaryMessenger, "dev.flutter.pigeon.PlaneProxyFlutterApi.create", codec, null)
                        .send(new ArrayList<>(Arrays.asList(new Serializable[]{planeIdentifier, bytes, pixelStride, rowStride})), new ReplyAdapter(14, reply));
            }
            identifiers.add(((InstanceManager) host).getIdentifier(plane));
        }
        return identifiers;
    }

    /**
     * Like send, but the method name and arguments are encoded as one call by the codec in state,
     * and replies are decoded as call results.
     */
    public final void invokeMethod(String method, Object arguments, Result callback) {
        ((Messenger) view).send((String) host, ((CallCodec) state).encodeCall(new ChannelAdapter(27, method, arguments)), callback == null ? null : new ReplyBridge(1, this, callback));
    }

    /**
     * Scans every lifecycle camera and returns true at the first one that has the use case bound,
     * and false otherwise. Both identifiers must resolve or requireNonNull throws.
     */
    public final Boolean isBound(Long processCameraProviderIdentifier, Long useCaseIdentifier) {
        Object provider = ((InstanceManager) host).getInstance(processCameraProviderIdentifier);
        Objects.requireNonNull(provider);
        CameraProvider cameraProvider = (CameraProvider) provider;
        Object instance = ((InstanceManager) host).getInstance(useCaseIdentifier);
        Objects.requireNonNull(instance);
        UseCase useCase = (UseCase) instance;
        Iterator iterator = cameraProvider.lifecycleCameraRepository.getLifecycleCameras().iterator();
        while (iterator.hasNext()) {
            Object lifecycleCamera = iterator.next();
            RuntimeHelpers.checkExpressionNotNull(lifecycleCamera, "mLifecycleCameraRepository.lifecycleCameras");
            if (((LifecycleCamera) lifecycleCamera).isBound(useCase)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onEncodedAudio(EncodedData encodedData) {
        Recorder recorder = (Recorder) holder;
        // Audio state 3 is the state the message calls not enabled. Data arriving then is closed
        // before the assertion error, so it is not leaked.
        if (recorder.audioState == 3) {
            encodedData.close();
            throw new AssertionError("Audio is not enabled but audio encoded data is being produced.");
        }

        // Before the muxer exists, audio is queued unless the recording is stopping. The muxer
        // starts once a first video item is waiting; otherwise the audio stays cached for the
        // video keyframe.
        if (recorder.muxer == null) {
            if (!recorder.recordingStopping) {
                // A separate EncodedDataCopy is queued because the incoming data is closed at the
                // end of this method.
                recorder.pendingAudio.enqueue(new EncodedDataCopy(encodedData));
                if (recorder.pendingFirstVideoData != null) {
                    CoreUtils.logDebug("Recorder", "Received audio data. Starting muxer...");
                    recorder.setupAndStartMuxer((RecordingRecord) state);
                } else {
                    CoreUtils.logDebug("Recorder", "Cached audio data while we wait for video keyframe before starting muxer.");
                }
            } else {
                CoreUtils.logDebug("Recorder", "Drop audio data since recording is stopping.");
            }
        } else {
            // If writing fails, the data is closed here and any close failure is attached as
            // suppressed before rethrowing. The final close below is then skipped.
            try {
                recorder.writeAudioData(encodedData, (RecordingRecord) state);
            } catch (Throwable throwable) {
                if (encodedData != null) {
                    try {
                        encodedData.close();
                    } catch (Throwable closeError) {
                        throwable.addSuppressed(closeError);
                    }
                }
                throw throwable;
            }
        }
        encodedData.close();
    }

    @Override
    public final void onOutputConfigUpdate(EncoderOutputConfig outputConfig) {
        // Forwards the config to the consumer in host only while the recorder has no audio output
        // config yet.
        if (((Recorder) holder).audioOutputConfig != null) {
            return;
        }
        ((ValueConsumer) host).accept(outputConfig);
    }

    /**
     * Reads the ImageView attributes. The typed attributes are recycled in finally even if reading
     * throws.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        StyledAttributes attributes = StyledAttributes.obtain(((ImageView) this.view).getContext(), attrs, Styleables.APP_COMPAT_IMAGE_VIEW, defStyleAttr);
        try {
            Drawable drawable = ((ImageView) this.view).getDrawable();
            // srcCompat is used only when the view has no drawable yet. A resource id of -1 means
            // the attribute is absent.
            if (drawable == null) {
                int resourceId = attributes.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = ResourcesHelper.getDrawable(((ImageView) this.view).getContext(), resourceId);
                    if (drawable != null) {
                        ((ImageView) this.view).setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            if (attributes.hasValue(R.styleable.AppCompatImageView_tint)) {
                ImageView imageView = (ImageView) this.view;
                ColorStateList list = attributes.getColorStateList(R.styleable.AppCompatImageView_tint);
                ImageViewTint.setTintList(imageView, list);
                // On SDK 21 exactly, the drawable's state is refreshed and the drawable is set
                // again so the tint list just set takes effect.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    Drawable current = imageView.getDrawable();
                    if (current != null && ImageViewTint.getTintList(imageView) != null) {
                        if (current.isStateful()) {
                            current.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(current);
                    }
                }
            }
            if (attributes.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                ImageView imageView = (ImageView) this.view;
                PorterDuff.Mode mode = DrawableUtils.parseTintMode(attributes.getInt(R.styleable.AppCompatImageView_tintMode, -1), null);
                ImageViewTint.setTintMode(imageView, mode);
                // Same SDK 21 refresh after setting the tint mode. It is gated on a tint list
                // being present, as above.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    Drawable current = imageView.getDrawable();
                    if (current != null && ImageViewTint.getTintList(imageView) != null) {
                        if (current.isStateful()) {
                            current.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(current);
                    }
                }
            }
        } finally {
            attributes.recycle();
        }
    }
}
