/*
 * Ties the base ad view to its own layout and forwards show, close and click events to an
 * AdEventListener passed in at construction. Each event is dropped when that listener is null.
 */
package ad.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import admodel.WebApiAdData;

import app.ad.AdEventListener;

import re.cfall.R;

@SuppressLint("ViewConstructor")
@Keep
public class ListenerAdViewQ extends BaseAdView {
    private AdEventListener mLister;

    public ListenerAdViewQ(@NonNull Context context, @NonNull WebApiAdData mWAAdData, AdEventListener lister) {
        super(context, mWAAdData);
        // Assigned only after the base constructor returns, which is fine because base init
        // registers click handlers without firing any callback.
        mLister = lister;
    }

    @Override
    public void notifyAdShow() {
        if (mLister != null) {
            mLister.onAdShow();
        }
    }

    @Override
    public void notifyAdClose() {
        if (mLister != null) {
            mLister.onAdClose();
        }
    }

    @Override
    public void notifyAdClick() {
        if (mLister != null) {
            mLister.onAdClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ybtgvsn;
    }
}
