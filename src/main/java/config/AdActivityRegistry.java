package config;

import app.activity.BannerAdScreen;
import app.activity.InterstitialAdScreen;
import app.activity.RewardAdScreen;

/**
 * The presenter screen for each preloaded format (BaseAdLoader): full-screen video, interstitial
 * and splash.
 */
public class AdActivityRegistry {
    public static Class<?> pickFeedProvider() {
        return InterstitialAdScreen.class;
    }

    public static Class<?> pickSplashProvider() {
        return BannerAdScreen.class;
    }

    public static Class<?> pickDrawProvider() {
        return RewardAdScreen.class;
    }
}
