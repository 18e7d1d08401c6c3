/*
 * Forwards ad events to an AdLifecycleListener, which may be null, and adds bookkeeping. Each show
 * is recorded in the AdCacheManager singleton under this proxy's adId and sent as an attribution
 * event. Clicks are only tracked and are not forwarded to the listener.
 */
package ad;

import markers.ServiceMarker;

import androidx.annotation.NonNull;

import app.ads2.AbstractAdLoader;

import ad.cache2.AdCacheManager;

import app.attribution.AttributionManager;

public class AdCallbackProxy implements ServiceMarker {

    public String adId;
    public AdLifecycleListener listener;

    public AdCallbackProxy(String adId, AdLifecycleListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onAdFailed(@NonNull AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag) {
        // A loader failure reaches the listener as onAdError; the loader and both flags are
        // dropped.
        if (listener != null) listener.onAdError("");
    }

    @Override
    public void onAdClose() {
        if (listener != null) listener.onAdClose();
    }

    @Override
    public void onAdError(String error) {
        if (listener != null) listener.onAdError(error);
    }

    @Override
    public void onAdShow() {
        if (listener != null) listener.onAdShow();

        // Recording runs after the null-guarded listener call, so shows are counted even when no
        // listener is set.
        AdCacheManager.getInstance().recordShow(adId);
        AttributionManager.trackEvent("app_ad_show");

        withSalt("QsvoNOOVcESIL");
    }

    public String withSalt(String placement) {
        return placement + "mNdX6";
    }

    @Override
    public void onAdClick() {
        AttributionManager.trackEvent("app_ad_click");
    }
}
