/*
 * Runs completion handlers once. Handlers registered before completion are queued. complete
 * delivers the cause to each queued handler while holding the lock, then clears the list.
 */
package runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class JobSupport implements Job {
    private final List<Consumer<Throwable>> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    /** The handler gets the completion cause (null when the job completed normally). */
    public synchronized void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Consumer<Throwable> handler) {
        if (!completed) {
            handlers.add(handler);
        } else if (invokeImmediately) {
            handler.accept(cause);
        }
    }

    public synchronized void complete(Throwable cause) {
        // Later calls do nothing, so the first cause passed wins.
        if (!completed) {
            completed = true;
            this.cause = cause;
            handlers.forEach(handler -> handler.accept(cause));
            handlers.clear();
        }
    }
}
