package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.PlainAd;

/**
 * Stand-in for AppLovin MAX's native ad view: the binder's layout, or the plain ad when there is
 * none. Rendering puts "Ad" in the title and the plain ad in the media view.
 */
public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder != null && binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        } else {
            addView(PlainAd.view(context));
        }
    }

    void render(Runnable onClick) {
        if (binder == null) return;
        View title = findViewById(binder.titleTextViewId);
        if (title instanceof TextView) ((TextView) title).setText("Ad");
        View media = findViewById(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup) ((ViewGroup) media).addView(PlainAd.view(getContext()));
        View cta = findViewById(binder.callToActionButtonId);
        (cta != null ? cta : this).setOnClickListener(v -> onClick.run());
    }
}
