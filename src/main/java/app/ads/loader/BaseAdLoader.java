package app.ads.loader;

import android.text.TextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.CoreManager;

import ad.cache.AdCache;

import java.io.Serializable;
import java.util.List;

import config.AdActivityRegistry;

import ad.cache2.AdCacheManager;

import listener.SplashPreloadListener;
import listener.InterstitialPreloadListener;
import listener.FullScreenPreloadListener;

import app.ads.loader2.AdLoader;

import app.model2.AdLoadModel;

import uh.AdResult;

import ad.loading.ActivityLauncher;

/**
 * 广告加载器基类
 */
public abstract class BaseAdLoader implements Serializable
{
    public final static int BASE_LOAD_LOCK_TIME = 120000;
    public final static String BASE_FEEDNATIVE_STYLE = "base_feedNative_style";
    /**
     * curIndex points into mSubStyleList. total is refreshed only by getCurSubStyle and
     * getIsLastData, and nextLoad compares against that cached value.
     */
    private int curIndex = 0;
    private int total = 0;
    /**
     * Transient because this loader is itself serialized into AdLoadModel; after deserialization
     * it is null and getContext falls back to the application.
     */
    public transient Activity mActivity;
    public String mLocationCode;
    public static final String SUB_INTERCTION_STYLE = "random_interaction_style";

    public static final String SUB_TEMPLATE_STYLE = "random_template_style";

    public static final String SUB_PRELOAD_INTERCTION_STYLE = "random_preload_interaction_style";

    public static final String SUB_PRELOAD_SPLASH_STYLE = "random_preload_splash_style";

    public static final String RANDOM_PRELOAD_FULLSCREEN_STYLE = "random_preload_fullscreen_style";
    public static final String SUB_FULLSCREEN_STYLE = "random_fullScreen_style";
    public static final String SUB_REWARD_STYLE = "random_reward_style";

    //    竞价广告类型 start
    public static final String BIDDING_SUB_INTERCTION_STYLE = "bidding_style_interaction";

    public static final String BIDDING_SUB_TEMPLATE_STYLE = "bidding_style_template";
    public static final String BIDDING_SUB_SPLASH_STYLE = "bidding_style_splash";
    public static final String BIDDING_SUB_FULLSCREEN_STYLE = "bidding_style_fullScreen";
    public static final String BIDDING_SUB_REWARD_STYLE = "bidding_style_reward";
    public static final String BIDDING_BASE_FEEDNATIVE_STYLE = "bidding_style_feedNative";
    //    竞价广告类型 end

    public static final String LOOP_OF_END = "loopOfEnd";
    /**
     * Ordered styles tried one after another. Null or empty means a single ad with no fallback
     * chain.
     */
    public List<String> mSubStyleList;

    //拿出当前的广告样式
    public String getCurSubStyle()
    {
        if (mSubStyleList == null || mSubStyleList.isEmpty())
            return "";
        total = mSubStyleList.size();
        // An index that ran past the end is clamped to the last style, e.g. size 3 and curIndex 5
        // gives index 2.
        curIndex = curIndex >= total ? total - 1 : curIndex;
        try
        {
            return mSubStyleList.get(curIndex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return mSubStyleList.get(mSubStyleList.size() - 1);
        }
    }

    //当前是否是样式列表中的最后一个ad
    public boolean getIsLastData()
    {
        if (mSubStyleList == null)
            return true;
        total = mSubStyleList.size();
        if (total == 0) return true;
        // With three styles only curIndex 2 counts as last.
        return curIndex == total - 1;
    }

    public double getUserPrice(String ecpm)
    {
        try
        {
            // Any failure in the price lookup reads as 0.
            return AdCache.INSTANCE.getCacheRealPrice(ecpm);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public void nextLoad()
    {
        if (mSubStyleList != null && mSubStyleList.size() > 0) //判断是串行广告还是单一广告
        {
            // Move to the next style. Once curIndex reaches total the chain is finished, and the
            // show is recorded instead of loading again.
            curIndex++;
            if (curIndex < total) //判断串行广告是否加载完成
            {
                loadAd(mLocationCode, getCurSubStyle());
            }
            else
            {
                AdCacheManager.getInstance().recordShow(mLocationCode);
            }
        }
    }

    /**
     * 初始化预加载广告
     */
    public void preLoadFullScreen()
    {
        AdLoader.getInstance().preloadFullScreenAd(getContext(), mLocationCode, getCurSubStyle(), getIsLastData(), new FullScreenPreloadListener()
        {
            @Override
            public void onAdLoaded(String style)
            {
                //这里加载完成后才跳转
                startActivity(style, AdActivityRegistry.pickFeedProvider());
            }

            @Override
            public void onAdError(String message)
            {
                // A failed preload falls through to the next style in the chain.
                nextLoad();
            }
        });
    }

    public void preloadInterstitialAd()
    {
        AdLoader.getInstance().preloadInterstitialAd(getContext(), mLocationCode, getCurSubStyle(), getIsLastData(), new InterstitialPreloadListener()
        {
            @Override
            public void onAdLoaded(String style)
            {
                //这里加载完成后才跳转
                startActivity(style, AdActivityRegistry.pickSplashProvider());

            }

            @Override
            public void onAdError(String message)
            {
                nextLoad();
            }
        });
    }

    public void preloadSplashAd()
    {
        AdLoader.getInstance().preloadSplashAd(getContext(), mLocationCode, getCurSubStyle(), getIsLastData(), new SplashPreloadListener()
        {
            @Override
            public void onAdLoaded(String style)
            {
                //这里加载完成后才跳转
                startActivity(style, AdActivityRegistry.pickDrawProvider());
            }

            @Override
            public void onAdError(String message)
            {
                nextLoad();
            }
        });
    }

    public void startActivity(String style, Class vlac)
    {
        Intent intent = new Intent(getContext(), vlac);
        Bundle bundle = new Bundle();
        // A non-empty style tells the next screen that the load succeeded.
        boolean result = !TextUtils.isEmpty(style);
        //业务参数传给下一个界面渲染
        AdLoadModel adLoadModel = new AdLoadModel(this, mLocationCode, getCurSubStyle(), style, result, getIsLastData());
        bundle.putSerializable("V6t7mt0URpf+QM", adLoadModel);
        intent.putExtra("0g3YVR5Rbv/vCc", bundle);
        ActivityLauncher.INSTANCE.launch(getContext(), intent);
    }

    public abstract void releaseAd();

    /**
     * 加载广告
     */
    public abstract void loadAd(String locationCode, String subStyleId);

    public abstract void onLoadFinished();

    public abstract void handleAdResult(AdResult adResult);

    public Context getContext()
    {
        // Without an attached activity the application context is used, so launches still have a
        // context.
        return mActivity == null ? CoreManager.INSTANCE.getApplication() : mActivity;


    }

    public abstract String getAdSourceName();
}
