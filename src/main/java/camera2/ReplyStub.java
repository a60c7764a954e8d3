/*
 * A ResultCallback that adds nothing, so every reply is ignored.
 */
package camera2;

import callbacks.ResultCallback;

public final class ReplyStub extends ResultCallback {
    public ReplyStub(int tag) {
        super(tag);
    }
}
