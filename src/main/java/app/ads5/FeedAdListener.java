package app.ads5;

import ad.cache2.AdCacheManager;
import app.ads2.AbstractAdLoader;
import listeners.FeedTemplateListener;
import markers.ServiceMarker;

/**
 * Hands a shown feed template ad's show and errors on to the caller's listener, which may be
 * null, and counts the show against the location code.
 */
public class FeedAdListener implements ServiceMarker {
    public final String code;
    public final FeedTemplateListener listener;

    public FeedAdListener(String code, FeedTemplateListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onAdFailed(AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag) {
        onAdError("");
    }

    @Override
    public void onAdClose() {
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
    }
}
