/*
 * Holds nineteen AtomicLong counters as final fields, each starting at zero and returned by its
 * own accessor. Callers add to the same counters without locking.
 */
package app.stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The cache counters that DbCacheManager and QueueCacheManager add to through TrafficCounter.
 */
public class StatsKeyHolder {
    /**
     * Handled and failed counts and save errors are single counters shared by all stores, not kept
     * per store.
     */
    public final AtomicLong handledCount = new AtomicLong();
    public final AtomicLong failedCount = new AtomicLong();
    public final AtomicLong saveError = new AtomicLong();
    /**
     * Overflow, database load, database full and queue load each have one counter per group: high,
     * realAd, realStats and batch. None exists for the v3Ad or other stores.
     */
    public final AtomicLong highOverflow = new AtomicLong();
    public final AtomicLong realAdOverflow = new AtomicLong();
    public final AtomicLong realStatsOverflow = new AtomicLong();
    public final AtomicLong batchOverflow = new AtomicLong();
    public final AtomicLong highDbLoad = new AtomicLong();
    public final AtomicLong realAdDbLoad = new AtomicLong();
    public final AtomicLong realStatsDbLoad = new AtomicLong();
    public final AtomicLong batchDbLoad = new AtomicLong();
    public final AtomicLong highDbFull = new AtomicLong();
    public final AtomicLong realAdDbFull = new AtomicLong();
    public final AtomicLong realStatsDbFull = new AtomicLong();
    public final AtomicLong batchDbFull = new AtomicLong();
    public final AtomicLong highQueueLoad = new AtomicLong();
    public final AtomicLong realAdQueueLoad = new AtomicLong();
    public final AtomicLong realStatsQueueLoad = new AtomicLong();
    public final AtomicLong batchQueueLoad = new AtomicLong();

    /**
     * Each accessor returns the live counter itself, so an increment through its result changes
     * the value that every other reader sees.
     */
    public AtomicLong handledCountKey() {
        return handledCount;
    }

    public AtomicLong failedCountKey() {
        return failedCount;
    }

    public AtomicLong saveErrorKey() {
        return saveError;
    }

    public AtomicLong highOverflowKey() {
        return highOverflow;
    }

    public AtomicLong realAdOverflowKey() {
        return realAdOverflow;
    }

    public AtomicLong realStatsOverflowKey() {
        return realStatsOverflow;
    }

    public AtomicLong batchOverflowKey() {
        return batchOverflow;
    }

    public AtomicLong highDbLoadKey() {
        return highDbLoad;
    }

    public AtomicLong realAdDbLoadKey() {
        return realAdDbLoad;
    }

    public AtomicLong realStatsDbLoadKey() {
        return realStatsDbLoad;
    }

    public AtomicLong batchDbLoadKey() {
        return batchDbLoad;
    }

    public AtomicLong highDbFullKey() {
        return highDbFull;
    }

    public AtomicLong realAdDbFullKey() {
        return realAdDbFull;
    }

    public AtomicLong realStatsDbFullKey() {
        return realStatsDbFull;
    }

    public AtomicLong batchDbFullKey() {
        return batchDbFull;
    }

    public AtomicLong highQueueLoadKey() {
        return highQueueLoad;
    }

    public AtomicLong realAdQueueLoadKey() {
        return realAdQueueLoad;
    }

    public AtomicLong realStatsQueueLoadKey() {
        return realStatsQueueLoad;
    }

    /**
     * Nothing here resets a counter: every field is final and there is no setter, so values only
     * change through callers' AtomicLong operations.
     */
    public AtomicLong batchQueueLoadKey() {
        return batchQueueLoad;
    }
}
