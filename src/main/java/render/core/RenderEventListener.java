package render.core;

import android.view.View;

/**
 *  {@link RenderableView}发出的视图渲染事件监听器，被具体渲染视图内发出。
 */
public interface RenderEventListener {
    /**
     * 渲染成功
     * @param child 渲染出的视图
     * @param params 视图当前的参数，{@link RenderParams}
     */
    void onViewRendered(View child, RenderParams params);

    /**
     * 渲染失败，并返回错误类型
     */
    void onRenderError(int errorCode);
}
