package app.logging2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core2.AppLogManager;
import app.core2.LogSink;
import app.event.EventRecord;

/**
 * Collects the records that the event stores delete once they are sent, and tells
 * AppLogManager's listeners about them on flush.
 */
public class DeleteListener {
    public static final Queue<EventRecord> deleted = new ConcurrentLinkedQueue<>();

    public static void onDeleted(EventRecord record) {
        if (record != null) {
            deleted.offer(record);
        }
    }

    public static void flush() {
        EventRecord record;
        while ((record = deleted.poll()) != null) {
            for (LogSink sink : AppLogManager.getListeners()) {
                sink.log("delete", record.getLocalId());
            }
        }
    }
}
