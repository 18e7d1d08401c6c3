package app.scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.query.AdInfo;

import app.ads3.AdLoadListener;
import app.ads3.AdRequest2;
import app.ads3.FullScreenAd;
import app.signals.QueryState;
import scar.adapter.ads.AdInteractionListener;
import scar.adapter.ads.ErrorHandler;
import scar.adapter.ads.GmaAdError;

/**
 * A GMA interstitial loaded with the query signal collected for its ad unit; its events go to
 * the listener, and a show before the load is reported to the error handler.
 */
public class ScarInterstitialAd implements FullScreenAd {
    private final Context context;
    private final QueryState queryState;
    private final AdRequest2 adRequest;
    private final ErrorHandler errorHandler;
    private final AdInteractionListener listener;
    private InterstitialAd ad;

    public ScarInterstitialAd(Context context, QueryState queryState, AdRequest2 adRequest,
                              ErrorHandler errorHandler, AdInteractionListener listener) {
        this.context = context;
        this.queryState = queryState;
        this.adRequest = adRequest;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    @Override
    public void load(final AdLoadListener adLoadListener) {
        if (queryState == null || queryState.getQueryInfo() == null) {
            errorHandler.handleError(GmaAdError.queryNotFoundError(adRequest));
            return;
        }
        AdRequest request = new AdRequest.Builder()
                .setAdInfo(new AdInfo(queryState.getQueryInfo(), adRequest.getAdPayload())).build();
        InterstitialAd.load(context, adRequest.getAdUnitId(), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad = loaded;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        listener.onAdFailedToShow(error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        listener.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        listener.onAdOpened();
                    }
                });
                listener.onAdLoaded();
                adLoadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (ad == null) {
            errorHandler.handleError(GmaAdError.notLoadedError(adRequest));
            return;
        }
        ad.show(activity);
    }
}
