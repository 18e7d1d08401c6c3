/*
 * Tests the event log from AppLogManager.init through SdkManager's upload policy to its two
 * caches: the database store and the queue store. Before each test, the database singleton and
 * both collector caches are nulled, so init rebuilds them. A policy lambda is then installed that
 * records each batch in sent and returns answer as the upload status. Uploads run synchronously
 * through StatsKeys.collector.upload(), so batches can be checked right after. One test instead
 * runs under ThemeApplication and reads app events from the server's posts. Another swaps in a
 * TrackLogSender to hit real URLs.
 */
package app.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.init.EventTracker;
import app.core2.AppLogManager;
import app.core2.SdkManager;
import app.db.SqlDatabase;
import app.defaults.LogDefaults;
import app.device.DeviceIdStore;
import app.event.EventRecord;
import app.stats.StatsKeys;
import app.stats.TrackLogSender;
import server.AppServer;
import themes.ThemeApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The event log as the app starts it: AppLogManager → EventMultiUtils → SdkManager → caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLogTest {
    /**
     * Holds one entry per policy call, each being the batch handed over, in call order.
     */
    final List<List<EventRecord>> sent = new ArrayList<>();
    /**
     * This is the status the policy reports: 200 by default, and set to 500 to make an upload
     * fail.
     */
    int answer = 200;

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void init() {
        // These are reset before init, so each test gets fresh stores instead of ones filled by an
        // earlier test.
        SqlDatabase.instance = null;
        StatsKeys.collector.dbCache = null;
        StatsKeys.collector.queueCache = null;
        AppLogManager.init(LogDefaults.createConfig(), ApplicationProvider.getApplicationContext());
        SdkManager.getInstance().setPolicy(records -> {
            sent.add(records);
            return answer;
        });
    }

    @After
    public void stop() {
        AppLogManager.stop();
    }

    @Test
    public void eventsComeBackByPriorityFromTheirStore() throws Exception {
        List<String> urls = Arrays.asList("http://127.0.0.1/track");
        // The last argument decides priority: false gives 2 and true gives 1, as the assertions
        // below expect.
        AppLogManager.logEvent("show", urls, false);
        AppLogManager.logEvent("click", urls, true);

        // One upload call yields two batches, the priority-1 record first, so "click" comes back
        // before "show".
        StatsKeys.collector.upload();

        assertEquals(2, sent.size());
        EventRecord urgent = sent.get(0).get(0);
        assertEquals("click", urgent.getEvent().getString("event"));
        assertEquals(1, urgent.getPriority());
        assertEquals("show", sent.get(1).get(0).getEvent().getString("event"));
        assertEquals(2, sent.get(1).get(0).getPriority());
        // A null from getCachedList(0, 0) means the store was emptied once the 200 status came
        // back.
        assertNull(StatsKeys.collector.getDbCache().getCachedList(0, 0));
    }

    @Test
    public void failedUploadRestoresTheBatch() throws Exception {
        AppLogManager.logMessage("hello");
        // With 500, the batch is put back. The next upload, with 200, sends an equal batch, which
        // the equality check on sent compares.
        answer = 500;
        StatsKeys.collector.upload();
        answer = 200;
        StatsKeys.collector.upload();

        assertEquals(2, sent.size());
        assertEquals(sent.get(0), sent.get(1));
        assertEquals("hello", sent.get(1).get(0).getEvent().getString("message"));
        // The message went to the queue store, which is empty again after the successful resend.
        assertNull(StatsKeys.collector.getQueueCache().getCachedList(0, 0));
    }

    /** The app's events, as AdPresenterActivity and AdLoader log them once the user is known. */
    @Test
    @Config(application = ThemeApplication.class)
    public void appEventsReachTheServerWithTheirValue() throws Exception {
        DeviceIdStore.setUserId("user-1");
        // Counting first lets the loop below look only at posts this test caused.
        int before = AppServer.posted("oi").size();
        try {
            EventTracker.logEvent("d_app_none_adshow");
            EventTracker.logEventWithParam("location_start", "splash");
            // Ad loads of the app started here log "location_start" too, for their own location.
            Set<String> values = new HashSet<>();
            List<String> expected = Arrays.asList("d_app_none_adshow=", "location_start=splash");
            // Polls for up to about 5 s, collecting "event=msg" pairs from new "app_event" posts.
            // "d_app_none_adshow=" expects an empty msg, and extra pairs from the app's own ad
            // loads are allowed.
            for (int i = 0; i < 200 && !values.containsAll(expected); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                List<Map<String, String>> forms = AppServer.posted("oi");
                for (Map<String, String> form : forms.subList(before, forms.size())) {
                    JSONObject body = new JSONObject(form.get(""));
                    if ("app_event".equals(body.optString("action"))) {
                        values.add(body.getString("event") + "=" + body.getString("msg"));
                    }
                }
            }
            // Passing the set as the message shows which pairs did arrive when the check fails.
            assertTrue(values.toString(), values.containsAll(expected));
            assertNull(StatsKeys.collector.getDbCache().getCachedList(0, 0));
        } finally {
            DeviceIdStore.setUserId("");
        }
    }

    @Test
    public void aFailingTrackingUrlNeitherBlocksNorRepeatsAGoodOne() throws Exception {
        // start returns the server's base URL. "config" is a path it answers; "missing" is the one
        // that fails.
        String server = AppServer.start();
        TrackLogSender tracker = new TrackLogSender();
        // The policy now really sends through TrackLogSender and reports its status, while still
        // recording each batch.
        SdkManager.getInstance().setPolicy(records -> {
            sent.add(records);
            return tracker.send(records);
        });
        // The store hands out the newest first: the failing record comes ahead of the good one.
        AppLogManager.logEvent("good", Arrays.asList(server + "config"), false);
        AppLogManager.logEvent("bad", Arrays.asList(server + "missing"), false);

        // The first upload hands over "bad" (fails, kept) and then "good" (sent). The second hands
        // over only "bad" again. That gives bad, good, bad, with "bad" the only record left in the
        // store.
        StatsKeys.collector.upload();
        StatsKeys.collector.upload();

        List<String> names = new ArrayList<>();
        for (List<EventRecord> batch : sent) {
            names.add(batch.get(0).getEvent().getString("event"));
        }
        assertEquals(Arrays.asList("bad", "good", "bad"), names);
        List<EventRecord> kept = StatsKeys.collector.getDbCache().getCachedList(0, 0);
        assertEquals(1, kept.size());
        assertEquals("bad", kept.get(0).getEvent().getString("event"));
    }

    @Test
    public void loggerStartsAndStopsAsNamed() {
        // start and stop are checked only through the collector's isStarted flag.
        AppLogManager.start();
        assertTrue(StatsKeys.collector.isStarted());
        AppLogManager.stop();
        assertFalse(StatsKeys.collector.isStarted());
    }
}
