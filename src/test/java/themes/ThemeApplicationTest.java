package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.init.ConfigManager;
import ad.util.MaxAdManager;
import app.core.CoreManager;
import app.core3.SdkInitializer;
import app.device.DeviceIdStore;
import app.device.DeviceInfo;
import app.glide.MmkvStore;
import flash.receivers.ReceiverRegistry;
import server.AppServer;
import sync.AccountSync;

/** Robolectric creates ThemeApplication from the manifest; onCreate runs the start for real. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @After
    public void forgetUser() {
        // Cached statics outlive the test in Robolectric's sandbox; later starts have no user id.
        net.dramenia.AppConstants.DeviceCache.userId = "";
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void onCreateStoresIdsStartsSdksAndSyncAndLaterFetchesConfig() throws Exception {
        ThemeApplication app = ApplicationProvider.getApplicationContext();
        // Statics outlive a test in Robolectric's sandbox: count from here.
        int before = AppServer.posted("config").size();
        ReceiverRegistry.receiver = null;
        // Device ids are stored in the MMKV store and cached.
        assertEquals(DeviceInfo.getVersionCodeString(), DeviceIdStore.getToken());
        assertFalse(TextUtils.isEmpty(DeviceIdStore.getChannel()));
        assertFalse(TextUtils.isEmpty(MmkvStore.getMmkv("").getString("language", "")));
        assertEquals("YOUR_ADJUST_APP_TOKEN", CoreManager.INSTANCE.getAdjustToken());
        // Both ad SDK stand-ins start, MAX through MaxAdManager.
        await(() -> SdkInitializer.getInstance().hasMaxSdkInitialized());
        assertTrue(MaxAdManager.INSTANCE.getMaxSdk().isInitialized());
        assertEquals(app.getString(ra.cfall.R.string.app_name),
                AccountManager.get(app).getAccountsByType(AccountSync.ACCOUNT_TYPE)[0].name);
        // Without a user id no config is asked for; with one, the next start fetches it.
        assertEquals(before, AppServer.posted("config").size());
        DeviceIdStore.setUserId("user-1");
        app.onCreate();
        await(() -> !TextUtils.isEmpty(MmkvStore.getString("sGG4v95XBphY+B", "app_config")));
        assertTrue(ConfigManager.getInstance().getAppInfo().isEnAdjust());
        assertEquals("splash", ConfigManager.getInstance().getLocationInfoList().get(0).getAdLocationCode());
        Map<String, String> posted = AppServer.posted("config").get(before);
        assertEquals("user-1", new JSONObject(posted.get("")).getString("userId"));
        // The receivers are registered on a start that finds a config.
        app.onCreate();
        assertNotNull(ReceiverRegistry.receiver);
    }
}
