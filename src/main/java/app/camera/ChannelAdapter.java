/*
 * Decodes incoming bytes with the channel's codec, passes the value to the wrapped handler and
 * encodes its answer before replying, so the wrapped handler only ever sees decoded values.
 */
package app.camera;

import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Reply;

import java.nio.ByteBuffer;

/** With a channel, the handler of its bytes; with a method name, a method call. */
public final class ChannelAdapter implements MessageHandler {
    public final String method;
    public final Object arguments;
    private final CameraHandler channel;
    private final MessageHandler handler;

    public ChannelAdapter(CameraHandler channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
        this.method = null;
        this.arguments = null;
    }

    public ChannelAdapter(int tag, String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
        this.channel = null;
        this.handler = null;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // Only the channel constructor sets channel and handler, so onMessage needs an instance
        // made that way, and the channel's state must be a MessageCodec.
        MessageCodec codec = (MessageCodec) channel.state;
        // The answer is encoded inside the reply lambda, so encoding happens whenever the wrapped
        // handler replies.
        handler.onMessage(codec.decodeMessage((ByteBuffer) message), answer -> reply.reply(codec.encodeMessage(answer)));
    }
}
