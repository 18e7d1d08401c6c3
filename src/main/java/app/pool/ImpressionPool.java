package app.pool;

import app.batch.BatchPolicy;
import app.event.EventRecord;

import java.util.Queue;

/**
 * Pool of EventRecord items; all behaviour comes from ItemPool.
 */
public class ImpressionPool extends ItemPool<EventRecord> {

    public ImpressionPool(BatchPolicy limits, Queue<String> ids) {
        super(limits, ids);
    }
}
