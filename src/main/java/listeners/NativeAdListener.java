package listeners;

import app.ad2.AdListener;
import cn.AdBaseAdapter;

/** Takes a cached native feed ad to show, and hears its show, click, close and errors. */
public interface NativeAdListener extends AdListener {
    void onAdLoaded(AdBaseAdapter ad);

    void onAdClick();

    void onAdClose();
}
