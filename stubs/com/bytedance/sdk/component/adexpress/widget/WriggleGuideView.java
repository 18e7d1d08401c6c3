// Stand-in for Pangle's WriggleGuideView: the progress mark of the wriggle guide.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WriggleGuideView extends View {
    public WriggleGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
