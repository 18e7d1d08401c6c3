/*
 * Supplies a shared handler on a background looper thread and a lazily created main-thread
 * handler. The background thread starts during class initialization, and getIoHandler starts a
 * replacement whenever it finds that thread dead.
 */
package app.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHandlers {

    public volatile static HandlerThread ioThread = new HandlerThread("csj_io_handler");
    public volatile static Handler ioHandler;
    public volatile static Handler mainHandler;

    static {
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());
    }

    public static Handler getIoHandler() {
        if (ioThread == null || !ioThread.isAlive()) {
            // Double-checked under the class lock on volatile fields, so concurrent callers start
            // at most one replacement thread.
            synchronized (ThreadHandlers.class) {
                if (ioThread == null || !ioThread.isAlive()) {
                    ioThread = new HandlerThread("csj_io_handler");
                    ioThread.start();
                    ioHandler = new Handler(ioThread.getLooper());
                }
            }
        }
        return ioHandler;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadHandlers.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
