// Stand-in for Pangle's InteractViewContainer: the container of a long-press interaction, shown
// pressed while the finger holds it.
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.widget.FrameLayout;

public class InteractViewContainer extends FrameLayout {
    public InteractViewContainer(Context context) {
        super(context);
    }

    /**
     * The press began.
     */
    public void OooO0o0() {
        setPressed(true);
    }

    /**
     * The press ended without completing.
     */
    public void OooO0o() {
        setPressed(false);
    }
}
