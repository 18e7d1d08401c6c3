/*
 * Shows an interstitial ad for the web ad data held by a static loader field, which must be set
 * before the activity is created. onCreate takes the ad data from that loader, or finishes at once
 * without it. The first onResume builds a ListenerAdView whose ServiceMarker callbacks forward
 * click and close to the ad data's listener, then reports onAdShow. A close also finishes the
 * activity, and finish suppresses the exit animation. mAdShown stops later resumes from repeating
 * this.
 */
package ad.activity;

import markers.ServiceMarker;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import webapi.WebApiInterstitialAd;

import admodel.WebApiAdData;

import java.util.Objects;

import ad.view.ListenerAdView;

import app.ads2.AbstractAdLoader;

public class InterstitialAdActivity extends AppCompatActivity {

    /**
     * Read only in onCreate; null makes the activity close before any view exists.
     */
    public static WebApiInterstitialAd xzWebApiInterstitialAdLoader;

    /**
     * Filled in onCreate; onResume throws through requireNonNull if it is null.
     */
    private WebApiAdData mWAAdData;

    /**
     * Becomes true on the first resume and never resets within an instance.
     */
    private boolean mAdShown;

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
        suffixOnFinish("icDEirYyNjD");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // It is requested before the content view exists.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        incrementOnCreate(7643L);
        if (xzWebApiInterstitialAdLoader == null) {
            finish();
            incrementOnMissingLoader(2097);
            return;
        }
        this.mWAAdData = xzWebApiInterstitialAdLoader.getWebApiData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdShown) {
            return;
        }
        mAdShown = true;
        Objects.requireNonNull(mWAAdData);
        // Only onAdClick and onAdClose reach the ad data's listener; error, failure and show
        // events are dropped here.
        ServiceMarker l = new ServiceMarker() {

            @Override
            public void onAdClick() {
                // Checked per event because the ad data's listener may be absent.
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mWAAdData != null && mWAAdData.getListener() != null) {
                    mWAAdData.getListener().onAdClose();
                }
                // Runs after the listener is notified, so onAdClose precedes the close.
                finish();
            }

            @Override
            public void onAdError(@NonNull String str) {
            }

            @Override
            public void onAdFailed(@NonNull AbstractAdLoader nativeAdLoader, boolean isCache, boolean isDynamic) {
            }

            @Override
            public void onAdShow() {
            }
        };
        // The view receives the activity, the ad data and the callback bridge.
        ListenerAdView listenerAdView = new ListenerAdView(this, mWAAdData, l);
        setContentView(listenerAdView);
        suffixOnResume("VFkMnwxDCkUCjKwZMiyfqXMIcyWsQUwRmxCnbz");
        // onAdShow is reported once, on the first resume.
        if (mWAAdData != null && mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public long incrementOnCreate(long l) {
        return l + 1L;
    }

    public String suffixOnResume(String s) {
        return s + "NIXp6";
    }

    public int incrementOnMissingLoader(int i) {
        return i + 1;
    }

    public String suffixOnFinish(String s) {
        return s + "bwH6";
    }

}
