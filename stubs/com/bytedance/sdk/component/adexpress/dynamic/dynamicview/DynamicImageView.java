// Stand-in for Pangle's DynamicImageView: a template node that shows an ImageView.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.ImageView;

import ad.model.InteractionEvent;

public class DynamicImageView extends DynamicBaseWidgetImp {
    public DynamicImageView(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
        addView(new ImageView(context));
    }
}
