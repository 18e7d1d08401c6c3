package app.task;

import app.bundle.QueryOptions;
import app.event.EventRecord;

import java.util.List;

import org.json.JSONObject;

/**
 * Both methods always return null, so callers must accept null QueryOptions.
 */
public class DefaultResultParser implements ResultParser<EventRecord> {
    @Override
    public QueryOptions parseList(List<EventRecord> items) {
        return null;
    }

    @Override
    public QueryOptions parseJson(JSONObject response) {
        return null;
    }
}
