/*
 * Callback that receives the Throwable passed when some work completes.
 */
package provider;

public interface CompletionCallback {
    void onComplete(Throwable cause);
}
