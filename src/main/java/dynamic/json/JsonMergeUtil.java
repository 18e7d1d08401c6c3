/*
 * Deep-merges a strategy JSON tree over a source tree, and strategy values win. mergeObjects and
 * mergeArrays call each other: where both sides hold objects, or both hold arrays, at the same key
 * or index, they recurse. Otherwise a present strategy value replaces the source value, and a
 * missing one keeps the source value. Results are new containers, but leaves and unmerged subtrees
 * are the same objects as in the inputs.
 */
package dynamic.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMergeUtil {

    /**
     * Merge a json array to other array,
     *
     */
    public static JSONArray mergeArrays(JSONArray sourceArr, JSONArray srtategyArr) {
        // An empty strategy returns source as the same object. An empty or null source returns
        // the strategy as the same object.
        if (srtategyArr == null || srtategyArr.length() <= 0) {
            return sourceArr;
        } else if (sourceArr == null || sourceArr.length() <= 0) {
            return srtategyArr;
        }
        // The result always has the source's length, so strategy elements past it are dropped.
        // Example: source [1,2,3] with strategy [9] gives [9,2,3], and source [1] with strategy
        // [8,9] gives [8].
        JSONArray newArr = new JSONArray();
        try {
            for (int i = 0; i < sourceArr.length(); i++) {
                Object obj1 = sourceArr.opt(i);
                Object obj2 = srtategyArr.opt(i);
                // opt gives null past the strategy's end. An explicit JSON null is
                // JSONObject.NULL, not null, so it does replace the source element.
                if (obj2 == null) {
                    newArr.put(i, obj1);
                } else if ((obj1 instanceof JSONObject) && (obj2 instanceof JSONObject)) {
                    JSONObject json1 = (JSONObject) obj1;
                    JSONObject json2 = (JSONObject) obj2;
                    JSONObject newJSON = mergeObjects(json1, json2);
                    newArr.put(i, newJSON);
                } else if ((obj1 instanceof JSONArray) && (obj2 instanceof JSONArray)) {
                    JSONArray json1 = (JSONArray) obj1;
                    JSONArray json2 = (JSONArray) obj2;
                    newArr.put(i, mergeArrays(json1, json2));
                } else {
                    newArr.put(i, obj2);
                }

            }
        } catch (JSONException e) {
        }
        // A JSONException ends the loop, and the partly filled array is returned.
        return newArr;
    }

    /**
     * Stratety file overrides the default dynamic json file
     *
     */
    public static JSONObject mergeObjects(JSONObject sourceObj, JSONObject strategyOjb) {
        JSONObject finalObj = new JSONObject();
        // An empty or null strategy returns the source object itself, not a copy; a null source
        // returns null.
        if (strategyOjb == null || strategyOjb.length() <= 0) {
            return sourceObj;
        } else if (sourceObj == null) {
            return sourceObj;
        }
        try {
            // merge keys existing in source object
            Iterator<?> sourceKeys = sourceObj.keys();
            while (sourceKeys.hasNext()) {
                String key = (String) sourceKeys.next();
                Object obj1 = sourceObj.opt(key);
                Object obj2 = strategyOjb.opt(key);
                if (obj2 == null) {
                    finalObj.put(key, obj1);
                } else if ((obj1 instanceof JSONObject) && (obj2 instanceof JSONObject)) {
                    JSONObject sourceJSON = (JSONObject) obj1;
                    JSONObject strategyJson = (JSONObject) obj2;
                    JSONObject newJson = mergeObjects(sourceJSON, strategyJson);
                    finalObj.put(key, newJson);
                } else if ((obj1 instanceof JSONArray) && (obj2 instanceof JSONArray)) {
                    JSONArray sourcejArr = (JSONArray) obj1;
                    JSONArray senderArr = (JSONArray) obj2;
                    JSONArray newArr = mergeArrays(sourcejArr, senderArr);
                    finalObj.put(key, newArr);
                } else {
                    // Scalars or mismatched types take the strategy value, e.g. source {a:{x:1}}
                    // with strategy {a:2} gives {a:2}.
                    finalObj.put(key, obj2);
                }
            }

            // add keys existing only in strategy object
            Iterator<?> strategyKeys = strategyOjb.keys();
            while (strategyKeys.hasNext()) {
                String key = (String) strategyKeys.next();
                // Keys already handled in the first pass are skipped. Example: source
                // {a:1,b:{x:1,y:2}} with strategy {b:{y:5},c:3} gives {a:1,b:{x:1,y:5},c:3}.
                if (!sourceObj.has(key)) {
                    finalObj.put(key, strategyOjb.opt(key));
                }
            }
        } catch (JSONException e) {
        }
        // A JSONException leaves the keys merged so far.
        return finalObj;
    }
}
