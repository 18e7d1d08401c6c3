/*
 * Keeps event records in six in-memory pools, chosen by each record's type and priority pair and
 * all built over the one log queue passed to the constructor. Construction creates only the pools
 * whose CacheConfig flag is on, each with a BatchPolicy from SdkManager. saveRecord adds a record
 * to its pool, getCachedList takes the first non-empty batch in a fixed order, handleResult passes
 * upload results back to the pool matching the batch, and hasCache asks each pool whether it holds
 * enough against its policy's cache limit. Unlike the database cache, records are not time-stamped
 * here and every result code is forwarded to a pool.
 */
package app.dbcache;

import java.util.List;
import java.util.Queue;

import app.core2.SdkManager;

import app.batch.BatchPolicy;

import app.event.EventRecord;

import app.pool.BidPool;
import app.pool.ClickPool;
import app.pool.ImpressionPool;
import app.pool.RequestPool;
import app.pool.ResponsePool;
import app.pool.TokenPool;

import app.logging2.TrafficCounter;

import app.stats.CacheConfig;
import app.stats.StatsKeys;

/**
 * In-memory cache backed by the shared log queue. Records are routed to a pool by their type and priority.
 */
public class QueueCacheManager  implements CacheHandler {

    public  LogSerializer statsTracker;
    /**
     * Every pool receives this same queue instance at construction.
     */
    public Queue<String> logQueue;

    /**
     * Pool for type 0, priority 1; it stays null when its flag is off at construction.
     */
    public ClickPool highCache;
    /**
     * Policy passed to highCache and read again by hasCache for its max cache count.
     */
    public BatchPolicy highDb;
    /**
     * Pool for type 0, priority 2; like the v3 ad and real stats pools, its policy comes from
     * getCleanupTask.
     */
    public RequestPool realAdCache;
    public BatchPolicy realAdDb;
    /**
     * Pool for type 3, priority 2.
     */
    public ResponsePool v3AdCache;
    public BatchPolicy v3AdDb;
    /**
     * Pool for type 1, priority 2.
     */
    public TokenPool realStatsCache;
    public BatchPolicy realStatsDb;
    /**
     * Pool for type 1, priority 3, with its policy from getStartTask.
     */
    public BidPool batchCache;
    public BatchPolicy batchDb;
    /**
     * Pool for type 2, priority 3, with its policy from getStopTask.
     */
    public ImpressionPool otherCache;
    public BatchPolicy otherDb;


    /**
     * The queue is stored before any pool is built, since each enabled pool is constructed with
     * it.
     */
    public QueueCacheManager(Queue<String> queue) {
        this.logQueue = queue;
        statsTracker = SdkManager.getInstance().getLogger();
        if (CacheConfig.isHighCacheEnabled()) {
            highDb = SdkManager.getInstance().getUploadTask();
            highCache = new ClickPool(highDb, logQueue);
        }
        if (CacheConfig.isRealAdCacheEnabled()) {
            realAdDb = SdkManager.getInstance().getCleanupTask();
            realAdCache = new RequestPool(realAdDb, logQueue);
        }
        if (CacheConfig.isV3AdCacheEnabled()) {
            v3AdDb = SdkManager.getInstance().getCleanupTask();
            v3AdCache = new ResponsePool(v3AdDb,logQueue);
        }
        if (CacheConfig.isRealStatsCacheEnabled()) {
            realStatsDb = SdkManager.getInstance().getCleanupTask();
            realStatsCache = new TokenPool(realStatsDb, logQueue);
        }
        if (CacheConfig.isBatchCacheEnabled()) {
            batchDb = SdkManager.getInstance().getStartTask();
            batchCache = new BidPool(batchDb, logQueue);
        }
        if (CacheConfig.isOtherCacheEnabled()) {
            otherDb = SdkManager.getInstance().getStopTask();
            otherCache = new ImpressionPool(otherDb, logQueue);
        }
    }


