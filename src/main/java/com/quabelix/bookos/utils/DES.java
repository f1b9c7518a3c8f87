package com.quabelix.bookos.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (CBC, PKCS5 padding) for the cached chapter files. The cipher text is Base64 text, so an
 * encrypted chapter is stored and read as an ordinary text file. The key is given by the caller;
 * its first 8 bytes are used.
 */
public class DES {

    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * @param data plain text
     * @param key  8-character key
     * @return the encrypted text as Base64 on one line
     */
    public static String encryptDES(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Reverses {@link #encryptDES(String, String)}. Line breaks in data are ignored.
     *
     * @param data Base64 text of the cipher bytes
     * @param key  the key it was encrypted with
     * @return the plain text
     */
    public static String decryptDES(String data, String key) throws Exception {
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(IV));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) {
        byte[] bytes = new byte[8];
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(keyBytes, 0, bytes, 0, Math.min(keyBytes.length, bytes.length));
        return new SecretKeySpec(bytes, "DES");
    }
}
