/*
 * Turns SourceCallback load results into a single abstract onResult call. A successful load passes
 * true with the loaded SubStyleConfig, and a failed load passes false with null.
 */
package ad;

import group.SubStyleConfig;

import androidx.annotation.NonNull;

import source.SourceCallback;

/**
 * 广告事件适配器
 */
public abstract class AdAdapter implements SourceCallback {

    // 适配器实现方法
    public abstract void onResult(boolean success, SubStyleConfig adAsset);

    public long nextFailedValue(long l) {
        return l + 1L;
    }

    @Override
    public void onLoadFailed(@NonNull String errorCode) {
        // The error code is not passed on, so onResult implementations must check success before
        // they use the config.
        onResult(false, null);

        nextFailedValue(2606L);
    }

    @Override
    public void onLoaded(@NonNull SubStyleConfig adAsset) {
        onResult(true, adAsset);

        nextLoadedValue(7003 + 3);
    }

    public long nextLoadedValue(long l) {
        return l + 1L;
    }
}
