/*
 * Hosts an ad display screen whose subclasses supply the layout and views. onCreate requests
 * portrait on every API level except 26, drops the title bar, inflates getLayoutId(), reads an
 * AdLoadModel from the launching intent, then calls initViews. If the bundle or model is missing,
 * the screen finishes at once. Otherwise a main-thread timer closes it after 6.5 s when the model
 * has a cache key, or 10 s when it has none, unless updateAdShowFlag ran first. The flags are
 * static, so every instance shares them, and onDestroy clears them.
 */
package app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

import ad.cache2.AdCacheManager;

import ad.init.EventTracker;

import app.model2.AdLoadModel;

import ad.loading.SecondaryPresentation;
import ad.loading.WindowUtils;

public abstract class AdPresenterActivity extends AppCompatActivity {


    public static final String TAG = "9sBjnxjTe0wa+S";
    /**
     * Static, so a flag set by one instance is seen by every other one until onDestroy resets all
     * three.
     */
    private static boolean isAdShow = false;
    private static boolean isAdError = false;

    private static boolean isLoaded = false;


    public AdLoadModel adLoadModel;

    /**
     * Bound to the main looper and used only for the no-show timeout; onDestroy removes its
     * callbacks so the timeout cannot fire on a destroyed screen.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout before the shared flags are reset, so the next launch starts
        // with all of them false.
        mHandler.removeCallbacksAndMessages(null);
        isAdShow = false;
        isLoaded = false;
        isAdError = false;
        // Undoes the false set at the very start of onCreate.
        SecondaryPresentation.launchEnabled = true;
    }


    @Override
    public void finish() {
        // Avoids a second super.finish() when one is already under way, since initPresenter and
        // the timeout callback can both call finish.
        if (!isFinishing()) {
            super.finish();
        }
    }




    public boolean isCached() {
        // True only when a model exists and its cache key is non-null and non-empty; initPresenter
        // uses this to pick the shorter timeout.
        return adLoadModel!= null && !TextUtils.isEmpty(adLoadModel.getCacheKey());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stays false for the lifetime of this screen and is set back to true in onDestroy.
        SecondaryPresentation.launchEnabled = false;

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);



        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // initPresenter may call finish(), yet initViews still runs because onCreate never checks
        // isFinishing().
        initPresenter();
        initViews();
    }


    /**
     * Layout resource inflated in onCreate before the model is read.
     */
    public abstract int getLayoutId();


    private void initPresenter() {
        WindowUtils.setupDialogWindow(this, true);
        Intent intent = getIntent();
        if (intent != null) {
            // Both the bundle and the serialized model inside it are required; if either is
            // absent, the screen closes without starting the timeout.
            Bundle bundle = intent.getBundleExtra("0g3YVR5Rbv/vCc");
            if (bundle == null) {
                finish();
                return;
            }
            Serializable adLoadModelSerializable = bundle.getSerializable("V6t7mt0URpf+QM");
            if (adLoadModelSerializable != null) {
                adLoadModel = (AdLoadModel) adLoadModelSerializable;
            }
            else {
                finish();
                return;
            }


            if (adLoadModel == null) {
                finish();
                return;
            }

            // Close the screen if no ad has been shown within the timeout
            mHandler.postDelayed(() -> {
                // Read only when the timer fires, so a show flagged at any earlier point prevents
                // the close; for example, a model with key "k" waits 6500 ms, and one with an
                // empty key waits 10000 ms.
                if (!isAdShow) {
                    EventTracker.logEvent("d_app_none_adshow");
                    finish();
                }
            }, isCached() ? 6500L : 10000L);
        }
        else {
            finish();
        }
    }




    /**
     * Runs after the model is read; adLoadModel is null here if the intent, bundle or model was
     * missing.
     */
    public abstract void initViews();

    /**
     * When the current source is the model's last, this marks an error and records a show against
     * its location code; otherwise it asks the model's loader for the next load; with no model it
     * does nothing.
     */
    public void adNextLoader() {
        if (adLoadModel != null) {
            if (adLoadModel.isLastData()) {
                updateAdErrorFlag();
                AdCacheManager.getInstance().recordShow(adLoadModel.getLocationCode());
            }
            else {
                adLoadModel.getAdLoader().nextLoad();
            }
        }
    }

    public void updateAdErrorFlag() {
        isAdError = true;
    }


    public void updateAdShowFlag() {
        isAdShow = true;
    }

    public void updateLoadSuccessFlag() {
        isLoaded = true;
    }
}
