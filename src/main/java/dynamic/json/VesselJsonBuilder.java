/*
 * Builds a vessel JSON from a template. The template's customComponentDefaultValues are overlaid
 * with its values into a new values object, the other top-level keys are carried over, type is set
 * to "vessel", and the caller's values then override single slots. mergeWithTemplate picks the
 * entry whose channelId equals styleId and passes its template through mergeVessel. It returns
 * null when the list is null or empty, no entry matches, or the entry has no template.
 */
package dynamic.json;

import ad.model.ChannelCache;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VesselJsonBuilder {
    /**
     * merge vessel forword missing keys
     */
    public static JSONObject mergeVessel(JSONObject sourceVessel, JSONObject customDefaultsObj) {
        JSONObject mergedVessel = new JSONObject();
        try {
            // The copy is made by writing the defaults to text and parsing it again, so nested
            // objects are copied as well.
            JSONObject customDefaults = new JSONObject(sourceVessel.optJSONObject("customComponentDefaultValues").toString());
            JSONObject vesselValues = sourceVessel.optJSONObject("values");
            Iterator<String> slotKeyIterator = vesselValues.keys();
            while (slotKeyIterator.hasNext()) {
                String nextSlotKey = slotKeyIterator.next();
                // Values overwrite defaults in a copy, so the cached template stays as it is. For
                // example, defaults {a:1,b:2} with values {b:3} become {a:1,b:3}.
                customDefaults.put(nextSlotKey, vesselValues.opt(nextSlotKey));
            }
            // Every other top-level key is copied by reference, and values is replaced by the
            // merged copy.
            Iterator<String> vesselKeyKterator = sourceVessel.keys();
            while (vesselKeyKterator.hasNext()) {
                String key = vesselKeyKterator.next();
                if (TextUtils.equals(key, "customComponentDefaultValues")) {
                    continue;
                }
                if (TextUtils.equals(key, "values")) {
                    mergedVessel.put(key, customDefaults);
                } else {
                    mergedVessel.put(key, sourceVessel.opt(key));
                }
            }
            // Set after the copy loop, so it overrides any type the template holds.
            mergedVessel.put("type", "vessel");
            // deal custom vessel value
            JSONObject customVesselValues = customDefaultsObj.optJSONObject("values");
            // This is the same customDefaults object stored above, so puts into it change
            // mergedVessel directly.
            JSONObject vesselVals = mergedVessel.optJSONObject("values");
            if (customVesselValues != null && vesselVals != null) {
                Iterator<String> vesselItr = customVesselValues.keys();
                while (vesselItr.hasNext()) {
                    String nextVesselKey = vesselItr.next();
                    vesselVals.put(nextVesselKey, customVesselValues.opt(nextVesselKey));
                }
            }
        } catch (JSONException ignored) {
        }
        // After a JSONException, whatever was built so far is returned.
        return mergedVessel;
    }

    /**
     * tempplate merge excute in here
     *
     * @param maps  maps of template factory
     * @param styleId  style of the template
     * @param vessel  json of vessel
     */
    public JSONObject mergeWithTemplate(List<ChannelCache.ChannelEntry> maps, int styleId, JSONObject vessel) {
        if (maps != null && maps.size() > 0) {
            ChannelCache.ChannelEntry templateEntity = null;
            for (ChannelCache.ChannelEntry tpl : maps) {
                // The first matching entry wins, and null entries are skipped.
                if (tpl != null && tpl.channelId == styleId) {
                    templateEntity = tpl;
                    break;
                }
            }
            if (templateEntity == null) {
                return null;
            }
            JSONObject source = templateEntity.template;
            return source != null ? mergeVessel(source, vessel) : null;
        } else {
            return null;
        }
    }
}
