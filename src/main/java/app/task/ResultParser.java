package app.task;

import app.bundle.QueryOptions;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns a record list or a JSON response into QueryOptions.
 */
public interface ResultParser<T> {

    QueryOptions parseList(List<T> items);

    QueryOptions parseJson(JSONObject response);
}
