/*
 * Stores each value it receives on the recorder as its audio output config; a value of another
 * type fails the cast.
 */
package callbacks;

import encoder.EncoderOutputConfig;
import function.ValueConsumer;
import video.Recorder;

public final class OutputConfigConsumer implements ValueConsumer {
    private final Recorder recorder;

    public OutputConfigConsumer(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void accept(Object value) {
        recorder.audioOutputConfig = (EncoderOutputConfig) value;
    }
}
