/*
 * Turns ad interactions (shows, clicks, callbacks, rewards, landing pages, cached-ad hits) into
 * analytics events. Each entry point packs an AdInfo and the caller's data into JSONObjects,
 * usually nesting a map or object as a serialized string under one key. It then funnels the result
 * into logInternal or logInternalWithJson, or straight into AdEvent.Builder, which attach the ad
 * id, log extra, extra info, event data and payload before send. Most work is wrapped in a
 * PriorityTask and handed to runTask, which moves it off the main thread. Show and click paths
 * also update AdRecorder and, when DeviceIdProvider returns a non-empty id, upload the ad's show
 * or click track URLs through TrackUploader.
 */
package com.bytedance.sdk.openadsdk.events;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.core.text.primary.PrimaryStrings;
import com.bykv.vk.openvk.component.video.core.text.secondary.SecondaryStrings;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.bytedance.sdk.component.jsbridge.JsBridgeBuilder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdRecorder;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.ClickData;
import com.bytedance.sdk.openadsdk.core.monitor.ShowMonitor;
import com.bytedance.sdk.openadsdk.core.storage.EventStorage;
import com.bytedance.sdk.openadsdk.dislike.manager.DislikeManager;
import com.bytedance.sdk.openadsdk.events.listener.EventListener;
import com.bytedance.sdk.openadsdk.events.upload.TrackUploader;
import com.bytedance.sdk.openadsdk.tracking.TrackRequest;
import com.bytedance.sdk.openadsdk.utils.CachedAdStore;
import com.bytedance.sdk.openadsdk.utils.InteractionInfo;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import java.util.List;
import java.util.Map;

import app.http.HttpResponse;
import app.http.HttpResponseBody;

import imaging.BitmapLoader;

import app.log.Logger;

import app.net.CachedResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.threadpool.PriorityTask;
import app.threadpool.ThreadPools;

import app.tnc.ProbeConfig;
import app.tnc.TncConfig;

/**
 * Stateless static utility; any state it touches lives in AdRecorder, ShowHistory, CachedAdStore
 * and EventStorage, not in this class.
 */
public class AdEventReporter {
    /**
     * Passes a caller-supplied timestamp through to logInternal, so the event time is the caller's
     * time and not the time the pooled task runs; a null adInfo is dropped there.
     */
    public static void logEvent(final long time, final Context context, final AdInfo adInfo, final String tag, final String label) {
        logInternal(time, context, adInfo, tag, label);
    }

    /**
     * The JSON object is handed on as is; logInternalWithJson later adds log extra and extra info
     * to it on the worker thread, so the caller's object is changed.
     */
    public static void logEventWithJson(final long time, final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject json) {
        logInternalWithJson(time, context, adInfo, tag, label, json);
    }

    /**
     * Unlike the other entry points this sends synchronously on the calling thread, and it is the
     * only path that forwards a listener to send. Log extra travels through the builder's logExtra
     * field instead of being added to the JSON.
     */
    public static void reportEventWithListener(final long time, final AdInfo adInfo, final String tag, final String label, final JSONObject json, final EventExtras extras, final EventListener listener) {
        if (adInfo == null) {
            return;
        }
        new AdEvent.Builder(time).value(adInfo.getAdId()).adPayload(adInfo.getAdPayload()).logExtra(adInfo.getLogExtra())
                .eventData(adInfo.getEventData()).tag(tag).label(label).extra(json).send(listener);
    }

    public static void logNamedEvent(final Context context, final AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Delegates to the three-argument overload with a fixed default tag.
        logNamedEvent(context, adInfo, DynamicUnlockView.decode(""));
    }

