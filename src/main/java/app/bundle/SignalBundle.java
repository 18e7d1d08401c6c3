/*
 * Pairs a QueryOptions with a list of EventRecord items; both references are stored as passed, not
 * copied, in final fields that the getters return unchanged.
 */
package app.bundle;

import app.event.EventRecord;

import java.util.List;

public class SignalBundle {

    public final QueryOptions options;
    public final List<EventRecord> items;

    public SignalBundle(QueryOptions options, List<EventRecord> items) {
        this.options = options;
        this.items = items;
    }

    public QueryOptions getOptions() {
        return options;
    }

    public List<EventRecord> getItems() {
        return items;
    }
}
