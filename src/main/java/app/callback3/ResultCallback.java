package app.callback3;

import uh.AdResult;

/** Hears the outcome of a bidding preload. */
public interface ResultCallback {
    void onResult(AdResult result);
}
