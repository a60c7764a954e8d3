/*
 * Hands out one shared DirectExecutor, created once when the class loads.
 */
package transform;

import common.DirectExecutor;

public final class ExecutorUtils {
    private static final DirectExecutor DIRECT = new DirectExecutor();

    private ExecutorUtils() {}

    public static DirectExecutor directExecutor() {
        return DIRECT;
    }
}
