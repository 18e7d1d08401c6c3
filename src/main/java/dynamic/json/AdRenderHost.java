package dynamic.json;

import org.json.JSONObject;

/**
 * Material rendered for the host app itself; renders as type 3 and reports its own error codes.
 */
public class AdRenderHost extends AdInfo {
    public AdRenderHost(JSONObject material) {
        super(material);
    }
}
