/*
 * Callback contract for a sink that receives event records in counted batches and reports whether
 * it is ready.
 */
package app.core2;

import java.util.List;

import app.event.EventRecord;

public interface LogSink2 {

    void onBatch(int  count, List<EventRecord> records);

    int getBatchSize();

    boolean isReady();

    long getLastUploadTime();
}
