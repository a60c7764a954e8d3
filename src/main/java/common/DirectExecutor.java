/*
 * Runs each task at once on the calling thread, before execute returns.
 */
package common;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
