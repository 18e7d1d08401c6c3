/*
 * Shared adapter logic that shows ads stored per placement and forwards signal collection to a
 * provider. Loading is left to subclasses, and showAd only finds ads that something has put into
 * adsByPlacement. It looks the ad up, records it as currentAd and shows it on the main thread, or
 * reports a no-ad error.
 */
package scar.adapter.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads3.FullScreenAd;

import app.signals.SignalListener;
import app.signals.SignalProvider;

public abstract class AdAdapterBase implements AdAdapter {
    public SignalProvider signalCollector;
    /**
     * A ConcurrentHashMap, so it can be read and written from different threads without outside
     * locking.
     */
    public Map<String, FullScreenAd> adsByPlacement = new ConcurrentHashMap<>();
    public FullScreenAd currentAd;
    public ErrorHandler errorHandler;

    public AdAdapterBase(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void showAd(final Activity activity, String adUnitId, String placement) {
        final FullScreenAd ad = adsByPlacement.get(placement);
        if (ad == null) {
            // A missing placement ends here: the error carries placement, unit id and message, and
            // nothing is posted.
            errorHandler.handleError(GmaAdError.noAdError(placement, adUnitId,
                    "Could not find ad for placement '" + placement + "'."));
            return;
        }

        // The runnable shows the ad captured here, so a later showAd call before then does not
        // replace it.
        currentAd = ad;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }

    @Override
    public void collectSignals(Context context, String[] placements, String[] apUids, SignalListener signalListener) {
        // signalCollector must be assigned before this is called, because the base class never
        // sets it.
        signalCollector.collectSignals(context,placements,apUids, signalListener);
    }
}
