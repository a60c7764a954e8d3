/*
 * Decides what happens to a message left in a closed actor's queue.
 */
package actor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

public class UndeliveredHandler {
    // A message that awaits an answer is a future; it fails with the close cause.
    public static final UndeliveredHandler DEFAULT = new UndeliveredHandler();

    public void onUndelivered(Object message, Throwable cause) {
        // Only futures are acted on, and other messages are dropped. A null cause becomes a
        // cancellation, so the waiter still sees a failure.
        if (message instanceof CompletableFuture) {
            ((CompletableFuture<?>) message).completeExceptionally(cause != null ? cause : new CancellationException("The actor was closed"));
        }
    }
}
