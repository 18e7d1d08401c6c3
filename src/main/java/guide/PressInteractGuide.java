/*
 * Wraps the PressInteractView that the factory builds for both interaction types "6" and "11". It
 * is a centered 180dp square labelled with the config's getImageUrl value. start and stop forward
 * to the view, and getView returns it.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.PressInteractView;

/**
 * 按压交互引导组件，封装PressInteractView实现按压引导功能
 */
public class PressInteractGuide implements GuideWidget {

    /**
     * Assigned once in the constructor and read without null checks by start, stop and
     * getPressInteractView.
     */
    public PressInteractView pressInteractView; // 封装的按压交互引导View

    /**
     * 构造方法：初始化按压交互引导组件及视图参数
     * @param context 上下文对象（用于创建View及像素转换）
     * @param widget  动态广告Widget
     * @param config  广告配置信息（提供引导文字）
     */
    public PressInteractGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化按压交互引导View实例
        pressInteractView = new PressInteractView(context);

        // 配置View布局参数：尺寸固定（180dp×180dp），定位在容器中心
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dipToPx(context, 180), // 宽度：180dp转换为px（像素）
                (int) DisplayUtils.dipToPx(context, 180)  // 高度：180dp转换为px（像素）
        );
        // CENTER gravity plus equal dipToPx(180) sides keeps the square in the middle of a
        // FrameLayout parent, the same placement as CircleLongPressGuide and HandLongPressGuide.
        params.gravity = Gravity.CENTER; // 定位：容器中心
        pressInteractView.setLayoutParams(params); // 应用布局参数

        // 设置引导文字：从广告配置中获取
        pressInteractView.setGuideText(config.getImageUrl());
    }

    /**
     * 获取当前组件持有的按压交互引导View实例
     * @return PressInteractView实例
     */
    public PressInteractView getPressInteractView() {
        return pressInteractView;
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        pressInteractView.OooO0O0();
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        pressInteractView.OooO0o0();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口的getView方法）
     * @return 封装的按压交互引导View
     */
    @Override
    public ViewGroup getView() {
        // Callers that attach this view and callers that call start act on one shared instance.
        return getPressInteractView(); // 直接返回内部持有的View实例
    }
}
