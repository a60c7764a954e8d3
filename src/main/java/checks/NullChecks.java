/*
 * Helpers for null checks on arguments and for trimming stack traces.
 */
package checks;

import app.camera.PigeonChannelSetup;

import java.util.Arrays;

public final class NullChecks {
    private NullChecks() {}

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            PigeonChannelSetup.throwParameterNull(0, name);
        }
    }

    /** Drops the frames up to the last one of the class, so the trace starts at its caller. */
    public static void sanitizeStackTrace(String className, Throwable error) {
        StackTraceElement[] stack = error.getStackTrace();
        // If the class never appears, last stays at -1 and the whole trace is kept. For example,
        // matches at frames 0 and 2 of 5 keep only frames 3 and 4.
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (stack[i].getClassName().equals(className)) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
    }
}
