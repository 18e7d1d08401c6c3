package com.bytedance.sdk.component.jsbridge;

/**
 * Access levels in rising order: a page at a level may call methods up to that level.
 */
public enum PermissionLevel {
    PUBLIC,
    PRIVATE;

    /**
     * "private" in any case gives PRIVATE; anything else gives PUBLIC.
     */
    public static PermissionLevel parse(String group) {
        return "private".equalsIgnoreCase(group) ? PRIVATE : PUBLIC;
    }
}
