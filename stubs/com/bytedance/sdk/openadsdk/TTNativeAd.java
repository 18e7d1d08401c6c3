package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

/**
 * Stand-in for Pangle's native ad: a video-mode ad whose video is the plain ad. Once registered,
 * a tap on a click view is a click and the container on screen is a show.
 */
public class TTNativeAd extends PlainTTAd {
    private final View adView;

    TTNativeAd(Context context, String codeId) {
        super(codeId);
        adView = PlainAd.view(context);
    }

    public int getInteractionType() {
        return 3;
    }

    /**
     * The stub's title, description, button text, images and icon are fixed, and the icon's empty
     * URL makes isValid false; the real SDK returns the loaded ad's own.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public int getImageMode() {
        return 5;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public View getAdView() {
        return adView;
    }

    /**
     * The stub gives no logo view, while the real SDK returns a view with the ad logo.
     */
    public View getAdLogoView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            if (view != null) view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
