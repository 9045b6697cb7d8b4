/*
 * Encrypts and decrypts strings with one fixed AES key and IV. On the way in, text becomes UTF-8
 * bytes, goes through a fresh CBC cipher in doFinal and comes out as Base64. Decryption runs the
 * same steps in reverse. getInstance hands out one shared object that holds no state of its own,
 * so calls need no order.
 */
package cn.fennoto.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode with PKCS5 padding over UTF-8 text, the cipher text carried as Base64. Key
 * and IV are fixed here, and the server uses the same pair, so this class is the wire protocol of
 * both directions.
 */
public class AES256Utils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 32 bytes, so the cipher is AES-256.
     */
    private static final byte[] KEY = "fennoto.boc.secure.aes256.key.01".getBytes(UTF_8);
    /**
     * 16 bytes, one AES block. A fixed IV makes equal texts give equal cipher texts.
     */
    private static final byte[] IV = "fennoto.boc.iv.1".getBytes(UTF_8);

    private static AES256Utils instance;

    /**
     * Created on first call; every later call returns that same object.
     */
    public static AES256Utils getInstance() {
        if (null == instance) {
            synchronized (AES256Utils.class) {
                // The inner check runs under the lock, so a thread that waited there finds the
                // object the first thread made and does not make a second one.
                if (null == instance) instance = new AES256Utils();
            }
        }
        return instance;
    }

    private AES256Utils() {
    }

    /**
     * Encrypts the UTF-8 bytes of content and returns them as Base64 text without line breaks.
     * Null gives null.
     */
    public String encryptSecure(String content) {
        if (content == null) {
            return null;
        }
        byte[] secure = doFinal(Cipher.ENCRYPT_MODE, content.getBytes(UTF_8));
        return Base64.encodeToString(secure, Base64.NO_WRAP);
    }

    /**
     * Reverses encryptSecure. Line breaks in the Base64 text are ignored. Null gives null; text
     * that is not cipher text of this key throws IllegalArgumentException.
     */
    public String decryptSecure(String secure) {
        if (secure == null) {
            return null;
        }
        // trim drops leading and trailing whitespace before decoding, and DEFAULT mode accepts
        // both the NO_WRAP output of encryptSecure and wrapped text.
        byte[] content = doFinal(Cipher.DECRYPT_MODE, Base64.decode(secure.trim(), Base64.DEFAULT));
        return new String(content, UTF_8);
    }

    /**
     * A new Cipher on every call, since a Cipher must not be shared between threads.
     */
    private byte[] doFinal(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Bad padding on decrypt and a missing algorithm both end here as one unchecked
            // exception whose message names the direction.
            throw new IllegalArgumentException("AES256 " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
