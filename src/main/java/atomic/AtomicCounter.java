/*
 * An AtomicInteger whose only addition is a constructor taking the starting value.
 */
package atomic;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter extends AtomicInteger {
    public AtomicCounter(int initialValue) {
        super(initialValue);
    }
}
