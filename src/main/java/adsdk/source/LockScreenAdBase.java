package adsdk.source;

import jr.AdRequestSettings;

import kotlin.Metadata;

import o00Ooo00.OooOOO0_2;
import o00Ooo00.OooOOO_2;

import adload.AdLoadListener;

/**
 * Desc: 广告数据源及标准接口定义基类
 *
 * 仅接口定义及父类，实现类在各自对应的数据源处理下实现
 *
 */
@Metadata(bv = {}, k = 1, mv = {1, 7, 1}, d1 = {"\u0000*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b&\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\r\u0010\u000eJ\b\u0010\u0003\u001a\u00020\u0002H\u0016J\u000e\u0010\u0006\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0004J\u001a\u0010\f\u001a\u00020\u000b2\u0006\u0010\b\u001a\u00020\u00072\b\u0010\n\u001a\u0004\u0018\u00010\tH&\u00a8\u0006\u000f"}, d2 = {"Lo00o0oO0/o0OoOo0;", "Lo00o0oO0/o00Ooo;", "", "OoooO0", "", "jItcXm", "o000OOo", "Ljr/PU;", "xzAdReqSettingModel", "Loo0o0O0/OooO00o;", "listener", "Lkotlin/oo0o0O0;", "o000000", "<init>", "()V", "xzAdSdk_release"})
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
