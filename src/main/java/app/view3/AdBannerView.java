/*
 * Banner view that adds nothing to AdFeedView; it passes the context and slot config straight to
 * the parent constructor.
 */
package app.view3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import model.AdSlotConfig;

import app.ads6.AdFeedView;

@SuppressLint("ViewConstructor")
@Keep
public class AdBannerView extends AdFeedView {
    public AdBannerView(@NonNull Context context, @NonNull AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
    }
}
