package ad.init;

/**
 * Hears whether the user's rules (onResult) and the app config with the ad SDKs (onAdResult)
 * are ready.
 */
public interface AdConfigCallback {
    void onResult(boolean success);

    void onAdResult(boolean success);
}
