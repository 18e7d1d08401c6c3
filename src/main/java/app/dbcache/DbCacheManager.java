/*
 * Persists event records in one of six database stores, chosen by each record's type and priority
 * pair, and manages them around uploads. Construction builds only the stores whose CacheConfig
 * flag is on and pairs each with a BatchPolicy from SdkManager; every later method rechecks the
 * same flag before touching that store. saveRecord writes a record into its store, getCachedList
 * hands back the first non-empty store's contents, handleResult deletes a batch once its upload
 * result is 200 or -1, and getOverflowRecords and hasCache report how far stores exceed their
 * limits. TrafficCounter counters track loads, overflows, full stores, handled and failed batches,
 * and save errors.
 */
package app.dbcache;

import android.content.Context;

import java.util.List;

import app.core2.SdkManager;

import app.eventstore.BatchStateRepository;
import app.eventstore.EventRepository;
import app.eventstore.HighEventRepository;
import app.eventstore.OtherStateRepository;
import app.eventstore.StateRepository;
import app.eventstore.V3AdEventRepository;

import app.batch.BatchPolicy;

import app.event.EventRecord;

import app.logging2.DebugLogger;
import app.logging2.TrafficCounter;

import app.stats.CacheConfig;
import app.stats.StatsKeys;
import app.stats.StatsKeyHolder;

/**
 * Database backed cache. Records are routed to a store by their type and priority:
 * (0,1) high, (0,2) real ad, (3,2) v3 ad, (1,2) real stats, (1,3) batch, (2,3) other.
 */
public class DbCacheManager implements CacheHandler {
    /**
     * High-priority store for type 0, priority 1; it stays null when its flag is off at
     * construction.
     */
    public HighEventRepository highCache;
    /**
     * Policy handed to highCache at construction and kept so that getOverflowRecords can read its
     * getAtMostBatchSendCount limit.
     */
    public BatchPolicy highDb;
    /**
     * Store for type 0, priority 2; its policy, like those of v3AdDb and realStatsDb, comes from
     * getCleanupTask.
     */
    public EventRepository realAdCache;
    public BatchPolicy realAdDb;
    /**
     * Store for type 3, priority 2.
     */
    public V3AdEventRepository v3AdCache;
    public BatchPolicy v3AdDb;
    /**
     * Store for type 1, priority 2, saved and deleted through the state methods rather than the
     * event ones.
     */
    public StateRepository realStatsCache;
    public BatchPolicy realStatsDb;
    /**
     * Store for type 1, priority 3, with its policy from getStartTask.
     */
    public BatchStateRepository batchCache;
    public BatchPolicy batchDb;
    /**
     * Store for type 2, priority 3, with its policy from getStopTask.
     */
    public OtherStateRepository otherCache;
    public BatchPolicy otherDb;


    /**
     * Needs SdkManager to already hold a context, because every enabled repository is opened with
     * it; a store whose flag is off is left null along with its policy.
     */
    public DbCacheManager() {
        Context context = SdkManager.getInstance().getContext();

        if (CacheConfig.isHighCacheEnabled()) {
            highDb = SdkManager.getInstance().getUploadTask();
            highCache = new HighEventRepository(context, highDb);
        }
        if (CacheConfig.isRealAdCacheEnabled()) {
            realAdDb = SdkManager.getInstance().getCleanupTask();
            realAdCache = new EventRepository(context, realAdDb);
        }
        if (CacheConfig.isV3AdCacheEnabled()) {
            v3AdDb = SdkManager.getInstance().getCleanupTask();
            v3AdCache = new V3AdEventRepository(context, v3AdDb);
        }
        if (CacheConfig.isRealStatsCacheEnabled()) {
            realStatsDb = SdkManager.getInstance().getCleanupTask();
            realStatsCache = new StateRepository(context, realStatsDb);
        }
        if (CacheConfig.isBatchCacheEnabled()) {
            batchDb = SdkManager.getInstance().getStartTask();
            batchCache = new BatchStateRepository(context, batchDb);
        }
        if (CacheConfig.isOtherCacheEnabled()) {
            otherDb = SdkManager.getInstance().getStopTask();
            otherCache = new OtherStateRepository(context, otherDb);
        }

    }


