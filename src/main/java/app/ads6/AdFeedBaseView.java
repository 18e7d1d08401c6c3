package app.ads6;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import model.AdSlotConfig;

import java.util.List;

/**
 * The annotation keeps this class and its members from being removed or renamed when the code is
 * shrunk.
 */
@Keep
public abstract class AdFeedBaseView extends FrameLayout {

    /**
     * mXzFeedDataModel 广告平台数据模型
     */
    public AdSlotConfig mXzFeedDataModel;

    /**
     * AdFeedBaseView 构造函数
     *
     * @param context         此输出的上下文
     * @param xZFeedDataModel 广告平台数据模型
     */
    public AdFeedBaseView(@NonNull Context context, @NonNull AdSlotConfig xZFeedDataModel) {
        super(context);
        this.mXzFeedDataModel = xZFeedDataModel;
        // initView runs inside the constructor, before any subclass field initializers, so the
        // data model must already be assigned here. A subclass field initializer would overwrite
        // what initView set.
        initView(context);
    }

    /**
     * initView 初始化View
     *
     * @param context 上下文
     */
    public abstract void initView(Context context);

    /**
     * getMediaView 视频播放视图
     *
     * @return FrameLayout 视图
     */
    public abstract FrameLayout getMediaView();

    /**
     * getCreateView 获取广告的触点按钮控件
     *
     * @return Button
     */
    public abstract Button getCreateView();

    /**
     * getCloseView 获取广告的关闭按钮控件
     *
     * @return View
     */
    public abstract View getCloseView();

    /**
     * getClickableViews 获取可点击的视图列表
     *
     * @return 视图列表
     */
    public abstract List<View> getClickableViews();

    /**
     * getLayoutId 获取视图的layoutId
     *
     * @return layoutId
     */
    public abstract int getLayoutId();
}
