package app.signals;

import android.content.Context;

/** Collects the GMA query signals of interstitial and rewarded ad units. */
public interface SignalProvider {
    void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalListener listener);
}
