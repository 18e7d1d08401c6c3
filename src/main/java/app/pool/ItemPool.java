package app.pool;

import app.batch.BatchPolicy;
import app.event.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of records waiting to be sent, bounded by the batch policy; subclasses differ only by
 * type.
 */
public abstract class ItemPool<T extends EventRecord> {

    public BatchPolicy limits;

    public Queue<T> items = new ConcurrentLinkedQueue<>();

    public Queue<String> ids;


    public ItemPool(BatchPolicy limits, Queue<String> ids) {
        this.limits = limits;
        this.ids = ids;
    }


    /**
     * A batch is handed out only once the queue holds at least the max cache count; otherwise
     * null. It stops at the at-most-batch-send count, so 25 queued with a limit of 10 yields 10
     * and leaves 15.
     */
    public synchronized List<EventRecord> takeBatch(int status, int reason) {

        if (hasCapacity(status, reason)) {

            List<EventRecord> batch = new ArrayList<>(limits.getMaxCacheCount());
            EventRecord item;

            while ((item = items.poll()) != null) {
                batch.add(item);
                if (batch.size() == limits.getAtMostBatchSendCount()) {
                    break;
                }
            }
            return batch;
        }
        return null;
    }

    /**
     * Returned records go to the tail, after anything added meanwhile; for day 200, 509 or -1 they
     * are dropped.
     */
    public synchronized void restore(int day, List<T> items) {
        if (day != 200 && day != 509 && day != -1)
            this.items.addAll(items);
    }


    /**
     * Null records are ignored.
     */
    public void addItem(T e) {
        if (items != null && e != null) items.offer(e);
    }


    public synchronized boolean hasCapacity(int status, int reason) {
        if (status == 2 || status == 1) {
            return items.size() >= limits.getMaxCacheCount();
        } else {
            return items.size() >= limits.getMaxCacheCount();
        }
    }
}
