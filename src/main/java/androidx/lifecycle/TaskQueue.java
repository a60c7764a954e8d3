/*
 * Holds one executor whose tasks run in the order they were submitted.
 */
package androidx.lifecycle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A task queue: the handlers set with it run one at a time on its own thread. */
public final class TaskQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "task-queue");
        // A daemon thread does not keep the process alive just because tasks are still queued.
        thread.setDaemon(true);
        return thread;
    });

    public TaskQueue(int tag) {
    }
}
