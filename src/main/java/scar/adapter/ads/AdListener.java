/*
 * Callbacks for load success or failure and for an ad's open, close and skip.
 */
package scar.adapter.ads;

public interface AdListener {
   void onAdFailedToLoad(int errorCode, String errorMessage);

   void onAdLoaded();

   void onAdClosed();

   void onAdSkipped();

   void onAdOpened();
}
