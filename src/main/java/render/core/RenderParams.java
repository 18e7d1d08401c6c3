/*
 * Mutable bag of values that a render view fills in when it has rendered, and that is passed
 * unchanged to result listeners. The fields are public as well as exposed through getters and
 * setters, so either route reads and writes the same value.
 */
package render.core;

public class RenderParams {

    //渲染后的view x坐标
    public double rawX;
    //渲染后的view y坐标
    public double rawY;
    //点击坐标
    public float downX;
    //渲染后的view 宽度
    public int width;
    /**
     * Position, scale, skew and rotation of the rendered view; translation and skew are doubles
     * while scale and rotation are floats, which the accessors keep.
     */
    public double translationX;
    public double translationY;
    public float scaleX;
    public float scaleY;
    public double skewX;
    public double skewY;
    public float rotation;
    /**
     * Has its own getter, getVisible, and defaults to false until a renderer sets it.
     */
    public boolean visible;
    /**
     * Sticky once true; see setClicked.
     */
    public boolean clicked;

    //点击部位
    public int clickType;

    /**
     * Can only be written through setText here; reading goes through the public field.
     */
    public String text;

    public double getRawX() {
        return rawX;
    }

    public void setRawX(double rawX) {
        this.rawX = rawX;
    }

    public double getRawY() {
        return rawY;
    }

    public void setRawY(double rawY) {
        this.rawY = rawY;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    /**
     * Takes the width in whatever unit the renderer uses and stores it unchanged.
     */
    public void setWidth(int x1) {
        this.width = x1;
    }

    public int getWidth() {
        return width;
    }

    public double getTranslationX() {
        return translationX;
    }

    public void setTranslationX(double translationX) {
        this.translationX = translationX;
    }

    public double getTranslationY() {
        return translationY;
    }

    public void setTranslationY(double translationY) {
        this.translationY = translationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public double getSkewX() {
        return skewX;
    }

    public void setSkewX(double skewX) {
        this.skewX = skewX;
    }

    public double getSkewY() {
        return skewY;
    }

    public void setSkewY(double skewY) {
        this.skewY = skewY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * One-way latch: once clicked is true, later calls are ignored, so setClicked(true) followed
     * by setClicked(false) still leaves true; until then any value, including false, is stored.
     */
    public void setClicked(boolean clicked) {
        if(this.clicked){
            return;
        }
        this.clicked = clicked;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
