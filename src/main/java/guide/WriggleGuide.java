/*
 * Builds a WriggleGuideAnimationView for interaction types "17" and "18" from one layout resource.
 * Type "18" also sends clicks on the wriggle layout to the widget's dynamic click listener, and
 * fills the top text view from a string resource. Both types are then placed bottom-center and
 * given the config's getImageUrl text. start forwards to the view, and stop clears its Android
 * animation.
 */
package guide;

import render.util.DisplayUtils;

import ad.model.AdDisplayInfo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.widget.WriggleGuideAnimationView;
import com.bytedance.sdk.component.adexpress.widget.WriggleGuideView;

import app.log.ResourceUtil;

/**
 * 扭动交互引导组件，封装WriggleGuideAnimationView实现具体功能
 */
public class WriggleGuide implements GuideWidget {

    public WriggleGuideAnimationView wriggleView; // 封装的扭动引导动画View
    public Context context; // 上下文对象，用于创建View、加载资源及像素转换
    public DynamicBaseWidget widget; // 动态广告Widget（提供点击监听）
    public AdDisplayInfo config; // 广告配置信息（包含引导文案、底部边距等）
    /**
     * Passed unchanged to the view constructor with the layout id; the factory fills it from its
     * type argument.
     */
    public int variant;
    /**
     * Only the exact string "18" takes the click and top-text branch. Null or "17" fall to the
     * plain branch, because equals is called on the literal.
     */
    public String guideType;

    /**
     * 构造函数：初始化扭动引导组件及视图参数
     * @param context 上下文对象
     * @param widget  动态广告Widget（用于配置点击监听）
     * @param config  广告配置信息（包含引导文案等）
     */
    public WriggleGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config, String guideType, int mVariant) {
        // These fields must be assigned before initWriggleView, which reads all of them.
        this.context = context;
        this.widget = widget;
        this.config = config;
        this.guideType = guideType;
        this.variant = mVariant;
        initWriggleView(); // 初始化扭动引导View
    }

    /**
     * 初始化扭动引导View，配置布局、样式及事件监听
     * 类型18额外设置点击监听和顶部文字
     */
    public final void initWriggleView() {
        // 获取广告配置中的底部边距（dp）
        int hightTipsView = config.getHeight();

        // Both branches build the same view from the same layout and variant. They differ only in
        // the extra wiring this branch adds after construction.
        if ("18".equals(guideType)) {
            // 类型18：创建引导View
            wriggleView = new WriggleGuideAnimationView(
                    context,
                    ResourceUtil.getLayout(context, "tt_hand_wriggle_guide"), variant
            );

            // 为布局容器设置点击监听
            if (wriggleView.getWriggleLayout() != null) {
                // Attached only when getWriggleLayout is non-null. The cast requires
                // getDynamicClickListener's result to be a View.OnClickListener, or a
                // ClassCastException is thrown here.
                wriggleView.getWriggleLayout().setOnClickListener(
                        (View.OnClickListener) widget.getDynamicClickListener() // 从Widget获取动态点击监听器
                );
            }

            // 设置顶部文字（若存在）
            if (wriggleView.getTopTextView() != null) {
                // The top text view is optional in the layout; when it is present, it shows the
                // string resource looked up by name through ResourceUtil.
                wriggleView.getTopTextView().setText(ResourceUtil.getString(context, "tt_splash_wriggle_top_text_style_17"));
            }

        } else {
            // 其他类型：使用同一布局创建引导View，不设置点击监听
            wriggleView = new WriggleGuideAnimationView(
                    context,
                    ResourceUtil.getLayout(context, "tt_hand_wriggle_guide"), variant
            );
        }

        /******************************************************************************
         * 配置View的布局参数（FrameLayout布局，宽高自适应，底部居中）
         ****************************************************************************/
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, // 宽度自适应内容
                FrameLayout.LayoutParams.WRAP_CONTENT  // 高度自适应内容
        );
        // The margin set next uses the config height directly, with no fallback: a height of 0
        // gives dipToPx(0), whereas BrushMaskGuide and DynamicUnlockGuide substitute 120.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 定位在容器底部居中

        // 设置底部边距（配置值dp转换为px）
        params.bottomMargin = (int) DisplayUtils.dipToPx(
                context,
                hightTipsView
        );
        // Params are applied before the text and clipping are set, all within construction, so
        // getView returns a fully configured view.
        wriggleView.setLayoutParams(params); // 应用布局参数

        /******************************************************************************
         * 绑定广告文案与样式
         ****************************************************************************/
        // 设置引导文案（从广告配置中获取文案文本）
        wriggleView.setShakeText(config.getImageUrl());

        // 设置View不裁剪超出容器的子元素（允许动画超出边界）
        wriggleView.setClipChildren(false);
        WriggleGuideView wriggleProgressIv = wriggleView.getWriggleProgressIv();
        // 注册扭动动画监听器（空实现）
        wriggleView.setOnShakeViewListener(new WriggleGuideAnimationView.OooO0OO() {
        });
    }

    /**
     * 获取内部持有的扭动引导动画View实例
     * @return 封装的扭动引导View对象
     */
    public WriggleGuideAnimationView getWriggleView() {
        return wriggleView;
    }

    /**
     * 启动扭动引导动画
     */
    @Override
    public void start() {
        wriggleView.OooO0O0();
    }

    /**
     * 停止扭动引导动画（清除动画）
     */
    @Override
    public void stop() {
        // clearAnimation is the Android View method that removes an Animation attached to this
        // view.
        wriggleView.clearAnimation();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口的getView方法）
     * @return 封装的扭动引导View
     */
    @Override
    public ViewGroup getView() {
        return getWriggleView(); // 直接返回内部持有的View实例
    }
}
