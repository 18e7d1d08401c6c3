/*
 * Holds one protocol message. Builder-made messages are requests with kind 1, while create() makes
 * a bare message holding only a callback id and a caller-chosen kind. isInvalid() accepts only
 * requests that have both a method name and params, and the dispatcher reads methodName and params
 * from a message.
 */
package com.bytedance.sdk.component.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * JsBridge protocol message from Js.
 */
class JsMessage {
    private final String version;
    private final String type;
    final String methodName;
    final String params;
    public final String callbackId;
    private final String extra;
    /**
     * This is 1 for builder-made messages; create() stores its code here instead.
     */
    final int kind;
    /**
     * Takes its value from the builder's tag.
     */
    public final String flag;

    private JsMessage(String callbackId, int kind) {
        this.version = null;
        this.type = null;
        this.methodName = null;
        this.params = null;
        this.callbackId = callbackId;
        this.extra = null;
        this.kind = kind;
        this.flag = null;
    }

    private JsMessage(Builder builder) {
        this.version = builder.version;
        this.type = builder.type;
        this.methodName = builder.methodName;
        this.params = builder.params;
        this.callbackId = builder.callbackId;
        this.extra = builder.extra;
        this.kind = 1;
        this.flag = builder.tag;
    }

    public static boolean isInvalid(JsMessage message) {
        // Example: create("cb", 1) has kind 1 but a null methodName, so it is invalid; a built
        // message with params "" is invalid too.
        return message == null || message.kind != 1 ||
                TextUtils.isEmpty(message.methodName) ||
                TextUtils.isEmpty(message.params);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static JsMessage create(String callbackId, int code) {
        return new JsMessage(callbackId, code);
    }

    @NonNull
    @Override
    public String toString() {
        // extra and flag are left out of this text.
        return "methodName: " + methodName + ", "
                + "params: " + params + ", "
                + "callbackId: " + callbackId + ", "
                + "type: " + type + ", "
                + "version: " + version + ", ";
    }

    /**
     * Setters may be called in any order. Fields left unset stay null, and build() always gives
     * kind 1.
     */
    static final class Builder {
        private String version;
        private String type;
        private String methodName;
        private String params;
        private String extra;
        private String callbackId;
        private String tag;

        private Builder() {
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public JsMessage build() {
            return new JsMessage(this);
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

    }
}
