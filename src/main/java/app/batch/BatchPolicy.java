/*
 * Holds an immutable pair of batch limits, checked once at construction, with factory methods for
 * three preset combinations that differ only in maxCacheCount and the third constructor argument.
 */
package app.batch;

public class BatchPolicy {

    public final int maxCacheCount;
    public final int atMostBatchSendCount;

    // expiredTime is accepted but not stored
    public BatchPolicy(int maxCacheCount, int atMostBatchSendCount, long expiredTime) {
        // Equal values pass; for example (3, 100) is accepted, while (5, 2) throws.
        if (atMostBatchSendCount < maxCacheCount) {
            throw new IllegalStateException("atMostBatchSendCount should meet a condition (atMostBatchSendCount >= maxCacheCount)");
        }
        this.maxCacheCount = maxCacheCount;
        this.atMostBatchSendCount = atMostBatchSendCount;
    }

    public static BatchPolicy createDefault() {
        // The third argument multiplies out to 172,800,000, which fits in an int without overflow.
        return new BatchPolicy(1, 100, 1000 * 60 * 60 * 24 * 2);
    }

    public static BatchPolicy createNeverExpiring() {
        return new BatchPolicy(1, 100, -1);
    }

    public static BatchPolicy createLargeBatch() {
        return new BatchPolicy(3, 100, 1000 * 60 * 60 * 24 * 2);
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public int getAtMostBatchSendCount() {
        return atMostBatchSendCount;
    }
}
