package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlainAd;

/**
 * Stand-in for Pangle's express (template) ad: render() makes the plain ad, measured as a banner
 * (PlainAd.Banner); a tap on it is a click, and it is shown once it is on screen.
 */
public class TTNativeExpressAd extends PlainTTAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private View expressView;

    TTNativeExpressAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void render() {
        PlainAd.post(() -> {
            PlainAd.Banner view = new PlainAd.Banner(context);
            view.addView(PlainAd.view(context));
            expressView = view;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 1);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (listener != null) listener.onAdShow(v, 1);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (listener != null) listener.onRenderSuccess(view, 0, 0);
        });
    }

    /** Lets the listener and the rendered view go. */
    public void destroy() {
        listener = null;
        expressView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
