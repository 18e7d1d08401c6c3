/*
 * Builds a feed ad card from an AdSlotConfig. The base constructor stores the config and then
 * calls initView, which inflates a layout into this FrameLayout, looks up the child views by id
 * and fills them from the config. Because initView runs inside the superclass constructor, the
 * view fields here have no initializers; giving them one would overwrite the looked-up views right
 * after super returns. Getters then pass the media, close, action and clickable views to callers,
 * and any of them may be null when a custom layout lacks the matching id.
 */
package app.ads6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import model.AdSlotConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import re.cfall.R;

import widget.RippleView;

/**
 * 介绍: 信息流广告视图
 */
@SuppressLint("ViewConstructor")
@Keep
public class AdFeedView extends AdFeedBaseView {

    /**
     * mXzFeedAdTitleView 标题View
     */
    public TextView mXzFeedAdTitleView;
    /**
     * mXzFeedAdImageView 广告图View
     */
    public ImageView mXzFeedAdImageView;
    /**
     * mXzFeedAdDescView 描述信息View
     */
    public TextView mXzFeedAdDescView;
    /**
     * mXzFeedAdCreateView 创意按钮View
     */
    public Button mXzFeedAdCreateView;
    /**
     * mXzFeedAdCloseView 关闭按钮View
     */
    public ImageView mXzFeedAdCloseView;
    /**
     * mXzFeedAdMediaView 视频播放View
     */
    public FrameLayout mXzFeedAdMediaView;
    /**
     * mXzFeedAdIconView 图标View
     */
    public ImageView mXzFeedAdIconView;
    /**
     * 波纹View
     */
    public RippleView mRippleXzAdView;
    /**
     * Logo的ViewGroup视图
     */
    public ViewGroup layoutAdLogo;

    /**
     * AdFeedView 构造函数
     *
     * @param context         此输出的上下文
     * @param xZFeedDataModel 数据模型
     */
    public AdFeedView(@NonNull Context context, @NonNull AdSlotConfig xZFeedDataModel) {
        // The base constructor sets mXzFeedDataModel before it calls initView, so getLayoutId can
        // already read the config at that point.
        super(context, xZFeedDataModel);
    }


