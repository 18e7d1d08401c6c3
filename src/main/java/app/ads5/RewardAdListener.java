package app.ads5;

import ad.AdEventListener;
import ad.cache2.AdCacheManager;
import app.ads2.AbstractAdLoader;
import sdk.ad.reward.AdInteractionListener;

/**
 * Hands a shown splash ad's events on to the caller's listener, which may be null, and counts
 * the show against the location code.
 */
public class RewardAdListener implements AdInteractionListener {
    public final AdEventListener listener;
    public final String code;

    public RewardAdListener(AdEventListener listener, String code) {
        this.listener = listener;
        this.code = code;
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

    @Override
    public void onAdSkip() {
        if (listener != null) listener.onAdSkip();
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
