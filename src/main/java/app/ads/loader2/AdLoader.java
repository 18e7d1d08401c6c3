/*
 * Loads, preloads and shows ads on Android for a given location code. Each load or preload first
 * checks that AdCacheManager knows the code, then builds an AdRequestSettings with common device
 * info and session parameters, and hands it to AdSdkManager with a callback. A load callback
 * receives a cache key, fetches the ad object cached under that key and casts it to the expected
 * type. It then wraps the caller's listener and shows the ad at once. Preload variants only pass
 * the cache key back, so the caller must later call the matching show method with that key.
 * Several load paths also record the first non-banner ad price through MmkvStore, and a static map
 * can remember a cache key per code.
 */
package app.ads.loader2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.AdAdapter;
import ad.AdBase;
import ad.AdCallbackProxy;
import ad.AdEventListener;
import ad.AdInteractListener;
import ad.AdLifecycleListener;
import ad.AdLoadListener;
import ad.AdMarker;
import ad.AdTypeMarker;

import ad.event.AdEventListener2;
import ad.event.AdStatusListener;
import ad.event.NativeAdLoadListener;

import ad.init.ConfigManager;
import ad.init.EventTracker;

import ad.cache2.AdCacheManager;

import app.ad.PopupAdListener;
import app.ad2.AdCallback;
import app.ad2.AdListener;
import app.ads.AdSdkManager;
import app.ads5.BaseAdListener;
import app.ads5.FeedAdListener;
import app.ads5.InterstitialAdListener;
import app.ads5.RewardAdListener;
import app.api.RuleService;
import app.attribution.AttributionManager;
import app.callback3.ResultCallback;
import app.device.DeviceInfo;
import app.glide.ClickThrottle;
import ad.util.JsonUtils;
import app.glide.MmkvStore;
import app.model2.AdSize;

import ad.cache.AdCache;

import ads.AdShowLimiter;

import cn.AdBaseAdapter;
import cn.AbstractFeedDrawAd;

import splash.BaseAdSource;

import fs.AdResponse;

import bidding.BiddingAdData;

import ad.model.AdRequestSettings;
import request.AdSettingModel;

import app.ads2.AbstractAdLoader;

import listeners.FeedDrawListener;
import listeners.FeedNativeListener;
import listeners.FeedPreloadListener;
import listeners.FeedTemplateListener;
import listeners.NativeAdListener;

import markers.ServiceMarkerAlt;

import net.ellazo.AdApi;

import ad.interstitial.InterstitialAdBase;

import model.CacheAd;

import uh.AdResult;

