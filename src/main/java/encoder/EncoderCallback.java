/*
 * Receives encoder events: start, pause, each audio sample, output config changes, stop and
 * errors.
 */
package encoder;

import camera2.CallbackAdapter;

public interface EncoderCallback {
    void onEncodeStart();

    void onEncodePaused();

    void onEncodedAudio(EncodedData encodedData);

    void onOutputConfigUpdate(EncoderOutputConfig outputConfig);

    void onEncodeStop();

    void onEncodeError(CallbackAdapter error);
}
