package app.ads5;

import listeners.FeedTemplateListener;
import markers.ServiceMarker;

/**
 * Hands a shown feed template ad's show and errors on to the caller's listener, which may be
 * null, and counts the show against the location code.
 */
public class FeedAdListener extends ShowCountingListener<FeedTemplateListener> implements ServiceMarker {
    public FeedAdListener(String code, FeedTemplateListener listener) {
        super(code, listener);
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdClick() {
    }
}