    /**
     * Builds a two-level object, an inner object with a fixed string and a zero under two keys,
     * nested under one outer key, and sends it through logJsonSafe. A JSON failure is swallowed,
     * so a partly filled object is still sent.
     */
    public static void logNamedEvent(final Context context, final AdInfo adInfo, final String tag) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.putOpt(DynamicUnlockView.decode(""), DynamicUnlockView.decode(""));
            jsonObject2.putOpt(DynamicUnlockView.decode(""), 0);
            jsonObject.putOpt(DynamicUnlockView.decode(""), jsonObject2);
        } catch (Exception ex) {
        }
        logJsonSafe(context, adInfo, tag, DynamicUnlockView.decode(""), jsonObject);
    }

    /**
     * Same nested shape as logNamedEvent plus the ad type, with a top-level duration capped at
     * 600000. For example, 900000 is sent as 600000 and 1200 stays 1200. Negative values pass
     * through unchanged.
     */
    public static void logEventWithTsValue(final Context context, final AdInfo adInfo, final String tag, final long duration) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.putOpt(DynamicUnlockView.decode(""), DynamicUnlockView.decode(""));
            jsonObject2.putOpt(DynamicUnlockView.decode(""), 0);
            jsonObject2.putOpt(DynamicUnlockView.decode(""), adInfo.getAdType());
            jsonObject.putOpt(DynamicUnlockView.decode(""), jsonObject2);
            jsonObject.put(DynamicUnlockView.decode(""), Math.min(duration, 600000L));
        } catch (Exception ex) {
        }
        logJsonSafe(context, adInfo, tag, DynamicUnlockView.decode(""), jsonObject);
    }

    /**
     * The adInfo null check is inside the task, so a task is queued even for a null ad. The
     * timestamp is taken when the task runs, not when this is called.
     */
    public static void logTimedFlagEvent(final Context context, final AdInfo adInfo, final String tag, final long duration, final boolean flag) {
        runTask(new PriorityTask(TncConfig.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // The flag is encoded as 1 for true and 2 for false, never 0. The inner object
                    // is then stored as a string inside the outer one.
                    jSONObject.put(CachedResponse.xorDecode(""), flag ? 1 : 2);
                    jSONObject2.put(CachedResponse.xorDecode(""), jSONObject.toString());
                    jSONObject2.put(CachedResponse.xorDecode(""), duration);
                } catch (Throwable th) {
                    Logger.logDebug(th.toString());
                }
                AdEventReporter.logEventWithJson(System.currentTimeMillis(), context, adInfo, tag, CachedResponse.xorDecode(""), jSONObject2);
            }
        });
    }

    /**
     * Reports an SDK callback (identified by tag) with the code from InteractionInfo, only when
     * the callback-event setting is enabled at the time the task runs.
     */
    @JProtect
    @Keep
    public static void logCallbackEvent(final Context context, final AdInfo adInfo, final String tag, final InteractionInfo info) {
        if (adInfo == null) {
            return;
        }
        // Captured before queueing so the event keeps the time of the callback even if the pool
        // runs the task later.
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                // A null context stops the report inside the task, after it has been queued.
                if (context == null) {
                    return;
                }
                if (!InternalContainer.getSettings().isCallbackEventEnabled()) {
                    return;
                }
                final JSONObject jsonObject = new JSONObject();
                try {
                    // A null info throws inside this try and is caught, so the event is still sent
                    // with an empty object.
                    jsonObject.put(HttpResponse.xorDecode(""), info.getCode());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Map the event tag to the label reported with it.
                final String s = tag;
                // Stays -1 when the tag matches none of the known names, which selects the empty
                // label below.
                int index = -1;
                // Switching on hashCode narrows the candidates, and each equals check confirms the
                // match so that a hash collision cannot pick the wrong label. The tag must be
                // non-null, since hashCode is called on it directly.
                switch (s.hashCode()) {
                    case -1695837674:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 0;
                        }
                        break;
                    case -1364000502:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 3;
                        }
                        break;
                    case -764631662:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 4;
                        }
                        break;
                    case -712491894:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 2;
                        }
                        break;
                    case 1844104722:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 1;
                        }
                        break;
                    case 1912999166:
                        if (s.equals(HttpResponse.xorDecode(""))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                String label;
                // Translates the index found above into the label. Each known tag has its own
                // label, and an unknown tag still reports with an empty label instead of being
                // dropped.
                switch (index) {
                    case 0:
                        label = HttpResponse.xorDecode("");
                        break;
                    case 1:
                        label = HttpResponse.xorDecode("");
                        break;
                    case 2:
                        label = HttpResponse.xorDecode("");
                        break;
                    case 3:
                        label = HttpResponse.xorDecode("");
                        break;
                    case 4:
                        label = HttpResponse.xorDecode("");
                        break;
                    case 5:
                        label = HttpResponse.xorDecode("");
                        break;
                    default:
                        label = "";
                        break;
                }
                // Uses the time captured before queueing; because this already runs off the main
                // thread, runTask executes the nested task inline.
                AdEventReporter.logEventWithJson(currentTimeMillis, context, adInfo, tag, label, jsonObject);
            }
        });
    }

    /**
     * Reports tag and label with only the ad's log extra and extra info, stamped with the current
     * time.
     */
    public static void logPairEvent(Context context, AdInfo adInfo, String tag, String label) {
        if (adInfo == null) {
            return;
        }
        logInternal(System.currentTimeMillis(), context, adInfo, tag, label);
    }

    /**
     * Puts duration and status at the top level and copies the map into a nested object that is
     * serialized to a string. Any exception, for example from a null map key, stops the remaining
     * puts and is swallowed, but the event is still sent.
     */
    public static void reportExtraParams(final Context context, final AdInfo adInfo, final String tag, final String label, final long duration, final int status, final Map<String, Object> map, final EventExtras extras) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put(ProbeConfig.xorWithIndex(""), duration);
            jsonObject.put(ProbeConfig.xorWithIndex(""), status);
            if (map != null) {
                for (final Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonObject2.put(entry.getKey(), entry.getValue());
                }
            }
            // Extras contribute their fields only for the two specific labels and only when
            // non-null; for any other label they are ignored.
            if ((ProbeConfig.xorWithIndex("").equals(label) || ProbeConfig.xorWithIndex("").equals(label)) && extras != null) {
                extras.fill(jsonObject2);
            }
            jsonObject.put(ProbeConfig.xorWithIndex(""), jsonObject2.toString());
        } catch (Throwable t) {
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject);
    }

    /**
     * Both context and JSON must be non-null; otherwise nothing is reported and the caller gets no
     * signal.
     */
    public static void logValueEvent(final Context context, final AdInfo adInfo, final String tag, final String label, final long value, final JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        if (context != null && jsonObject != null) {
            final JSONObject jsonObject2 = new JSONObject();
            try {
                // The value and the serialized JSON sit side by side in a fresh wrapper, so the
                // caller's object is not changed.
                jsonObject2.put(DynamicUnlockView.decode(""), value);
                jsonObject2.put(DynamicUnlockView.decode(""), jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject2);
        }
    }

    /**
     * Flattens the map into one object and stores it as a string under a single key. A null map
     * yields an empty object string, not a missing key.
     */
    public static void logMapEvent(final Context context, final AdInfo adInfo, final String tag, final String label, final Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            if (map != null) {
                for (final Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject2.put(TncConfig.decode(""), jsonObject.toString());
        } catch (Throwable t) {
            Logger.logDebug(t.toString());
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject2);
    }

    /**
     * With a JSON object the event carries it as a string; without one it falls back to
     * logInternal with no extra data.
     */
    public static void logEventWithName(final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        if (jsonObject != null) {
            final JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put(TncConfig.decode(""), jsonObject.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject2);
        } else {
            logInternal(System.currentTimeMillis(), context, adInfo, tag, label);
        }
        // For this one label the click is also counted in AdRecorder. This happens on the calling
        // thread and may run before the queued send.
        if (TncConfig.decode("").equals(label)) {
            AdRecorder.recordClick(adInfo);
        }
    }

    /**
     * Same guard as logValueEvent (context and JSON both required), but the serialized JSON is
     * written before the value and under different keys.
     */
    public static void logEventWithTsValue(final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject jsonObject, final long value) {
        if (adInfo == null) {
            return;
        }
        if (context != null && jsonObject != null) {
            final JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put(PrimaryStrings.decode(""), jsonObject.toString());
                jsonObject2.put(PrimaryStrings.decode(""), value);
            } catch (Throwable t) {
            }
            logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject2);
        }
    }

    /**
     * Reports an ad show: records it, builds the show payload with type, subtype, time since load
     * and price fields, sends it, then fires show track URLs if they were not reported yet.
     */
    @JProtect
    @Keep
    public static void reportAdDetail(final Context context, final AdInfo adInfo, final String tag, final Map<String, Object> map, final Double bidPrice) {
        if (adInfo == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(HttpResponseBody.xorDecode("")) {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // The show is recorded before the payload is built, so it is counted even if
                    // JSON building later fails.
                    AdRecorder.recordShow(adInfo);
                    json = new JSONObject();
                    final JSONObject jsonObject = new JSONObject();
                    if (map != null) {
                        for (final Map.Entry<String, Object> entry : map.entrySet()) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Ad type and subtype are written after the map entries, so they override map
                    // entries that use the same keys.
                    jsonObject.put(HttpResponse.xorDecode(""), adInfo.getAdType());
                    jsonObject.put(HttpResponse.xorDecode(""), adInfo.getSubType());
                    json.put(HttpResponse.xorDecode(""), jsonObject.toString());
                    json.putOpt(HttpResponse.xorDecode(""), adInfo.getLogExtra());
                    // Seconds since load: the current time in seconds minus getLoadTime, which is
                    // therefore in seconds. For example, now 5000 s and load 4940 s gives 60.0.
                    final float floatValue = Double.valueOf(System.currentTimeMillis() / 1000L - adInfo.getLoadTime()).floatValue();
                    // A zero or negative elapsed time, such as a load time later than the clock,
                    // is sent as 0.0.
                    json.putOpt(HttpResponse.xorDecode(""), !(floatValue > 0.0F) ? 0.0F : floatValue);
                    json.putOpt(HttpResponse.xorDecode(""), adInfo.getExtraInfo());
                    final String price = adInfo.getPrice();
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(price)) {
                        try {
                            // Price is scaled by 100000 and rounded, so "1.5" becomes 150000 and
                            // "0.00001" becomes 1. Text that cannot be parsed sends 0 instead.
                            final int round = Math.round(Float.parseFloat(price) * 100000.0F);
                            json.put(JsBridgeBuilder.transformText(""), round);
                        } catch (Throwable t) {
                            json.put(JsBridgeBuilder.transformText(""), 0);
                            t.printStackTrace();
                        }
                    }
                    if (adInfo.getMediaExtra() != null) {
                        try {
                            final Object value = adInfo.getMediaExtra().get(JsBridgeBuilder.transformText(""));
                            // Only when this media-extra value parses as the integer 2 is a bid
                            // price added. The bidPrice argument wins; otherwise the price from
                            // media extra is used, with the same 100000 scaling, so 0.0123 becomes
                            // 1230. Non-numeric values throw and are swallowed, leaving these
                            // fields out.
                            if (value != null && Integer.parseInt(value.toString()) == 2) {
                                if (bidPrice != null) {
                                    json.put(JsBridgeBuilder.transformText(""), Math.round(bidPrice.doubleValue() * 100000.0));
                                } else {
                                    final Object value2 = adInfo.getMediaExtra().get(JsBridgeBuilder.transformText(""));
                                    if (value2 != null) {
                                        json.put(JsBridgeBuilder.transformText(""),
                                                Math.round(Double.parseDouble(value2.toString()) * 100000.0));
                                    }
                                }
                            }
                        } catch (Throwable t2) {
                        }
                    }
                    // Adds the ad and tag to ShowHistory once the payload is built; if JSON
                    // building fails before this point, the entry is not added.
                    ShowHistory.add(adInfo, tag);
                } catch (JSONException ex) {
                }
                // Sent even if JSON building failed part-way; the extra is then whatever was
                // filled before the failure.
                new AdEvent.Builder(currentTimeMillis).tag(tag).label(HttpResponse.xorDecode("")).value(adInfo.getAdId())
                        .eventData(adInfo.getEventData()).extra(json).adPayload(adInfo.getAdPayload()).send((EventListener) null);
                // Show track URLs are uploaded only while the ad is not yet flagged as
                // show-reported.
                if (!adInfo.isShowReported()) {
                    AdEventReporter.reportAdLoaded(adInfo);
                }
                // ShowMonitor is notified after the event and track upload have been started.
                ShowMonitor.onShow();
            }
        });
    }

    /**
     * Persists directly through EventStorage on the calling thread, with no task and no AdInfo.
     */
    public static void saveEvent(final Context context, final String s, final long n) {
        EventStorage.save(context, s, n);
    }

    /**
     * Reports a click-type interaction. The click data, flag, optional type and map make up a
     * serialized click object, and track URLs are uploaded and AdRecorder updated for particular
     * labels.
     */
    @JProtect
    @Keep
    public static void reportAdMaterial(final Context context, final String label, final AdInfo adInfo, final ClickData clickData, final String tag, final boolean flag, final Map<String, Object> map, final int type) {
        // Captured before queueing so the event keeps the interaction time.
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(TncConfig.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                if (context == null) {
                    InternalContainer.getContext();
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    // Without click data the click object is skipped entirely; log extra, time
                    // since load and extra info are still sent.
                    if (clickData != null) {
                        JSONObject clickJson = clickData.toJson();
                        clickJson.put(HttpResponse.xorDecode(""), flag);
                        // Type is written only when it is 1 or 2; any other value leaves the key
                        // out.
                        if (type >= 1 && type <= 2) {
                            clickJson.put(HttpResponse.xorDecode(""), type);
                        }
                        if (map != null) {
                            // Map entries are written after flag and type, so they can override
                            // them. Ad type is written after the map, so it cannot be overridden.
                            for (Map.Entry<String, Object> next : map.entrySet()) {
                                clickJson.put(next.getKey(), next.getValue());
                            }
                        }
                        clickJson.put(HttpResponse.xorDecode(""), adInfo.getAdType());
                        jSONObject.put(HttpResponse.xorDecode(""), clickJson.toString());
                    }
                    jSONObject.putOpt(HttpResponse.xorDecode(""), adInfo.getLogExtra());
                    // Same seconds-since-load calculation as the show path, with non-positive
                    // results clamped to 0.0.
                    float floatValue = Double.valueOf(System.currentTimeMillis() / 1000L - adInfo.getLoadTime()).floatValue();
                    jSONObject.putOpt(HttpResponse.xorDecode(""), !(floatValue > 0.0F) ? 0.0F : floatValue);
                    jSONObject.putOpt(HttpResponse.xorDecode(""), adInfo.getExtraInfo());
                } catch (JSONException e) {
                }
                new AdEvent.Builder(currentTimeMillis).tag(tag).label(label).value(adInfo.getAdId()).eventData(adInfo.getEventData())
                        .extra(jSONObject).adPayload(adInfo.getAdPayload()).send((EventListener) null);
                // Click track URLs are uploaded only for one label and only when DeviceIdProvider
                // returns a non-empty id.
                if (!TextUtils.isEmpty(DeviceIdProvider.getId(InternalContainer.getContext()))
                        && HttpResponse.xorDecode("").equals(label)) {
                    TrackUploader.upload(TrackRequest.create(adInfo.getClickTrackUrls(), true));
                }
                // The click is recorded in AdRecorder after the event has been sent.
                if (HttpResponse.xorDecode("").equals(label)) {
                    AdRecorder.recordClick(adInfo);
                }
            }
        });
    }

    /**
     * Forwards a slot's code id to logCachedAd. A null slot uses an empty code id, and a slot with
     * a non-empty bid adm returns without reporting.
     */
    public static void logSlotRequest(final AdSlot adSlot) {
        String s;
        if (adSlot == null) {
            s = "";
        } else {
            if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                return;
            }
            s = adSlot.getCodeId();
        }
        logCachedAd(s);
    }

    public static void logIgnored(AdInfo adInfo) {
    }

    /**
     * Sends the current wall-clock time nested in a serialized object, using the container's
     * context instead of a caller's.
     */
    public static void logTimestampEvent(final AdInfo adInfo, final String tag) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put(JsBridgeBuilder.transformText(""), System.currentTimeMillis());
            jsonObject.put(JsBridgeBuilder.transformText(""), jsonObject2.toString());
        } catch (Exception ex) {
        }
        logInternalWithJson(System.currentTimeMillis(), InternalContainer.getContext(), adInfo, tag,
                JsBridgeBuilder.transformText(""), jsonObject);
    }

    /**
     * Sends a single long value under one key, with a fixed label and the container's context.
     */
    public static void logLongEvent(final AdInfo adInfo, final String tag, final long value) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DynamicUnlockView.decode(""), value);
        } catch (Exception ex) {
        }
        logInternalWithJson(System.currentTimeMillis(), InternalContainer.getContext(), adInfo, tag,
                DynamicUnlockView.decode(""), jsonObject);
    }

    /**
     * Sends under a fixed tag, with the label parameter used as the event label. A duration of -1
     * means no duration field, and the map is serialized as a string.
     */
    public static void logTsOperation(final AdInfo adInfo, final String label, final long duration, final Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(TncConfig.decode("")) {
            @Override
            public void run() {
                final JSONObject jsonObject = new JSONObject();
                try {
                    // -1 is the sentinel used by logWithMap to leave the duration out; any other
                    // value, including 0 and negatives, is written.
                    if (duration != -1L) {
                        jsonObject.put(BitmapLoader.xorChars(""), duration);
                    }
                    final JSONObject jsonObject2 = new JSONObject();
                    if (map != null) {
                        for (final Map.Entry<String, Object> entry : map.entrySet()) {
                            jsonObject2.put(entry.getKey(), entry.getValue());
                        }
                    }
                    jsonObject.put(BitmapLoader.xorChars(""), jsonObject2.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Runs synchronously inside this task, because reportEventWithListener does not
                // queue again.
                AdEventReporter.reportEventWithListener(currentTimeMillis, adInfo, BitmapLoader.xorChars(""), label, jsonObject, null, null);
            }
        });
    }

    /**
     * putOpt leaves out a null value, so a null string yields an empty inner object instead of a
     * JSON null.
     */
    public static void logStringEvent(final AdInfo adInfo, final String tag, final String value) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.putOpt(DynamicUnlockView.decode(""), value);
            jsonObject.putOpt(DynamicUnlockView.decode(""), jsonObject2);
        } catch (JSONException ex) {
        }
        logInternalWithJson(System.currentTimeMillis(), InternalContainer.getContext(), adInfo, tag,
                DynamicUnlockView.decode(""), jsonObject);
    }

    /**
     * Reports landing-page events. It rewrites the caller's JSON, merging network state into its
     * nested extra and recording click data for one label, then sends with category, value and
     * extValue.
     */
    @JProtect
    @Keep
    public static void reportLandingEvent(final AdInfo adInfo, final String category, final String tag, final String label, final long value, final long extValue, final JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(PrimaryStrings.decode("")) {
            @Override
            public void run() {
                if (jsonObject != null) {
                    JSONObject extra = new JSONObject();
                    try {
                        // An existing nested extra is read back as a string and parsed, so its
                        // entries are kept. Invalid JSON throws, which skips the rest of this
                        // block, but the event is still sent.
                        final String raw = jsonObject.optString(PrimaryStrings.decode(""), null);
                        if (raw != null) {
                            extra = new JSONObject(raw);
                        }
                        // Network state is added for every label except one.
                        if (!PrimaryStrings.decode("").equals(label)) {
                            extra.put(PrimaryStrings.decode(""),
                                    NetworkUtils.getNetworkState(InternalContainer.getContext()).toString());
                        }
                        jsonObject.put(PrimaryStrings.decode(""), extra.toString());
                        jsonObject.put(PrimaryStrings.decode(""), tag);
                        // For this label the click is recorded, the time since load is computed
                        // from a load time parsed out of the JSON, and click track URLs are
                        // uploaded when a device id exists.
                        if (PrimaryStrings.decode("").equals(label)) {
                            AdRecorder.recordClick(adInfo);
                            final String loadTime = jsonObject.optString(PrimaryStrings.decode(""));
                            // For example, now 9000 s and a parsed load time of 8990 s gives 10.0.
                            // A non-positive result is sent as 0.0.
                            final float floatValue = Double.valueOf(System.currentTimeMillis() / 1000L - AdInfo.parseLoadTime(loadTime))
                                    .floatValue();
                            jsonObject.putOpt(PrimaryStrings.decode(""), !(floatValue > 0.0F) ? 0.0F : floatValue);
                            if (!TextUtils.isEmpty(DeviceIdProvider.getId(InternalContainer.getContext()))) {
                                if (adInfo != null) {
                                    TrackUploader.upload(TrackRequest.create(adInfo.getClickTrackUrls(), true));
                                }
                            }
                        }
                    } catch (JSONException ex) {
                    }
                }
                // Value and extValue are sent as decimal strings, and only this path sets a
                // category.
                new AdEvent.Builder(currentTimeMillis).category(category).tag(tag).label(label).value(String.valueOf(value))
                        .extValue(String.valueOf(extValue)).eventData(adInfo.getEventData()).extra(jsonObject)
                        .adPayload(adInfo.getAdPayload()).send((EventListener) null);
                if (Logger.isDebugEnabled()) {
                    Logger.logWarn(CachedResponse.xorDecode(""), CachedResponse.xorDecode(""));
                }
            }
        });
    }

    /**
     * Reports an event whose map may carry a duration entry. That entry is removed from the map
     * and promoted to a top-level field, while the other entries, plus network state, go into a
     * serialized nested object.
     */
    @JProtect
    @Keep
    public static void reportWithMap(final AdInfo adInfo, final String tag, final Map<String, Object> map) {
        // The time is taken before the null check, so it reflects the call even though the work is
        // queued.
        final long currentTimeMillis = System.currentTimeMillis();
        if (adInfo == null) {
            return;
        }
        runTask(new PriorityTask(ProbeConfig.xorWithIndex("")) {
            @Override
            public void run() {
                final Context context = InternalContainer.getContext();
                final JSONObject jsonObject = new JSONObject();
                // A null or empty map sends a plain event with no extra data instead of an empty
                // object.
                if (map != null && map.size() > 0) {
                    try {
                        final JSONObject jsonObject2 = new JSONObject();
                        // Network state is written first, so a map entry with the same key
                        // replaces it.
                        jsonObject2.put(BitmapLoader.xorChars(""), NetworkUtils.getNetworkState(context).toString());
                        // This changes the caller's map. An unmodifiable map throws here; the
                        // exception is swallowed before anything is added, and the event is sent
                        // with an empty object.
                        final Object removed = map.remove(BitmapLoader.xorChars(""));
                        for (final Map.Entry<String, Object> entry : map.entrySet()) {
                            jsonObject2.put(entry.getKey(), entry.getValue());
                        }
                        // Only a Long is accepted: an Integer 5 fails the instanceof check and is
                        // sent as 0.
                        if (removed instanceof Long) {
                            jsonObject.put(BitmapLoader.xorChars(""), removed);
                        } else {
                            jsonObject.put(BitmapLoader.xorChars(""), 0);
                        }
                        jsonObject.put(BitmapLoader.xorChars(""), jsonObject2.toString());
                    } catch (Exception ex) {
                    }
                    AdEventReporter.logEventWithJson(currentTimeMillis, context, adInfo, tag, BitmapLoader.xorChars(""), jsonObject);
                } else {
                    AdEventReporter.logEvent(currentTimeMillis, context, adInfo, tag, BitmapLoader.xorChars(""));
                }
            }
        });
    }

    /**
     * Reports a cached ad if it was saved recently; otherwise clears the cache. The ad is rebuilt
     * from stored JSON and sent with the stored tag and the elapsed time.
     */
    public static void logCachedAd(final String codeId) {
        final long currentTimeMillis = System.currentTimeMillis();
        runTask(new PriorityTask(CachedResponse.xorDecode("")) {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(JsBridgeBuilder.transformText(""), codeId);
                    jsonObject.put(JsBridgeBuilder.transformText(""), jsonObject2.toString());
                    // For example, an ad saved 120000 ms ago is reported with elapsed 120000. At
                    // 700000 ms, or with a negative result after the clock moves back, the store
                    // is cleared and nothing is sent.
                    final long elapsed = System.currentTimeMillis() - CachedAdStore.getSaveTime();
                    // Only report cached ads saved within the last ten minutes.
                    if (elapsed <= 600000L && elapsed >= 0L) {
                        jsonObject.put(JsBridgeBuilder.transformText(""), elapsed);
                        // Unparsable stored JSON throws and is swallowed, and a null parse result
                        // returns. In both cases the store is left as is.
                        final AdInfo adInfo = AdParser.parse(new JSONObject(CachedAdStore.getAdJson()));
                        if (adInfo == null) {
                            return;
                        }
                        // The store is not cleared after a report, so repeated calls within the
                        // window report the same ad again.
                        AdEventReporter.reportEventWithListener(currentTimeMillis, adInfo, CachedAdStore.getTag(),
                                JsBridgeBuilder.transformText(""), jsonObject, null, null);
                    } else {
                        CachedAdStore.clear();
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    @JProtect
    @Keep
    public static void logRewardCallback(final String value, final AdInfo adInfo, final String tag, final EventExtras extras) {
        // Nothing is queued unless both the ad and extras are present and extras.isEnabled() is
        // true.
        if (adInfo != null && extras != null && extras.isEnabled()) {
            final long currentTimeMillis = System.currentTimeMillis();
            runTask(new PriorityTask(TncConfig.decode("")) {
                @Override
                public void run() {
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(SecondaryStrings.decode(""), value);
                        // Extras data is added as a string only when present; the value is always
                        // written.
                        if (extras != null && extras.getData() != null) {
                            jsonObject.put(SecondaryStrings.decode(""), extras.getData().toString());
                        }
                    } catch (Throwable t) {
                    }
                    AdEventReporter.logEventWithJson(currentTimeMillis, InternalContainer.getContext(), adInfo, tag,
                            SecondaryStrings.decode(""), jsonObject);
                }
            });
        }
    }

    /**
     * Delegates straight to the DislikeManager singleton on the calling thread.
     */
    public static void reportDislike(@NonNull final String s, final List<FilterWord> list) {
        DislikeManager.getInstance().report(s, list);
    }

    // Hands the task to the shared pool when ThreadUtils reports the main thread, otherwise runs it inline.
    public static void runTask(final PriorityTask task) {
        // A null task is ignored.
        if (task == null) {
            return;
        }
        // Because work already off the main thread runs inline, nested calls made from inside a
        // pooled task run immediately and in order, instead of being queued again.
        if (ThreadUtils.isMainThread()) {
            ThreadPools.getDefault().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Builds a fresh extra holding only the ad's log extra and extra info; putOpt leaves out null
     * values. Every caller without its own JSON reaches send through here.
     */
    @JProtect
    @Keep
    private static void logInternal(final long time, final Context context, final AdInfo adInfo, final String tag, final String label) {
        if (adInfo == null) {
            return;
        }
        runTask(new PriorityTask(JsBridgeBuilder.transformText("")) {
            @Override
            public void run() {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt(BitmapLoader.xorChars(""), adInfo.getLogExtra());
                    jsonObject.putOpt(BitmapLoader.xorChars(""), adInfo.getExtraInfo());
                } catch (JSONException ex) {
                }
                new AdEvent.Builder(time).tag(tag).label(label).value(adInfo.getAdId()).eventData(adInfo.getEventData())
                        .extra(jsonObject).adPayload(adInfo.getAdPayload()).send((EventListener) null);
            }
        });
    }

    /**
     * Adds log extra and extra info into the caller's JSON, changing it in place, then sends. A
     * null JSON only logs a warning, and the event is still sent with a null extra.
     */
    @JProtect
    @Keep
    private static void logInternalWithJson(final long time, final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject json) {
        if (adInfo == null) {
            return;
        }
        runTask(new PriorityTask(PrimaryStrings.decode("")) {
            @Override
            public void run() {
                try {
                    if (json != null) {
                        json.putOpt(HttpResponseBody.xorDecode(""), adInfo.getLogExtra());
                        json.putOpt(HttpResponseBody.xorDecode(""), adInfo.getExtraInfo());
                    } else {
                        Logger.logWarn(HttpResponseBody.xorDecode(""), HttpResponseBody.xorDecode(""));
                    }
                } catch (JSONException ex) {
                }
                new AdEvent.Builder(time).tag(tag).label(label).value(adInfo.getAdId()).eventData(adInfo.getEventData())
                        .extra(json).adPayload(adInfo.getAdPayload()).send((EventListener) null);
            }
        });
    }

    /**
     * Reports the slot's native ad type and the ad type nested as a string. A null slot throws
     * inside the try; the exception is logged and an empty wrapper is sent.
     */
    public static void logNativeType(final Context context, final AdInfo adInfo, final String tag) {
        runTask(new PriorityTask(TncConfig.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                final JSONObject jsonObject = new JSONObject();
                final JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject.put(JsBridgeBuilder.transformText(""), adInfo.getAdSlot().getNativeAdType());
                    jsonObject.put(JsBridgeBuilder.transformText(""), adInfo.getAdType());
                    jsonObject2.put(JsBridgeBuilder.transformText(""), jsonObject.toString());
                } catch (Throwable t) {
                    Logger.logDebug(t.toString());
                }
                // The timestamp is taken when the task runs, not when this method is called.
                AdEventReporter.logEventWithJson(System.currentTimeMillis(), context, adInfo, tag, JsBridgeBuilder.transformText(""), jsonObject2);
            }
        });
    }

    /**
     * Reports tag and label with only the ad's own fields, stamped with the current time.
     */
    public static void logBasic(Context context, AdInfo adInfo, String tag, String label) {
        if (adInfo == null) {
            return;
        }
        logInternal(System.currentTimeMillis(), context, adInfo, tag, label);
    }

    /**
     * Unlike most siblings, this nests the caller's JSON as an object instead of a string. A null
     * JSON leaves that key out, and the value is always written.
     */
    public static void logBasic(Context context, AdInfo adInfo, String tag, String label, long value, JSONObject jSONObject) {
        if (adInfo == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(HttpResponseBody.xorDecode(""), value);
            if (jSONObject != null) {
                jSONObject2.putOpt(HttpResponseBody.xorDecode(""), jSONObject);
            }
        } catch (Exception e) {
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jSONObject2);
    }

    /**
     * Serializes the map under one key; a null map still sends an empty object string.
     */
    public static void logMap(Context context, AdInfo adInfo, String eventName, String eventTag, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        final JSONObject extras = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extras.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(SecondaryStrings.decode(""), extras.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, eventName, eventTag, json);
    }

    /**
     * A null JSON still sends an empty extra object, to which log extra and extra info are then
     * added.
     */
    public static void logJsonEvent(Context context, AdInfo adInfo, String tag, String label, JSONObject jSONObject) {
        if (adInfo == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        if (jSONObject != null) {
            try {
                jSONObject2.put(BitmapLoader.xorChars(""), jSONObject.toString());
            } catch (Exception e) {
            }
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jSONObject2);
    }

    /**
     * Uploads show track URLs on the calling thread when DeviceIdProvider returns a non-empty id.
     * adInfo must be non-null, since its URLs are read without a check.
     */
    public static void reportAdLoaded(AdInfo adInfo) {
        if (!TextUtils.isEmpty(DeviceIdProvider.getId(InternalContainer.getContext()))) {
            TrackUploader.upload(TrackRequest.create(adInfo.getShowTrackUrls(), true));
        }
    }

    /**
     * Passes -1 so logTsOperation leaves out the duration field; this method's tag becomes that
     * method's label.
     */
    public static void logWithMap(AdInfo adInfo, String tag, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        logTsOperation(adInfo, tag, -1L, map);
    }

    /**
     * Same shape as logMap, except for the key under which the serialized map is stored.
     */
    public static void logMapDetails(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        final JSONObject extras = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extras.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(HttpResponseBody.xorDecode(""), extras.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * Substitutes an empty object for a null one, so logInternalWithJson never takes its warning
     * branch from this path.
     */
    @JProtect
    @Keep
    public static void logJsonSafe(final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject2 = (jsonObject == null) ? new JSONObject() : jsonObject;
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject2);
    }

    /**
     * Catches every Exception, not only JSONException, so an odd map value cannot stop the send.
     */
    public static void logMapQuiet(Context context, AdInfo adInfo, String eventName, String eventTag, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            final JSONObject extras = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extras.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(BitmapLoader.xorChars(""), extras.toString());
        } catch (Exception e) {
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, eventName, eventTag, json);
    }

    /**
     * Same as logMapDetails: the map is serialized under one key, and a JSON failure is printed
     * but the event is still sent.
     */
    public static void logMapWrapped(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            final JSONObject jsonObject2 = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> next : map.entrySet()) {
                    jsonObject2.put(next.getKey(), next.getValue());
                }
            }
            jsonObject.put(HttpResponseBody.xorDecode(""), jsonObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logInternalWithJson(System.currentTimeMillis(), context, adInfo, tag, label, jsonObject);
    }
}
