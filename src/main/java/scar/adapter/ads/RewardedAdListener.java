/*
 * Adds reward, show-failure and impression callbacks to the basic listener.
 */
package scar.adapter.ads;

public interface RewardedAdListener extends AdListener {
   void onUserEarnedReward();

   void onAdFailedToShow(int errorCode, String errorMessage);

   void onAdImpression();
}
