package app.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import scar.adapter.ads.IdleRunnableQueue;

/**
 * Binds one holder to the shared counter; each finished query unblocks once, matching the block()
 * made before it was generated.
 */
public class QueryCallback extends QueryInfoGenerationCallback {
    public IdleRunnableQueue pendingQueryCount;
    public QueryHolder queryHolder;

    public QueryCallback(QueryHolder holder, IdleRunnableQueue queue) {
        pendingQueryCount = queue;
        queryHolder = holder;
    }

    /**
     * Stores the generated query info and marks this query as finished.
     *
     * @param queryInfo the generated query info
     */
    public void handleSuccess(QueryInfo queryInfo) {
        // The result is stored before unblocking, so the holder is filled when the count drops.
        queryHolder.setInfo(queryInfo);
        pendingQueryCount.unblock();
    }

    /**
     * Stores the failure reason and marks this query as finished.
     *
     * @param error the reason that caused the query to fail
     */
    public void handleFailure(String error) {
        queryHolder.setError(error);
        pendingQueryCount.unblock();
    }
}
