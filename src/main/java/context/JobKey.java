/*
 * A singleton with no state, usable only as an identity key.
 */
package context;

public final class JobKey {
    public static final JobKey INSTANCE = new JobKey();

    private JobKey() {}
}
