/*
 * Adapts a typed API to message handling. A subclass maps its fixed index to one API method in
 * call. onMessage runs that call on the incoming argument list and sends the outcome back through
 * the reply. A CompletableFuture result is answered later, from the future's completion callback.
 */
package messaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Replies [result], or [code, message, details] when the call fails; a future once complete. */
public abstract class ApiHandler<A> implements MessageHandler {
    protected final A api;
    /**
     * Selects which API method the subclass's call dispatches to; it is fixed for the handler's
     * lifetime.
     */
    protected final int index;

    protected ApiHandler(A api, int index) {
        this.api = api;
        this.index = index;
    }

    protected abstract Object call(List args);

    @Override
    public void onMessage(Object message, Reply reply) {
        try {
            // The message must be a List; any other type fails the cast with a ClassCastException,
            // which the catch below turns into an error reply.
            Object result = call((List) message);
            if (result instanceof CompletableFuture) {
                ((CompletableFuture<?>) result).whenComplete((value, error) -> reply.reply(error == null ? wrap(value) : wrapError(error)));
            } else {
                reply.reply(wrap(result));
            }
        } catch (RuntimeException e) {
            reply.reply(wrapError(e));
        }
    }

    private static List wrap(Object result) {
        return Collections.singletonList(result);
    }

    private static List wrapError(Throwable error) {
        // The cause goes through String.valueOf, so a missing cause becomes the text "null" rather
        // than a null element.
        return Arrays.asList(error.getClass().getSimpleName(), error.getMessage(), String.valueOf(error.getCause()));
    }
}
