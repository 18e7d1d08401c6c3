package listeners;

import app.ad2.AdCallback;

/** Hears how a native feed load ended. */
public interface FeedNativeListener extends AdCallback {
}
