package encoder;

import camera2.CallbackAdapter;

public interface EncoderCallback {
    void onEncodeStart();

    void onEncodePaused();

    void onEncodedAudio(EncodedData encodedData);

    void onAudioFrame(EncoderOutputConfig outputConfig);

    void onDispose();

    void setHandler(CallbackAdapter error);
}
