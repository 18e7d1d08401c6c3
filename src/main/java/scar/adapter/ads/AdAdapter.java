/*
 * Contract for an ad adapter: load standard or rewarded ads with listeners that report outcomes,
 * show a loaded ad by unit and placement, and gather signals for placements.
 */
package scar.adapter.ads;

import android.app.Activity;
import android.content.Context;

import app.ads3.AdRequest2;

import app.signals.SignalListener;

public interface AdAdapter {
    void loadAd(Context context, AdRequest2 adRequest, AdInteractionListener adLoadListener);
    void loadRewardedAd(Context context,AdRequest2 adRequest,RewardedAdListener adLoadListener);
    void showAd(Activity activity, String adUnitId, String placement);
    void collectSignals(Context context, String[] placements, String[] apUids, SignalListener signalListener);
}
