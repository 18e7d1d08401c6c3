package app.ads5;

import ad.AdInteractListener;
import ad.cache2.AdCacheManager;
import app.ads2.AbstractAdLoader;
import markers.ServiceMarker;

/**
 * Hands a shown banner's events on to the caller's listener, which may be null, and counts the
 * show against the location code.
 */
public class InterstitialAdListener implements ServiceMarker {
    public final String code;
    public final AdInteractListener listener;

    public InterstitialAdListener(String code, AdInteractListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onAdFailed(AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag) {
        onAdError("");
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
        AdCacheManager.getInstance().recordShow(code);
    }

    @Override
    public void onAdClick() {
        if (listener != null) listener.onAdClick();
    }
}
