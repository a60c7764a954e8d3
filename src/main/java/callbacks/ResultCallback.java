/*
 * A base receiver whose onResult ignores every answer; subclasses may override it.
 */
package callbacks;

/** Receives the script side's answer to a create message, which carries nothing to act on. */
public class ResultCallback {
    public ResultCallback(int tag) {
    }

    public void onResult(Object reply) {
    }
}
