/*
 * Passes its tag and reply stub straight to the CallbackAdapter constructor and adds nothing else.
 */
package plugin;

import camera2.CallbackAdapter;
import camera2.ReplyStub;

public final class ReplyAdapter extends CallbackAdapter {
    public ReplyAdapter(int tag, ReplyStub callback) {
        super(tag, callback);
    }
}