    @Override
    public void handleResult(int resultCode, List<EventRecord> list) {
        DebugLogger.logMessage("dbCache handleResult start");
        // The whole list is routed by its first element, so callers must pass a batch drawn from a
        // single store; an empty list or a null head leaves every store untouched.
        if (list != null && list.size() != 0 && list.get(0) != null) {
            EventRecord first = list.get(0);
            // Only 200 and -1 delete the batch, and -1 is also counted as failed; any other code,
            // such as 500, keeps the records stored for a later load.
            if (resultCode == 200 || resultCode == -1) {
                StatsKeyHolder dbCache = StatsKeys.cacheStats;
                TrafficCounter.addCount(dbCache.handledCountKey(), list.size());
                if (resultCode != 200) {
                    TrafficCounter.addCount(dbCache.failedCountKey(), list.size());
                }
                // A type and priority pair outside the six listed matches no branch, so the batch
                // is counted as handled but nothing is deleted.
                if (first.getType() == 0 && first.getPriority() == 1) {
                    if (CacheConfig.isHighCacheEnabled()) {
                        highCache.deleteEvents(list);
                    }
                } else if (first.getType() == 0 && first.getPriority() == 2) {
                    if (CacheConfig.isRealAdCacheEnabled()) {
                        realAdCache.deleteEvents(list);
                    }
                } else if (first.getType() == 3 && first.getPriority() == 2) {
                    if (CacheConfig.isV3AdCacheEnabled()) {
                        v3AdCache.deleteEvents(list);
                    }
                } else if (first.getType() == 1 && first.getPriority() == 2) {
                    if (CacheConfig.isRealStatsCacheEnabled()) {
                        realStatsCache.deleteStates(list);
                    }
                } else if (first.getType() == 1 && first.getPriority() == 3) {
                    if (CacheConfig.isBatchCacheEnabled()) {
                        batchCache.deleteStates(list);
                    }
                } else if (first.getType() == 2 && first.getPriority() == 3) {
                    if (CacheConfig.isOtherCacheEnabled()) {
                        otherCache.deleteStates(list);
                    }
                }

            }
        }
        DebugLogger.logMessage("dbCache handleResult end");


    }

    @Override
    public void saveRecord(EventRecord record, int outbox_max_count) {
        // A null record is dropped silently, before any counter is touched.
        if (null == record)
            return;
        try {
            // Stamps the current time on the caller's record before it is written, so the object
            // is modified even when no store takes it.
            record.setSendTime(System.currentTimeMillis());
            // At most one branch can match; a pair outside the six, such as type 2 with priority
            // 1, is not stored anywhere.
            if (record.getType() == 0 && record.getPriority() == 1) {
                if (CacheConfig.isHighCacheEnabled()) {
                    highCache.saveEvent(record);
                }
            } else if (record.getType() == 0 && record.getPriority() == 2) {
                if (CacheConfig.isRealAdCacheEnabled()) {
                    realAdCache.saveEvent(record);
                }
            } else if (record.getType() == 3 && record.getPriority() == 2) {
                if (CacheConfig.isV3AdCacheEnabled()) {
                    v3AdCache.saveEvent(record);
                }
            } else if (record.getType() == 1 && record.getPriority() == 2) {
                if (CacheConfig.isRealStatsCacheEnabled()) {
                    realStatsCache.saveState(record);
                }
            } else if (record.getType() == 1 && record.getPriority() == 3) {
                if (CacheConfig.isBatchCacheEnabled()) {
                    batchCache.saveState(record);
                }
            } else if (record.getType() == 2 && record.getPriority() == 3) {
                if (CacheConfig.isOtherCacheEnabled()) {
                    otherCache.saveState(record);
                }
            }
        } catch (Throwable tx) {
            tx.printStackTrace();
            TrafficCounter.addCount(StatsKeys.cacheStats.saveErrorKey(), 1);
        }

    }

    /**
     * Returns the records by which a store's policy limit exceeds max_count, or null when the
     * limit is not above max_count, the store is disabled or the pair is unknown; current must not
     * be null. Example: a limit of 120 with max_count 100 queries 20 records, while a limit of 100
     * returns null. Overflow counters rise only for non-empty results, and the v3 ad and other
     * stores raise none.
     */
    public List<EventRecord> getOverflowRecords(EventRecord current, int max_count) {
        if (current.getType() == 0 && current.getPriority() == 1) {
            if (CacheConfig.isHighCacheEnabled()) {
                if (highDb.getAtMostBatchSendCount() > max_count) {
                    // The difference is at least 1 because of the strict comparison above.
                    int i = highDb.getAtMostBatchSendCount() - max_count;
                    List<EventRecord> list = highCache.queryEvents(i, "_id");
                    if (list != null && list.size() != 0) {
                        TrafficCounter.addCount(StatsKeys.cacheStats.highOverflowKey(), 1);
                    }
                    return list;
                }

            }
        } else if (current.getType() == 0 && current.getPriority() == 2) {
            if (CacheConfig.isRealAdCacheEnabled()) {
                if (realAdDb.getAtMostBatchSendCount() > max_count) {
                    int i = realAdDb.getAtMostBatchSendCount() - max_count;
                    List<EventRecord> list = realAdCache.queryEvents(i, "_id");
                    if (list != null && list.size() != 0) {
                        TrafficCounter.addCount(StatsKeys.cacheStats.realAdOverflowKey(), 1);
                    }
                    return list;
                }

            }

        } else if (current.getType() == 3 && current.getPriority() == 2) {
            if (CacheConfig.isV3AdCacheEnabled()) {
                if (v3AdDb.getAtMostBatchSendCount() > max_count) {
                    int i = v3AdDb.getAtMostBatchSendCount() - max_count;
                    return v3AdCache.queryEvents(i, "_id");
                }

            }
        } else if (current.getType() == 1 && current.getPriority() == 2) {
            if (CacheConfig.isRealStatsCacheEnabled()) {
                if (realStatsDb.getAtMostBatchSendCount() > max_count) {
                    int i = realStatsDb.getAtMostBatchSendCount() - max_count;
                    List<EventRecord> list = realStatsCache.queryStates(i, "_id");
                    if (list != null && list.size() != 0) {
                        TrafficCounter.addCount(StatsKeys.cacheStats.realStatsOverflowKey(), 1);
                    }
                    return list;
                }
            }
        } else if (current.getType() == 1 && current.getPriority() == 3) {
            if (CacheConfig.isBatchCacheEnabled()) {
                if (batchDb.getAtMostBatchSendCount() > max_count) {
                    int i = batchDb.getAtMostBatchSendCount() - max_count;
                    List<EventRecord> list = batchCache.queryStates(i, "_id");
                    if (list != null && list.size() != 0) {
                        TrafficCounter.addCount(StatsKeys.cacheStats.batchOverflowKey(), 1);
                    }
                    return list;
                }
            }
        } else if (current.getType() == 2 && current.getPriority() == 3) {
            if (CacheConfig.isOtherCacheEnabled()) {
                if (otherDb.getAtMostBatchSendCount() > max_count) {
                    int i = otherDb.getAtMostBatchSendCount() - max_count;
                    return otherCache.queryStates(i, "_id");
                }
            }
        }
        return null;
    }

