/*
 * Abstract base for renderable views that always reports render type 1 and leaves to each subclass
 * how it takes a child-interception callback.
 */
package render.core;

import android.view.View;

public abstract class BaseRenderView<T extends View> implements RenderableView {

    @Override
    public int getRenderType() {
        return 1;
    }

    public abstract void setViewGroupCallback(ViewGroupCallback callback);
}
