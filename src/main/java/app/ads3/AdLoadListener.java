/*
 * Callback with one method, called once an ad finishes loading.
 */
package app.ads3;

public interface AdLoadListener {
    void onAdLoaded();
}
