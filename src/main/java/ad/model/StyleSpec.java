package ad.model;

import org.json.JSONObject;

/**
 * The layout and text style of a template node as the flex measurer reads it, from the node's
 * "style" object. Sizes are in template units.
 */
public class StyleSpec {
    public final JSONObject json;

    public StyleSpec(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * Fills in the text defaults: a font size of 14 and one line height.
     */
    public void prepare() {
        try {
            if (json.optDouble("fontSize", 0) <= 0) {
                json.put("fontSize", 14);
            }
            if (!json.has("lineHeight")) {
                json.put("lineHeight", 1.0);
            }
        } catch (Exception ignored) {
        }
    }

    public String getFontFamily() { return json.optString("fontFamily", null); }
    public String getWidthMode() { return json.optString("widthMode", "fixed"); }
    public String getHeightMode() { return json.optString("heightMode", "fixed"); }
    public int getFlexMode() { return json.optInt("flexMode"); }
    public float getFontSize() { return (float) json.optDouble("fontSize", 0); }
    public int getLetterSpacing() { return json.optInt("letterSpacing"); }
    public double getLineHeight() { return json.optDouble("lineHeight", 1); }
    public int getFontWeight() { return json.optInt("fontWeight", 400); }
    public boolean isBold() { return json.optBoolean("bold"); }
    public boolean isItalic() { return json.optBoolean("italic"); }
    public int getMaxLines() { return json.optInt("maxLines"); }
}
