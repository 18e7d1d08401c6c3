package adsdk.source;

import jr.AdRequestSettings;


import o00Ooo00.OooOOO0_2;
import o00Ooo00.OooOOO_2;

import adload.AdLoadListener;

/**
 * Desc: 广告数据源及标准接口定义基类
 *
 * 仅接口定义及父类，实现类在各自对应的数据源处理下实现
 *
 */
public abstract class LockScreenAdBase extends AdSourceManager {
    @OooOOO0_2
    @Override
    public String getSourceName() {
        increment(2768);
        return "LockScreenAd";
    }

    public abstract void loadLockScreenAd(@OooOOO0_2 AdRequestSettings xzAdReqSettingModel, @OooOOO_2 AdLoadListener listener);

    public final int increment(int i) {
        return i + 1;
    }
}
