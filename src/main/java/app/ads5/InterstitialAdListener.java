package app.ads5;

import ad.AdInteractListener;
import markers.ServiceMarker;

/**
 * Hands a shown banner's events on to the caller's listener, which may be null, and counts the
 * show against the location code.
 */
public class InterstitialAdListener extends ShowCountingListener<AdInteractListener> implements ServiceMarker {
    public InterstitialAdListener(String code, AdInteractListener listener) {
        super(code, listener);
    }

    @Override
    public void onAdClose() {
        if (listener != null) listener.onAdClose();
    }

    @Override
    public void onAdClick() {
        if (listener != null) listener.onAdClick();
    }
}
