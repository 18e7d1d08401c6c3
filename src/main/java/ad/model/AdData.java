package ad.model;

import org.json.JSONObject;

/**
 * The data of one node of a dynamic template: its widget type, texts, button type and styles.
 */
public class AdData {
    public final JSONObject json;
    public final AdStyle style;
    public final AdStyle largeStyle;

    public AdData(JSONObject json) {
        this.json = json;
        this.style = new AdStyle(json.optJSONObject("style"));
        this.largeStyle = new AdStyle(json.optJSONObject("largeStyle"));
    }

    public int getType() { return json.optInt("type", -1); }
    public String getTitle() { return json.optString("title", null); }
    public String getDesc() { return json.optString("desc", null); }
    public String getButtonType() { return json.optString("buttonType", null); }
    public AdStyle getStyle() { return style; }
    public AdStyle getLargeStyle() { return largeStyle; }
}
