package ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One node of a parsed dynamic template: its data, its box (absolute until the renderer makes it
 * relative to the parent) and its children.
 */
public class InteractionEvent {
    public AdData adInfo;
    public InteractionEvent parent;
    public List<InteractionEvent> children = new ArrayList<>();
    public float x;
    public float y;
    public float width;
    public float height;
    public String bgColor;

    /**
     * Builds the tree under a template node: "x", "y", "width", "height", "bgColor", the node's
     * data (type, title, style, ...) and "children".
     */
    public InteractionEvent(JSONObject node, InteractionEvent parent) {
        this.parent = parent;
        adInfo = new AdData(node);
        x = (float) node.optDouble("x", 0);
        y = (float) node.optDouble("y", 0);
        width = (float) node.optDouble("width", 0);
        height = (float) node.optDouble("height", 0);
        bgColor = node.optString("bgColor", null);
        JSONArray array = node.optJSONArray("children");
        for (int i = 0; array != null && i < array.length(); i++) {
            children.add(new InteractionEvent(array.optJSONObject(i), this));
        }
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public InteractionEvent getParent() {
        return parent;
    }

    public List<InteractionEvent> getChildren() {
        return children;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getBgColor() {
        return bgColor;
    }
}
