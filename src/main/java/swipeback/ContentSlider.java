/*
 * Shifts the layout of the page beneath the current one sideways while the current page is swiped.
 * It finds that page through SwipeBackManager's helper stack and does nothing for the bottom-most
 * helper.
 */
package swipeback;

public class ContentSlider implements SwipeListener {

    public SwipeBackHelper helper;
    public static final int MAX_OFFSET = 40;
    public int slideWidth = 500;

    public ContentSlider(SwipeBackHelper helper) {
        this.helper = helper;
    }
    public void setSlideWidth(int width) {
        slideWidth = width;
    }

    @Override
    public void onScrollStateChange(float scrollPercent, int state) {
        SwipeBackHelper preHelper = SwipeBackManager.getPrevious(helper);
        if (preHelper != null) {
            // With slideWidth 500, percent 0.5 gives -500*0.5+40 = -210. Percent 1 gives 40, which
            // min clamps to 0, so the page never moves right of its origin.
            float l = -slideWidth * Math.max((1 - scrollPercent), 0) + MAX_OFFSET;
            preHelper.getSwipeLayout().setX(Math.min(l, 0));
            // At zero scroll the formula gives -460; the page is put back at 0 instead.
            if (scrollPercent == 0) {
                preHelper.getSwipeLayout().setX(0);
            }
        }
    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollOverThreshold() {
        SwipeBackHelper preHelper = SwipeBackManager.getPrevious(helper);
        if (preHelper != null) {
            preHelper.getSwipeLayout().setX(0);
        }
    }

    /**
     * Enabling registers through the helper, and disabling removes the slider from the layout
     * directly.
     */
    public void setSwipeEnabled(boolean enabled) {
        if (enabled) {
            helper.addEdgeListener(this);
        } else {
            helper.getSwipeLayout().removeSwipeListener(this);
        }
    }
}
