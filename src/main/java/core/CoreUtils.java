/*
 * Helpers for the main thread and for debug logging.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class CoreUtils {
    private CoreUtils() {}

    public static void runOnMainThread(Runnable task) {
        // Posts the task instead of running it, so it runs later even when called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void checkMainThread() {
        // Compares loopers, so a thread that has no looper also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
