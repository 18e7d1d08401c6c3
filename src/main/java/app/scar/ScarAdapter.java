/*
 * Creates interstitial and rewarded ads for a request, loads them on the main thread, and stores
 * each loaded ad by its ad unit id in the map inherited from AdAdapterBase. A QueryStore supplies
 * per-unit state to each new ad and is also handed to the SignalCollector, so both use one
 * instance. An ad that never reports loaded is not stored.
 */
package app.scar;

import android.content.Context;

import java.util.Map;

import app.ads3.AdLoadListener;
import app.ads3.AdRequest2;
import app.scarads.ScarInterstitialAd;
import app.scarads.ScarRewardedAd;
import app.signals.QueryStore;
import app.signals.SignalCollector;
import scar.adapter.ads.AdAdapter;
import scar.adapter.ads.AdAdapterBase;
import scar.adapter.ads.AdInteractionListener;
import scar.adapter.ads.ErrorHandler;
import scar.adapter.ads.MainThreadRunner;
import scar.adapter.ads.RewardedAdListener;

public class ScarAdapter extends AdAdapterBase implements AdAdapter {
    public QueryStore keyResolver;

    /**
     * Builds the QueryStore before the SignalCollector because the collector is built from it.
     * signalCollector is assigned here but inherited, not declared in this class.
     */
    public ScarAdapter(ErrorHandler errorHandler) {
        super(errorHandler);
        this.keyResolver = new QueryStore();
        this.signalCollector = new SignalCollector(keyResolver);
    }

    @Override
    public void loadAd(final Context context, final AdRequest2 adRequest, final AdInteractionListener listener) {
        final ScarInterstitialAd interstitialAd = new ScarInterstitialAd(
          context,
          keyResolver.getState(adRequest.getAdUnitId()),
          adRequest,
          errorHandler,
          listener
        );

        // Load is posted to the main thread and this method returns at once. The ad enters the map
        // later, and only if onAdLoaded fires.
        MainThreadRunner.runOnMainThread(
          new Runnable() {
              public void run() {
                  interstitialAd.load(
                    new AdLoadListener() {
                        public void onAdLoaded() {
                            getAdRegistry(ScarAdapter.this).put(adRequest.getAdUnitId(), interstitialAd);
                        }
                    }
                  );
              }
          }
        );
    }

    @Override
    public void loadRewardedAd(final Context context, final AdRequest2 adRequest, final RewardedAdListener listener) {
        final ScarRewardedAd rewardedAd = new ScarRewardedAd(
          context,
          keyResolver.getState(adRequest.getAdUnitId()),
          adRequest,
          errorHandler,
          listener
        );

        MainThreadRunner.runOnMainThread(
          new Runnable() {
              public void run() {
                  rewardedAd.load(
                    new AdLoadListener() {
                        public void onAdLoaded() {
                            // Rewarded ads go into the same map as interstitials, so loading both
                            // for one unit id keeps only the one that finished last.
                            getAdCache(ScarAdapter.this).put(adRequest.getAdUnitId(), rewardedAd);
                        }
                    }
                  );
              }
          }
        );
    }

    // Both accessors return the same inherited map of loaded ads keyed by ad unit id.
    public static Map getAdCache(ScarAdapter adapter) {
        return adapter.adsByPlacement;
    }

    public static Map getAdRegistry(ScarAdapter adapter) {
        return adapter.adsByPlacement;
    }
}
