package app.ads2;

/** Hears a shown ad: show, click, close and an error. */
public interface ShownAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(String error);
}
