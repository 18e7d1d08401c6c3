package app.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core2.AppLogManager;
import app.core2.SdkManager;
import app.db.SqlDatabase;
import app.defaults.LogDefaults;
import app.event.EventRecord;
import app.stats.StatsKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The event log as the app starts it: AppLogManager → EventMultiUtils → SdkManager → caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLogTest {
    final List<List<EventRecord>> sent = new ArrayList<>();
    int answer = 200;

    @Before
    public void init() {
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
        AppLogManager.logEvent("show", urls, false);
        AppLogManager.logEvent("click", urls, true);

        StatsKeys.collector.upload();

        assertEquals(2, sent.size());
        EventRecord urgent = sent.get(0).get(0);
        assertEquals("click", urgent.getEvent().getString("event"));
        assertEquals(1, urgent.getPriority());
        assertEquals("show", sent.get(1).get(0).getEvent().getString("event"));
        assertEquals(2, sent.get(1).get(0).getPriority());
        assertNull(StatsKeys.collector.getDbCache().getCachedList(0, 0));
    }

    @Test
    public void failedUploadRestoresTheBatch() throws Exception {
        AppLogManager.logMessage("hello");
        answer = 500;
        StatsKeys.collector.upload();
        answer = 200;
        StatsKeys.collector.upload();

        assertEquals(2, sent.size());
        assertEquals(sent.get(0), sent.get(1));
        assertEquals("hello", sent.get(1).get(0).getEvent().getString("message"));
        assertNull(StatsKeys.collector.getQueueCache().getCachedList(0, 0));
    }

    @Test
    public void loggerStartsAndStopsAsNamed() {
        AppLogManager.start();
        assertTrue(StatsKeys.collector.isStarted());
        AppLogManager.stop();
        assertFalse(StatsKeys.collector.isStarted());
    }
}
