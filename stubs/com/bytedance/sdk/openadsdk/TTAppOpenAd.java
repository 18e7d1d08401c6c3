package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.PlainAd;

/**
 * Stand-in for Pangle's app-open ad: shown as the plain ad over the activity for a 5 s countdown;
 * a tap is a click, dismissing it (or skip()) skips it.
 */
public class TTAppOpenAd extends PlainTTAd {
    private AppOpenAdInteractionListener listener;
    private Dialog dialog;
    private boolean showing;

    TTAppOpenAd(Context context, String codeId) {
        super(codeId);
    }

    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAppOpenAd(Activity activity) {
        showing = true;
        if (activity != null && !activity.isFinishing()) {
            dialog = PlainAd.showFullScreen(activity, this::click, this::skip);
        }
        if (listener != null) listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> end(false), 5000);
    }

    public void click() {
        if (showing && listener != null) listener.onAdClicked();
    }

    public void skip() {
        end(true);
    }

    private void end(boolean skipped) {
        if (!showing) return;
        showing = false;
        if (dialog != null) dialog.dismiss();
        if (listener == null) return;
        if (skipped) listener.onAdSkip();
        else listener.onAdCountdownToZero();
    }

    public interface AppOpenAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdCountdownToZero();
    }
}
