/*
 * Turns page JSON into handler parameters and handler results into JSON. It uses the injected
 * JsonConverter except for org.json types, and in both directions it expects JSON object text.
 */
package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsParamConverter {
    JsonConverter converter;

    static void validateJson(String json) {
        // Only text starting with { and ending with } passes, so "[1,2]" fails. The failure throws
        // only when debug logging is on; otherwise the text is used anyway. Null text throws
        // NullPointerException.
        if (!(json.startsWith("{") && json.endsWith("}"))) {
            JsBridgeLogger.throwIfDebug(new IllegalArgumentException("Param is not allowed to be List or JSONArray, rawString:\n" + " " + json));
        }
    }

    @NonNull
    public <T> T fromJson(@NonNull String json, @NonNull Type typeArgument) throws JSONException {
        validateJson(json);
        // JSONObject or any subclass of it is parsed directly, without the injected converter.
        if (typeArgument.equals(JSONObject.class) ||
                typeArgument instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) typeArgument)) {
            return (T) new JSONObject(json);
        }
        return converter.deserialize(json, typeArgument);
    }

    @NonNull
    public <T> String toJson(T value) {
        if (value == null) {
            // A null result is sent as an empty object.
            return "{}";
        } else {
            String res;
            if (value instanceof JSONObject || value instanceof JSONArray) {
                res = value.toString();
            } else {
                res = converter.serialize(value);
            }

            validateJson(res);
            return res;
        }
    }

    private JsParamConverter(JsonConverter converter) {
        this.converter = converter;
    }

    public static JsParamConverter create(JsonConverter converter) {
        return new JsParamConverter(converter);
    }
}
