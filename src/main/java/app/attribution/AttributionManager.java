/*
 * Drives Adjust attribution and forwards its result to the backend. Events passed to trackEvent
 * are kept in a static list mirrored to MMKV until attribution is reported. checkRuleEvents, or
 * restoreAttributionAlias via trackEvent, then calls startAttribution, which configures and starts
 * the Adjust SDK under a 5-second throttle and persists the triggering event and ecpm so a later
 * run can replay it. When Adjust reports an attribution, onAttributionChanged stores it as JSON
 * and postAttribution sends it encrypted. A successful post sets a persisted sent flag for
 * non-Organic networks and cancels retries, while a failure queues a delayed main-thread retry
 * that reloads the stored JSON; isAttributionSent gates each of these stages.
 */
package app.attribution;

import app.glide.ClickThrottle;
import ad.util.JsonUtils;
import app.glide.MmkvStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CoreManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import app.splash2.PriceChecker;

import java.util.ArrayList;
import java.util.List;

import app.http2.BaseHttpCallback;

import com.google.gson.reflect.TypeToken;

import app.rules.RemoteRulesManager;

import ad.init.EventTracker;
import ad.init.ConfigManager;

import app.device.DeviceIdStore;

import net.dramenia.NetworkManager;

import crypto.CryptoUtils;

import app.model2.AttributionData;
import app.model2.ConfigResponse;

/**
 * 更新 adjust的结果 并上报后台
 */
public class AttributionManager {

    private static final String TAG = AttributionManager.class.getSimpleName() + ":";
    /**
     * Event names recorded before attribution is reported. loadTrackedEvents refills this from
     * storage only when it is empty, and a successful post clears both this list and its stored
     * copy.
     */
    private static List<String> trackedEvents = new ArrayList<>();
    private static AdjustAttribution lastAttribution = null;
    /**
     * Set to the event of the first startAttribution call that reaches Adjust.onCreate; later
     * calls leave it unchanged.
     */
    private static String firstEvent = null;
    /**
     * Guards lifecycle callback registration, so repeated successful starts register only one
     * callback set.
     */
    private static boolean initialized = false;
    /**
     * Incremented by each post that passes the 1s throttle. With every post failing, the counts
     * run 1, 2, 3 at the retry checks and each is resent; at 4 the handler stops, giving four
     * posts in all.
     */
    private static int postCount = 0; //上报请求次数

