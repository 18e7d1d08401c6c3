/*
 * Adds show-failure, click, leave-app and impression callbacks to the basic listener.
 */
package scar.adapter.ads;

public interface AdInteractionListener extends AdListener {
    void onAdFailedToShow(int errorCode, String errorMessage);

    void onAdClicked();

    void onAdLeftApplication();

    void onAdImpression();
}
