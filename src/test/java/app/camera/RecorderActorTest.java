/*
 * Tests the audio side of a recording and an actor over a coroutine scope. The first test feeds
 * audio samples through the handler before, during and after the muxer exists and checks how each
 * is queued, written, dropped or rejected; the second completes the scope's job and checks the
 * actor's cleanup.
 */
package app.camera;

import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.media.MediaFormat;

import callbacks.OutputConfigConsumer;
import callbacks.ResultCallback;
import camera2.CallbackAdapter;
import channels.Channels;
import concurrent.Completer;
import encoder.EncodedData;
import encoder.EncoderOutputConfig;
import runtime.CoroutineScope;
import runtime.JobSupport;
import video.Recorder;
import video.RecordingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class RecorderActorTest {
    private final Recorder recorder = new Recorder();
    private final Completer stopped = new Completer();
    private final File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recording.mp4");
    /**
     * The handler shares recorder with the test and writes to output, so the test can set recorder
     * fields directly between samples.
     */
    private final CameraHandler audio = new CameraHandler(recorder, stopped, new OutputConfigConsumer(recorder), new RecordingRecord(output.getPath()));

    /** Audio data that counts how often it is closed. */
    private static final class Data extends EncodedData {
        int closes;

        Data(int size) {
            super(ByteBuffer.allocateDirect(size), new MediaCodec.BufferInfo());
            // Marks all size bytes valid at offset 0, so a written sample adds exactly size bytes.
            info.set(0, size, 0, 0);
        }

        @Override
        public void close() {
            closes++;
        }
    }

    @Test
    public void audioIsCachedThenMuxedAndDroppedWhileStopping() {
        EncoderOutputConfig config = new EncoderOutputConfig(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
        audio.onOutputConfigUpdate(config);
        audio.onOutputConfigUpdate(new EncoderOutputConfig(null));
        // An update with a null format leaves the first config in place.
        assertSame(config, recorder.audioOutputConfig);

        Data cached = new Data(2);
        audio.onEncodedAudio(cached);
        // Before the muxer exists the sample is queued, and its close count is already 1.
        assertEquals(1, cached.closes);
        assertEquals(1, recorder.pendingAudio.size());

        recorder.videoOutputConfig = new EncoderOutputConfig(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480));
        recorder.pendingFirstVideoData = new Data(3);
        Data starting = new Data(1);
        // With both formats and the first video sample present, this audio sample starts the
        // muxer, which drains the queue.
        audio.onEncodedAudio(starting);
        assertNotNull(recorder.muxer);
        assertTrue(recorder.pendingAudio.isEmpty());
        Data written = new Data(1);
        audio.onEncodedAudio(written);
        assertEquals(1, starting.closes);
        assertEquals(1, written.closes);
        // 7 bytes is the 3-byte video sample plus the 2, 1 and 1 byte audio samples.
        assertEquals(7, output.length());

        recorder.muxer = null;
        // While stopping with no muxer, audio is closed and dropped instead of queued.
        recorder.recordingStopping = true;
        Data dropped = new Data(1);
        audio.onEncodedAudio(dropped);
        assertEquals(1, dropped.closes);
        assertTrue(recorder.pendingAudio.isEmpty());

        // With audio state 3 any audio sample fails an assertion, yet it is still closed.
        recorder.audioState = 3;
        Data unexpected = new Data(1);
        assertThrows(AssertionError.class, () -> audio.onEncodedAudio(unexpected));
        assertEquals(1, unexpected.closes);

        CallbackAdapter errors = new CallbackAdapter(0, new ResultCallback(0));
        audio.onEncodeError(errors);
        assertSame(errors, recorder.audioError);
        audio.onEncodeStop();
        // An encoder error is kept on the recorder, and stopping the encoder completes stopped.
        assertTrue(stopped.isDone());
    }

    @Test
    public void completedScopeClosesTheActorAndFailsWhatIsLeft() throws Exception {
        JobSupport job = new JobSupport();
        List<Throwable> causes = new ArrayList<>();
        CameraHandler actor = new CameraHandler(new CoroutineScope(job), causes::add, null);
        CompletableFuture<Object> left = new CompletableFuture<>();
        // The actor's state is its message channel; left is a pending message in it.
        Channels messages = (Channels) actor.state;
        messages.offer(left);
        IllegalStateException cause = new IllegalStateException("scope failed");
        // Completing the job with a cause reports it once, fails the pending message with it,
        // empties the channel and refuses later offers.
        job.complete(cause);
        assertEquals(List.of(cause), causes);
        assertSame(cause, assertThrows(ExecutionException.class, left::get).getCause());
        assertTrue(messages.isEmpty() && !messages.offer("late"));

        List<Throwable> none = new ArrayList<>();
        // A scope without a job reports nothing at construction.
        new CameraHandler(new CoroutineScope(null), none::add, null);
        assertTrue(none.isEmpty());
    }
}
