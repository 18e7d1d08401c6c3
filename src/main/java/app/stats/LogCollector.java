package app.stats;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.core2.SdkManager;
import app.dbcache.CacheHandler;
import app.dbcache.DbCacheManager;
import app.dbcache.QueueCacheManager;
import app.event.EventRecord;
import app.threadpool.ThreadPools;

/**
 * Keeps the records that SdkManager saves and, while started, uploads them batch by batch through
 * SdkManager's LogSender. Ad records (types 0 and 3) go to the SQLite stores, stats records
 * (types 1 and 2) to the in-memory pools. Both caches are made on first use, after
 * EventMultiUtils.init has set the context and the batch policies.
 */
public class LogCollector {
    public static final long UPLOAD_INTERVAL_SECONDS = 30;

    public CacheHandler dbCache;
    public CacheHandler queueCache;
    public volatile ScheduledFuture<?> uploadTask;

    public synchronized CacheHandler getDbCache() {
        if (dbCache == null) {
            dbCache = new DbCacheManager();
        }
        return dbCache;
    }

    public synchronized CacheHandler getQueueCache() {
        if (queueCache == null) {
            queueCache = new QueueCacheManager(new ConcurrentLinkedQueue<String>());
        }
        return queueCache;
    }

    public void record(EventRecord record, byte type) {
        (type == 0 || type == 3 ? getDbCache() : getQueueCache()).saveRecord(record, 0);
    }

    public synchronized void start() {
        if (uploadTask == null) {
            uploadTask = ThreadPools.getScheduledExecutor().scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    upload();
                }
            }, 0, UPLOAD_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (uploadTask != null) {
            uploadTask.cancel(false);
            uploadTask = null;
        }
    }

    public boolean isStarted() {
        return uploadTask != null;
    }

    /**
     * Sends every batch that is ready, one record at a time: a delivered (200) or undeliverable (-1)
     * record leaves its cache, one that fails stays there (the pools re-queue it, the stores keep
     * its row) and is not tried again until the next run. A cache is left once a batch holds
     * nothing new to try.
     */
    public synchronized void upload() {
        LogSender sender = SdkManager.getInstance().getPolicy();
        if (sender == null) {
            return;
        }
        for (CacheHandler cache : new CacheHandler[]{getDbCache(), getQueueCache()}) {
            Set<String> failed = new HashSet<>();
            List<EventRecord> batch;
            boolean tried = true;
            while (tried && (cache != dbCache || cache.hasCache(0, false))
                    && (batch = cache.getCachedList(0, 0)) != null) {
                tried = false;
                for (EventRecord record : batch) {
                    List<EventRecord> one = Collections.singletonList(record);
                    if (failed.contains(record.getLocalId())) {
                        cache.handleResult(0, one);
                        continue;
                    }
                    tried = true;
                    int code = sender.send(one);
                    cache.handleResult(code, one);
                    if (code != 200 && code != -1) {
                        failed.add(record.getLocalId());
                    }
                }
            }
        }
    }
}
