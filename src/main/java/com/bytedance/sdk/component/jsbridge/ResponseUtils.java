/*
 * Builds the JSON strings sent back to the page: success wraps data under __data with code 1, and
 * errors report a code taken from a JsBridgeException or 0.
 */
package com.bytedance.sdk.component.jsbridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ResponseUtils {

    /**
     * Whether to add extra fields.
     */
    public static boolean extraEnabled = false;

    public static String wrapSuccess(String data) {
        if (TextUtils.isEmpty(data)) {
            return "{\"code\":1}";
        }

        String extraData = "";
        // With extras on, {"a":1} becomes {"code":1,"__data":{"a":1},"a":1}, while data {} adds no
        // extra fields; the slice assumes data is a JSON object string.
        if (extraEnabled) {
            // 去掉data首尾的括号，将其字段平铺到结果中
            extraData = data.substring(1, data.length() - 1);
        }

        String res = "{\"code\":1,\"__data\":" + data;
        if (!extraData.isEmpty()) {
            res += ("," + extraData + "}");
        } else {
            res += "}";
        }

        return res;
    }

    public static String emptyResult() {
        return "";
    }

    public static String errorResult(@Nullable Throwable throwable) {
        int code = 0;
        // A null or any other throwable gives code 0.
        if (throwable instanceof JsBridgeException) {
            code = ((JsBridgeException) throwable).code;
        }
        return "{\"code\":" + code + "}";
    }

    public static void setExtraEnabled(boolean enabled) {
        ResponseUtils.extraEnabled = enabled;
    }
}
