/*
 * Wraps one node's style JSON in typed getters, each reading one key with the JSONObject opt
 * defaults. A missing or wrong-typed key gives null for strings, 0 for most numbers and false for
 * most flags. The exceptions are opacity and scale, which default to 1, and enabled and shown,
 * which default to true. A null object is replaced by an empty one, so every getter then answers
 * from its default. setAlphaValue is the only writer, and it changes the object that was passed
 * in.
 */
package ad.model;

import org.json.JSONObject;

/**
 * The style of one node of a dynamic template, read from its JSON object by key.
 */
public class AdStyle {
    public final JSONObject json;

    public AdStyle(JSONObject json) {
        // Stores the given object itself, not a copy, so a write through setAlphaValue reaches
        // whoever else holds that JSON.
        this.json = json == null ? new JSONObject() : json;
    }

    public String getAlignmentValue() { return json.optString("alignment", null); }
    /**
     * Gives 0 when the key is absent, so a caller cannot tell a missing ratio from one set to 0.
     */
    public float getAspectRatioValue() { return (float) json.optDouble("aspectRatio", 0); }
    public String getBackgroundColorValue() { return json.optString("backgroundColor", null); }
    public int getBadgeCountValue() { return json.optInt("badgeCount"); }
    public String getBorderColorValue() { return json.optString("borderColor", null); }
    public String getClickTypeValue() { return json.optString("clickType", null); }
    public int getCornerRadiusValue() { return json.optInt("cornerRadius"); }
    public double getDiscountValue() { return json.optDouble("discount", 0); }
    public int getDurationValue() { return json.optInt("duration"); }
    public String getFontFamilyValue() { return json.optString("fontFamily", null); }
    public int getFontSizeValue() { return json.optInt("fontSize"); }
    public int getGravityValue() { return json.optInt("gravity"); }
    public int getHeightValue() { return json.optInt("height"); }
    public String getIconUrlValue() { return json.optString("iconUrl", null); }
    public String getImageUrlValue() { return json.optString("imageUrl", null); }
    public String getLabelKey() { return json.optString("labelKey", null); }
    public String getLabelValue() { return json.optString("label", null); }
    public double getLineHeightValue() { return json.optDouble("lineHeight", 0); }
    public int getMarginLeftValue() { return json.optInt("marginLeft"); }
    public int getMarginRightValue() { return json.optInt("marginRight"); }
    public int getMarginTopValue() { return json.optInt("marginTop"); }
    public double getMaxLinesValue() { return json.optDouble("maxLines", 0); }
    public double getMinHeightValue() { return json.optDouble("minHeight", 0); }
    public double getMinWidthValue() { return json.optDouble("minWidth", 0); }
    public float getOpacityValue() { return (float) json.optDouble("opacity", 1); }
    public int getRotationValue() { return json.optInt("rotation"); }
    public float getScaleValue() { return (float) json.optDouble("scale", 1); }
    public String getSkipTypeValue() { return json.optString("skipType", null); }
    public int getSortOrderValue() { return json.optInt("sortOrder"); }
    public String getTextColorValue() { return json.optString("textColor", null); }
    public boolean isBoldValue() { return json.optBoolean("bold"); }
    public boolean isClickableValue() { return json.optBoolean("clickable"); }
    public boolean isEnabledValue() { return json.optBoolean("enabled", true); }
    public boolean isShownValue() { return json.optBoolean("shown", true); }
    public boolean isExtraEnabled() { return json.optBoolean("extraEnabled"); }

    /**
     * Writes under "opacity", so a later getOpacityValue returns this value. JSONObject.put
     * rejects NaN and infinite values; that exception is swallowed and the old opacity stays.
     */
    public void setAlphaValue(float alpha) {
        try {
            json.put("opacity", alpha);
        } catch (Exception ignored) {
        }
    }
}
