package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

/** Stand-in for Google Mobile Ads' query info: each generation gives a new signal for its format. */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        QueryInfo info = new QueryInfo(format.name().toLowerCase() + ":" + UUID.randomUUID());
        standin.PlainAd.post(() -> callback.onSuccess(info));
    }
}
