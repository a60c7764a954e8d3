/*
 * A checked exception that carries only a message, for a cancelled operation.
 */
package core;

public final class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
