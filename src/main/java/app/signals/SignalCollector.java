/*
 * Starts one QueryInfo generation per interstitial and rewarded id, records each as a QueryState
 * in a shared QueryStore, and finally turns the stored results into a JSON string for a
 * SignalListener. collectSignals blocks the IdleRunnableQueue once per id before starting its
 * request, and each QueryCallback unblocks it once. After all requests are started, the
 * SignalsTask becomes the queue's pending action. The store is static, so constructing another
 * collector switches every instance to the new store, including tasks already queued.
 */
package app.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;


import org.json.JSONObject;

import scar.adapter.ads.IdleRunnableQueue;

public class SignalCollector implements SignalProvider {

    public static QueryStore store;

    public SignalCollector(QueryStore _store) {
        store = _store;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalListener listener) {
        IdleRunnableQueue queryCollector = new IdleRunnableQueue();

        for (String interstitialId : interstitialIds) {
            // Blocking before the request starts means a callback that arrives at once still finds
            // a matching block to release.
            queryCollector.block();

            requestQuery(context, interstitialId, AdFormat.INTERSTITIAL, queryCollector);
        }

        // Request rewarded ads signals
        for (String rewardedId : rewardedIds) {
            queryCollector.block();

            requestQuery(context, rewardedId, AdFormat.REWARDED, queryCollector);
        }

        // This is set last, after every block call, so the task is attached only once all ids are
        // registered.
        queryCollector.setPendingAction(new SignalsTask(listener));
    }

    // Registers the query state and starts generating a QueryInfo for it
    public final void requestQuery(Context context, String id, AdFormat format, IdleRunnableQueue queryCollector) {
        final AdRequest adRequest = new AdRequest.Builder().build();

        final QueryState state = new QueryState(id);
        final QueryCallback callback = new QueryCallback(state, queryCollector);

        // An id already in the store is overwritten here, so a duplicate id across both arrays
        // leaves one entry while still adding a block for each.
        store.putState(id, state);

        QueryInfo.generate(context, format, adRequest, callback);
    }

    public static QueryStore getStore() {
        return store;
    }

    public class SignalsTask implements Runnable {

        public SignalListener listener;

        public SignalsTask(SignalListener _listener) {
            listener = _listener;
        }

        @Override
        public void run() {
            Map<String, String> signals = new HashMap<>();
            String _error = null;

            // This loop covers every state in the store, not only those from the latest
            // collectSignals call; a failed query contributes its token with a null query string.
            for (Map.Entry<String, QueryState> _query : getStore().getQueries().entrySet()) {
                QueryState _state = _query.getValue();
                signals.put(_state.getToken(), _state.getQueryString());

                if (_state.getError() != null) {
                    // When several queries failed, the error kept is the last one met, and
                    // ConcurrentHashMap gives no fixed iteration order.
                    _error = _state.getError();
                }
            }

            // Any stored state makes this true; for example, ids "a" and "b" that both succeed
            // yield a JSON object whose keys a and b map to their query strings.
            if (signals.size() > 0) {
                JSONObject json = new JSONObject(signals);
                String code = json.toString();

                listener.onSignalsCollected(code);
            } else {
                // With no entries, an empty string is reported unless an error was recorded.
                if (_error == null) {
                    listener.onSignalsCollected("");
                } else {
                    listener.onSignalsCollectionFailed(_error);
                }
            }
        }

    }

}