    /**
     * Bound to the main looper, so retries run on the main thread; only message what 0 is acted
     * on.
     */
    @SuppressLint("HandlerLeak")
    private static final Handler retryHandler = new Handler(
            Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //延迟重试
                    if (postCount <= 3) {
                        // Retries read the attribution JSON persisted by onAttributionChanged
                        // rather than an in-memory copy, so an empty stored value means nothing is
                        // resent.
                        String attribution = MmkvStore.getString("sGG4v95XBphY+B", "QLYiN2yf3LTAUi");
                        if (!TextUtils.isEmpty(attribution)) {
                            AttributionData data = JsonUtils.getInstance().fromJson(attribution, AttributionData.class);
                            // network is passed through so the success handler can decide whether
                            // to set the sent flag.
                            postAttribution(attribution, data.network);
                        }
                    } else {
                        //达到retry次数,停止重试
                        removeMessages(0);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Forwards the intent's data URI to Adjust only while the SDK is enabled. Any exception,
     * including one from a null intent, is caught and printed.
     */
    public static void handleDeeplink(Intent intent) {
        try {
            // 转发给Adjust
            if (Adjust.isEnabled()) {
                Adjust.appWillOpenUrl(
                        intent.getData(),
                        CoreManager.INSTANCE.getApplication().getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts attribution with the first remote rule event that also appears among the tracked
     * events, following rule-list order. Example: rules [a, b] and tracked [b, a] give the
     * intersection [a, b], so "a" is used. Otherwise a debug event names the empty list or the
     * lack of a match, with score as its parameter. Starts are throttled to one per second under
     * TAG.
     */
    public static void checkRuleEvents(final double score) {
        List<String> ruleEvents = RemoteRulesManager.getEvents();
        if (ruleEvents != null && ruleEvents.size() > 0) {
            List<String> tracked = loadTrackedEvents();
            if (tracked != null && tracked.size() > 0) {
                List<String> intersection = new ArrayList<>();
                intersection.addAll(ruleEvents);
                intersection.retainAll(tracked);
                if (intersection.size() > 0) {
                    final String eventName = intersection.get(0);
                    if (ClickThrottle.getInstance().isKeyIntervalElapsed(TAG, 1000)) {
                        startAttribution(eventName, score);
                    }
                } else {
                    EventTracker.logDebugEventWithParam(
                            "adjust_check_event_nostart_callback", score + "");
                }

            } else {
                EventTracker.logDebugEventWithParam(
                        "adjust_check_eventEmpty_callback", score + "");
            }

        } else {
            EventTracker.logDebugEventWithParam(
                    "adjust_check_ruleEventsEmpty_callback", score + "");
        }

    }

    /**
     * Copies the Adjust fields one to one. A NaN cost becomes 0, while a null cost stays null
     * because String.valueOf gives "null". As a side effect, the adid is stored in DeviceIdStore.
     */
    private static AttributionData toAttributionData(AdjustAttribution attr) {
        AttributionData data = new AttributionData();
        data.trackerToken = attr.trackerToken;
        data.trackerName = attr.trackerName;
        data.network = attr.network;
        data.campaign = attr.campaign;
        data.adgroup = attr.adgroup;
        data.creative = attr.creative;
        data.clickLabel = attr.clickLabel;
        data.adid = attr.adid;
        data.costType = attr.costType;
        data.costAmount = "NaN".equalsIgnoreCase(String.valueOf(attr.costAmount)) ? Double.valueOf(0) : attr.costAmount;
        data.costCurrency = attr.costCurrency;
        DeviceIdStore.setAdid(data.adid);
        return data;
    }

    public static void disableAdjust() {
        if (Adjust.isEnabled()) {
            Adjust.setEnabled(false);
        }
    }

    /**
     * Forwards activity resume and pause to Adjust so it can track sessions; startAttribution
     * registers it once.
     */
    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(
                @NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }


    /**
     * Records the event only while attribution is unsent and the event is new, rewriting the whole
     * list as JSON on each add. "app_ad_show" first replays any pending start. The debug log and
     * the price check run for every event.
     */
    public static void trackEvent(String event) {
        if (event.equals("app_ad_show")) {
            restoreAttributionAlias();//通知ad启动 尝试再次触发归因
        }
        boolean sent = isAttributionSent();
        // Loading must come before the contains check so the list holds events stored in earlier
        // runs; without it, the write below would replace the stored list with only the new
        // events.
        loadTrackedEvents();
        if (!sent && !trackedEvents.contains(event)) { //归因未上报
            trackedEvents.add(event);
            MmkvStore.putString("sGG4v95XBphY+B", "9v/Nfsr5wPQnR+", JsonUtils.getInstance().toJson(trackedEvents));
        }
        EventTracker.logDebugEvent(event);
        PriceChecker.INSTANCE.shouldRequestPrice();
    }

    /**
     * Returns the shared static list itself. Storage is read only when the list is empty, and a
     * stored value that is empty or parses to null leaves it empty.
     */
    private static List<String> loadTrackedEvents() {
        if (trackedEvents == null || trackedEvents.size() <= 0) {
            String tracked = MmkvStore.getString("sGG4v95XBphY+B", "9v/Nfsr5wPQnR+");
            if (!TextUtils.isEmpty(tracked)) {
                List<String> list = JsonUtils.getInstance().fromJsonType(tracked, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    trackedEvents.clear();
                    trackedEvents.addAll(list);
                }
            }

        }
        return trackedEvents;
    }

    /**
     * Gates run in order: app info with Adjust enabled, a 5s throttle on the "adjust_init" key,
     * attribution not yet sent, a non-empty event, then a non-empty token. Each failing gate logs
     * its own debug event and stops. Exceptions are caught and printed.
     */
    public static void startAttribution(final String event, double ecpm) {
        try {
            final ConfigResponse.AppInfoEntity evt = ConfigManager.getInstance().getAppInfo();
            if (evt != null && evt.isEnAdjust()) {
                String initToken = "adjust_init";
                if (ClickThrottle.getInstance().isKeyIntervalElapsed(initToken, 5000)//init 间隔至少5s
                ) {
                    if (!isAttributionSent()) { //归因未上报
                        if (!TextUtils.isEmpty(event)) { //不为空的才告知归因
                            CoreManager coreManager = CoreManager.INSTANCE;
                            String token = coreManager.getAdjustToken();
                            if (TextUtils.isEmpty(token)) {
                                EventTracker.logDebugEventWithParam(
                                        "adjust_tokenEmpty_attribution_callback", event + "_" + ecpm);
                                return;
                            }
                            final Application application = coreManager.getApplication();
                            AdjustConfig config = new AdjustConfig(
                                    application, token, AdjustConfig.ENVIRONMENT_PRODUCTION);
                            config.setLogLevel(LogLevel.SUPRESS);
                            EventTracker.logDebugEventWithParam(
                                    "adjust_start_attribution_callback", event + "_" + ecpm);
                            // The waiting flag, event and ecpm are persisted before Adjust starts
                            // so restoreAttributionAlias can replay this exact call later.
                            // onAttributionChanged clears the flag only for a non-Organic
                            // attribution.
                            MmkvStore.putBoolean("sGG4v95XBphY+B", "k9277HJaTnpbgN", true);//等待ad来转发
                            MmkvStore.putString("sGG4v95XBphY+B", "iQbCftT0EZCa+b", event);
                            MmkvStore.putDouble("sGG4v95XBphY+B", "f9CLsfeGRKLDX+", ecpm);

                            // The listener captures this call's event and ecpm, so the stored
                            // attribution carries the event that triggered it.
                            config.setOnAttributionChangedListener(
                                    attribution -> onAttributionChanged(event, ecpm, attribution));

                            config.setOnEventTrackingSucceededListener(
                                    new OnEventTrackingSucceededListener() {
                                        @Override
                                        public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess) {
                                        }
                                    });

                            config.setOnEventTrackingFailedListener(
                                    new OnEventTrackingFailedListener() {
                                        @Override
                                        public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure) {
                                        }
                                    });
                            config.setOnSessionTrackingSucceededListener(
                                    success -> {
                                        onSessionSuccess(success);

                                    });

                            config.setOnSessionTrackingFailedListener(fail -> {
                                onSessionFailure(fail);
                            });


                            config.setOnDeeplinkResponseListener(
                                    new OnDeeplinkResponseListener() {
                                        @Override
                                        public boolean launchReceivedDeeplink(Uri deeplink) {
                                            return true;
                                        }
                                    });
                            config.setNeedsCost(true);
                            config.setSendInBackground(true);
                            long[] appSecretInfo = coreManager.getAdjustSecret();
                            // The app secret is applied only when exactly five values are
                            // returned; otherwise Adjust starts without one.
                            if (appSecretInfo.length == 5) {
                                config.setAppSecret(appSecretInfo[0], appSecretInfo[1], appSecretInfo[2], appSecretInfo[3], appSecretInfo[4]);
                            }
                            // onCreate runs on every call that passes the gates, while lifecycle
                            // registration below happens once.
                            Adjust.onCreate(config);
                            if (!initialized) {
                                initialized = true;
                                application.registerActivityLifecycleCallbacks(new AttributionManager.LifecycleCallbacks());
                            }
                            if (!TextUtils.isEmpty(event)) {
                                EventTracker.logDebugEvent("attribution_init_time");
                            }
                            if (firstEvent == null) firstEvent = event;
                        } else {
                            EventTracker.logDebugEvent("adjust_eventEmpty_attribution_callback");
                        }
                    } else {
                        EventTracker.logDebugEvent("adjust_attribution_ok_callback");
                    }
                } else {
                    EventTracker.logDebugEvent("adjust_5s_init_callback"); //间隔太短
                }
            } else {
                EventTracker.logDebugEvent("adjust_appinfoEmpty_callback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While the waiting flag is set, replays startAttribution with the persisted event and ecpm.
     * Every gate in startAttribution still applies, so a replay within 5s of another start, or
     * after the sent flag is set, does nothing.
     */
    public static void restoreAttributionAlias() { //尝试启动
        boolean wait = MmkvStore.getBooleanOrDefault("sGG4v95XBphY+B", "k9277HJaTnpbgN", false);
        if (wait) {
            String event = MmkvStore.getString("sGG4v95XBphY+B", "iQbCftT0EZCa+b");
            double ecpm = MmkvStore.getDouble("sGG4v95XBphY+B", "f9CLsfeGRKLDX+");
            AttributionManager.startAttribution(event, ecpm);
        }

    }


    /**
     * Stores the adid reported with the session and logs the session's string form.
     */
    private static void onSessionSuccess(AdjustSessionSuccess success) {
        final String jsonExtra = success.toString();
        DeviceIdStore.setAdid(success.adid);
        EventTracker.logDebugEventWithParam("adjust_session_succes", jsonExtra + "");
    }


    /**
     * Saves the converted attribution, tagged with the triggering event, as JSON before posting
     * it, so the retry handler can resend it. For an Organic result the waiting flag stays set, so
     * the next "app_ad_show" event or restore starts attribution again.
     */
    private static void onAttributionChanged(final String event, final double ecpm, AdjustAttribution attribution) {
        EventTracker.logDebugEvent("adjust_attribution_callback");

        if (attribution != null) {
            lastAttribution = attribution;
            AttributionData attributionData = toAttributionData(attribution);
            attributionData.event = event;
            String attrJson = JsonUtils.getInstance().toJson(attributionData);

            MmkvStore.putString("sGG4v95XBphY+B", "QLYiN2yf3LTAUi", attrJson);

            postAttribution(attrJson, attributionData.network);
            EventTracker.logDebugEventWithParam("test_ad_ecpm_suc", ecpm + "");
            //非Organic的情况下不需要再处理,否则需要判断是否下次启动是否再次触发归因
            if (!"Organic".equals(attributionData.network)) {
                MmkvStore.putBoolean("sGG4v95XBphY+B", "k9277HJaTnpbgN", false);
            }
        } else {
            EventTracker.logDebugEvent("adjust_attribution_callback_nodata");
        }

    }

    /**
     * Mirrors onSessionSuccess for a failed session: the adid is still stored and the failure is
     * logged.
     */
    private static void onSessionFailure(AdjustSessionFailure attribution) {
        final String jsonExtra = attribution.toString();
        DeviceIdStore.setAdid(attribution.adid);
        EventTracker.logDebugEventWithParam("adjust_session_faied", jsonExtra + "");

    }

    /**
     * Posts only while unsent and at most once per second on its own key; a call inside that
     * second is dropped with no retry queued. The JSON is encrypted and sent with the build
     * version name. Success clears the tracked events, sets the sent flag unless the network is
     * Organic, cancels retries and refreshes config. Failure queues a retry in 5s and resets the
     * sent flag to false.
     */
    private static void postAttribution(final String attributionData, final String network) {
        if (!isAttributionSent()) {//归因未上报
            //转发
            if (ClickThrottle.getInstance().isKeyIntervalElapsed("adjust_post_request", 1000)
            ) {
                postCount++;

                String encrypt = CryptoUtils.encrypt(attributionData);

                NetworkManager.getInstance().postRequest(
                        CoreManager.INSTANCE.buildVersionName(),
                        encrypt,
                        new BaseHttpCallback<ConfigResponse>() {

                            @Override
                            public void handleSuccessData(ConfigResponse data) {
                                // config上报成功 清空
                                trackedEvents.clear();
                                MmkvStore.putString("sGG4v95XBphY+B", "9v/Nfsr5wPQnR+", "");
                                //非organic才需要上报已完成
                                if (!"Organic".equals(network)) {
                                    MmkvStore.putBoolean("sGG4v95XBphY+B", "cuyrYm8ZPWH/8U", true);
                                }
                                //停止重试
                                retryHandler.removeMessages(0);
                                retryHandler.removeCallbacksAndMessages(null);

                                ConfigManager.getInstance().refreshConfig(false);
                            }

                            @Override
                            public void handleFailureMessage(String message) {
                                //发送retry
                                retryHandler.sendEmptyMessageDelayed(0, 5000);
                                MmkvStore.putBoolean("sGG4v95XBphY+B", "cuyrYm8ZPWH/8U", false);
                            }
                        });
            }
        } else {
            // Once sent, any queued retry is cancelled, so a pending message cannot post again.
            retryHandler.removeMessages(0);
            retryHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Persisted flag with a default of false. Only a successful post for a non-Organic network
     * sets it to true, and a failed post sets it back to false.
     */
    public static boolean isAttributionSent() {
        return MmkvStore.getBooleanOrDefault("sGG4v95XBphY+B", "cuyrYm8ZPWH/8U", false);
    }

}
