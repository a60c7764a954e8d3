/*
 * Runs once when the actor's job ends, with the failure cause or null. It reports completion
 * first, then closes the actor's queue so later offers are refused, and passes every message still
 * queued to the undelivered handler.
 */
package actor;

import app.camera.CameraHandler;
import channels.Channels;
import provider.CompletionCallback;

import java.util.function.Consumer;

/** When the actor's job completes: tells the callback, closes the queue and hands on what is left in it. */
public final class CompletionListener implements Consumer<Throwable> {
    private final CompletionCallback onComplete;
    private final CameraHandler actor;
    private final UndeliveredHandler onUndelivered;

    public CompletionListener(CompletionCallback onComplete, CameraHandler actor, UndeliveredHandler onUndelivered, int tag) {
        this.onComplete = onComplete;
        this.actor = actor;
        this.onUndelivered = onUndelivered;
    }

    @Override
    public void accept(Throwable cause) {
        onComplete.onComplete(cause);
        // The actor's state must hold a Channels queue, or the cast throws.
        Channels messages = (Channels) actor.state;
        messages.close();
        // Closing before draining means a message offered during the loop is refused rather than
        // left behind; poll returns null once the queue is empty.
        for (Object message; (message = messages.poll()) != null; ) {
            onUndelivered.onUndelivered(message, cause);
        }
    }
}
