/*
 * Implements the call codec on top of StandardCodec by wrapping everything in lists. A call
 * becomes [method, arguments], a success becomes [result], and an error becomes [code, message,
 * details]. Decoding reverses the same element order, so encoder and decoder must agree on it.
 */
package messaging;

import app.camera.ChannelAdapter;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandardCallCodec implements CallCodec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec();

    @Override
    public ByteBuffer encodeCall(ChannelAdapter call) {
        return StandardCodec.INSTANCE.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    @Override
    public ChannelAdapter decodeCall(ByteBuffer call) {
        List list = (List) StandardCodec.INSTANCE.decodeMessage(call);
        // Element 0 must be a String method name. Element 1 is passed through as the arguments,
        // whatever its type.
        return new ChannelAdapter(0, (String) list.get(0), list.get(1));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return StandardCodec.INSTANCE.encodeMessage(Collections.singletonList(result));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return StandardCodec.INSTANCE.encodeMessage(Arrays.asList(code, message, details));
    }

    @Override
    public List decodeEnvelope(ByteBuffer envelope) {
        return (List) StandardCodec.INSTANCE.decodeMessage(envelope);
    }
}
