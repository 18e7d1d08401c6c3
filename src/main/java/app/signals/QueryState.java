/*
 * Mutable record for one query: the id it was created with, plus either an error string or a
 * QueryInfo filled in later by the callback. getQueryString returns null until a QueryInfo is
 * stored, which stays the case after a failure.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;

public class QueryState {

    public String token;
    public String error;
    public QueryInfo queryInfo;

    public QueryState(String token) {
        this.token = token;
    }

    public String getQueryString() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public String getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(QueryInfo _queryInfo) {
        queryInfo = _queryInfo;
    }

    public void setError(String _error) {
        error = _error;
    }

}
