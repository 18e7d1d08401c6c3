/*
 * Callback that a render view consults about the child at a given index of a parent ViewGroup,
 * answering with a boolean.
 */
package render.core;

import android.view.ViewGroup;

public interface ViewGroupCallback {
    boolean onInterceptChild(ViewGroup parent, int index);
}
