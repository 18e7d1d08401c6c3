package sdk.ad.reward;

import app.ads2.AbstractAdLoader;
import app.ads2.ShownAdListener;

/**
 * Hears a shown full-screen ad: show, click, skip, close, reward, an error, and a show refused
 * because the activity was gone or finishing.
 */
public interface AdInteractionListener extends ShownAdListener {
    void onAdSkip();

    void onRewarded();

    void onActivityInvalid(AbstractAdLoader ad, boolean activityNull, boolean activityFinishing);
}
