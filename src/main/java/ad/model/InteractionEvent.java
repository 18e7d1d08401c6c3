package ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One node of a parsed dynamic template: its data, its box (absolute until the renderer makes it
 * relative to the parent), its flex component and its children, row by row.
 */
public class InteractionEvent {
    public AdData adInfo;
    public Component component;
    public JSONObject node;
    public InteractionEvent parent;
    public List<List<InteractionEvent>> children = new ArrayList<>();
    public float x;
    public float y;
    public float width;
    public float height;
    public String bgColor;

    /**
     * The text, template component type and style that the flex measurer reads.
     */
    public static class Component {
        public final String name;
        public final String type;
        public final StyleSpec style;

        public Component(String name, String type, StyleSpec style) {
            this.name = name;
            this.type = type;
            this.style = style;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public StyleSpec getStyle() {
            return style;
        }
    }

    /**
     * Builds the tree under a template node: "x", "y", "width", "height", "bgColor", the node's
     * data (type, title, componentType, style, ...) and "children", an array of rows of nodes.
     */
    public InteractionEvent(JSONObject node, InteractionEvent parent) {
        this.node = node;
        this.parent = parent;
        adInfo = new AdData(node);
        component = new Component(adInfo.getTitle(), node.optString("componentType", null), new StyleSpec(node.optJSONObject("style")));
        x = (float) node.optDouble("x", 0);
        y = (float) node.optDouble("y", 0);
        width = (float) node.optDouble("width", 0);
        height = (float) node.optDouble("height", 0);
        bgColor = node.optString("bgColor", null);
        JSONArray rows = node.optJSONArray("children");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            List<InteractionEvent> line = new ArrayList<>();
            JSONArray row = rows.optJSONArray(i);
            for (int j = 0; row != null && j < row.length(); j++) {
                line.add(new InteractionEvent(row.optJSONObject(j), this));
            }
            children.add(line);
        }
    }

    public Component getComponent() {
        return component;
    }

    public float getDeclaredWidth() {
        return width;
    }

    public float getDeclaredHeight() {
        return height;
    }

    public float getHorizontalPadding() {
        return (float) node.optDouble("paddingHorizontal", 0);
    }

    public float getVerticalPadding() {
        return (float) node.optDouble("paddingVertical", 0);
    }

    public float getHorizontalMargin() {
        return (float) node.optDouble("marginHorizontal", 0);
    }

    public float getVerticalMargin() {
        return (float) node.optDouble("marginVertical", 0);
    }

    public boolean isShrinkable() {
        return node.optBoolean("shrink");
    }

    /**
     * A text node (widget type 0) is measured by its text.
     */
    public boolean isTextItem() {
        return adInfo.getType() == 0;
    }

    /**
     * The node's "id", else one unique to this node, for the measurer's caches.
     */
    public String getKey() {
        return node.optString("id", "node@" + System.identityHashCode(this));
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public InteractionEvent getParent() {
        return parent;
    }

    public List<List<InteractionEvent>> getChildren() {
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
