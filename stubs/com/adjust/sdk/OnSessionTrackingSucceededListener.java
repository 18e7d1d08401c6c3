package com.adjust.sdk;

/** Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android): the listener the app sets. */
public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess);
}
