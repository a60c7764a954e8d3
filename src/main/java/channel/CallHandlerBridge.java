/*
 * Connects a byte channel to a method-call handler. Each message is decoded into a call with the
 * channel's codec. The handler gets a Result whose three outcomes become an encoded success reply,
 * an encoded error reply or a null reply, and a runtime exception the handler throws becomes an
 * error envelope.
 */
package channel;

import android.util.Log;

import app.camera.CameraHandler;
import messaging.CallCodec;
import messaging.CallHandler;
import messaging.MessageHandler;
import messaging.Reply;

import java.nio.ByteBuffer;

public final class CallHandlerBridge implements MessageHandler {
    private final CameraHandler channel;
    private final CallHandler handler;

    public CallHandlerBridge(CameraHandler channel, CallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // The channel's state must be a CallCodec.
        CallCodec codec = (CallCodec) channel.state;
        try {
            handler.onMethodCall(codec.decodeCall((ByteBuffer) message), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, errorMessage, details));
                }

                @Override
                public void notImplemented() {
                    // A null reply is how not-implemented is signalled, distinct from a success
                    // envelope holding null.
                    reply.reply(null);
                }
            });
        } catch (RuntimeException e) {
            // Only exceptions thrown while onMethodCall runs are caught here; the stack trace text
            // goes into the envelope's details.
            reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), Log.getStackTraceString(e)));
        }
    }
}
