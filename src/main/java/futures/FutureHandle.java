/*
 * Adds a listener-with-executor style: the listener runs once after completion, on success or
 * failure, and receives no value.
 */
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureHandle extends CompletableFuture<Object> {
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
