package sign;

import app.log.HashUtils;

/**
 * Signs request parameters: the MD5 of the text, as hex.
 */
public class SignUtils {

    public static String sign(String plainText) {
        return HashUtils.md5String(plainText);
    }
}
