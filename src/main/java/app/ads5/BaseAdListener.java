package app.ads5;

import ad.AdLoadListener;
import ad.cache2.AdCacheManager;
import app.ads2.AbstractAdLoader;
import sdk.ad.reward.AdInteractionListener;

/**
 * Hands a shown full-screen ad's events on to the caller's listener, which may be null, and
 * counts the show against the location code.
 */
public abstract class BaseAdListener implements AdInteractionListener {
    public final String code;
    public final AdLoadListener listener;

    public BaseAdListener(String code, AdLoadListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        if (listener != null) listener.onAdShow();
        AdCacheManager.getInstance().recordShow(code);
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdSkip() {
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
    public void onRewarded() {
    }

    @Override
    public void onActivityInvalid(AbstractAdLoader ad, boolean activityNull, boolean activityFinishing) {
        onAdError("activity null: " + activityNull + ", finishing: " + activityFinishing);
    }
}
