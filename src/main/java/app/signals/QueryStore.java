/*
 * Maps a query id to its QueryState in a ConcurrentHashMap and hands out the live map itself, so
 * callers iterate and change the same entries. Putting an id again replaces the earlier state, and
 * a null id or state makes the map throw NullPointerException.
 */
package app.signals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueryStore {

    public final Map<String, QueryState> queries;

    public QueryStore() {
        queries = new ConcurrentHashMap<>();
    }

    public Map<String, QueryState> getQueries() {
        return queries;
    }

    public QueryState getState(String id) {
        return queries.get(id);
    }

    public void putState(String id, QueryState state) {
        queries.put(id, state);
    }

}
