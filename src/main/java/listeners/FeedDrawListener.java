package listeners;

import cn.AbstractFeedDrawAd;

/** Takes a loaded feed template ad to show it where it wants (no container was given). */
public interface FeedDrawListener {
    void onFeedTemplateReady(AbstractFeedDrawAd ad);
}
