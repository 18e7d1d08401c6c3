package app.ads5;

import ad.AdLoadListener;
import sdk.ad.reward.AdInteractionListener;

/**
 * Hands a shown full-screen ad's events on to the caller's listener, which may be null, and
 * counts the show against the location code.
 */
public abstract class BaseAdListener extends ShowCountingListener<AdLoadListener> implements AdInteractionListener {
    public BaseAdListener(String code, AdLoadListener listener) {
        super(code, listener);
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
    public void onRewarded() {
    }
}
