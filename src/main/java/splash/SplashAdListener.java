/*
 * Adds three splash callbacks to AdEventListener: an error message, a loaded loader with caching
 * and dynamic flags, and a skip.
 */
package splash;

import androidx.annotation.NonNull;

import app.ad.AdEventListener;
import app.ads2.AbstractAdLoader;

/** Hears a web-API splash ad's view (SplashAdActivity). */
public interface SplashAdListener extends AdEventListener {
    void onAdError(@NonNull String str);

    void onAdLoaded(@NonNull AbstractAdLoader adLoader, boolean isCachingMode, boolean isDynamics);

    void onAdSkip();
}
