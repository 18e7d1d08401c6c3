/*
 * Loads a GMA rewarded ad for the request's ad unit, keeps it once loaded and shows it on demand,
 * reporting an earned reward to its listener. The base class builds the request from the query
 * signal.
 */
package app.scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads3.AdRequest2;
import app.signals.QueryState;
import scar.adapter.ads.ErrorHandler;
import scar.adapter.ads.RewardedAdListener;

/** A GMA rewarded ad loaded with the query signal collected for its ad unit (ScarFullScreenAd). */
public class ScarRewardedAd extends ScarFullScreenAd {
    /**
     * The listener is kept here with its rewarded type, because the base class holds it only as a
     * plain AdListener and the show needs onUserEarnedReward.
     */
    private final RewardedAdListener listener;
    private RewardedAd ad;

    public ScarRewardedAd(Context context, QueryState queryState, AdRequest2 adRequest,
                          ErrorHandler errorHandler, RewardedAdListener listener) {
        // Clicks go to an empty action, so the listener never hears them. Show failures and
        // impressions are passed on.
        super(context, queryState, adRequest, errorHandler, listener, () -> { },
                (code, message) -> listener.onAdFailedToShow(code, message), () -> listener.onAdImpression());
        this.listener = listener;
    }

    @Override
    void load(AdRequest request) {
        RewardedAd.load(context, adRequest.getAdUnitId(), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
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
        // The reward item itself is ignored. Only the fact that it was earned reaches the
        // listener.
        if (canShow(ad)) ad.show(activity, reward -> listener.onUserEarnedReward());
    }
}
