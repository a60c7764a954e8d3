/*
 * Wraps the media format the encoder reports for its output.
 */
package encoder;

import android.media.MediaFormat;

public final class EncoderOutputConfig {
    public final MediaFormat format;

    public EncoderOutputConfig(MediaFormat format) {
        this.format = format;
    }
}
