/*
 * Marker interface with no methods; JobSupport implements it.
 */
package runtime;

public interface Job {
}
