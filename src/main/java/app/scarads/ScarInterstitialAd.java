/*
 * Loads a GMA interstitial for the request's ad unit, keeps it once loaded and shows it on demand.
 * The base class builds the request from the query signal and routes the ad's events.
 */
package app.scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads3.AdRequest2;
import app.signals.QueryState;
import scar.adapter.ads.AdInteractionListener;
import scar.adapter.ads.ErrorHandler;

/** A GMA interstitial loaded with the query signal collected for its ad unit (ScarFullScreenAd). */
public class ScarInterstitialAd extends ScarFullScreenAd {
    private InterstitialAd ad;

    public ScarInterstitialAd(Context context, QueryState queryState, AdRequest2 adRequest,
                              ErrorHandler errorHandler, AdInteractionListener listener) {
        // Click, show-failure and impression events go to the interaction listener. Close and open
        // are sent by the base class.
        super(context, queryState, adRequest, errorHandler, listener, () -> listener.onAdClicked(),
                (code, message) -> listener.onAdFailedToShow(code, message), () -> listener.onAdImpression());
    }

    @Override
    void load(AdRequest request) {
        InterstitialAd.load(context, adRequest.getAdUnitId(), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                // The ad is stored and given its content callback before loaded() reports success.
                // A show called from the load listeners therefore already finds it ready.
                ad = loaded;
                ad.setFullScreenContentCallback(contentCallback);
                loaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                failedToLoad(error);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Until a load succeeds, ad is null. canShow then reports a not-loaded error to the error
        // handler, and nothing is shown.
        if (canShow(ad)) ad.show(activity);
    }
}
