package guide;

import ad.model.AdDisplayInfo;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;

/**
 * 引导组件工厂类
 * 功能：根据广告配置信息创建对应的引导组件实例（实现GuideWidget接口）
 * 设计：通过switch-case匹配交互类型字段（fontFamily），创建对应的具体引导组件
 */
public class GuideWidgetFactory {

    /**
     * 创建引导组件实例
     *
     * @param context       上下文对象
     * @param widget        动态广告Widget
     * @param config        广告配置信息（包含交互类型、引导文字等参数）
     * @param width         传给摇晃引导组件的参数
     * @param type          传给扭动引导组件的参数
     * @return GuideWidget  对应交互类型的引导组件实例；参数为null或类型不匹配时返回null
     */
    public static GuideWidget create(Context context,
                                     DynamicBaseWidget widget,
                                     AdDisplayInfo config, int width, int type) {
        // There is no default branch, so any unlisted type leaves this null and the caller must
        // check the result.
        GuideWidget guide = null;

        // 1. 参数有效性校验：任何核心参数为null均无法创建引导组件
        if (context == null || widget == null || config == null) {
            // Only context, widget and config are checked here; a null getFontFamily() is
            // handled after it is read, before the switch.
            return null;
        }

        // 2. 获取交互类型字段
        String fontType = config.getFontFamily();
        if (fontType == null) {
            return null;
        }

        // 3. 根据交互类型创建对应的引导组件
        switch (fontType) {
            case "2":
                // 类型2：圆形长按引导
                guide = new CircleLongPressGuide(context, widget, config);
                break;
            // For type 5 the direction depends only on getMarginTop(): exactly 1 gives slide-up,
            // and any other value, including 0, gives slide-right.
            case "5":
                // 类型5：根据配置值选择上滑或右滑引导
                if(config.getMarginTop()==1){
                    guide = new SlideUpGuide(context, widget, config); // 上滑引导
                }else {
                    guide = new SlideRightGuide(context, widget, config); // 右滑引导
                }
                break;
            case "6":
                // 类型6：按压引导
                guide = new PressInteractGuide(context, widget, config);
                break;
            // The width argument is passed on as the shake guide's variant; fontType tells "9"
            // from "16".
            case "9","16":
                guide = new ShakeGuide(context, widget, config,fontType,width); // 摇晃引导
                break;
            case "7","14":
                guide = new HandLongPressGuide(context, widget, config); // 手型长按引导
                break;
            // Types "6" and "11" build the same PressInteractGuide.
            case "11":
                guide = new PressInteractGuide(context, widget, config); // 按压引导

                break;
            case "8":
                guide = new PressButtonGuide(context, widget, config); // 按钮按压引导
                break;
            case "12":
                guide = new SlideRightGuide(context, widget, config); // 右滑引导
                break;
            case "13":
                guide = new SlideUpGuide(context, widget, config); // 上滑引导
                break;
            // The type argument is passed on as the wriggle guide's variant; fontType tells "17"
            // from "18".
            case "17","18":
                guide = new WriggleGuide(context, widget, config,fontType,type); // 扭动引导
                break;
            case "20":
                guide = new BrushMaskGuide(context, widget, config); // 刮蹭引导
                break;
            case "22":
                guide = new DynamicUnlockGuide(context, widget, config);
                break;
        }

        return guide; // 返回创建好的引导组件实例（null表示未匹配到类型）
    }
}
