package app.ads;

import android.os.Handler;
import android.os.Looper;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

import android.app.Activity;
import android.content.Context;

import ad.AdAdapter;
import ad.AdBase;
import ad.cache.AdCache;
import ad.event.AdStatusListener;
import ad.event.NativeAdLoadListener;
import ad.cache.LocalSourceStore;
import ad.model.AdRequestSettings;
import app.ad.PopupAdListener;
import app.ad.request.DrawAdRequest;
import app.ad.request.BannerAdRequest;
import app.ad.request.ExpressAdRequest;
import app.ad.request.InterstitialAdRequest;
import app.ad.request.SplashAdRequest;
import app.ad.request.VideoAdRequest;
import app.ad.request.RewardAdRequest;
import app.ads2.AbstractAdLoader;
import app.api.RuleService;
import app.callback3.ResultCallback;
import app.config.AppConfig;
import app.core3.SdkInitializer;
import app.device.DeviceIdStore;
import fs.AdResponse;
import markers.ServiceMarkerAlt;
import net.ellazo.AdApi;
import uh.AdResult;
import request.AdSettingModel;
import xzad.source.AdSourceLoader;

/**
 * The app's ad layer: its settings and whether each ad SDK is ready.
 */
public class AdSdkManager {
    /** Runs the ad layer's callbacks and request timeouts on the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean logEnabled;
    public static String jumpClzName = "";
    public static String hostUrl = "";
    public static boolean captureNetPackets;

    public static void openLog(boolean enabled) {
        logEnabled = enabled;
    }

    /** The activity that ad clicks open through. */
    public static void initJumpClzName(String clzName) {
        jumpClzName = clzName;
    }

    /** The ad host that AppConfig gives the ad sources, web-API ads and ad events. */
    public static void setHostUrl(String url) {
        hostUrl = url;
        AppConfig.INSTANCE.setHostUrl(url);
    }

    public static void allowCaptureNetPackets(boolean allow) {
        captureNetPackets = allow;
    }

    public static boolean hasInitMaxSdk() {
        return SdkInitializer.getInstance().hasMaxSdkInitialized();
    }

    public static boolean hasInitPangleSdk() {
        return TTAdSdk.isInitSuccess();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** A user id is known but no ad SDK is up yet: the caller starts them. */
    public static boolean checkUserId() {
        return !TextUtils.isEmpty(DeviceIdStore.getUserId()) && !SdkInitializer.getInstance().hasAnySdkInitialized();
    }

    /** Whether an unexpired ad, or a bidding winner, is kept under the cache key. */
    public static boolean checkCacheKeyValid(String cacheKey) {
        return AdCache.INSTANCE.hasValidCache(cacheKey) || AdCache.INSTANCE.hasBiddingAd(cacheKey);
    }

    /** Takes the ad kept under the cache key out of the cache: each ad is shown once. */
    public static <T extends AbstractAdLoader> T getCacheAd(String cacheKey) {
        T ad = AdCache.INSTANCE.popCacheAd(cacheKey);
        return ad != null ? ad : AdCache.INSTANCE.<T>popBiddingAd(cacheKey);
    }

    // Each load runs the format's waterfall; the caller hears the cache key of the winner.

    public static void loadFullScreenVideoAd(Activity activity, AdRequestSettings settings, AdApi listener) {
        preloadFullScreenVideoAd(activity, settings, listener);
    }

    public static void preloadFullScreenVideoAd(Context context, AdRequestSettings settings, AdApi listener) {
        BannerAdRequest.INSTANCE.load(context, settings, listener);
    }

    public static void loadInterstitialAd(Activity activity, AdRequestSettings settings, ServiceMarkerAlt listener) {
        preloadInterstitialAd(activity, settings, listener);
    }

    public static void preloadInterstitialAd(Context context, AdRequestSettings settings, ServiceMarkerAlt listener) {
        InterstitialAdRequest.INSTANCE.load(context, settings, listener);
    }

    public static void loadFeedDrawAd(Activity activity, AdRequestSettings settings, AdStatusListener listener) {
        preloadFeedDrawAd(activity, settings, listener);
    }

    public static void preloadFeedDrawAd(Context context, AdRequestSettings settings, AdStatusListener listener) {
        SplashAdRequest.INSTANCE.load(context, settings, listener);
    }

    public static void preloadAllianceBiddingAd(Context context, AdRequestSettings settings, ResultCallback callback) {
        VideoAdRequest.INSTANCE.load(context, settings, callback);
    }

    public static void loadSplashAd(Activity activity, AdRequestSettings settings, PopupAdListener listener) {
        ExpressAdRequest.INSTANCE.load(activity, settings, listener);
    }

    public static void preloadSplashAd(Context context, AdRequestSettings settings, AdBase listener) {
        ExpressAdRequest.INSTANCE.load(context, settings, listener);
    }

    public static void loadFeedNativeAd(Context context, AdRequestSettings settings, NativeAdLoadListener listener) {
        RewardAdRequest.INSTANCE.load(context, settings, listener);
    }

    public static void preloadBannerAd(Context context, AdRequestSettings settings, RuleService listener) {
        DrawAdRequest.INSTANCE.load(context, settings, listener);
    }

    /** The location's sub-styles, fetched from the ad host. */
    public static void loadAdSourceData(AdSettingModel settings, AdAdapter adapter) {
        new AdSourceLoader().loadSubStyle(settings, adapter);
    }

    /** The location's first web-API source, if the ad host gave one. */
    public static AdResponse.SourceInfoListBean getWebUrlModel(String locationCode) {
        List<AdResponse.SourceInfoListBean> sources = LocalSourceStore.INSTANCE.getSources(locationCode);
        if (sources != null) {
            for (AdResponse.SourceInfoListBean bean : sources) {
                if ("webapi".equals(bean.getPlatformType())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
