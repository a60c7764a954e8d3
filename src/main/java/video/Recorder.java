/*
 * Holds a recording's muxer state and, once the first video sample and both track formats are set,
 * opens an MPEG-4 muxer, writes that video sample, then drains the audio queued before the muxer
 * existed. Later audio goes straight to the muxer through writeAudioData.
 */
package video;

import android.media.MediaMuxer;

import camera2.CallbackAdapter;
import encoder.EncodedData;
import encoder.EncoderOutputConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;

/** Muxes a recording's video and audio into its file; audio state 3 means it has no audio. */
public final class Recorder {
    public CallbackAdapter audioError;
    public int audioState;
    public MediaMuxer muxer;
    public boolean recordingStopping;
    public final PendingQueue pendingAudio = new PendingQueue();
    public EncodedData pendingFirstVideoData;
    public EncoderOutputConfig audioOutputConfig;
    public EncoderOutputConfig videoOutputConfig;
    private int videoTrack;
    private int audioTrack;

    public void setupAndStartMuxer(RecordingRecord record) {
        try {
            muxer = new MediaMuxer(record.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Both tracks must be added before start, as MediaMuxer requires; videoOutputConfig,
        // audioOutputConfig and pendingFirstVideoData must all be set beforehand.
        videoTrack = muxer.addTrack(videoOutputConfig.format);
        audioTrack = muxer.addTrack(audioOutputConfig.format);
        muxer.start();
        // The held first video sample is written and released before any queued audio, so video
        // leads the file.
        muxer.writeSampleData(videoTrack, pendingFirstVideoData.buffer, pendingFirstVideoData.info);
        pendingFirstVideoData.close();
        pendingFirstVideoData = null;
        // Polls in arrival order and closes each sample right after it is written; the queue is
        // empty afterwards.
        for (EncodedData audio; (audio = pendingAudio.poll()) != null; audio.close()) {
            writeAudioData(audio, record);
        }
    }

    public void writeAudioData(EncodedData data, RecordingRecord record) {
        muxer.writeSampleData(audioTrack, data.buffer, data.info);
    }

    public static final class PendingQueue extends ArrayDeque<EncodedData> {
        public void enqueue(EncodedData data) {
            add(data);
        }
    }
}
