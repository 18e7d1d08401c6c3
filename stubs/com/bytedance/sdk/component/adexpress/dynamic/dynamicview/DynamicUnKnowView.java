// Stand-in for Pangle's DynamicUnKnowView: a template node drawn as a plain box.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import ad.model.InteractionEvent;

public class DynamicUnKnowView extends DynamicBaseWidgetImp {
    public DynamicUnKnowView(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
    }
}
