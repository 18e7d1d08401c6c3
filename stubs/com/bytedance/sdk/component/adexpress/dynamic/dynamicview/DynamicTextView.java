// Stand-in for Pangle's DynamicTextView: a template node that shows its title in a TextView.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.TextView;

import ad.model.InteractionEvent;

public class DynamicTextView extends DynamicBaseWidgetImp {
    public DynamicTextView(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
        TextView text = new TextView(context);
        text.setText(event.getAdInfo().getTitle());
        addView(text);
    }
}
