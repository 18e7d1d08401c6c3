/*
 * Posts runnables to the main looper; even a zero delay queues the task rather than running it at
 * once.
 */
package scar.adapter.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0L);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
