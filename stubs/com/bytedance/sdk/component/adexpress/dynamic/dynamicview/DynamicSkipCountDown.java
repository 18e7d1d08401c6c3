// Stand-in for Pangle's DynamicSkipCountDown: a template node drawn as a plain box.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import ad.model.InteractionEvent;

public class DynamicSkipCountDown extends DynamicBaseWidgetImp {
    public DynamicSkipCountDown(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
    }
}
