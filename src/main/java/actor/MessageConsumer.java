/*
 * Declares no methods and serves only as a marker type.
 */
package actor;

public interface MessageConsumer {
}
