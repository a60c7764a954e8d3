/*
 * Receives a decoded method call and reports its outcome through the given Result.
 */
package messaging;

import app.camera.ChannelAdapter;
import channel.Result;

public interface CallHandler {
    void onMethodCall(ChannelAdapter call, Result result);
}
