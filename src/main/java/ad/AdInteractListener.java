/*
 * Callbacks for an ad load that carries bidding data, and for click and close.
 */
package ad;

import bidding.BiddingAdData;

import app.ad2.AdListener;

/** 广告交互监听接口 */
public interface AdInteractListener extends AdListener {
    void onAdLoaded(BiddingAdData biddingInfo);
    void onAdClick();
    void onAdClose();
}
