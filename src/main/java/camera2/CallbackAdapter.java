/*
 * Adapts a ResultCallback to the Reply interface by forwarding each reply unchanged.
 */
package camera2;

import callbacks.ResultCallback;
import messaging.Reply;

public class CallbackAdapter implements Reply {
    private final ResultCallback callback;

    public CallbackAdapter(int tag, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        callback.onResult(reply);
    }
}
