/*
 * Routes a raw reply buffer to one of two consumers. When built with a callback, it decodes the
 * buffer as a plain message and passes it on. Otherwise it decodes a call envelope and reports the
 * outcome to a Result. The channel's state must be a MessageCodec or a CallCodec to match the
 * constructor used, or the cast in reply fails.
 */
package messaging;

import app.camera.CameraHandler;
import channel.Result;

import java.nio.ByteBuffer;
import java.util.List;

public final class ReplyBridge implements Reply {
    private final CameraHandler channel;
    private final Reply callback;
    private final Result result;

    public ReplyBridge(CameraHandler channel, Reply callback) {
        this.channel = channel;
        this.callback = callback;
        this.result = null;
    }

    public ReplyBridge(int tag, CameraHandler channel, Result result) {
        this.channel = channel;
        this.callback = null;
        this.result = result;
    }

    @Override
    public void reply(Object reply) {
        if (callback != null) {
            callback.reply(((MessageCodec) channel.state).decodeMessage((ByteBuffer) reply));
        } else if (reply == null) {
            result.notImplemented();
        } else {
            List envelope = ((CallCodec) channel.state).decodeEnvelope((ByteBuffer) reply);
            // A single element is taken as a success. Any other envelope is read as code, message
            // and details, and its first two elements must be Strings.
            if (envelope.size() == 1) {
                result.success(envelope.get(0));
            } else {
                result.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
            }
        }
    }
}
