/*
 * Contract shared by the database and queue caches for storing records, fetching batches, settling
 * sent batches and checking fullness.
 */
package app.dbcache;

import java.util.List;

import app.event.EventRecord;

public interface CacheHandler {

    void handleResult(int resultCode, List<EventRecord> list);

    void saveRecord(EventRecord record, int outbox_max_count);

    List<EventRecord> getCachedList(int max_cache_count, int only_load_real_ad);

    boolean hasCache(int capacity, boolean only_load_real_ad);
}
