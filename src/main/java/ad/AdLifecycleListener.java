/*
 * Load and close callbacks; AdCallbackProxy forwards close, show and error events here.
 */
package ad;

import app.ad2.AdListener;

/** 广告生命周期监听接口 */
public interface AdLifecycleListener extends AdListener {
    void onAdLoaded();
    void onAdClose();
}
