package callback;

import render.core.RenderViewListener;

import android.view.View;

/**
 * 视图相关的回调接口。
 */
public interface ViewCallback {
    /**
     * 回调渲染数据。
     *
     * @param data 渲染数据对象
     */
    void onRenderData(RenderViewListener data);

    /**
     * 视图显示时回调。
     *
     * @param view 对应的视图
     */
    void onViewShown(View view);

    /**
     * 视图隐藏时回调。
     *
     * @param view 对应的视图
     */
    void onViewHidden(View view);
}
