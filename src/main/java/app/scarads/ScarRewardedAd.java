package app.scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.query.AdInfo;

import app.ads3.AdLoadListener;
import app.ads3.AdRequest2;
import app.ads3.FullScreenAd;
import app.signals.QueryState;
import scar.adapter.ads.RewardedAdListener;
import scar.adapter.ads.ErrorHandler;
import scar.adapter.ads.GmaAdError;

/**
 * A GMA rewarded ad loaded with the query signal collected for its ad unit; its events go to
 * the listener, and a show before the load is reported to the error handler.
 */
public class ScarRewardedAd implements FullScreenAd {
    private final Context context;
    private final QueryState queryState;
    private final AdRequest2 adRequest;
    private final ErrorHandler errorHandler;
    private final RewardedAdListener listener;
    private RewardedAd ad;

    public ScarRewardedAd(Context context, QueryState queryState, AdRequest2 adRequest,
                              ErrorHandler errorHandler, RewardedAdListener listener) {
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
        RewardedAd.load(context, adRequest.getAdUnitId(), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
                ad = loaded;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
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
        ad.show(activity, reward -> listener.onUserEarnedReward());
    }
}