import ad.fullscreen.FullScreenVideoAdBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoader {
    /**
     * Public and lazily assigned by getInstance; it stays null until the first getInstance call.
     */
    public static AdLoader instance;
    /**
     * Maps a location code to the cache key last stored by putCacheKey; getCachedKey reads it back
     * and discards entries that AdSdkManager no longer reports as valid.
     */
    public static final ConcurrentHashMap<String, String> cacheKeys = new ConcurrentHashMap<>();

    /**
     * Double-checked creation: the first caller creates the instance under the class lock, and
     * every later caller gets that same object back.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Check whether the cache key of the cache list is valid
     *
     * @param cacheKey cache key
     * @return the result of the check, true means the cache key exists, false means the cache key does not exist
     */
    public boolean isCacheKeyValid(String cacheKey) {
        // Null and empty keys are rejected here, so AdSdkManager is only asked about non-empty
        // keys.
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        return AdSdkManager.checkCacheKeyValid(cacheKey);
    }

    /**
     * Check whether the location code is valid.
     *
     * @param code location code, the unique ID of the ad.
     * @return the result of checking, true means the code exists, false means the code does not exist
     */
    public boolean isLocationCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // A code counts as valid only when AdCacheManager holds an AdShowLimiter for it, e.g. a
        // code with no configuration yields null and therefore false, and every load or preload
        // below then stops with an error.
        AdShowLimiter adInfo = AdCacheManager.getInstance().getAdInfo(code);

        return adInfo != null;
    }

    /**
     * Get cached ad.
     *
     * @param cacheKey the cache key corresponding to the ad
     * @return the cached ad, or null
     */
    public <T extends AbstractAdLoader> T getCachedAd(String cacheKey) {
        // This empty check runs before isCacheKeyValid, which repeats it, so an empty key never
        // reaches AdSdkManager.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (!isCacheKeyValid(cacheKey)) {
            return null;
        }
        // T is inferred from the caller's assignment, and the type check happens at that
        // assignment, not in here; a wrong type therefore surfaces as a ClassCastException in the
        // caller, which is why each caller wraps this call in try/catch.
        return AdSdkManager.getCacheAd(cacheKey);
    }

    /**
     * Get the cache key of the ad.
     *
     * @param code the location code corresponding to the ad, the unique ID of the ad
     * @return cache key
     */
    @NonNull
    public String getCachedKey(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // An unknown code gives null here, and isCacheKeyValid(null) is false, so the key becomes
        // "".
        String cacheKey = cacheKeys.get(code);
        if (!isCacheKeyValid(cacheKey)) {
            cacheKey = "";
        }
        // The result is never null, which keeps the @NonNull promise; both an unknown code and a
        // stale key give "".
        return cacheKey == null ? "" : cacheKey;
    }

    /**
     * Remember the cache key of the ad for a location code.
     *
     * @param code     location code, the unique ID of the ad
     * @param cacheKey cache key
     */
    public void putCacheKey(String code, String cacheKey) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // A second call for the same code overwrites the earlier key; nothing is checked about the
        // key itself.
        cacheKeys.put(code, cacheKey);
    }

    /**
     * With a null callback the error is dropped without any logging, unlike reportAppAdError.
     */
    public final void reportError(String error, AdCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAdError(error);
    }

    public final void reportAppAdError(String error, AdListener listener) {
        // The debug event is logged before the null check, so failures are tracked even when the
        // caller passed no listener.
        EventTracker.logDebugEvent("onAppAdError+" + error);
        if (listener == null) {
            return;
        }
        listener.onAdError(error);
    }


    /**
     * Builds the common request info.
     */
    @NonNull
    public Map<String, Object> buildCommonInfo(boolean isPay) {
        // The languages are synced on every request build, before the parameter map is assembled.
        EventTracker.syncLanguages();
        // Every caller in this class passes false for isPay.
        return DeviceInfo.buildRequestParams(isPay);
    }


    /**
     * Loads and shows a full screen ad.
     *
     * @param code  the position code corresponding to the full screen ad, the unique ID of the ad
     * @param style Advertising Style
     */
    public void loadFullScreenAd(Activity activity, String code, String style, boolean showSkip,
                                 AdLoadListener adLoadListener) {
        // Only null is tested; a finishing activity still goes on to load.
        if (activity == null) {
            reportAppAdError("load full screen activity == null || activity.isFinishing()", adLoadListener);
            return;
        }

        if (!isLocationCodeValid(code)) {
            reportAppAdError("load full screen locationCode is null", adLoadListener);
            return;
        }
        // The settings carry the location code, common info, session parameters, the style and the
        // showSkip flag as the sub-style cycle end value.
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);

        AdSdkManager.loadFullScreenVideoAd(activity, settingModel, new AdApi() {
            @Override
            public void onAdLoaded(String cacheKey) {
                // The price is recorded before the ad is fetched, so it is stored even if the cast
                // below fails.
                recordAdPrice(cacheKey);
                FullScreenVideoAdBase ad = null;
                try {
                    // The cast to FullScreenVideoAdBase happens at this assignment; a cached ad of
                    // another type is caught and leaves ad null, which reports "Full screen
                    // without cache".
                    ad = getCachedAd(cacheKey);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (ad == null) {
                    reportAppAdError("Full screen without cache", adLoadListener);
                    return;
                }
                // The caller hears onAdLoaded before the interaction listener is attached and
                // before showAd runs.
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                // An empty anonymous subclass of BaseAdListener carries the code and the caller's
                // listener, so show and click events reach the caller.
                ad.setAdInteractionListener(new BaseAdListener(code, adLoadListener) {
                });
                // The ad is shown as soon as it loads; callers who want to control timing should
                // preload and then call showPreloadedFullScreenAd.
                ad.showAd(activity);
            }

            @Override
            public void onAdError(String errorMsg) {
                reportAppAdError("Full screen onError " + errorMsg, adLoadListener);
            }
        });
    }

    /**
     * Loads and shows an interstitial ad.
     *
     * @param activity activity
     * @param code     ad corresponding location code, the unique ID of the ad
     * @param listener listener
     */
    public void loadInterstitialAd(Activity activity, String code, String style, boolean showSkip, AdLifecycleListener listener) {
        if (activity == null) {
            reportAppAdError("loading interstitial activity == null || activity.isFinishing()", listener);
            return;
        }
        if (!isLocationCodeValid(code)) {
            reportAppAdError("loading interstitial No locationCode", listener);
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);

        // The same load-then-show flow as full screen ads, except the cached object must be an
        // InterstitialAdBase and events go through AdCallbackProxy.
        AdSdkManager.loadInterstitialAd(activity, settingModel, new ServiceMarkerAlt() {
            @Override
            public void onAdLoaded(String cacheKey) {
                recordAdPrice(cacheKey);
                InterstitialAdBase ad = null;
                try {
                    ad = getCachedAd(cacheKey);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (ad == null) {
                    reportAppAdError("Interstitial loading cache is empty ", listener);
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // AdCallbackProxy takes the code and the caller's listener and receives the ad's
                // interaction events.
                ad.setAdInteractionListener(new AdCallbackProxy(code, listener));
                ad.showAd(activity);
            }

            @Override
            public void onAdError(String errorMsg) {
                reportAppAdError("loading interstitial failed\uff1a" + errorMsg, listener);
            }
        });
    }

    /**
     * show preloaded interstitial ads.
     *
     * @param activity Activity
     * @param code     ad corresponding location code, the unique ID of the ad
     * @param key      Interstitial ad corresponding cache key
     * @param listener listener
     */
    public void showPreloadedInterstitialAd(Activity activity, String code, String key, AdLifecycleListener listener) {
        // No location code check is made here; the key is expected to come from
        // preloadInterstitialAd's onAdLoaded.
        if (activity == null) {
            reportAppAdError("Show preloaded interstitial activity == null || activity.isFinishing()", listener);
            return;
        }
        InterstitialAdBase ad = null;
        try {
            // A key that is empty, stale or points to another ad type all end up as null and
            // report "Interstitial No Cache".
            ad = getCachedAd(key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (ad == null) {
            reportAppAdError("Interstitial No Cache", listener);
            return;
        }
        // onAdLoaded here signals that the cached ad was found, not that a network load finished.
        if (listener != null) {
            listener.onAdLoaded();
        }
        ad.setAdInteractionListener(new AdCallbackProxy(code, listener));
        ad.showAd(activity);
    }

    /**
     * show ad of splash
     *
     * @param activity activity.
     * @param code     ad corresponding location code, the unique ID of the ad.
     */
    public void loadSplashAd(Activity activity, String code, String style, boolean showSkip, AdEventListener listener) {
        //  Determine the activity
        if (activity == null) {
            // Only a null activity is tested, despite the wording of the message.
            reportAppAdError("loading screen activity == null || activity.isFinishing()", listener);
            return;
        }
        // Determine the location code
        if (!isLocationCodeValid(code)) {
            reportAppAdError("loading screen No locationCode", listener);
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyleCycleEnd(showSkip);
        // The style is applied only when non-null; loadSplashAdDefault passes null, so the
        // sub-style is left unset, while "" would still be set.
        if (style != null) {
            settingModel.setSubStyle(style);
        }
        AdSdkManager.loadSplashAd(activity, settingModel, new PopupAdListener() {
            @Override
            public void onAdLoaded(String cacheKey) {
                recordAdPrice(cacheKey);
                BaseAdSource adSource = null;
                try {
                    // The cached object must be a BaseAdSource; another type is caught and treated
                    // as an empty cache.
                    adSource = getCachedAd(cacheKey);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (adSource == null) {
                    reportAppAdError("Loading cache empty", listener);
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // RewardAdListener takes the listener first and the code second, the reverse of
                // the other wrappers in this class.
                adSource.setAdInteractionListener(new RewardAdListener(listener, code));
                adSource.showAd(activity);
            }

            @Override
            public void onAdError(String error) {
                reportAppAdError("Display open screen failed onAdError:" + error, listener);
            }
        });

    }

    /**
     * @param code  the location code corresponding to the displayed full screen ad, the unique ID of the ad.
     * @param key   the corresponding cache key
     * @param activity activity
     */
    public void showPreloadedFullScreenAd(Activity activity, String code, String key, AdLoadListener adLoadListener) {

        // The code is appended straight after the message text, with no separator.
        if (activity == null) {
            reportAppAdError("activity == null || activity.isFinishing()" + code, adLoadListener);
            return;
        }
        FullScreenVideoAdBase ad = null;
        try {
            ad = getCachedAd(key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (ad == null) {
            reportAppAdError("Display preload full screen without corresponding cache " + code, adLoadListener);
            return;
        }
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded();
        }
        ad.setAdInteractionListener(new BaseAdListener(code, adLoadListener) {
        });
        ad.showAd(activity);
    }

    /**
     * preload ad.
     *
     * @param key       location code
     * @param adAdapter listener
     */
    public void loadAdSource(String key, AdAdapter adAdapter) {
        // An unknown code is reported through onLoadFailed, and a null adapter simply returns.
        if (!isLocationCodeValid(key)) {
            if (adAdapter != null) {
                adAdapter.onLoadFailed("locationCode does not exist");
            }
            return;
        }
        // Unlike the other loads, this one uses an AdSettingModel with only the location code, no
        // common info or session parameters, and the adapter itself receives the result from
        // AdSdkManager.
        AdSettingModel settingModel = new AdSettingModel();
        settingModel.setAdLocationCode(key);
        AdSdkManager.loadAdSourceData(settingModel, adAdapter);
    }

    /**
     * preload full ad.
     *
     * @param code  Preload the position code corresponding to the full screen ad, the unique ID of the ad
     * @param style Advertising Style
     */
    public void preloadFullScreenAd(Context context, String code, String style, boolean showSkip, AdTypeMarker listener) {
        // Context presence is tested through isContextNull, and errors go through reportError,
        // which stays silent for a null listener.
        if (isContextNull(context)) {
            reportError("Preload full scree context == null ", listener);
            return;
        }
        if (!isLocationCodeValid(code)) {
            reportError("Preload full scree No locationCode" + code, listener);
            return;
        }

        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);

        AdSdkManager.preloadFullScreenVideoAd(context, settingModel, new AdApi() {
            @Override
            public void onAdLoaded(String cacheKey) {
                // The price is recorded even when no listener was given, because this call sits
                // outside the listener check.
                recordAdPrice(cacheKey);
                if (listener != null) {
                    // An empty key is turned into an error, so onAdLoaded only ever receives a
                    // non-empty key, which the caller later passes to showPreloadedFullScreenAd.
                    if (TextUtils.isEmpty(cacheKey)) {
                        reportError(" preload full scree cacheKey is null", listener);
                    } else {
                        listener.onAdLoaded(cacheKey);
                    }
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                reportError("preload full scree failed " + errorMsg, listener);
            }
        });
    }

    public double getTestAdEcpm() {
        // Reads a double stored in MmkvStore under a fixed pair of identifiers, the same pair that
        // recordAdPrice writes.
        return MmkvStore.getDouble("pcNESG7mi5dbcC", "B/Eavm6pxJX074");
    }

    /**
     * Stores the price of a loaded non-banner ad as the test eCPM while none is stored yet.
     */
    public void recordAdPrice(String cacheKey) {
        // A key with no entry in AdCache gives null and nothing is stored.
        CacheAd cacheAd = AdCache.INSTANCE.getCacheAd(cacheKey);
        if (cacheAd == null) {
            return;
        }
        // Banner ads are skipped, and so are banner prices passed in from any load path.
        if (cacheAd.getAdSourceType().equals("BANNER")) {
            return;
        }
        double ecpm = getTestAdEcpm();
        // The price is written only when the stored value reads -1.0. For example, with -1.0
        // stored, an ad priced 2.5 writes 2.5; a later ad priced 3.0 sees 2.5 and is not written,
        // so only the first qualifying price sticks.
        if (ecpm == -1.0) {
            MmkvStore.putDouble("pcNESG7mi5dbcC", "B/Eavm6pxJX074", cacheAd.getAdRealPrice());
            // The debug event records the price and location code joined by " -- ".
            EventTracker.logDebugEventWithParam("save_test_ad_ecpm_suc", cacheAd.getAdRealPrice() + " -- " + cacheAd.getAdLocationCode());
        }
    }

    /**
     * preload interstitial ads.
     *
     * @param code  position code corresponding to interstitial ads, the unique ID of ads
     * @param style Ad style
     */
    public void preloadInterstitialAd(Context context, String code, String style, boolean showSkip, AdMarker listener) {
        if (isContextNull(context)) {
            reportError(" preload Interstitial context == null", listener);
            return;
        }
        if (!isLocationCodeValid(code)) {
            reportError(" preload Interstitial No locationCode " + code, listener);
            return;
        }

        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);

        // Same preload flow as full screen ads; the caller receives the key for
        // showPreloadedInterstitialAd.
        AdSdkManager.preloadInterstitialAd(context, settingModel, new ServiceMarkerAlt() {
            @Override
            public void onAdLoaded(String cacheKey) {
                // The price is recorded for every loaded interstitial before the listener check.
                recordAdPrice(cacheKey);
                if (listener != null) {
                    if (TextUtils.isEmpty(cacheKey)) {
                        reportError(" preload Interstitial cacheKey is null", listener);
                    } else {
                        listener.onAdLoaded(cacheKey);
                    }
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                reportError(" preload Interstitial " + errorMsg, listener);
            }
        });
    }

    /**
     * preload open screen ad.
     *
     * @param context activity
     * @param code    ad corresponding position code, the unique ID of the ad
     */
    public void preloadSplashAd(Context context, String code, String style, boolean showSkip, AdBase listener) {
        // Errors go directly to listener.onAdError rather than through reportError, with a
        // null-listener check done inline.
        if (isContextNull(context)) {
            if (listener != null) {
                listener.onAdError("activity == null || activity.isFinishing()");
            }
            return;
        }
        if (!isLocationCodeValid(code)) {
            if (listener != null) {
                listener.onAdError("loading screen No locationCode");
            }
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyleCycleEnd(showSkip);

        // An empty style is skipped here as well as null, unlike loadSplashAd, which skips only
        // null.
        if (!TextUtils.isEmpty(style)) {
            settingModel.setSubStyle(style);
        }
        // The caller's listener is handed straight to AdSdkManager, so no price is recorded and
        // the cache key is delivered by that listener, not by this class.
        AdSdkManager.preloadSplashAd(context, settingModel, listener);

    }

    /**
     * Show cached ads
     */
    public void showOpenScreenAd(Activity activity, String code, String cacheKey, AdEventListener listener) {

        // No activity check is made here; the activity goes to showAd as given.
        BaseAdSource baseAd = null;
        try {
            baseAd = getCachedAd(cacheKey);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (baseAd == null) {
            // A missing or wrongly typed splash ad is reported with the same message.
            reportAppAdError("Open screen data is empty", listener);
            return;
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
        // The wrapper takes the listener first and the code second, like loadSplashAd, so splash
        // events reach the caller the same way.
        baseAd.setAdInteractionListener(new RewardAdListener(listener, code));
        baseAd.showAd(activity);
    }

    /**
     * Loads a feed template ad and shows it in the given container.
     *
     * @param activity   activity
     * @param code       ad corresponding position code, the one and only ID of ads
     * @param viewGroup  layout that contains the ad, or null to hand the ad to the listener
     */
    public void loadFeedTemplateAd(Activity activity, String code, String style,
                                   boolean showSkip, ViewGroup viewGroup, AdSize adSize,
                                   FeedTemplateListener listener) {
        //Activity context check
        if (activity == null) {
            reportAppAdError("feed template activity == null || activity.isFinishing()", listener);
            return;
        }
        //Determine the location code
        if (!isLocationCodeValid(code)) {
            reportAppAdError("feed template No locationCode", listener);
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);
        // Width and height are applied separately and only when positive; e.g. an AdSize of 300 by
        // 0 sets only the width and leaves the height at its default.
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                settingModel.setAdFeedDrawWidth(adSize.getWidth());
            }
            if (adSize.getHeight() > 0) {
                settingModel.setAdFeedDrawHeight(adSize.getHeight());
            }
        }

        // Feed template loads do not call recordAdPrice, unlike the full screen, interstitial and
        // splash loads.
        AdSdkManager.loadFeedDrawAd(activity, settingModel, new AdStatusListener() {
            @Override
            public void onAdLoaded(String cacheKey) {
                AbstractFeedDrawAd ad = null;
                try {
                    ad = getCachedAd(cacheKey);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (ad == null) {
                    reportAppAdError("feed template (No cache or cache key is empty)", listener);
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                ad.setAdInteractionListener(new FeedAdListener(code, listener));
                // With no container the ad is never shown by this method; the listener must render
                // it.
                if (viewGroup == null) {
                    if (listener != null) {
                        // With no container, only a listener that also implements FeedDrawListener
                        // receives the ad. Any other listener type hears only onAdLoaded.
                        FeedDrawListener feedDrawListener = listener instanceof FeedDrawListener
                                ? (FeedDrawListener) listener : null;
                        if (feedDrawListener != null) {
                            feedDrawListener.onFeedTemplateReady(ad);
                        }
                    }
                    return;
                }
                // The ad renders into the given container with the FeedAdListener already
                // attached.
                ad.showAd(viewGroup);
            }

            @Override
            public void onAdError(String error) {
                reportAppAdError("feed template onAdError:" + error, listener);
            }
        });
    }

    /**
     * preload the feed ad list.
     *
     * @param fragmentActivity context
     * @param code             ad corresponding position code, the one and only ID of ads
     * @param style            ad style
     * @param showSkip         state of the ad
     * @param adSize           expected size of the ad view
     * @param listener         listener of ads
     */
    public void preloadFeedTemplateAd(Context fragmentActivity, String code, String style,
                                      boolean showSkip, AdSize adSize, FeedPreloadListener listener) {

        // Failures here go through reportError, so a null listener means they are silent.
        if (isContextNull(fragmentActivity)) {
            reportError("context == null", listener);
            return;
        }

        if (!isLocationCodeValid(code)) {
            reportError("No locationCode", listener);
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyle(style);
        settingModel.setSubStyleCycleEnd(showSkip);

        // The same positive-only size rule as loadFeedTemplateAd applies here.
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                settingModel.setAdFeedDrawWidth(adSize.getWidth());
            }
            if (adSize.getHeight() > 0) {
                settingModel.setAdFeedDrawHeight(adSize.getHeight());
            }
        }

        // The key is returned for showFeedTemplateAd; no price is recorded on this path.
        AdSdkManager.preloadFeedDrawAd(fragmentActivity, settingModel, new AdStatusListener() {
            @Override
            public void onAdLoaded(String cacheKey) {
                if (listener != null) {
                    if (TextUtils.isEmpty(cacheKey)) {
                        reportError(" preload feed template cacheKey is null", listener);
                    } else {
                        listener.onAdLoaded(cacheKey);
                    }
                }
            }

            @Override
            public void onAdError(String errorMsg) {
                reportError("feed template preload failed " + errorMsg, listener);
            }
        });
    }

    public void showFeedTemplateAd(Activity activity, String id, String cacheKey, ViewGroup view, FeedTemplateListener listener) {

        AbstractFeedDrawAd ad = null;
        try {
            // The cached object must be an AbstractFeedDrawAd; any other type is treated as an
            // empty cache.
            ad = getCachedAd(cacheKey);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (ad == null) {
            reportAppAdError("feed template \uff08No cache or cache key is empty\uff09 adModel is null", listener);
            return;
        }

        if (listener != null) {
            listener.onAdLoaded();
        }
        // The id is passed to FeedAdListener as the location code for event reporting.
        ad.setAdInteractionListener(new FeedAdListener(id, listener));
        // The view is passed as given, with no null check.
        ad.showAd(view);
    }

    public void loadFullScreenAdDefault(Activity activity, String code, boolean showSkip, AdLoadListener listener) {
        // The default full screen load passes an empty style, which is still set on the settings.
        loadFullScreenAd(activity, code, "", showSkip, listener);
    }

    public void loadInterstitialAdDefault(Activity activity, String code, boolean showSkip, AdLifecycleListener listener) {
        // The default interstitial load passes an empty style, which is still set on the settings.
        loadInterstitialAd(activity, code, "", showSkip, listener);
    }

    public void loadSplashAdDefault(Activity activity, String code, boolean showSkip, AdEventListener listener) {
        // Passing null rather than "" means loadSplashAd leaves the sub-style unset.
        loadSplashAd(activity, code, null, showSkip, listener);
    }

    public void preloadSplashAdDefault(Context context, String code, boolean showSkip, AdBase listener) {
        // Null style; preloadSplashAd would skip "" as well.
        preloadSplashAd(context, code, null, showSkip, listener);
    }

    public void preloadFeedTemplateAdDefault(Context context, String code, String style, boolean showSkip, FeedPreloadListener listener) {
        // A null AdSize means neither feed width nor height is set.
        preloadFeedTemplateAd(context, code, style, showSkip, null, listener);
    }

    public void loadFeedTemplateAdDefault(Activity activity, String code, String style, boolean showSkip, ViewGroup viewGroup, FeedTemplateListener listener) {
        // A null AdSize means neither feed width nor height is set.
        loadFeedTemplateAd(activity, code, style, showSkip, viewGroup, null, listener);
    }

    public void preloadFullScreenAdDefault(Context context, String code, boolean showSkip, AdTypeMarker listener) {
        // The default full screen preload passes an empty style, which is still set on the
        // settings.
        preloadFullScreenAd(context, code, "", showSkip, listener);
    }

    /**
     * preload feed native list ads.
     *
     * @param code    position code corresponding to feed native ads, the unique ID of ads
     * @param ca      ad style
     * @param listener listener
     */
    public void loadFeedNativeAd(Context context, String code, String ca, boolean showSkip, FeedNativeListener listener) {
        // Despite the name, this behaves like a preload: the listener receives only a cache key,
        // and the ad is shown later through showFeedNativeAd.
        if (context == null) {
            reportError("FeedNative load activity == null || activity.isFinishing()", listener);
            return;
        }
        if (!isLocationCodeValid(code)) {
            reportError("FeedNative load " + code + " No locationCode", listener);
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setSubStyle(ca);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        settingModel.setSubStyleCycleEnd(showSkip);
        // No price is recorded for feed native ads.
        AdSdkManager.loadFeedNativeAd(context, settingModel, new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(String keyCache) {
                if (listener != null) {
                    // An empty key becomes an error, so onAdLoaded receives only non-empty keys.
                    if (TextUtils.isEmpty(keyCache)) {
                        reportError(" preload FeedNative cacheKey is null", listener);
                    } else {
                        listener.onAdLoaded(keyCache);
                    }
                }
            }

            @Override
            public void onAdError(String msg) {
                reportError("FeedNative load failed" + msg, listener);
            }
        });
    }

    public void showFeedNativeAd(Activity activity, String id, String keycache, NativeAdListener listener) {

        //Get the cached ad
        AdBaseAdapter adBaseAdapter = null;
        try {
            // The cached object must be an AdBaseAdapter; another type is caught and reported as
            // an empty cache.
            adBaseAdapter = getCachedAd(keycache);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (adBaseAdapter == null) {
            reportAppAdError("FeedNative Cache is empty", listener);
            return;
        }

        // Each ad event is translated to the caller's NativeAdListener, and show and click also
        // feed the show counter and attribution tracking.
        adBaseAdapter.setAdInteractionListener(new AdEventListener2() {
            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                // Each show is counted against the id in AdCacheManager and tracked as
                // "app_ad_show", whether or not a listener exists.
                AdCacheManager.getInstance().recordShow(id);
                AttributionManager.trackEvent("app_ad_show");
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                // Clicks are tracked as "app_ad_click" even when no listener was given.
                AttributionManager.trackEvent("app_ad_click");
            }

            @Override
            public void handleAdEvent(@NonNull AbstractAdLoader bi, boolean isComplete, boolean isTimeOut) {
                // Whatever the isComplete and isTimeOut flags say, this reports the same message
                // as an empty cache.
                reportAppAdError("FeedNative Cache is empty", listener);
            }

            @Override
            public void onAdError(String errorMsg) {
                reportAppAdError("FeedNative" + errorMsg, listener);
            }
        });
        // This method never shows the ad: the adapter, with its interaction listener already
        // attached, goes to the caller, who renders it; onAdLoaded comes last here, unlike the
        // other show methods.
        if (listener != null) {
            listener.onAdLoaded(adBaseAdapter);
        }
    }

    /**
     * preload alliance bidding ads.
     * @param code location code corresponding to the bidding
     */
    public void preloadAllianceBidding(Context context, String code, ResultCallback callback) {
        // Four gates run in order: a null context, an unknown code, a code not enabled for
        // bidding, then a throttle. Each failure logs a distinct debug event and sends a failed
        // result.
        if (isContextNull(context)) {
            EventTracker.logDebugEventWithParam("ad_loading_process_5", "context null");
            notifyLoadFailure(callback, code);
            return;
        }
        if (!isLocationCodeValid(code)) {
            EventTracker.logDebugEventWithParam("ad_loading_process_5-1", "locationCode:" + code);
            notifyLoadFailure(callback, code);
            return;
        }
        if (!ConfigManager.getInstance().isBiddingLocation(code)) {
            EventTracker.logDebugEventWithParam("ad_loading_process_5-2", "biddingSwitch:" + code);
            notifyLoadFailure(callback, code);
            return;
        }
        // The throttle key is the code plus "_load_bidding", so each code is limited separately; a
        // repeat call before ClickThrottle reports the 1000 interval elapsed fails at once.
        if (!ClickThrottle.getInstance().isKeyIntervalElapsed(code + "_load_bidding", 1000)) {
            EventTracker.logDebugEventWithParam("ad_loading_process_5-3", "canClick:" + code);
            notifyLoadFailure(callback, code);
            return;
        }
        // Only the location code is set; bidding preloads carry no common info, session parameters
        // or style.
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        // The result comes back as an AdResult and is routed through handleLoadResult.
        AdSdkManager.preloadAllianceBiddingAd(context, settingModel, hp -> handleLoadResult(callback, code, hp));
    }

    public final void notifyLoadFailure(ResultCallback callback, String code) {
        if (callback != null) {
            // "location_start" is logged only when a callback exists, on failure here as on
            // success in handleLoadResult.
            EventTracker.logEventWithParam("location_start", code);
            // A failed result carries false, three empty strings and a price of 0.0.
            callback.onResult(new AdResult(false, "", "", "", 0.0));
        }
    }


    private void handleLoadResult(ResultCallback callback, String code, AdResult hp) {
        if (callback != null) {
            // The price is recorded only for a successful load, using the cache key carried in the
            // result.
            if (hp.getLoadResult()) {
                String ck = hp.getCacheKey();
                recordAdPrice(ck);
            }
            EventTracker.logEventWithParam("location_start", code);
            // The full AdResult, success or failure, goes to the callback after the event is
            // logged.
            callback.onResult(hp);
        } else {
            // With no callback the result is dropped, and only a debug event records it.
            EventTracker.logDebugEventWithParam(
                "ad_loading_process_5-4",
                "callback null"
            );
        }
    }

    /**
     * show Banner ad
     *
     * @param context    context
     * @param id         position of the ad
     * @param cacheKey   cache key of the ad
     * @param mFrame ad banner's layout container
     */
    public void showBannerAd(Context context, String id, String cacheKey,
                             ViewGroup mFrame, AdInteractListener listener) {
        if (context == null) {
            reportAppAdError("Banner context == null ", listener);
            return;
        }

        BiddingAdData adModel = null;
        try {
            // The cached object must be a BiddingAdData; any other type is reported as an empty
            // cache.
            adModel = getCachedAd(cacheKey);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (adModel == null) {
            reportAppAdError("Banner \uff08No cache or cache key is empty\uff09 adModel is null", listener);
            return;
        }
        if (listener != null) {
            // The listener gets the ad model itself before it is shown.
            listener.onAdLoaded(adModel);
        }
        // The container is made visible before showAd; a null container is still passed on to
        // showAd.
        if (mFrame != null) {
            mFrame.setVisibility(View.VISIBLE);
        }
        // The id and listener are wrapped so that banner interaction events reach the caller.
        adModel.setAdInteractionListener(new InterstitialAdListener(id, listener));
        adModel.showAd(mFrame);
    }

    /**
     * pre-load Banner ad.
     *
     * @param context  context
     * @param code     ad placement ID
     * @param callback listener
     */
    public void preloadBannerAd(Context context, String code, RuleService callback) {
        if (context == null) {
            if (callback != null) {
                // Preload errors go straight to the RuleService callback, with an inline null
                // check.
                callback.onAdError("Banner load activity == null || activity.isFinishing()");
            }
            return;
        }
        if (!isLocationCodeValid(code)) {
            if (callback != null) {
                callback.onAdError("Banner load " + code + " No locationCode");
            }
            return;
        }
        AdRequestSettings settingModel = new AdRequestSettings();
        settingModel.setAdLocationCode(code);
        settingModel.setCommonInfo(buildCommonInfo(false));
        settingModel.setWebApiInfors(DeviceInfo.buildSessionParams());
        // Banners always send true for the cycle end flag and set no style.
        settingModel.setSubStyleCycleEnd(true);
        // The wrapper only forwards both results; banner loads record no price, and recordAdPrice
        // skips banners anyway.
        AdSdkManager.preloadBannerAd(context, settingModel, new RuleService() {
            @Override
            public void onAdLoaded(@NonNull String cacheKey) {
                if (callback != null) {
                    callback.onAdLoaded(cacheKey);
                }
            }

            @Override
            public void onAdError(@NonNull String errorMsg) {
                if (callback != null) {
                    callback.onAdError(errorMsg);
                }
            }
        });
    }

    public boolean isContextNull(Context activity) {
        // Only null counts; the state of the context is not checked.
        return activity == null;
    }

    /**
     * Gets the web url ad data; a fresh result is stored, otherwise the last stored one is used.
     */
    public AdResponse.SourceInfoListBean getWebUrlAdData(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // A freshly returned model is saved as JSON, and a null one falls back to the last saved
        // JSON, so callers get the previous data when AdSdkManager has none.
        AdResponse.SourceInfoListBean webUrlModel = AdSdkManager.getWebUrlModel(s);
        try {
            if (webUrlModel != null) {
                // Each fresh model overwrites the stored copy under the "web_url_adData" key.
                MmkvStore.putString("sGG4v95XBphY+B", "web_url_adData", JsonUtils.getInstance().toJson(webUrlModel));
            } else {
                String json = MmkvStore.getString("sGG4v95XBphY+B", "web_url_adData");
                // An empty stored string leaves the result null.
                if (!TextUtils.isEmpty(json)) {
                    webUrlModel = JsonUtils.getInstance().fromJson(json, AdResponse.SourceInfoListBean.class);
                }
            }
        } catch (Exception e) {
            // Any error in serialising or parsing is swallowed: a fresh model is still returned if
            // saving failed, and a failed parse returns null.
            e.printStackTrace();
        }
        return webUrlModel;
    }
}
