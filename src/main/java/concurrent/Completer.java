/*
 * A CompletableFuture with set and setException names; each returns false if the future was
 * already complete.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

public final class Completer extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
