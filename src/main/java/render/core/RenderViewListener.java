package render.core;

import android.view.View;

import app.lifecycle.TouchInfo;

/**
 * What a rendered root view reports back to its renderer.
 */
public interface RenderViewListener {
    /**
     * Visible with children on success; otherwise the width carries the error code.
     */
    void onMaterialReady(RenderParams params);

    void onViewClick(View view, int clickType, TouchInfo info);
}
