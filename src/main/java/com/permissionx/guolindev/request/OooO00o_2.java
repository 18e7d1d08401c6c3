package com.permissionx.guolindev.request;

import java.util.List;

/**
 * Base of the project's permission request steps, in the shape of PermissionX's own task base (which
 * the library keeps internal). OooO00o is the builder, OooO00o() finishes the step and runs the next
 * one, OooO0OO() is its explain scope and OooO0O0 asks again for the permissions passed in.
 */
public abstract class OooO00o_2 implements ChainTask {
    public final PermissionBuilder OooO00o;
    public ChainTask next;

    public OooO00o_2(PermissionBuilder permissionBuilder) {
        this.OooO00o = permissionBuilder;
    }

    @Override
    public ExplainScope getExplainScope() {
        return new ExplainScope(OooO00o, this);
    }

    @Override
    public ForwardScope getForwardScope() {
        return new ForwardScope(OooO00o, this);
    }

    @Override
    public void finish() {
        if (next != null) {
            next.request();
        }
    }

    @Override
    public void requestAgain(List<String> permissions) {
        OooO0O0(permissions);
    }

    public void OooO00o() {
        finish();
    }

    public ExplainScope OooO0OO() {
        return getExplainScope();
    }

    public abstract void OooO0O0(List<String> permissions);
}
