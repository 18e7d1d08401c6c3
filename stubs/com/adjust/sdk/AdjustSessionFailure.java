package com.adjust.sdk;

/** Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android): a tracking result. */
public class AdjustSessionFailure {
    public String adid;
    public String message;

    @Override
    public String toString() {
        return "adid:" + adid + " message:" + message;
    }
}
