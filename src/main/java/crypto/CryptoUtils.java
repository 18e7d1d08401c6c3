package crypto;

import app.log.MessageCipher;

/**
 * Encrypts and decrypts the bodies the app exchanges with its server, in MessageCipher's
 * envelope.
 */
public class CryptoUtils {

    public static String encrypt(String plainText) {
        return MessageCipher.encrypt(plainText);
    }

    public static String decrypt(String cipherText) {
        return MessageCipher.decrypt(cipherText);
    }
}
