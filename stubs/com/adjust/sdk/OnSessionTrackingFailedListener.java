package com.adjust.sdk;

/** Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android): the listener the app sets. */
public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
