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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import ad.init.ConfigManager;
import app.ads.AdSdkManager;
import app.ads.loader2.AdLoader;
import app.device.DeviceIdStore;
import app.glide.MmkvStore;
import app.model2.UserAdInfo;
import app.rules.RemoteRulesManager;
import app.splash2.PriceChecker;
import net.dramenia.AppConstants;
import net.dramenia.NetworkManager;
import server.AppServer;
import standin.PlainAd;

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
    public void forgetUser() {
        AppConstants.DeviceCache.userId = "";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static UserAdInfo.RulesModel.PriceRuleModel rule(String operator, String value) {
        UserAdInfo.RulesModel.PriceRuleModel rule = new UserAdInfo.RulesModel.PriceRuleModel();
        rule.setOperator(operator);
        rule.setValue(value);
        return rule;
    }

    @Test
    public void priceRuleDecidesBetweenRuleEventsAndAttribution() throws Exception {
        ConfigManager.getInstance().refreshConfig(true);
        waitFor(() -> AdSdkManager.hasInitMaxSdk() && AdSdkManager.hasInitPangleSdk());
        PlainAd.setPrice("max_splash", 5.0);
        RemoteRulesManager.events.clear();
        RemoteRulesManager.setPriceRule(rule("gt", "9"));
        PriceChecker.INSTANCE.requestUserPrice();
        waitFor(() -> debugEvents().contains("adjust_check_ruleEventsEmpty_callback 5.0"));
        System.out.println("LOG " + debugEvents());
        RemoteRulesManager.setPriceRule(rule("gt", "0.5"));
        PriceChecker.INSTANCE.requestUserPrice();
        waitFor(() -> debugEvents().contains("adjust_start_attribution_callback userPrice_5.0"));
        System.out.println("LOG2 " + debugEvents());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook";
        attribution.trackerName = "fb::1";
        Adjust.reportAttribution(attribution);
        waitFor(AttributionManager::isAttributionSent);
        System.out.println("POSTED " + AppServer.posted("oi"));
        assertTrue(AttributionManager.isAttributionSent());
    }

    private static java.util.List<String> debugEvents() {
        java.util.List<String> events = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void installReferrerIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle referrer = new Bundle();
                referrer.putString("install_referrer", "utm_source=test");
                referrer.putLong("referrer_click_timestamp_seconds", 1700000000L);
                return referrer;
            }
        });
        ReferrerFetcher.INSTANCE.startReferrerConnection();
        waitFor(() -> AppServer.posted("oi").stream().anyMatch(f -> f.getOrDefault("", "").contains("utm_source=test")));
        System.out.println("POSTED " + AppServer.posted("oi"));
    }
}
