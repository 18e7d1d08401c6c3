package app.ads5;

import ad.cache2.AdCacheManager;
import app.ad2.AdListener;
import app.ads2.AbstractAdLoader;

/**
 * What the listener wrappers share: a show and an error are handed on to the caller's listener,
 * which may be null, and the show is counted against the location code; a show that failed, or
 * that was refused because the activity was gone or finishing, is an error.
 */
public abstract class ShowCountingListener<L extends AdListener> {
    public final String code;
    public final L listener;

    ShowCountingListener(String code, L listener) {
        this.code = code;
        this.listener = listener;
    }

    public void onAdShow() {
        if (listener != null) listener.onAdShow();
        AdCacheManager.getInstance().recordShow(code);
    }

    public void onAdError(String error) {
        if (listener != null) listener.onAdError(error);
    }

    public void onAdFailed(AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag) {
        onAdError("");
    }

    public void onActivityInvalid(AbstractAdLoader ad, boolean activityNull, boolean activityFinishing) {
        onAdError("activity null: " + activityNull + ", finishing: " + activityFinishing);
    }
}
