/*
 * Receives the outcome of one QueryInfo generation, writes it into the QueryState it was built
 * with, then calls unblock on the IdleRunnableQueue. SignalCollector calls block once before
 * starting each request, so each callback delivery pairs with one block.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import scar.adapter.ads.IdleRunnableQueue;

public class QueryCallback extends QueryInfoGenerationCallback {

    public IdleRunnableQueue collector;
    public QueryState state;

    public QueryCallback(QueryState _state, IdleRunnableQueue _collector) {
        collector = _collector;
        state = _state;
    }

    @Override
    public void onFailure(String error) {
        state.setError(error);
        collector.unblock();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        state.setQueryInfo(queryInfo);
        collector.unblock();
    }

}
