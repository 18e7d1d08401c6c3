package app.report2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdSdkManager;
import app.core.CoreManager;
import fs.AdResponse;
import server.AppServer;

/** The app started (ThemeApplication): an ad event reaches the ad host with its message. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void aFailedRequestIsReportedToTheAdHost() throws Exception {
        AppServer.start();
        // As the start chain does (CoreInitializer), now that the server's setting is there.
        AdSdkManager.setHostUrl(CoreManager.INSTANCE.buildVersionName());
        AdResponse.SourceInfoListBean bean = new AdResponse.SourceInfoListBean();
        bean.setAdLocationCode("splash");
        AdEventReporter.INSTANCE.reportEvent("sdk_splash", bean, null, "ad_request_failed", "timeout");
        for (int i = 0; i < 200 && AppServer.posted("oi").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject sent = new JSONObject(AppServer.posted("oi").get(0).get(""));
        assertEquals("sdk_splash", sent.getString("action"));
        assertEquals("req failed: timeout", sent.getString("msg"));
        assertEquals("splash", sent.getString("adLocationCode"));
    }
}
