package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

/**
 * Stand-in for Pangle's full-screen video (its interstitial): shown as the plain ad over the
 * activity; a tap is a click on its bar, and closing it (close()) ends the video.
 */
public class TTFullScreenVideoAd extends PlainTTAd {
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean showing;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showing = true;
        dialog = PlainAd.showFullScreen(activity, this::click, this::close);
        if (listener != null) listener.onAdShow();
    }

    public void click() {
        if (showing && listener != null) listener.onAdVideoBarClick();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        dialog.dismiss();
        if (listener == null) return;
        listener.onVideoComplete();
        videoEnded(listener);
        listener.onAdClose();
    }

    void videoEnded(FullScreenVideoAdInteractionListener listener) {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
