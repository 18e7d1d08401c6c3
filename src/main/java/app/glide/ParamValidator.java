package app.glide;

import android.text.TextUtils;

/**
 * A request parameter is valid when it holds a value.
 */
public class ParamValidator {

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }
}
