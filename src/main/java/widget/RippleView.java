package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around a feed ad's action button. */
public class RippleView extends FrameLayout {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
