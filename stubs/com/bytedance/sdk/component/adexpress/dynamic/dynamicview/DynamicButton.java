// Stand-in for Pangle's DynamicButton: a template node that shows its title in a Button.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.Button;

import ad.model.InteractionEvent;

public class DynamicButton extends DynamicBaseWidgetImp {
    public DynamicButton(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context, rootView, event);
        Button text = new Button(context);
        text.setText(event.getAdInfo().getTitle());
        addView(text);
    }
}
