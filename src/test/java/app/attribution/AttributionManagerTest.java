/*
 * Runs the price check, Adjust attribution and install referrer paths against the server, which is
 * started once for the class. Before each test, privacy is marked updated and a user id is set.
 * After each test, the cached user id, the price rule and the stored ad price are reset so nothing
 * leaks into the next test. waitFor polls with the main looper idled, and debugEvent matches one
 * exact message in Robolectric's captured log for the "EventTracker" tag. oiPost returns the last
 * posted body that holds a given key, which is how each test reads what was sent.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.init.ConfigManager;
import app.ads.AdSdkManager;
import app.device.DeviceIdStore;
import app.model2.UserAdInfo;
import app.rules.RemoteRulesManager;
import app.splash2.PriceChecker;
import net.dramenia.AppConstants;
import net.dramenia.NetworkManager;
import server.AppServer;
import standin.PlainAd;

/** The price check, the Adjust attribution and the install referrer, each posted to the oi server. */
@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Before
    public void signIn() {
        NetworkManager.getInstance().markPrivacyUpdated();
        DeviceIdStore.setUserId("user-7");
    }

    @After
    public void forget() {
        AppConstants.DeviceCache.userId = "";
        RemoteRulesManager.setPriceRule(null);
        PlainAd.setPrice("max_advalue", 0.0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The bound is 200 rounds of 25 ms, about 5 s. The loop ends quietly on timeout, so the
        // assertion that follows reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling the main looper between sleeps runs callbacks that background work posted to
            // it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean debugEvent(String event) {
        // The match is exact, so the expected string must include the price text, such as "5.0".
        return ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(item -> item.msg.equals(event));
    }

    /** The last JSON body posted to the oi server that holds the key. */
    private static JSONObject oiPost(String key) throws Exception {
        JSONObject found = null;
        for (Map<String, String> form : AppServer.posted("oi")) {
            JSONObject body = new JSONObject(form.get(""));
            // Later matches replace earlier ones, so the newest body wins. When none has the key,
            // the result is null and a caller's getString then throws.
            found = body.has(key) ? body : found;
        }
        return found;
    }

    private static void setPriceRule(String operator, String value) {
        // Operator and value are strings, for example "gt" and "9".
        UserAdInfo.RulesModel.PriceRuleModel rule = new UserAdInfo.RulesModel.PriceRuleModel();
        rule.setOperator(operator);
        rule.setValue(value);
        RemoteRulesManager.setPriceRule(rule);
    }

    /**
     * The user's price comes from an ad loaded for "advalue" (5.0). Below the rule's price only the
     * rule events are checked (none here); above it attribution starts, and the attribution that
     * Adjust then hands in is posted and accepted. (Attribution starts at most once in 5 s, so the
     * attribution is checked here rather than in a test of its own.)
     */
    @Test
    public void priceRuleDecidesBetweenRuleEventsAndAttribution() throws Exception {
        ConfigManager.getInstance().refreshConfig(true);
        waitFor(() -> ConfigManager.getInstance().getConfig() != null && AdSdkManager.hasInitMaxSdk() && AdSdkManager.hasInitPangleSdk());
        PlainAd.setPrice("max_advalue", 5.0);
        // No rule events: a met rule then starts attribution itself.
        RemoteRulesManager.events.clear();

        // The ad price is 5.0, so "gt 9" is not met and the price check reports the empty
        // rule-event path with the price 5.0.
        setPriceRule("gt", "9");
        PriceChecker.INSTANCE.requestUserPrice();
        waitFor(() -> debugEvent("adjust_check_ruleEventsEmpty_callback 5.0"));
        assertTrue(debugEvent("adjust_check_ruleEventsEmpty_callback 5.0"));

        // Now 5.0 > 0.5, so the rule is met and attribution starts, which the log reports as
        // "userPrice_5.0".
        setPriceRule("gt", "0.5");
        PriceChecker.INSTANCE.requestUserPrice();
        waitFor(() -> debugEvent("adjust_start_attribution_callback userPrice_5.0"));
        // The attribution is filled in by hand and handed in through Adjust's reportAttribution,
        // as if the SDK had produced it.
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook";
        attribution.trackerName = "fb::1";
        Adjust.reportAttribution(attribution);
        waitFor(AttributionManager::isAttributionSent);
        assertTrue(AttributionManager.isAttributionSent());
        // The body that carries the network field is tagged with the "userPrice" event, the same
        // path that started attribution.
        assertEquals("userPrice", oiPost("network").getString("event"));
        assertEquals("Facebook", oiPost("network").getString("network"));
    }

    /** The Play Store's referrer service, bound as the Install Referrer library binds it. */
    @Test
    public void installReferrerIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The component names the store package and the referrer service class that the binding
        // targets.
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        // The package, the service and its action filter are all registered, so an intent for that
        // action resolves to this service in Robolectric's package manager.
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Binding to that component hands back this stub as the service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=google-play");
                details.putLong("referrer_click_timestamp_seconds", 1700000000L);
                return details;
            }
        });
        // Posts are counted first, because the class-wide server still holds bodies from earlier
        // tests.
        int before = AppServer.posted("oi").size();
        ReferrerFetcher.INSTANCE.startReferrerConnection();
        waitFor(() -> AppServer.posted("oi").size() > before);
        assertEquals("utm_source=google-play", oiPost("deepLinkUrl").getString("deepLinkUrl"));
        // The click time is stored as a long in the Bundle but read back from the posted JSON as
        // the string "1700000000".
        assertEquals("1700000000", oiPost("deepLinkUrl").getString("ggClickTime"));
    }
}
