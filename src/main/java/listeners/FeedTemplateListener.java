package listeners;

import app.ad2.AdListener;

/** Hears a feed template ad: loaded, shown, or an error. */
public interface FeedTemplateListener extends AdListener {
    void onAdLoaded();
}
