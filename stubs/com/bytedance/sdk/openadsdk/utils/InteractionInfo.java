package com.bytedance.sdk.openadsdk.utils;

/** Stand-in for the Pangle SDK's interaction info: the code of the interaction reported. */
public class InteractionInfo {
    public int code;

    public int getCode() {
        return code;
    }
}