    /**
     * Loads whole stores in a fixed order (high, real ad, v3 ad, real stats, batch, other) and
     * returns the first non-empty list, so a lower store is read only once every store before it
     * is empty or disabled. Returns null when no store yields records.
     */
    @Override
    public List<EventRecord> getCachedList(int max_cache_count , int only_load_real_ad) {
        if (CacheConfig.isHighCacheEnabled()) {
            List<EventRecord> list = highCache.loadEvents("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("high db list size:" + list.size());
                TrafficCounter.addCount(StatsKeys.cacheStats.highDbLoadKey(), 1);
                return list;
            }
        }

        if (CacheConfig.isRealAdCacheEnabled()) {
            List<EventRecord> list = realAdCache.loadEvents("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("realad db list size:" + list.size());
                TrafficCounter.addCount(StatsKeys.cacheStats.realAdDbLoadKey(), 1);
                return list;
            }
        }

        // The v3 ad and other stores return their lists without raising a load counter.
        if (CacheConfig.isV3AdCacheEnabled()) {
            List<EventRecord> list = v3AdCache.loadEvents("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("v3ad db list size:" + list.size());
                return list;
            }
        }

        if (CacheConfig.isRealStatsCacheEnabled()) {
            List<EventRecord> list = realStatsCache.loadStates("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("real stats db list size:" + list.size());
                TrafficCounter.addCount(StatsKeys.cacheStats.realStatsDbLoadKey(), 1);
                return list;
            }
        }

        if (CacheConfig.isBatchCacheEnabled()) {
            List<EventRecord> list = batchCache.loadStates("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("batch db list size:" + list.size());
                TrafficCounter.addCount(StatsKeys.cacheStats.batchDbLoadKey(), 1);
                return list;
            }
        }
        if (CacheConfig.isOtherCacheEnabled()) {
            List<EventRecord> list = otherCache.loadStates("_id");
            if (list != null && list.size() != 0) {
                DebugLogger.logMessage("other db list size:" + list.size());
                return list;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as one enabled, constructed store reports it is full for capacity,
     * checking in the same order as getCachedList; because of the early return, later stores are
     * neither queried nor counted as full.
     */
    @Override
    public boolean hasCache(int capacity, boolean only_load_real_ad) {
        if (CacheConfig.isHighCacheEnabled()) {
            // The null check skips a store whose flag reads enabled now but did not when the
            // constructor ran.
            if (highCache != null && highCache.isFull(capacity)) {
                TrafficCounter.addCount(StatsKeys.cacheStats.highDbFullKey(), 1);
                return true;
            }
        }
        if (CacheConfig.isRealAdCacheEnabled()) {
            if (realAdCache != null && realAdCache.isFull(capacity)) {
                TrafficCounter.addCount(StatsKeys.cacheStats.realAdDbFullKey(), 1);
                return true;
            }
        }
        // No full counter is raised for the v3 ad store here, nor for the other store below.
        if (CacheConfig.isV3AdCacheEnabled()) {
            if (v3AdCache != null && v3AdCache.isFull(capacity)) {
                return true;
            }
        }
        if (CacheConfig.isRealStatsCacheEnabled()) {
            if (realStatsCache != null && realStatsCache.isFull(capacity)) {
                TrafficCounter.addCount(StatsKeys.cacheStats.realStatsDbFullKey(), 1);
                return true;
            }
        }
        if (CacheConfig.isBatchCacheEnabled()) {
            if (batchCache != null && batchCache.isFull(capacity)) {
                TrafficCounter.addCount(StatsKeys.cacheStats.batchDbFullKey(), 1);
                return true;
            }
        }
        if (CacheConfig.isOtherCacheEnabled()) {
            if (otherCache != null && otherCache.isFull(capacity)) {
                return true;
            }
        }
        return false;
    }
}
