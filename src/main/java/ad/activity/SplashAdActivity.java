/*
 * Shows a splash ad for the web ad data held by a static loader field, which must be set before
 * the activity is created. onCreate reads that data, or finishes immediately when the loader is
 * missing. On the first resume a ListenerAdViewAlt becomes the content view, its click and close
 * callbacks are relayed to the ad data's listener, and onAdShow is reported. A close also finishes
 * the activity, and finish drops the exit animation. mAdShown keeps later resumes from repeating
 * this.
 */
package ad.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import webapi.WebApiSplashAd;

import admodel.WebApiAdData;

import java.util.Objects;

import ad.view.ListenerAdViewAlt;

import app.ads2.AbstractAdLoader;

import splash.SplashAdListener;

public class SplashAdActivity extends AppCompatActivity {

    /**
     * Read in onCreate only; when it is null the activity closes at once.
     */
    public static WebApiSplashAd xzWebApiSplashAdLoader;

    /**
     * Set in onCreate and required non-null by onResume.
     */
    private WebApiAdData mWAAdData;

    /**
     * True after the first resume, so the view and onAdShow are not repeated.
     */
    private boolean mAdShown;

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations gives an instant close.
        overridePendingTransition(0, 0);
        incrementOnFinish(3301);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // It has to be requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        suffixOnCreate("aMVAilNjLnw");
        if (xzWebApiSplashAdLoader == null) {
            finish();
            suffixOnMissingLoader("bEHhEcOTiZrEazynhYZOGBmcXstxVmQXFtqexFQaRxTOcbf");
            return;
        }
        this.mWAAdData = xzWebApiSplashAdLoader.getWebApiData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the activity, for example after a click, keeps the existing view.
        if (mAdShown) {
            return;
        }
        mAdShown = true;
        Objects.requireNonNull(mWAAdData);
        // Relays only click and close to the ad data's listener; load, error, show and skip events
        // are ignored.
        SplashAdListener l = new SplashAdListener() {

            @Override
            public void onAdClick() {
                // The listener is checked on every event because the ad data may have none.
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClose();
                }
                // Finishing after the listener call means the listener sees onAdClose first.
                finish();
            }

            @Override
            public void onAdError(@NonNull String str) {
            }

            @Override
            public void onAdLoaded(@NonNull AbstractAdLoader adLoader, boolean isCachingMode, boolean isDynamics) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
            }
        };
        ListenerAdViewAlt listenerAdView = new ListenerAdViewAlt(this, mWAAdData, l);
        // The view is built on the first resume only.
        setContentView(listenerAdView);
        incrementOnResume(953);
        // onAdShow fires on the first resume only.
        if (mWAAdData != null && mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String suffixOnCreate(String s) {
        return s + "s6";
    }

    public String suffixOnMissingLoader(String s) {
        return s + "g6";
    }

    public int incrementOnFinish(int i) {
        return i + 1;
    }

    public int incrementOnResume(int i) {
        return i + 1;
    }

}
