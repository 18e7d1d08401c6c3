package listeners;

import cn.AbstractFeedDrawAd;

/** Takes a loaded feed template ad that had no container, to show it itself. */
public interface FeedDrawListener {
    void onFeedTemplateReady(AbstractFeedDrawAd ad);
}
