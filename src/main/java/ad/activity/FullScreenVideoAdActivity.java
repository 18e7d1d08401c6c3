/*
 * Shows a full-screen video ad for the web ad data held by a static loader field, which must be
 * set before the activity is created. onCreate reads the ad data from that loader, or finishes at
 * once if none is set. The first onResume builds a ListenerAdViewQ and forwards its click and
 * close events to the ad data's listener, then reports onAdShow. A close event also finishes the
 * activity, and finish turns off the exit animation. mAdShown keeps later resumes from rebuilding
 * the view.
 */
package ad.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import webapi.WebApiFullScreenAd;

import admodel.WebApiAdData;

import java.util.Objects;

import ad.view.ListenerAdViewQ;

import app.ads2.AbstractAdLoader;

import splash.SplashAdListener;

public class FullScreenVideoAdActivity extends AppCompatActivity {

    /**
     * Read in onCreate only; when it is null the activity closes without showing anything.
     */
    public static WebApiFullScreenAd xzWebFullScreenVideoAdLoader;

    /**
     * Taken from the loader in onCreate; onResume requires it to be non-null.
     */
    private WebApiAdData mWAAdData;

    /**
     * Set on the first resume, so the view is built and onAdShow reported once per instance.
     */
    private boolean mAdShown;

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
        incrementOnFinish(8199);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // It must be requested before any content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        incrementOnCreate(8140);
        if (xzWebFullScreenVideoAdLoader == null) {
            finish();
            suffixOnMissingLoader("gvjkhGNHeTYTBWhpHonZFiKtjUAdfzEdimgiXaOm");
            return;
        }
        this.mWAAdData = xzWebFullScreenVideoAdLoader.getWebApiData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume, such as returning after a click, keeps the view already shown.
        if (mAdShown) {
            return;
        }
        mAdShown = true;
        Objects.requireNonNull(mWAAdData);
        // Bridges the view's callbacks to the ad data's listener; only click and close are
        // forwarded, and the other events are ignored here.
        SplashAdListener l = new SplashAdListener() {

            @Override
            public void onAdClick() {
                // The listener is checked on every event because the ad data may carry none.
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClose();
                }
                // The listener hears onAdClose before the activity ends.
                finish();
            }

            @Override
            public void onAdError(@NonNull String str) {
            }

            @Override
            public void onAdLoaded(@NonNull AbstractAdLoader nativeAdLoader, boolean isCache, boolean isDynamic) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
            }
        };
        // The video view is created on the first resume only.
        ListenerAdViewQ listenerAdView = new ListenerAdViewQ(this, mWAAdData, l);
        setContentView(listenerAdView);
        suffixOnResume("dgarEGfckbIfHEDBISLdbnUOXrocSnsSXRGnbvcSiTONeoCvv");
        // onAdShow is reported once, when the view is first created.
        if (mWAAdData != null && mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int incrementOnFinish(int i) {
        return i + 1;
    }

    public int incrementOnCreate(int i) {
        return i + 1;
    }

    public String suffixOnMissingLoader(String s) {
        return s + "6";
    }

    public String suffixOnResume(String s) {
        return s + "qHmo6";
    }

}
