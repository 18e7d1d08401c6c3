package com.bytedance.sdk.component.jsbridge;

/**
 * A method JavaScript may call, named when it is registered. P is the parameter type and R the
 * result type; methods are PRIVATE unless a subclass says otherwise.
 */
public abstract class JsMethod<P, R> implements MethodInfo {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PermissionLevel getLevel() {
        return PermissionLevel.PRIVATE;
    }
}
