/*
 * Converts method calls, and their success or error outcomes, to and from byte buffers. Both
 * envelope encoders are read back by the single decodeEnvelope.
 */
package messaging;

import app.camera.ChannelAdapter;

import java.nio.ByteBuffer;
import java.util.List;

public interface CallCodec {
    ByteBuffer encodeCall(ChannelAdapter call);

    ChannelAdapter decodeCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** [result] for a success, [code, message, details] for an error. */
    List decodeEnvelope(ByteBuffer envelope);
}
