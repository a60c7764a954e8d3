/*
 * Runs after a future finishes and passes the future's value on to a CoreCallback.
 */
package futures;

import core.CoreCallback;
import core.CoreUtils;

import java.util.concurrent.ExecutionException;

public final class CallbackListener implements Runnable {
    private final FutureHandle future;
    private final CoreCallback callback;

    public CallbackListener(FutureHandle future, CoreCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Failures and interrupts are only logged, so the callback only ever sees a value that
            // was got successfully.
            callback.onSuccess(future.get());
        } catch (ExecutionException | InterruptedException e) {
            CoreUtils.logDebug("SurfaceProcessorNode", "Failed to get the output surface: " + e);
        }
    }
}
