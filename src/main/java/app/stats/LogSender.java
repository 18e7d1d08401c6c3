package app.stats;

import java.util.List;

import app.event.EventRecord;

/**
 * Uploads one batch of records and answers a result code: 200 or -1 drops the batch from its
 * cache, any other code keeps it for a later try.
 */
public interface LogSender {
    int send(List<EventRecord> records);
}
