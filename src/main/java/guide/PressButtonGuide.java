/*
 * Wraps the PressButtonInteractView that the factory creates for interaction type "8". It is a
 * square sized from the widget's dynamic height, pinned to the right edge and vertically centered.
 * No guide text is set on it. start and stop forward to the view.
 */
package guide;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.PressButtonInteractView;

/**
 * 按压按钮引导组件，封装PressButtonInteractView实现按钮按压交互引导
 */
public class PressButtonGuide implements GuideWidget {

    /**
     * Set once in the constructor; start, stop and getPressButtonView read it directly.
     */
    public PressButtonInteractView pressButtonView; // 封装的按压按钮引导View

    /**
     * 构造方法：初始化按压按钮引导组件及视图参数
     * @param context 上下文对象（用于创建View）
     * @param widget  动态广告Widget（提供布局尺寸依据）
     * @param config  广告配置信息（本方法未直接使用）
     */
    public PressButtonGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化按压按钮引导View实例
        pressButtonView = new PressButtonInteractView(context);

        // 配置View布局参数：宽高均为动态Widget高度，定位在容器右侧垂直居中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                widget.getDynamicHeight(), // 宽度：动态Widget高度
                widget.getDynamicHeight()  // 高度：与宽度一致
        );
        // getDynamicHeight is used as-is for both sides, with no dipToPx call, so the square's
        // side equals the widget's height value. A widget reporting 0 yields a 0 by 0 view.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL; // 定位：右侧垂直居中
        pressButtonView.setLayoutParams(params); // 应用布局参数
    }

    /**
     * 获取当前组件持有的按压按钮引导View实例
     * @return PressButtonInteractView实例
     */
    public PressButtonInteractView getPressButtonView() {
        return pressButtonView;
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        pressButtonView.OooO0O0();
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        pressButtonView.OooO0o0();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口的getView方法）
     * @return 封装的按压按钮引导View
     */
    @Override
    public ViewGroup getView() {
        return getPressButtonView(); // 返回内部持有的View实例
    }
}
