/*
 * Abstract ad source that fixes the report scene label to sdk_magic and leaves loadMagicAd to
 * subclasses, which receive the request settings and a listener that may be null.
 */
package adsdk.source;

import ad.model.AdRequestSettings;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ad.event.AdStatusListener;

/**
 * Desc: 广告数据源及标准接口定义基类
 *
 * 仅接口定义及父类，实现类在各自对应的数据源处理下实现
 *
 */
public abstract class SdkMagicAdBase extends AdSourceManager {
    @NotNull
    @Override
    public String getReportScene() {
        increment(773L);
        return "sdk_magic";
    }

    /**
     * Returns j plus one; for example, 773 gives 774. At Long.MAX_VALUE the long wraps to
     * Long.MIN_VALUE. The method is final, so subclasses cannot override it.
     */
    public final long increment(long j) {
        return j + 1L;
    }

    public abstract void loadMagicAd(@NotNull AdRequestSettings xzAdReqSettingModel, @Nullable AdStatusListener listener);
}