    @Override
    public void handleResult(int resultCode, List<EventRecord> list) {
        // An empty list or a null head returns at once; otherwise the whole batch goes to the pool
        // chosen by its first record.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            return;
        }
        EventRecord current = list.get(0);
        byte priority = current.getPriority();
        byte type = current.getType();
        // No result code is filtered here; the pool's restore receives the code together with the
        // batch.
        if (type == 0 && priority == 1) {
            if (CacheConfig.isHighCacheEnabled()) {
                highCache.restore(resultCode, list);
            }

        } else if (type == 0 && priority == 2) {

            if (CacheConfig.isRealAdCacheEnabled()) {
                realAdCache.restore(resultCode, list);
            }
        } else if (type == 3 && priority == 2) {

            if (CacheConfig.isV3AdCacheEnabled()) {
                v3AdCache.restore(resultCode, list);
            }
        } else if (type == 1 && priority == 2) {

            if (CacheConfig.isRealStatsCacheEnabled()) {
                realStatsCache.restore(resultCode, list);
            }
        } else if (type == 1 && priority == 3) {

            if (CacheConfig.isBatchCacheEnabled()) {
                batchCache.restore(resultCode, list);
            }
        } else if (type == 2 && priority == 3) {

            if (CacheConfig.isOtherCacheEnabled()) {
                otherCache.restore(resultCode, list);
            }
        }
    }

    @Override
    public void saveRecord(EventRecord record, int outbox_max_count) {
        // A null record throws at getType and lands in the catch below, as does any pool failure;
        // either is only printed, never counted.
        try {
            byte type = record.getType();
            byte priority = record.getPriority();
            // A pair outside the six, such as type 3 with priority 1, is added to no pool.
            if (type == 0 && priority == 1) {
                if (CacheConfig.isHighCacheEnabled()) {
                    highCache.addItem(record);
                }

            } else if (type == 0 && priority == 2) {

                if (CacheConfig.isRealAdCacheEnabled()) {
                    realAdCache.addItem(record);
                }
            } else if (type == 3 && priority == 2) {

                if (CacheConfig.isV3AdCacheEnabled()) {
                    v3AdCache.addItem(record);
                }
            } else if (type == 1 && priority == 2) {

                if (CacheConfig.isRealStatsCacheEnabled()) {
                    realStatsCache.addItem(record);
                }
            } else if (type == 1 && priority == 3) {

                if (CacheConfig.isBatchCacheEnabled()) {
                    batchCache.addItem(record);
                }
            } else if (type == 2 && priority == 3) {

                if (CacheConfig.isOtherCacheEnabled()) {
                    otherCache.addItem(record);
                }
            }
        } catch (Throwable tx) {
            tx.printStackTrace();
        }

    }

    /**
     * Scans the pools in the order high, real ad, v3 ad, real stats, batch, other. For each
     * enabled pool it first calls hasCapacity with both arguments, then calls takeBatch with the
     * same pair, and returns the first non-empty batch. A pool that passes the check but yields
     * nothing lets the scan continue, and null means no pool gave records. Fields are not
     * null-checked here, so a pool must exist whenever its flag reads enabled.
     */
    @Override
    public List<EventRecord> getCachedList(int max_cache_count, int only_load_real_ad) {
                if (CacheConfig.isHighCacheEnabled()) {
                    if (highCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = highCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            TrafficCounter.addCount(StatsKeys.cacheStats.highQueueLoadKey(), 1);
                            return list;
                        }
                    }
                }
                if (CacheConfig.isRealAdCacheEnabled()) {
                    if (realAdCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = realAdCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            TrafficCounter.addCount(StatsKeys.cacheStats.realAdQueueLoadKey(), 1);
                            return list;
                        }
                    }
                }

                // The v3 ad and other pools return their batches without raising a load counter.
                if (CacheConfig.isV3AdCacheEnabled()) {
                    if (v3AdCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = v3AdCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            return list;
                        }
                    }
                }
                if (CacheConfig.isRealStatsCacheEnabled()) {
                    if (realStatsCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = realStatsCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            TrafficCounter.addCount(StatsKeys.cacheStats.realStatsQueueLoadKey(), 1);
                            return list;
                        }
                    }
                }
                if (CacheConfig.isBatchCacheEnabled()) {
                    if (batchCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = batchCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            TrafficCounter.addCount(StatsKeys.cacheStats.batchQueueLoadKey(), 1);
                            return list;
                        }
                    }
                }
                if (CacheConfig.isOtherCacheEnabled()) {
                    if (otherCache.hasCapacity(max_cache_count, only_load_real_ad)) {
                        List<EventRecord> list = otherCache.takeBatch(max_cache_count, only_load_real_ad);
                        if (list != null && list.size() != 0) {
                            return list;
                        }
                    }
                }

        return null;
    }

    /**
     * Each pool is asked hasCapacity with capacity and its own policy's getMaxCacheCount, whereas
     * getCachedList passes only_load_real_ad in that second position. Returns true at the first
     * pool that answers yes, with no counter raised.
     */
    @Override
    public boolean hasCache(int capacity, boolean only_load_real_ad) {
        if (CacheConfig.isHighCacheEnabled()) {
            // Both the pool and its policy must be non-null, which skips a pool whose flag turned
            // on after construction.
            if (highCache != null && highDb != null && highCache.hasCapacity(capacity, highDb.getMaxCacheCount())) {
                return true;
            }
        }
        if (CacheConfig.isRealAdCacheEnabled()) {
            if (realAdCache != null && realAdDb != null && realAdCache.hasCapacity(capacity, realAdDb.getMaxCacheCount())) {
                return true;
            }
        }
        if (CacheConfig.isV3AdCacheEnabled()) {
            if (v3AdCache != null && v3AdDb != null && v3AdCache.hasCapacity(capacity, v3AdDb.getMaxCacheCount())) {
                return true;
            }
        }
        if (CacheConfig.isRealStatsCacheEnabled()) {
            if (realStatsCache != null && realStatsDb != null && realStatsCache.hasCapacity(capacity, realStatsDb.getMaxCacheCount())) {
                return true;
            }
        }
        if (CacheConfig.isBatchCacheEnabled()) {
            if (batchCache != null && batchDb != null && batchCache.hasCapacity(capacity, batchDb.getMaxCacheCount())) {
                return true;
            }
        }
        if (CacheConfig.isOtherCacheEnabled()) {
            if (otherCache != null && otherDb != null && otherCache.hasCapacity(capacity, otherDb.getMaxCacheCount())) {
                return true;
            }
        }

        return false;
    }

}
