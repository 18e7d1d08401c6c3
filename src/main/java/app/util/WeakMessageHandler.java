/*
 * Handler that passes messages on the given looper to a callback it holds only weakly, so it does
 * not keep the callback reachable; once the callback is collected, or a message is null, the
 * message is dropped.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public final WeakReference<MessageCallback> callbackRef;

    public WeakMessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.onMessage(msg);
        }
    }
}
