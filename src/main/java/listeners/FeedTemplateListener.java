package listeners;

import app.ad2.AdListener;

/** Hears a feed template ad loaded for a container, shown, or failed. */
public interface FeedTemplateListener extends AdListener {
    void onAdLoaded();
}
