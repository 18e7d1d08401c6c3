package app.ad2;

/** Hears an ad shown to the user, or its error. */
public interface AdListener {
    void onAdShow();

    void onAdError(String error);
}
