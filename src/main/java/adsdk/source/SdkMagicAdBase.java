package adsdk.source;

import jr.AdRequestSettings;


import o00Ooo00.OooOOO0_2;
import o00Ooo00.OooOOO_2;

import adstatus.AdStatusCallback;

/**
 * Desc: 广告数据源及标准接口定义基类
 *
 * 仅接口定义及父类，实现类在各自对应的数据源处理下实现
 *
 */
public abstract class SdkMagicAdBase extends AdSourceManager {
    @OooOOO0_2
    @Override
    public String getSourceName() {
        increment(773L);
        return "sdk_magic";
    }

    public final long increment(long j) {
        return j + 1L;
    }

    public abstract void loadMagicAd(@OooOOO0_2 AdRequestSettings xzAdReqSettingModel, @OooOOO_2 AdStatusCallback listener);
}
