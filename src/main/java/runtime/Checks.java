/*
 * Precondition helpers that throw IllegalArgumentException when the condition is false, with or
 * without a message. A true condition returns silently.
 */
package runtime;

public final class Checks {
    private Checks() {}

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkCondition(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
