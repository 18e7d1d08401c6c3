/*
 * Produces lowercase hex MD5 digests of files and UTF-8 strings. Both digest methods pass their
 * raw bytes to toHex, which delegates the conversion to toHexRange. Any failure while hashing
 * returns null.
 */
package app.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String md5File(File file) {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (digest == null) {
                return null;
            }
            is = new FileInputStream(file);
            int length;
            byte[] buffer = new byte[8192];
            // Streams the file in 8 KB chunks so a large file is never held in memory at once.
            while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, length);
            }
            byte[] rawHash = digest.digest();
            return toHex(rawHash);
        } catch (Throwable ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static String md5String(String plainText) {
        try {
            // Null or empty text yields null, not the digest of an empty string.
            if (plainText == null || plainText.length() == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte[] rawHash = md.digest();
            return toHex(rawHash);
        } catch (Throwable ignored) {

        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return toHexRange(bytes, 0, bytes.length);
    }

    public static String toHexRange(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        // A negative offset or a range past the end throws before any output is built; a zero
        // length yields an empty string.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] cbuffer = new char[2 * length];
        for (int index = 0, sIndex = 0; index < length; index++) {
            // Masking with 0xFF turns the signed byte into 0..255, and the high and low nibbles
            // index HEX_DIGITS. For example, byte 0xAB is 171, giving 10 -> 'a' and 11 -> 'b'.
            int val = bytes[index + offset] & 0xFF;
            cbuffer[sIndex++] = HEX_DIGITS[val >> 4];
            cbuffer[sIndex++] = HEX_DIGITS[val & 0x0F];
        }
        return new String(cbuffer, 0, 2 * length);
    }
}
