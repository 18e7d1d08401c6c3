package app.ads5;

import ad.AdEventListener;
import sdk.ad.reward.AdInteractionListener;

/**
 * Hands a shown splash ad's events on to the caller's listener, which may be null, and counts
 * the show against the location code.
 */
public class RewardAdListener extends ShowCountingListener<AdEventListener> implements AdInteractionListener {
    public RewardAdListener(AdEventListener listener, String code) {
        super(code, listener);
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
    public void onRewarded() {
    }
}
