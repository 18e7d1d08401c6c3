package app.ad;

/** Hears a shown ad view's events. */
public interface AdEventListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();
}
