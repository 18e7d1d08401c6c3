/*
 * Common view of a renderer: the Android view it produces, a listener for its render events and a
 * numeric render type.
 */
package render.core;

import android.view.View;

public interface RenderableView<T extends View> {

    T getView();

    /**
     * 设置发布监听：渲染完成/渲染失败，提供给控制者
     */
    void setEventListener(RenderEventListener listener);

    int getRenderType();
}
