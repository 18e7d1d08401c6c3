package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Bridge-wide settings: message channel, executor and thread limit.
 */
public interface JsBridgeConfig {

    /**
     * Checker for js method calling.
     */
    interface PermissionChecker {

        /**
         * Check if the requested url is allowed to access.
         *
         * @return true if allowed.
         */
        boolean isAllowed(String url);

        /**
         * Check if the requested url is allowed to access a method.
         *
         * @param url       host url
         * @param namespace method's namespace
         * @return true if allowed.
         */
        boolean isAllowedWith(String url, String namespace);
    }

    /**
     * Two-way text channel between native code and JavaScript.
     */
    interface MessageChannel {
        /**
         * Send a message to JavaScript side, waiting for response.
         *
         * @param message  Literal meaning.
         * @param listener Callback result.
         */
        void request(@NonNull String message, @NonNull Callback listener);

        /**
         * Respond JavaScript request.
         *
         * @param json      response
         * @param messageId callbackId of the final message
         */
        void respond(@NonNull String json, @NonNull String messageId);

        /**
         * Keeps a value under the key, as PermissionConfig does with its rules.
         */
        void save(@NonNull String key, @NonNull String value);

        /**
         * Receives the JavaScript reply to request().
         */
        interface Callback {
        }

        interface Callback2 extends Callback {
        }
    }

    @NonNull
    MessageChannel getDispatcher();

    @NonNull
    Executor getExecutor();

    /**
     * Upper bound on threads used by the bridge.
     */
    int getMaxThreads();

}
