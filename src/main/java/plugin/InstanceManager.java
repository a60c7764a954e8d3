/*
 * Maps host objects to numeric identifiers in both directions. Every method is synchronized, so
 * callers on different threads share one consistent table. Objects are keyed by identity, so two
 * equal but distinct objects get separate identifiers.
 */
package plugin;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class InstanceManager {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    private long nextIdentifier;

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    /**
     * Identifiers count up from 0 and are never reused. Adding the same object again gives it a
     * new identifier, while its old identifier still resolves to it through getInstance.
     */
    public synchronized Long addHostCreatedInstance(Object instance) {
        Long identifier = nextIdentifier++;
        identifiers.put(instance, identifier);
        instances.put(identifier, instance);
        return identifier;
    }

    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }
}
