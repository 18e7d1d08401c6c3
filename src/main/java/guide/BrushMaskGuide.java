/*
 * Builds the DynamicBrushMaskView that GuideWidgetFactory returns for interaction type "20". All
 * layout and text setup happens in the constructor. start and stop only forward to the view, and
 * getView hands out that same configured instance for attaching to a container.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.DynamicBrushMaskView;

/**
 * 刮蹭引导组件，封装DynamicBrushMaskView实现刮蹭动画引导
 * 负责组件的初始化配置及生命周期控制（start/stop）。
 */
public class BrushMaskGuide implements GuideWidget {

    /**
     * 核心视图实例，将视图行为委托给DynamicBrushMaskView处理
     */
    public DynamicBrushMaskView brushMaskView;

    /**
     * 构造方法：初始化刮蹭引导组件和视图参数
     * @param context 上下文对象，用于创建视图及像素转换
     * @param widget 动态广告组件（当前组件未直接使用）
     * @param config 广告展示配置信息，包含引导文字、底部边距等配置项
     */
    public BrushMaskGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config) {
        // 初始化刮蹭视图实例
        brushMaskView = new DynamicBrushMaskView(context);

        // 1. 配置视图布局参数（宽高自适应内容，重力居中靠底部）
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,  // 宽度自适应子视图内容
                FrameLayout.LayoutParams.WRAP_CONTENT   // 高度自适应子视图内容
        );
        // These are FrameLayout.LayoutParams, so the gravity applies inside a FrameLayout parent.
        // The bottom margin set next uses the config height only when it is positive: a height of
        // 0 or -5 falls back to 120, and the dipToPx result is truncated by the int cast.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;  // 底部+水平居中

        // 2. 动态计算底部边距（优先使用配置的高度，无配置时使用默认值）
        params.bottomMargin = (int) DisplayUtils.dipToPx(
                context,
                config.getHeight() > 0 ? config.getHeight() : 120  // 若配置中height>0则用配置值，否则用默认值120dp
        );

        // 应用上述布局参数到视图
        brushMaskView.setLayoutParams(params);

        // 3. 允许子视图超出父容器边界
        brushMaskView.setClipChildren(false);

        // 4. 设置视图显示的引导文字
        brushMaskView.setBrushText(config.getImageUrl());
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        // The field is public and not final, so it can be replaced with null after construction;
        // this check then makes start a no-op instead of throwing.
        if (brushMaskView != null) {
            brushMaskView.OooO00o();
        }
    }

    /**
     * 停止引导动画
     */
    @Override
    public void stop() {
        // Same guard as in start, so calling stop after the field is cleared does nothing.
        if (brushMaskView != null) {
            brushMaskView.OooO0o();
        }
    }

    /**
     * 获取组件的核心视图实例
     * @return DynamicBrushMaskView 组件的核心视图实例
     */
    public DynamicBrushMaskView getBrushMaskView() {
        return brushMaskView;
    }

    /**
     * 实现父接口方法：返回组件对应的容器视图
     * @return ViewGroup 组件的容器视图（当前为DynamicBrushMaskView）
     */
    @Override
    public ViewGroup getView() {
        // Returns the very object that start and stop act on, so the attached view is the animated
        // one.
        return getBrushMaskView();  // 复用getBrushMaskView方法，返回核心视图作为容器视图
    }
}
