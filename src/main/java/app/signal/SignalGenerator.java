package app.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import app.signals.SignalListener;
import app.signals.SignalProvider;
import scar.adapter.ads.IdleRunnableQueue;

import org.json.JSONObject;

/**
 * Requests one query string per ad unit and reports them all once every request has finished.
 * Registry and signal map are static, so each new instance or run replaces those of the last.
 */
public class SignalGenerator implements SignalProvider {
    public static Map<String, String> signalMap;
    public static QueryRegistry registry;

    public SignalGenerator(QueryRegistry queryRegistry) {
        registry = queryRegistry;
    }

    @Override
    public void collectSignals(
            Context context,
            String[] adFormatsIn,
            String[] adFormatsWithColon,
            final SignalListener signalListener) {
        IdleRunnableQueue pendingQueryCount = new IdleRunnableQueue();

        for (String format : adFormatsIn) {
            // Blocking before generating raises the count before any callback can lower it.
            pendingQueryCount.block();
            generateQuery(context, format, AdFormat.INTERSTITIAL, pendingQueryCount);
        }

        // First array is requested as interstitial, this one as rewarded.
        for (String format : adFormatsWithColon) {
            pendingQueryCount.block();
            generateQuery(context, format, AdFormat.REWARDED, pendingQueryCount);
        }
        // Set only after every block() call, once all requests are counted.
        pendingQueryCount.setPendingAction(new SignalTask(signalListener));
    }


    public final void generateQuery(Context context, String adUnitId, AdFormat adFormat, IdleRunnableQueue pendingQueryCount) {
        final AdRequest adRequest = new AdRequest.Builder().build();
        QueryHolder holder = new QueryHolder(adUnitId);
        QueryCallback qiCallback = new QueryCallback(holder, pendingQueryCount);
        // Registered before generating, so the holder is in the map before its callback fires; an
        // id in both arrays keeps only the later holder.
        registry.addHolder(adUnitId, holder);
        QueryInfo.generate(context, adFormat, adRequest, qiCallback);
    }

    public static Map getSignalMap() {
        return signalMap;
    }

    public static Map setSignalMap(Map signalMap) {
        SignalGenerator.signalMap = signalMap;
        return signalMap;
    }

    public static QueryRegistry getRegistry() {
        return registry;
    }

    public class SignalTask implements Runnable {
        public SignalListener signalListener;


        public SignalTask(SignalListener listener) {
            signalListener = listener;
        }


        @Override
        public void run() {
            // A new map each run, so units from an earlier run are not carried over.
            setSignalMap(new HashMap<String, String>());
            String error = null;
            for (Map.Entry<String, QueryHolder> en : getRegistry().getQueries().entrySet()) {
                QueryHolder queryHolder = en.getValue();
                // Every holder adds its ad unit as a key; a failed one maps to a null query
                // string.
                getSignalMap().put(queryHolder.getAdUnit(), queryHolder.getQueryString());
                if (queryHolder.getError() != null) {
                    // Iteration order is unspecified, so when several fail, any one of their
                    // errors may be kept.
                    error = queryHolder.getError();
                }
            }
            // Any entry gives a JSON object from ad unit to query string; an empty map reports an
            // empty string, or the error if one was kept.
            if (getSignalMap().size() > 0) {
                JSONObject jsonObject = new JSONObject(getSignalMap());
                this.signalListener.onSignalsCollected(jsonObject.toString());
            } else if (error == null) {
                this.signalListener.onSignalsCollected("");
            } else {
                this.signalListener.onSignalsCollectionFailed(error);
            }
        }
    }
}
