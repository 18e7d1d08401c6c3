/*
 * Maps one InteractionEvent node to the widget view that draws it, keyed by the integer type in
 * the node's AdInfo. createWidget is static and keeps no state; each call builds a new widget
 * bound to the given context and DynamicRootView. It returns null when any argument or the node's
 * AdInfo is null, and also for any type code not listed in the switch, so callers must handle a
 * null result.
 */
package app.dynamic;

import ad.model.InteractionEvent;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;

public class DynamicWidgetFactory {
    /**
     * All four inputs are checked before the switch because every widget constructor takes the
     * context, root view and node, and the switch itself reads getAdInfo().getType(). Example:
     * type 0 yields a DynamicTextView, while type 25 or -2 reaches default and returns null.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView dynamicRootView, InteractionEvent eventNode) {
        DynamicBaseWidget widget = null;
        if (context == null || dynamicRootView == null || eventNode == null || eventNode.getAdInfo() == null) {
            return widget;
        }
        // map the widget type code to its view class
        switch (eventNode.getAdInfo().getType()) {
            // -1 is an explicit code of its own and maps to DynamicUnKnowView. Codes outside the
            // table do not fall back to it; they return null instead.
            case -1:
                widget = new DynamicUnKnowView(context, dynamicRootView, eventNode);
                break;
            case 0:
                widget = new DynamicTextView(context, dynamicRootView, eventNode);
                break;
            case 1:
                widget = new DynamicImageView(context, dynamicRootView, eventNode);
                break;
            case 2:
                widget = new DynamicButton(context, dynamicRootView, eventNode);
                break;
            case 3:
                widget = new DynamicDislike(context, dynamicRootView, eventNode);
                break;
            case 4:
                widget = new DynamicLogoAd(context, dynamicRootView, eventNode);
                break;
            case 5:
                widget = new DynamicLogoUnion(context, dynamicRootView, eventNode);
                break;
            // Codes 6, 9 and 17 share the generic DynamicBaseWidgetImp, so nothing in this factory
            // tells them apart; any difference has to come from the node's own data.
            case 6:
            case 9:
            case 17:
                widget = new DynamicBaseWidgetImp(context, dynamicRootView, eventNode);
                break;
            case 7:
                widget = new DynamicVideoView(context, dynamicRootView, eventNode);
                break;
            case 8:
                widget = new DynamicRoot(context, dynamicRootView, eventNode);
                break;
            case 10:
                widget = new DynamicMutedView(context, dynamicRootView, eventNode);
                break;
            case 11:
                widget = new DynamicStarView(context, dynamicRootView, eventNode);
                break;
            case 12:
                widget = new DynamicDislikeFeedBack(context, dynamicRootView, eventNode);
                break;
            case 13:
                widget = new DynamicTimeOuter(context, dynamicRootView, eventNode);
                break;
            case 14:
                widget = new DynamicTimeOuterContainerWidgetImp(context, dynamicRootView, eventNode);
                break;
            case 15:
                widget = new DynamicTimeOuterSkip(context, dynamicRootView, eventNode);
                break;
            // 16 builds the same class as 1, so any difference between the two codes comes only
            // from the node passed in.
            case 16:
                widget = new DynamicImageView(context, dynamicRootView, eventNode);
                break;
            case 18:
                widget = new DynamicSplitLineView(context, dynamicRootView, eventNode);
                break;
            case 19:
                widget = new DynamicSkipCountDownContainer(context, dynamicRootView, eventNode);
                break;
            case 20:
                widget = new DynamicSkipCountDown(context, dynamicRootView, eventNode);
                break;
            case 21:
                widget = new DynamicSkipCountDownBtn(context, dynamicRootView, eventNode);
                break;
            case 22:
                widget = new DynamicClose(context, dynamicRootView, eventNode);
                break;
            case 23:
                widget = new DynamicPrivacyView(context, dynamicRootView, eventNode);
                break;
            case 24:
                widget = new DynamicBaseScrollWidgetImp(context, dynamicRootView, eventNode);
                break;
            // An unlisted code leaves widget at its initial null, so an unknown type never throws
            // here; it simply produces no widget.
            default:
                break;
        }
        return widget;
    }

}
