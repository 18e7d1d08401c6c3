package render.core;

import android.view.View;

import app.lifecycle.TouchInfo;

/**
 * Click sink passed to DynamicRender and WebRenderView by their interceptors.
 */
public interface RenderCallback {

    /**
     * 视图点击事件
     *
     * @param view      当前点击View
     * @param clickType 点击部位
     * @param info      触摸信息
     */
    void onViewClick(View view, int clickType, TouchInfo info);
}
