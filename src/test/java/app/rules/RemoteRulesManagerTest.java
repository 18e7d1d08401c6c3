/*
 * Checks that RemoteRulesManager posts a rules request only after privacy consent is marked. It
 * then checks what the answer leaves behind: a user id, a price rule, an event list and an
 * attribution flag, and the replay of events EventTracker kept locally. The callback writes either
 * the result or the failure message into the shared answer field, and the test polls that field
 * while idling the main looper. The server starts once for the class, and the user id is cleared
 * after each test so the next one starts without it.
 */
package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AdTestingKt.waitFor;

import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ad.init.EventTracker;
import kotlin.jvm.functions.Function0;
import app.device.Callback2;
import app.device.DeviceIdStore;
import app.glide.MmkvStore;
import net.dramenia.AppConstants;
import net.dramenia.NetworkManager;
import server.AppServer;

/** Rules as AdInitializer asks for them: posted through NetworkManager to the rules URL. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesManagerTest {
    /**
     * Set by the callback on success or failure; null means no answer yet, which is what the
     * polling loop waits on.
     */
    Object answer;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @After
    public void forgetUser() {
        AppConstants.DeviceCache.userId = "";
    }

    @Test
    public void rulesAreFetchedOnlyAfterConsentThenStoredAndActedOn() throws Exception {
        Callback2<Object> callback = new Callback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer = result;
            }

            @Override
            public void onFailure(String message) {
                answer = message;
            }
        };
        // Counts earlier posts to "rules", so the check below sees exactly one new post whatever
        // other code already sent.
        int before = AppServer.posted("rules").size();
        // Until the privacy consent is stored nothing is sent.
        RemoteRulesManager.fetchRulesWithCallback(callback);
        // Logged between the two fetches, while no user id is known, so the replay checks at the
        // end have one event to find.
        EventTracker.logEvent("app_open");
        NetworkManager.getInstance().markPrivacyUpdated();
        RemoteRulesManager.fetchRulesWithCallback(callback);
        // Up to 200 rounds of 25 ms, about 5 seconds. The main looper is idled each round so
        // callbacks posted to it can run and set answer.
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, AppServer.posted("rules").size());
        // The one new post sits at index before, and its body must contain a quoted "m" key.
        assertTrue(AppServer.posted("rules").get(before).get("").contains("\"m\""));
        assertEquals("user-42", DeviceIdStore.getUserId());
        assertEquals("gt", RemoteRulesManager.loadPriceRule().getOperator());
        assertEquals(Collections.singletonList("app_ad_show"), RemoteRulesManager.getEvents());
        // needAttribution is stored inverted as the "attribution sent" flag.
        assertFalse(MmkvStore.getBoolean("sGG4v95XBphY+B", "cuyrYm8ZPWH/8U"));
        // The event logged before the user id was known was replayed and the local list cleared.
        assertEquals(Arrays.asList(), EventTracker.getLocalEvents());
        // ... and sent to the app's server.
        Function0<Boolean> replayed = () -> AppServer.posted("oi").stream()
                .anyMatch(form -> form.get("").contains("\"event\":\"app_open\""));
        // waitFor gives the asynchronous replay time to reach the server; the assertTrue after it
        // fails the test if the event never arrived.
        waitFor(replayed);
        assertTrue(replayed.invoke());
    }
}
