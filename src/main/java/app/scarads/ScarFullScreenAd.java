package app.scarads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.AdInfo;

import java.util.function.BiConsumer;

import app.ads3.AdLoadListener;
import app.ads3.AdRequest2;
import app.ads3.FullScreenAd;
import app.signals.QueryState;
import scar.adapter.ads.AdListener;
import scar.adapter.ads.ErrorHandler;
import scar.adapter.ads.GmaAdError;

/**
 * A GMA full-screen ad (interstitial or rewarded) loaded with the query signal collected for its
 * ad unit; its events go to the listener, and a show before the load is reported to the error
 * handler.
 */
public abstract class ScarFullScreenAd implements FullScreenAd {
    protected final Context context;
    protected final AdRequest2 adRequest;
    private final QueryState queryState;
    private final ErrorHandler errorHandler;
    private final AdListener listener;
    private AdLoadListener adLoadListener;

    /** The loaded ad's callback: its events go to the listener (click, show failure and impression as given). */
    protected final FullScreenContentCallback contentCallback;

    ScarFullScreenAd(Context context, QueryState queryState, AdRequest2 adRequest, ErrorHandler errorHandler,
                     AdListener listener, Runnable clicked, BiConsumer<Integer, String> failedToShow, Runnable impression) {
        this.context = context;
        this.queryState = queryState;
        this.adRequest = adRequest;
        this.errorHandler = errorHandler;
        this.listener = listener;
        contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                clicked.run();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                failedToShow.accept(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdImpression() {
                impression.run();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdOpened();
            }
        };
    }

    @Override
    public void load(AdLoadListener adLoadListener) {
        if (queryState == null || queryState.getQueryInfo() == null) {
            errorHandler.handleError(GmaAdError.queryNotFoundError(adRequest));
            return;
        }
        this.adLoadListener = adLoadListener;
        load(new AdRequest.Builder()
                .setAdInfo(new AdInfo(queryState.getQueryInfo(), adRequest.getAdPayload())).build());
    }

    /** Loads the GMA ad; its load callback answers with loaded() or failedToLoad. */
    abstract void load(AdRequest request);

    void loaded() {
        listener.onAdLoaded();
        adLoadListener.onAdLoaded();
    }

    void failedToLoad(LoadAdError error) {
        listener.onAdFailedToLoad(error.getCode(), error.getMessage());
    }

    /** Whether the ad loaded; a show before the load is reported to the error handler. */
    boolean canShow(Object ad) {
        if (ad == null) errorHandler.handleError(GmaAdError.notLoadedError(adRequest));
        return ad != null;
    }
}
