/*
 * Ties the base ad view to one layout and forwards show, close and click events to the listener
 * carried by the ad data. Each event is dropped when that listener is null.
 */
package ad.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import admodel.WebApiAdData;

import re.cfall.R;

@SuppressLint("ViewConstructor")
@Keep
public class EsAdView extends BaseAdView {

    @Override
    public void notifyAdShow() {
        // The listener is read at each event, not cached, so one set on the ad data after
        // construction is still used.
        if (mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdShow();
        }
    }

    @Override
    public void notifyAdClose() {
        if (mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdClose();
        }
    }

    @Override
    public void notifyAdClick() {
        if (mWAAdData.getListener() != null) {
            mWAAdData.getListener().onAdClick();
        }
    }

    public EsAdView(@NonNull Context context, @NonNull WebApiAdData mWAAdData) {
        super(context, mWAAdData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.neyiab;
    }
}
