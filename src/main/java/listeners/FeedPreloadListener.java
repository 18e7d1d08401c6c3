package listeners;

import app.ad2.AdCallback;

/** Hears how a feed template preload ended. */
public interface FeedPreloadListener extends AdCallback {
}
