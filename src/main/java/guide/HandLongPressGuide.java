/*
 * Wraps the HandLongPressView that the factory creates for interaction types "7" and "14". It is
 * sized as a centered 180dp square and labelled with the config's getImageUrl value. start and
 * stop forward to the view without null checks.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.HandLongPressView;

/**
 * 手型长按引导组件，封装HandLongPressView实现手型长按交互引导
 */
public class HandLongPressGuide implements GuideWidget {

    /**
     * Public and non-final. start, stop and getView read it directly, so they rely on it still
     * holding the instance built in the constructor.
     */
    public HandLongPressView handLongPressView; // 封装的手型长按引导View

    /**
     * 构造函数：初始化手型长按引导组件及视图参数
     * @param context 上下文对象（用于创建View及像素转换）
     * @param widget  动态广告Widget
     * @param config  广告配置信息（提供引导文字）
     */
    public HandLongPressGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化手型长按引导View实例
        handLongPressView = new HandLongPressView(context);

        // 配置View布局参数：尺寸固定（180dp×180dp），定位在容器中心
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dipToPx(context, 180), // 宽度：180dp转换为px（像素）
                (int) DisplayUtils.dipToPx(context, 180)  // 高度：180dp转换为px（像素）
        );
        // Both sides share the dipToPx(180) result truncated to int, so the square keeps equal
        // sides at any density.
        params.gravity = Gravity.CENTER; // 定位：容器中心
        handLongPressView.setLayoutParams(params); // 应用布局参数

        // 设置引导文字：从广告配置中获取
        handLongPressView.setGuideText(config.getImageUrl());
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        handLongPressView.OooO0O0();
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        handLongPressView.OooO0o0();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口的getView方法）
     * @return 封装的手型长按引导View
     */
    @Override
    public ViewGroup getView() {
        return handLongPressView; // 直接返回内部持有的View实例
    }
}
