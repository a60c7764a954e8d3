/*
 * Holds a context map containing the given job under JobKey.INSTANCE, or an empty map when the job
 * is null. getCoroutineContext returns the live map, not a copy.
 */
package runtime;

import context.JobKey;

import java.util.HashMap;
import java.util.Map;

public final class CoroutineScope {
    private final Map<Object, Object> context = new HashMap<>();

    public CoroutineScope(Job job) {
        if (job != null) {
            context.put(JobKey.INSTANCE, job);
        }
    }

    public Map<Object, Object> getCoroutineContext() {
        return context;
    }
}
