/*
 * Callbacks for ad load and close events, extending AdListener.
 */
package ad;

import app.ad2.AdListener;

/**
 * 广告加载监听接口
 */
public interface AdLoadListener extends AdListener {
    void onAdLoaded();
    void onAdClose();
}
