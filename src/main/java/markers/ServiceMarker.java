package markers;

import app.ads2.AbstractAdLoader;

/** Hears a shown ad: show, click, close, an error, and a show that failed. */
public interface ServiceMarker {
    void onAdFailed(AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag);

    void onAdClose();

    void onAdError(String error);

    void onAdShow();

    void onAdClick();
}
