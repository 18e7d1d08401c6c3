package sdk.ad.reward;

import app.ads2.AbstractAdLoader;

/**
 * Hears a shown full-screen ad: show, click, skip, close, reward, an error, and a show refused
 * because the activity was gone or finishing.
 */
public interface AdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdClose();

    void onAdError(String error);

    void onRewarded();

    void onActivityInvalid(AbstractAdLoader ad, boolean activityNull, boolean activityFinishing);
}
