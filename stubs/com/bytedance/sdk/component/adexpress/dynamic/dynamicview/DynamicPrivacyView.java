// Stand-in for Pangle's DynamicPrivacyView: a template node drawn as a plain box.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import ad.model.InteractionEvent;

public class DynamicPrivacyView extends DynamicBaseWidgetImp {
    public DynamicPrivacyView(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
    }
}
