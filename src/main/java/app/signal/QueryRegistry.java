package app.signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map from ad unit id to its holder. Concurrent, because callbacks write while another thread
 * reads. A later holder for the same id replaces the earlier one.
 */
public class QueryRegistry {

    public final Map<String, QueryHolder> queries;

    public QueryRegistry() {
        queries = new ConcurrentHashMap<>();
    }

    public Map<String, QueryHolder> getQueries() {
        return queries;
    }

    public QueryHolder findHolder(String adUnitId) {
        return queries.get(adUnitId);
    }

    public void addHolder(String adUnitId, QueryHolder holder) {
        queries.put(adUnitId, holder);
    }
}
