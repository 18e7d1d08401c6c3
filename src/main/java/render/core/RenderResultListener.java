package render.core;

import android.view.View;

/**
 *
 * 当视图被正确处理后的视图渲染结果回调。
 */
public interface RenderResultListener {

    /**
     * 渲染成功
     * @param renderer 渲染器
     * @param params 当前渲染视图的参数，{@link RenderParams}
     */
    void onRenderSuccess(RenderableView<? extends View> renderer, RenderParams params);

    /**
     * 渲染失败，并返回错误类型
     */
    void onRenderFail(int errorCode);
}
