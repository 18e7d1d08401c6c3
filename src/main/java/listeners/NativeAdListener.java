package listeners;

import app.ad2.AdListener;
import cn.AdBaseAdapter;

/** Takes a cached feed native ad and hears its show, click and close. */
public interface NativeAdListener extends AdListener {
    void onAdLoaded(AdBaseAdapter adapter);

    void onAdClick();

    void onAdClose();
}
