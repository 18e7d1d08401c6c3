package flash.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ad.init.EventTracker;
import app.core.CoreManager;

/**
 * Registers, once, the receiver for the device events that notices react to (unlock, power);
 * each one received is logged as an event.
 */
public class ReceiverRegistry {
    public static BroadcastReceiver receiver;

    public static synchronized void initialize() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventTracker.logEvent(String.valueOf(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        CoreManager.INSTANCE.getApplication().registerReceiver(receiver, filter);
    }
}
