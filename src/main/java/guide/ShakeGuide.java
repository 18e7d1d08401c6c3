/*
 * Builds the ShakeAnimationView for interaction types "9" and "16". Type "16" gets its own layout
 * and sends clicks on the shake layout to the widget's dynamic click listener. Any other type uses
 * the default layout without click wiring. The view is then placed at bottom-center, 80dp up, and
 * given the config's getImageUrl text.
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
import com.bytedance.sdk.component.adexpress.widget.ShakeAnimationView;

import app.log.ResourceUtil;

/**
 * 摇晃引导组件，封装ShakeAnimationView实现摇晃引导动画
 */
public class ShakeGuide implements GuideWidget {

    public ShakeAnimationView shakeView; // 封装的摇晃动画引导View
    public Context context; // 上下文对象，用于View创建、资源加载及像素转换
    public DynamicBaseWidget widget; // 动态广告组件，提供点击监听
    public AdDisplayInfo config; // 广告配置信息，包含引导文字
    /**
     * Passed unchanged to the ShakeAnimationView constructor along with the layout id; the factory
     * supplies its width argument here.
     */
    public int variant;
    /**
     * Only the exact string "16" takes the special branch. A null value falls to the default
     * branch, because equals is called on the literal.
     */
    public String guideType;
    /**
     * 构造方法：初始化摇晃引导组件及视图参数
     * @param context 上下文对象
     * @param widget  动态广告组件（用于获取点击监听）
     * @param config  广告配置信息（包含引导文字）
     */
    public ShakeGuide(Context context, DynamicBaseWidget widget, AdDisplayInfo config,String guideType,int mVariant) {
        // These fields must be assigned before initShakeView runs, since it reads them rather than
        // the constructor parameters.
        this.context = context;
        this.widget = widget;
        this.config = config;
        this.guideType=guideType;
        this.variant=mVariant;

            initShakeView(); // 初始化摇晃引导View
        
    }

    /**
     * 初始化摇晃引导View，配置布局参数及交互监听
     * <p>
     * 逻辑：根据guideType区分不同布局，配置View位置及点击监听，绑定引导文字。
     */
    public final void initShakeView() {

            if("16".equals(guideType)){
                // 16类型设置点击监听
                shakeView = new ShakeAnimationView(context, ResourceUtil.getLayout(context, "tt_hand_shake_interaction_type_16"),variant);
                // The listener is attached only when getShakeLayout returns non-null. The cast
                // requires getDynamicClickListener's result to implement View.OnClickListener.
                if (shakeView.getShakeLayout() != null) {
                    shakeView.getShakeLayout().setOnClickListener((View.OnClickListener) widget.getDynamicClickListener());
                }

            }else {
                // 其他类型使用默认摇晃布局
                shakeView = new ShakeAnimationView(context, ResourceUtil.getLayout(context, "tt_hand_shake"),variant);
            }


        // 配置View布局参数：宽高自适应，底部居中定位
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, // 宽度自适应内容
                FrameLayout.LayoutParams.WRAP_CONTENT  // 高度自适应内容
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 定位：底部水平居中
        // 设置底部边距（80dp转换为像素值）
        params.bottomMargin = (int) DisplayUtils.dipToPx(context, 80);
        shakeView.setLayoutParams(params); // 应用布局参数

        // 设置摇晃引导文字（从广告配置中获取文字内容）
        shakeView.setShakeText(config.getImageUrl());

        // 设置View子元素不裁剪（允许动画超出容器边界）
        shakeView.setClipChildren(false);

        // 设置摇晃动画监听回调（空实现）
        shakeView.setOnShakeViewListener(new ShakeAnimationView.OooO0OO() {
        });
    }

    /**
     * 获取封装的摇晃动画引导View实例
     * @return ShakeAnimationView 实例
     */
    public ShakeAnimationView getShakeView() {
        return shakeView;
    }

    /**
     * 启动引导动画
     */
    @Override
    public void start() {
        shakeView.OooO0O0();
    }

    /**
     * 停止引导动画（清除动画）
     */
    @Override
    public void stop() {
        // clearAnimation is the Android View method that cancels an Animation attached to this
        // view.
        shakeView.clearAnimation();
    }

    /**
     * 获取引导组件对应的容器View（实现GuideWidget接口方法）
     * @return 摇晃动画引导View
     */
    @Override
    public ViewGroup getView() {
        return getShakeView(); // 返回封装的摇晃动画View
    }
}
