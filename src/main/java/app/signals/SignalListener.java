package app.signals;

/** Hears the collected signals as JSON {adUnit: query}, or why none were collected. */
public interface SignalListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
