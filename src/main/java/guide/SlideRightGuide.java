/*
 * Wraps a SlideRightView in a centered 120dp square with clipping off and the config's getImageUrl
 * text. The factory uses it for type "12", and for type "5" when the config's margin top is not 1.
 * start forwards to the view, but stop is empty, so this class never halts the view's animation.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.SlideRightView;

/**
 * 右滑引导组件，封装SlideRightView实现具体功能
 */
public class SlideRightGuide implements GuideWidget {

    public SlideRightView slideRightView; // 封装的右滑引导View
    public Context context; // 上下文对象，用于创建View和像素转换
    public DynamicBaseWidget widget; // 动态渲染组件
    public AdDisplayInfo config; // 广告配置信息

    /**
     * 构造函数，初始化右滑引导视图
     * @param context 上下文对象
     * @param widget 动态广告组件
     * @param config 广告配置信息（提供引导文字）
     */
    public SlideRightGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // Fields are set before initView because initView reads context and config from them, not
        // from the parameters.
        this.context = context;
        this.widget = widget;
        this.config = config;
        initView(); // 初始化引导视图
    }

    /**
     * 初始化右滑引导视图，配置View参数并设置引导文字
     */
    public final void initView() {
        // 初始化右滑引导View实例
        slideRightView = new SlideRightView(context);

        // 配置View布局参数（120dp×120dp，居中显示）
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dipToPx(context, 120), // 宽=120dp
                (int) DisplayUtils.dipToPx(context, 120)  // 高=120dp
        );
        params.gravity = Gravity.CENTER; // 容器定位居中
        slideRightView.setLayoutParams(params); // 应用布局参数

        // Lets children draw past the 120dp bounds instead of being cut off at the edge.
        slideRightView.setClipChildren(false); // 设置子View不裁剪

        // 设置引导文字（从广告配置获取）
        slideRightView.setGuideText(config.getImageUrl());
    }

    /**
     * 启动引导组件，触发封装View的动画播放逻辑
     */
    @Override
    public void start() {
        slideRightView.OooO0O0();
    }

    /**
     * 停止引导组件（无需处理）
     */
    @Override
    public void stop() {
    }

    /**
     * 获取引导组件绑定的容器View
     * @return 右滑引导View
     */
    @Override
    public ViewGroup getView() {
        // Returns the field directly, the same instance start acts on.
        return slideRightView; // 返回内部持有的View实例作为容器
    }
}
