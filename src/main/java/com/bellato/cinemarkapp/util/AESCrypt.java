/*
 * Turns a string into Base64 ciphertext and back. encrypt and decrypt each build a fresh cipher
 * through cipher(mode) with the same derived key and IV, so decrypt reverses encrypt only for text
 * produced by this class. encrypt goes from UTF-8 bytes through AES to Base64 without line breaks,
 * and decrypt runs those steps backwards.
 */
package com.bellato.cinemarkapp.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password kept in the preferences (AES/CBC, key from the SHA-256 of the app's
 * passphrase, Base64 text), so it is not stored in clear.
 */
public class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PASSPHRASE = "com.bellato.cinemarkapp";
    private static final byte[] IV = new byte[16];

    /**
     * A null value throws; any cipher failure propagates to the caller as an Exception.
     */
    public static String encrypt(String value) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Expects unwrapped Base64 as produced by encrypt; malformed Base64 or a bad padding block
     * throws instead of returning text.
     */
    public static String decrypt(String value) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // The 32-byte SHA-256 digest serves as the key, so AES runs with a 256-bit key; it is
        // recomputed on every call.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Each call gets its own Cipher, so no instance is shared between the two modes or between
        // threads.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
