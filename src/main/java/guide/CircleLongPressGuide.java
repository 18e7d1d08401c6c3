/*
 * Wraps the CircleLongPressView that the factory creates for interaction type "2". It is laid out
 * as a fixed square centered in its parent and shows the config's getImageUrl value as its guide
 * text. Animation start and stop are forwarded to the view.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.CircleLongPressView;

/**
 * 圆形长按引导组件，封装CircleLongPressView实现具体功能
 */
public class CircleLongPressGuide implements GuideWidget {

    /**
     * Assigned once in the constructor. start and stop dereference it with no null check, so
     * clearing this public field makes them throw NullPointerException, and getView would return
     * null.
     */
    public CircleLongPressView circleView; // 封装的圆形长按引导View

    /**
     * 构造函数，初始化圆形长按引导视图并配置布局与内容
     * @param context 上下文对象，用于创建View及像素转换
     * @param widget 动态渲染组件
     * @param config 广告配置信息，提供引导文字
     */
    public CircleLongPressGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化圆形长按引导View实例
        circleView = new CircleLongPressView(context);

        // 配置View尺寸与布局参数（180dp×180dp，居中显示）
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dipToPx(context, 180), // 宽=180dp转换为px
                (int) DisplayUtils.dipToPx(context, 180)  // 高=180dp转换为px
        );
        // Width and height both come from dipToPx(180) truncated to int, so the view stays square
        // at any density. CENTER places it in the middle of a FrameLayout parent.
        params.gravity = Gravity.CENTER; // 容器定位方式为居中
        circleView.setLayoutParams(params); // 应用布局参数

        // 设置引导文字（从广告配置中获取）
        circleView.setGuideText(config.getImageUrl());
    }

    /**
     * 获取内部持有的CircleLongPressView实例
     * @return 封装的圆形长按引导View对象
     */
    public CircleLongPressView getCircleView() {
        return circleView;
    }

    /**
     * 启动引导组件，触发封装View的动画播放逻辑
     */
    @Override
    public void start() {
        circleView.OooO00o();
    }

    /**
     * 停止引导组件，触发封装View的动画停止
     */
    @Override
    public void stop() {
        circleView.OooO0O0();
    }

    /**
     * 获取引导组件绑定的容器View
     * @return 圆形长按引导View
     */
    @Override
    public ViewGroup getView() {
        return getCircleView(); // 返回内部持有的View实例作为容器
    }
}
