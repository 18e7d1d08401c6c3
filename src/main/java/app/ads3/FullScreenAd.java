/*
 * Ad contract: load with a completion callback, then show in an Activity.
 */
package app.ads3;

import android.app.Activity;

public interface FullScreenAd {
    void load(AdLoadListener adLoadListener);
    void show(Activity activity);
}
