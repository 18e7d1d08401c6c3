package lockad;

import app.ads.model.AdRequestInfo;

/** Hears the lock-screen ad source picked for a location (LockAdHandler). */
public interface AdLoadListener {
    void onAdLoaded(String adType, boolean isUnlock, String customUrl, AdRequestInfo info);

    void onAdFailed(String error);
}
