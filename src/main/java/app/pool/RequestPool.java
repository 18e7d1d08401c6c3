package app.pool;

import app.batch.BatchPolicy;
import app.event.EventRecord;

import java.util.Queue;

/**
 * Pool of EventRecord items; all behaviour comes from ItemPool.
 */
public class RequestPool extends ItemPool<EventRecord> {

    public RequestPool(BatchPolicy limits, Queue<String> ids) {
        super(limits, ids);
    }
}
