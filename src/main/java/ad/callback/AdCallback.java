package ad.callback;

import androidx.annotation.Nullable;

/** Answers one report send (AdEventReporter.reportEventWithCallback). */
public interface AdCallback {
    void onSuccess();

    void onFailure(String event, @Nullable String msg);
}
