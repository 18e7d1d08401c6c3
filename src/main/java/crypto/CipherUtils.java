/*
 * Runs AES in CBC mode with PKCS5 padding: encrypt turns UTF-8 text into Base64 without line
 * breaks, decrypt reverses that, and each call builds a fresh cipher. Any failure, such as a bad
 * Base64 body or a padding mismatch, returns null instead of throwing.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the key and IV strings as their bytes; the cipher text is Base64. Returns null
 * when the input does not fit.
 */
public class CipherUtils {

    public static String encrypt(String plainText, String iv, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String body, String iv, String key) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(body, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key's UTF-8 bytes must number 16, 24 or 32 and the IV's 16, or init throws.
     */
    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
