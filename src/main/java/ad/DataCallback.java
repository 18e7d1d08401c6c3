/*
 * Callback that hands over a BaseAdLoader once its data has loaded.
 */
package ad;

import app.ads.loader.BaseAdLoader;

/**
 * 数据回调接口
 */
public interface DataCallback {
    void onDataLoaded(BaseAdLoader loader);
}
