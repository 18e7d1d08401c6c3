/*
 * Wraps a SlideUpView that spans the parent's width, is 200dp tall and sits bottom-centered 100dp
 * above the bottom. The factory uses it for type "13", and for type "5" when the config's margin
 * top equals 1. The constructor stores its arguments and then builds the view; start and stop
 * forward to it.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.SlideUpView;

/**
 * 上滑引导组件，封装SlideUpView实现上滑引导功能
 */
public class SlideUpGuide implements GuideWidget {

    public SlideUpView slideUpView; // 封装的上滑引导View
    public Context context; // 上下文对象，用于创建View及像素转换
    public DynamicBaseWidget widget; // 动态广告组件（本类未直接使用）
    public AdDisplayInfo config; // 广告配置信息，提供引导文字

    /**
     * 构造方法：初始化上滑引导组件及视图参数
     * @param context 上下文对象
     * @param widget  动态广告组件
     * @param config  广告配置信息（提供引导文字）
     */
    public SlideUpGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // Stored before initSlideUpView runs, because that method reads context and config from
        // these fields.
        this.context = context;
        this.widget = widget;
        this.config = config;
        initSlideUpView(); // 初始化上滑引导View
    }

    /**
     * 初始化上滑引导View，配置布局参数和引导文字
     * <p>
     * 逻辑：
     * 1. 创建SlideUpView实例；
     * 2. 配置View的尺寸（宽度占满父容器，高度固定200dp）和位置（底部居中，距离底部100dp）；
     * 3. 尝试设置引导文字，异常时忽略。
     */
    public final void initSlideUpView() {
        // 初始化上滑引导View实例
        slideUpView = new SlideUpView(context);

        // 配置View布局参数：宽度占满父容器，高度固定200dp
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // 宽度：占满父容器宽度
                (int) DisplayUtils.dipToPx(context, 200) // 高度：200dp转换为像素
        );
        // The bottom margin set next lifts the 200dp band off the parent's bottom edge by
        // dipToPx(100), truncated to int.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 定位：底部水平居中
        // 设置底部边距（100dp转换为像素）
        params.bottomMargin = (int) DisplayUtils.dipToPx(context, 100);
        slideUpView.setLayoutParams(params); // 应用布局参数

        // 尝试设置引导文字（从广告配置中获取，异常时忽略）
        try {
            // Any Throwable from reading the text or from setGuideText is swallowed, so
            // construction still finishes. For example, a null config throws here, and the result
            // is a laid-out view with no guide text applied.
            slideUpView.setGuideText(config.getImageUrl());
        } catch (Throwable e) {
            // 忽略异常，不中断初始化
        }
    }

    /**
     * 获取封装的上滑引导View实例
     * @return SlideUpView 实例
     */
    public SlideUpView getSlideUpView() {
        // Returns the same instance that getView hands out and that start and stop act on.
        return slideUpView;
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        slideUpView.OooO0O0();
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        slideUpView.OooO0o();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口方法）
     * @return 上滑引导View
     */
    @Override
    public ViewGroup getView() {
        return getSlideUpView(); // 返回封装的上滑引导View
    }
}
