// Stand-in for Pangle's DynamicTimeOuter: a template node drawn as a plain box.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import ad.model.InteractionEvent;

public class DynamicTimeOuter extends DynamicBaseWidgetImp {
    public DynamicTimeOuter(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
    }
}
