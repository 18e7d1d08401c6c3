package sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The sync adapter service for the account. The call providers hold no data, so a sync has
 * nothing to move. Started by ServiceWorker, it stays in the foreground.
 */
public class SyncService extends Service {
    private AbstractThreadedSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new AbstractThreadedSyncAdapter(this, true) {
            @Override
            public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotice.start(this, 2);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
