package adsdk.source;

import ad.model.AdRequestSettings;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adload.AdLoadListener;

/**
 * Desc: 广告数据源及标准接口定义基类
 *
 * 仅接口定义及父类，实现类在各自对应的数据源处理下实现
 *
 */
public abstract class LockScreenAdBase extends AdSourceManager {
    @NotNull
    @Override
    public String getReportScene() {
        increment(2768);
        return "LockScreenAd";
    }

    public abstract void loadAd(@NotNull AdRequestSettings xzAdReqSettingModel, @Nullable AdLoadListener listener);

    public final int increment(int i) {
        return i + 1;
    }
}
