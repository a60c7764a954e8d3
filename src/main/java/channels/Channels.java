/*
 * A bounded queue that can be closed: after close, offer refuses every message, but items already
 * queued can still be polled.
 */
package channels;

import java.util.concurrent.LinkedBlockingQueue;

public final class Channels extends LinkedBlockingQueue<Object> {
    /**
     * Volatile so a close on one thread is seen by offers made on other threads.
     */
    private volatile boolean closed;

    private Channels(int capacity) {
        super(capacity);
    }

    public static Channels create(int capacity, Object onBufferOverflow, int flags) {
        return new Channels(capacity);
    }

    @Override
    public boolean offer(Object message) {
        return !closed && super.offer(message);
    }

    public void close() {
        closed = true;
    }
}
