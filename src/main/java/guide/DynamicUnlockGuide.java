/*
 * Wraps the DynamicUnlockView that the factory creates for interaction type "22". It is laid out
 * like BrushMaskGuide: sized to its content, bottom-centered and lifted by a margin from the
 * config height. Clipping is off, and the config's getImageUrl string is its text. start and stop
 * forward to the view, and getView returns that same instance.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;

/**
 * 动态解锁引导组件，封装DynamicUnlockView
 * 功能：初始化动态解锁引导视图，配置布局参数及文字，提供动画启动/停止/视图获取能力
 */
public class DynamicUnlockGuide implements GuideWidget {

    /**
     * 组件核心视图
     */
    public final DynamicUnlockView unlockView;

    /**
     * 构造方法：初始化动态解锁引导组件及视图参数
     * @param context 上下文对象，用于View创建及像素转换
     * @param widget  动态广告组件（本方法未直接使用）
     * @param config  广告配置信息，包含引导文字、底部边距等配置数据
     */
    public DynamicUnlockGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化解锁引导视图实例
        unlockView = new DynamicUnlockView(context);

        // 配置布局参数：宽高自适应（WRAP_CONTENT），定位在容器底部居中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The margin below uses the config height only when it is positive. A height of 60 gives
        // dipToPx(60), while 0 or a negative value gives dipToPx(120), each truncated to int.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // 动态设置底部边距：优先使用配置高度，无配置则用默认高度120dp
        params.bottomMargin = (int) DisplayUtils.dipToPx(
                context,
                config.getHeight() > 0 ? config.getHeight() : 120
        );

        // Layout params, clipping and text are all applied inside the constructor, so a caller of
        // getView always receives a fully configured view.
        unlockView.setLayoutParams(params);

        // 允许子元素绘制超出容器边界
        unlockView.setClipChildren(false);

        // 设置引导文字内容
        unlockView.setText(config.getImageUrl());
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        if (unlockView != null) {
            unlockView.OooO0OO();
        }
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        if (unlockView != null) {
            unlockView.OooO0o0();
        }
    }

    /**
     * 获取组件的核心视图实例
     * @return DynamicUnlockView 引导组件的核心视图实例
     */
    public DynamicUnlockView getUnlockView() {
        return unlockView;
    }

    /**
     * 实现父接口方法：返回引导组件对应的容器视图
     * @return ViewGroup 引导组件的容器视图（当前为DynamicUnlockView）
     */
    @Override
    public ViewGroup getView() {
        // Returns the final field, so every call yields the same view that start and stop operate
        // on.
        return getUnlockView();
    }
}
