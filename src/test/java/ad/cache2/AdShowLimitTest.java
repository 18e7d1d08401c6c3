package ad.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.init.ConfigManager;
import app.device.DeviceIdStore;
import server.AppServer;

/** The app started (ThemeApplication): a location's show rules come from the server's config; a show is counted and kept in MMKV. */
@RunWith(RobolectricTestRunner.class)
public class AdShowLimitTest {

    @After
    public void tearDown() {
        DeviceIdStore.setUserId("");
        AppServer.stop();
    }

    @Test
    public void aShowBlocksTheNextWithinTheIntervalAlsoAfterARestart() throws Exception {
        AppServer.start();
        AdCacheManager.instance = null;
        DeviceIdStore.setUserId("user-1");
        ConfigManager.getInstance().refreshConfig(false);
        for (int i = 0; i < 200 && ConfigManager.getInstance().getConfig() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AdCacheManager.getInstance().canShowAd("splash"));
        assertFalse("not a placement of the config", AdCacheManager.getInstance().canShowAd("banner"));

        // Another test may have counted a "splash" show just now: let the 3 s throttle pass first.
        Thread.sleep(3000);
        AdCacheManager.getInstance().recordShow("splash");
        assertFalse(AdCacheManager.getInstance().canShowAd("splash"));

        AdCacheManager.instance = null;
        assertEquals(1, AdCacheManager.getInstance().getAdInfo("splash").getTotalShowCount());
        assertFalse(AdCacheManager.getInstance().canShowAd("splash"));
    }
}
