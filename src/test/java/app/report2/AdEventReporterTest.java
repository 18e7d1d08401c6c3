package app.report2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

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
        // The start chain posts to the same host; the report is the post that carries its message.
        JSONObject sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, String> form : AppServer.posted("oi")) {
                if (String.valueOf(form.get("")).contains("req failed: timeout")) {
                    sent = new JSONObject(form.get(""));
                }
            }
        }
        assertEquals("sdk_splash", sent.getString("action"));
        assertEquals("splash", sent.getString("adLocationCode"));
    }
}
