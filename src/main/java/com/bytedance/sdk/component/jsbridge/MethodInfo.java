package com.bytedance.sdk.component.jsbridge;

/**
 * A registered method as the permission check sees it.
 */
public interface MethodInfo {
    String getName();

    PermissionLevel getLevel();
}
