/*
 * Reads one animation's settings from its JSON object using opt defaults: missing strings give
 * null and most numbers give 0. alphaEnd defaults to 100, and scaleX and scaleY default to 1.
 * Unlike AdStyle, the object is kept exactly as given.
 */
package ad.model;

import org.json.JSONObject;

/**
 * One animation of a dynamic template node, read from its JSON object by key. Times are in
 * seconds.
 */
public class AnimationConfig {
    public final JSONObject json;

    public AnimationConfig(JSONObject json) {
        // A null object is not replaced, so the first getter call would throw
        // NullPointerException; callers must pass a real object.
        this.json = json;
    }

    public String getType() { return json.optString("type", null); }
    public double getDelay() { return json.optDouble("delay", 0); }
    public double getDuration() { return json.optDouble("duration", 0); }
    public int getRepeatCount() { return json.optInt("repeatCount"); }
    public double getPauseSeconds() { return json.optDouble("pauseSeconds", 0); }
    public String getDirection() { return json.optString("direction", null); }
    public String getDirectionValue() { return json.optString("directionValue", null); }
    public String getEasing() { return json.optString("easing", null); }
    public String getAnchor() { return json.optString("anchor", null); }
    public double getAlphaStart() { return json.optDouble("alphaStart", 0); }
    /**
     * With neither alpha key present, the animation runs from alphaStart 0 to alphaEnd 100.
     */
    public double getAlphaEnd() { return json.optDouble("alphaEnd", 100); }
    public double getScaleX() { return json.optDouble("scaleX", 1); }
    public double getScaleY() { return json.optDouble("scaleY", 1); }
    public float getShakeAngle() { return (float) json.optDouble("shakeAngle", 0); }
    public double getShineWidth() { return json.optDouble("shineWidth", 0); }
    public double getWidth() { return json.optDouble("width", 0); }
    public String getTagValue() { return json.optString("tagValue", null); }
    public float getOffsetX() { return (float) json.optDouble("offsetX", 0); }
    public float getOffsetY() { return (float) json.optDouble("offsetY", 0); }
}
