/*
 * Callbacks for an ad's load, click, close and skip, extending AdListener.
 */
package ad;

import app.ad2.AdListener;

/** 广告事件监听接口 */
public interface AdEventListener extends AdListener {
    void onAdLoaded();
    void onAdClick();
    void onAdClose();
    void onAdSkip();
}
