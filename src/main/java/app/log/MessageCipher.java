/*
 * Encrypts text with a fresh random key and IV for each message, delegating the cipher itself to
 * CipherUtils. encrypt emits a string that decrypt splits back into key, IV and body at fixed
 * offsets. encryptJson wraps the result with a "cypher" marker of 3, or of 0 when the plain
 * message is sent instead.
 */
package app.log;

import crypto.CipherUtils;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class MessageCipher {

    public static Random random = new SecureRandom();

    public static String generateKey() {
        // Sixteen random bytes become 32 hex characters; the length check turns a failed
        // generation into null.
        String key = MessageCipher.randomHex(16);
        if (key == null || key.length() != 32) {
            return null;
        }
        return key;
    }

    public static String randomHex(int length) {
        try {
            byte rawKey[] = new byte[length];
            random.nextBytes(rawKey);
            return HashUtils.toHex(rawKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        String unswap = generateKey();
        // The header carries the key as generated, while CipherUtils receives it with its halves
        // swapped; decrypt repeats the same swap to recover it.
        String swap = rotateHalves(unswap, 32);
        String iv = generateIv();
        String cipher = swap != null && iv != null ? CipherUtils.encrypt(plainText, iv, swap) : null;
        // Layout: version "3", the key as sent, the IV, then the cipher text
        return "3" + unswap + iv + cipher;
    }

    // Swaps the two halves of a string of the given length
    public static String rotateHalves(String input, int totalLen) {
        // For example, ("abcd", 4) gives "cdab", and applying it twice restores the input. Input
        // of any other length gives null.
        if (input == null || input.length() != totalLen) {
            return null;
        }
        int half = totalLen / 2;
        return input.substring(half, totalLen) + input.substring(0, half);
    }

    public static String generateIv() {
        // Eight random bytes give a 16-character hex IV.
        String iv = MessageCipher.randomHex(8);
        if (iv == null || iv.length() != 16) {
            return null;
        }
        return iv;
    }

    public static JSONObject encryptJson(JSONObject data) {
        JSONObject json = new JSONObject();
        if (data == null) {
            return json;
        }
        try {
            String encrypted = MessageCipher.encrypt(data.toString());
            if (TextUtils.isEmpty(encrypted)) {
                json.put("message", data.toString());
                json.put("cypher", 0);
            } else {
                json.put("message", encrypted);
                json.put("cypher", 3);
            }
        } catch (Throwable ignored) {
            try {
                json.put("message", data.toString());
                json.put("cypher", 0);
            } catch (Throwable e) {
                Logger.logInfo(e.getMessage());
            }
        }
        return json;
    }

    public static String decrypt(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        // This is the shortest input that can hold the version character, the 32-character key and
        // the 16-character IV; shorter text is returned unchanged. The first character is skipped
        // without being checked.
        int minLen = 1 + 32 + 16;
        if (cipherText.length() < minLen) {
            return cipherText;
        }
        String unswap = cipherText.substring(1, 33);
        String swap = rotateHalves(unswap, 32);
        String iv = cipherText.substring(33, 49);
        String body = cipherText.substring(49);
        if (iv == null || swap == null) {
            return cipherText;
        }
        return CipherUtils.decrypt(body, iv, swap);
    }
}
