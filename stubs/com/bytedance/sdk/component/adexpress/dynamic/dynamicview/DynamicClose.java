// Stand-in for Pangle's DynamicClose: a template node drawn as a plain box.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import ad.model.InteractionEvent;

public class DynamicClose extends DynamicBaseWidgetImp {
    public DynamicClose(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
    }
}
