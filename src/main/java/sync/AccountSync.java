package sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import app.worker.ServiceWorker;
import ra.cfall.R;
import app.worker.SyncWorker;

/**
 * Adds the app's sync account (authenticated by DummyAccountAuthenticator), lets it sync the
 * call provider every hour, and has the workers start the account and sync services.
 */
public class AccountSync {
    public static final String ACCOUNT_TYPE = "ra.cfall.account";
    public static final String AUTHORITY = "ra.cfall.provider.one";
    public static final long SYNC_SECONDS = 3600;

    public static void initialize(Context context) {
        Account account = new Account(context.getString(R.string.app_name), ACCOUNT_TYPE);
        AccountManager manager = AccountManager.get(context);
        if (manager.getAccountsByType(ACCOUNT_TYPE).length == 0) {
            manager.addAccountExplicitly(account, null, null);
        }
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_SECONDS);
        SyncWorker.start(context);
        ServiceWorker.start(context);
    }
}