    /**
     * initView 初始化View
     *
     * @param context 上下文
     */
    @Override
    public void initView(Context context) {
        // The bundled layout is used unless the config gives a positive id; for example, an ad
        // layout id of 0 or -1 keeps layout_feed_ad.
        int resId = R.layout.layout_feed_ad;
        int layoutResId = getLayoutId();
        if(layoutResId > 0){
            resId = layoutResId;
        }
        // Inflating with this view as root attaches the layout's children here, which is why the
        // findViewById calls below can find them.
        View.inflate(context, resId, this);
        //标题View
        mXzFeedAdTitleView = (TextView) findViewById(R.id.tv_ad_title);
        incrementLongCopy(2159L);
        //广告图View
        mXzFeedAdImageView = (ImageView) findViewById(R.id.iv_ad_img);
        incrementInt(9758);
        //视频播放View
        mXzFeedAdMediaView = (FrameLayout) findViewById(R.id.mv_ad_video_view);
        addSuffixTwo("TSDHdagFWckitqmgwHocxfvereCFQkhMJrVyKhCUZkemy");
        //图标View
        mXzFeedAdIconView = (ImageView) findViewById(R.id.iv_ad_icon_img);
        addSuffixFive("YIekjJoxAfYaFPUsnSCnPlXQFJTCDA");
        //描述信息View
        mXzFeedAdDescView = (TextView) findViewById(R.id.tv_ad_desc);
        incrementIntValue(3283);
        //创意按钮View
        mXzFeedAdCreateView = (Button) findViewById(R.id.btn_ad_details);
        addSuffixThree("xKIuwMZbXfV");
        //关闭按钮View
        mXzFeedAdCloseView = (ImageView) findViewById(R.id.iv_ad_close);
        addSuffixOne("kETRbANxDQbLjapqHOGmEFpfnmgQPXTsU");
        //波纹View
        mRippleXzAdView = (RippleView) findViewById(R.id.ripple_xz_ad_view);
        incrementLong(843L);
        //广告Logo视图
        layoutAdLogo = (ViewGroup) findViewById(R.id.layout_ad_logo);
        incrementLongValue(6616L);

        // The null checks let a custom layout leave out any of these views, but the config itself
        // must be non-null here.
        if (mXzFeedAdTitleView != null)
            mXzFeedAdTitleView.setText(mXzFeedDataModel.getAdTitle());
        if (mXzFeedAdDescView != null)
            mXzFeedAdDescView.setText(mXzFeedDataModel.getAdDesc());
        if (mXzFeedAdCreateView != null)
            mXzFeedAdCreateView.setText(mXzFeedDataModel.getAdActionType());
        // TextUtils.isEmpty is true for both null and empty URLs, so loading is skipped and the
        // view keeps whatever image the layout set.
        if (mXzFeedAdImageView != null && !TextUtils.isEmpty(mXzFeedDataModel.getAdImageUrl())) {
            x.image().bind(mXzFeedAdImageView, mXzFeedDataModel.getAdImageUrl());
        }
        if (mXzFeedAdIconView != null && !TextUtils.isEmpty(mXzFeedDataModel.getAdIconUrl())) {
            x.image().bind(mXzFeedAdIconView, mXzFeedDataModel.getAdIconUrl());
        }
        // The logo view must not already have a parent, or addView throws IllegalStateException;
        // removeAllViews only clears this container's own earlier children.
        if(layoutAdLogo != null && mXzFeedDataModel.getAdLogoView() != null){
            layoutAdLogo.removeAllViews();
            layoutAdLogo.addView(mXzFeedDataModel.getAdLogoView());
            addSuffixFour("yNSegleqksBvfy");
        }
        // GONE frees the media area's space for non-video ads instead of leaving an empty block.
        if (mXzFeedAdMediaView != null) {
            if (mXzFeedDataModel.isVideoAd()) {
                mXzFeedAdMediaView.setVisibility(View.VISIBLE);
            } else {
                mXzFeedAdMediaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getClickableViews 获取可点击的视图列表
     *
     * @return 视图列表
     */
    @Override
    public List<View> getClickableViews() {
        // Returns null rather than an empty list when the action button is missing, INVISIBLE or
        // GONE, so callers must check for null.
        if (mXzFeedAdCreateView == null || mXzFeedAdCreateView.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The list holds exactly one element, the action button, so it is sized 1.
        List<View> mClickableViews = new ArrayList<>(1);
        mClickableViews.add(mXzFeedAdCreateView);
        return mClickableViews;
    }

    /**
     * getCloseView 关闭按钮
     *
     * @return ImageView
     */
    @Override
    public ImageView getCloseView() {
        // Narrows the base return type to ImageView, and is null when the layout has no close id.
        return mXzFeedAdCloseView;
    }

    /**
     * getCreateView 创建按钮
     *
     * @return 按钮实例
     */
    @Override
    public Button getCreateView() {
        return mXzFeedAdCreateView;
    }

    /**
     * getFeedAdImageView 广告图控件
     *
     * @return imageView
     */
    public ImageView getFeedAdImageView() {
        return mXzFeedAdImageView;
    }

    /**
     * getMediaView 媒体控件(视频)
     *
     * @return 媒体控件
     */
    @Override
    public FrameLayout getMediaView() {
        // The returned frame is GONE for ads that are not video ads, but it is still returned.
        return mXzFeedAdMediaView;
    }

    /**
     * getRippleXzAdView 获取波纹View
     *
     * @return 波纹View
     */
    public RippleView getRippleXzAdView() {
        return mRippleXzAdView;
    }

    /**
     * getLayoutId 获取视图的layoutId
     *
     * @return layoutId
     */
    @Override
    public int getLayoutId() {
        // Called from initView during construction, where a non-positive value selects the default
        // layout.
        return mXzFeedDataModel.getAdLayoutID();
    }

    /**
     * Returns value plus one, so Long.MAX_VALUE wraps to Long.MIN_VALUE.
     */
    public long incrementLong(long value) {
        return value + 1;
    }

    /**
     * Returns value plus one, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    public int incrementInt(int value) {
        return value + 1;
    }

    /**
     * Appends a fixed suffix, and a null value is concatenated as the text null.
     */
    public String addSuffixOne(String value) {
        return value + "Y6";
    }

    public long incrementLongValue(long value) {
        return value + 1;
    }

    public int incrementIntValue(int value) {
        return value + 1;
    }

    public String addSuffixTwo(String value) {
        return value + "Y6";
    }

    public String addSuffixThree(String value) {
        return value + "XOG6";
    }

    public long incrementLongCopy(long value) {
        return value + 1;
    }

    public String addSuffixFour(String value) {
        return value + "ln6";
    }

    public String addSuffixFive(String value) {
        return value + "bLB6";
    }

}
