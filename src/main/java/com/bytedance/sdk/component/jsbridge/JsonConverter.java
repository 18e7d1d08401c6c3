package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * Json implementation injected.
 */
public interface JsonConverter {

    /**
     * Serialize target object to a json string.
     * @param fieldValue value
     * @return json string.
     */
    @NonNull
    <T> String serialize(@NonNull T fieldValue);

    /**
     * Deserialize object from a json string.
     * @param json json string
     * @param type type of target object
     * @return target object
     */
    @NonNull
    <T> T deserialize(@NonNull String json, @NonNull Type type);

}
