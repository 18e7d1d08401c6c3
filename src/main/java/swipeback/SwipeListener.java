/*
 * Callbacks for scroll progress with a state, threshold crossing and edge touch.
 */
package swipeback;

public interface SwipeListener {
    void onScrollStateChange(float scrollPercent, int state);
    void onScrollOverThreshold();
    void onEdgeTouch();
}
