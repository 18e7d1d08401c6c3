package sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.account.DummyAccountAuthenticator;

/**
 * The account authenticator service: binds DummyAccountAuthenticator for the system. Started by
 * SyncWorker, it stays in the foreground.
 */
public class AccountService extends Service {
    private DummyAccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new DummyAccountAuthenticator(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotice.start(this, 1);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
