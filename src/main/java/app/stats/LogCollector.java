package app.stats;

import java.util.List;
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
     * Sends every batch that is ready. A batch that fails goes back to its cache (the pools re-queue
     * it, the stores keep its rows), and that cache is left until the next run.
     */
    public synchronized void upload() {
        LogSender sender = SdkManager.getInstance().getPolicy();
        if (sender == null) {
            return;
        }
        for (CacheHandler cache : new CacheHandler[]{getDbCache(), getQueueCache()}) {
            List<EventRecord> batch;
            while ((cache != dbCache || cache.hasCache(0, false))
                    && (batch = cache.getCachedList(0, 0)) != null) {
                int code = sender.send(batch);
                cache.handleResult(code, batch);
                if (code != 200 && code != -1) {
                    break;
                }
            }
        }
    }
}
