/*
 * Encrypts and decrypts bytes with AES-GCM through Tink's AesGcmJce, using one fixed key and one
 * fixed associated-data value held in this class. It can also read an encrypted asset fully into
 * memory and return its decrypted text. The byte[] methods print a GeneralSecurityException and
 * return null instead of throwing. The String conversions use the platform default charset.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.google.crypto.tink.subtle.AesGcmJce;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public class AesGcmHelper {

    private static final String TAG = AesGcmHelper.class.getSimpleName();

    /**
     * These associated-data bytes are bound into every ciphertext, and decryption succeeds only
     * when they match the bytes used at encryption.
     */
    private static final byte[] APP_CONF_AAD = "YOUR_APP_CONF_AAD_PLACEHOLDER".getBytes();
    /**
     * The length must be one AesGcmJce accepts as an AES key; otherwise every encrypt and decrypt
     * call fails and returns null.
     */
    private static final byte[] APP_CONF_KEY = "YOUR_APP_CONF_KEY_32_BYTES_HERE!".getBytes();

    /**
     * Reads the named asset in full and returns its decrypted bytes as text in the default
     * charset.
     */
    static String decrypt(Context context, @NonNull String fileName) {
        byte[] encApp = new byte[0];
        try {
            encApp = readFile(context, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String s = new String(decrypt(encApp));
        return s;
    }

    /**
     * The string is turned into bytes with the default charset before decryption, so its
     * characters must map back to exactly the ciphertext bytes.
     */
    public static String decrypt(String encApp) {
        return new String(decrypt(encApp.getBytes()));
    }

    public static byte[] decrypt(byte[] input) {
        return decrypt(input, APP_CONF_KEY, APP_CONF_AAD);
    }

    private static byte[] decrypt(byte[] input, byte[] key, byte[] assData) {
        byte[] decrypted = null;
        try {
            // Tink expects a 12-byte IV, then the encrypted data, then a 16-byte tag. A wrong key,
            // different associated data or any changed byte fails the tag check.
            decrypted = new AesGcmJce(key).decrypt(input, assData);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static byte[] encrypt(byte[] input) {
        return encrypt(input, APP_CONF_KEY, APP_CONF_AAD);
    }

    private static byte[] encrypt(byte[] input, byte[] key, byte[] assData) {
        byte[] encrypt = null;
        try {
            // Each call picks a fresh random IV, so encrypting the same input twice gives
            // different output.
            encrypt = new AesGcmJce(key).encrypt(input, assData);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    // for test
    public static void main(String[] args) {

        byte[] encApp = new byte[0];
        try {
            encApp = readFile("E:\\DanaProject\\D\\VelravikPlusDemo\\VelravikPlusDemo\\Velravik\\src\\main\\assets\\conf\\client_cipher_e5a54a16b9ee75db340a511b7b0484b4_2.conf");
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] decrypted = decrypt(encApp);

        System.out.println(new String(decrypted));
    }

    private static byte[] readFile(Context context, String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(fileName);
        // Android gives a file descriptor only for assets stored uncompressed, so a compressed
        // asset makes openFd throw IOException.
        long length = assetManager.openFd(fileName).getLength();

        // Java arrays are sized with an int, so a longer file cannot fit and null is returned
        // instead.
        if (length > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }

        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead;
        // read may return fewer bytes than asked, so the loop repeats until the buffer is full or
        // read returns -1 at end of stream.
        while (offset < bytes.length && (numRead = inputStream.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        // A stream shorter than the reported length stops the loop early, and that case becomes an
        // IOException.
        if (offset != bytes.length) {
            throw new IOException("Could not completely read file ");
        }
        inputStream.close();
        return bytes;
    }

    private static byte[] readFile(String fileName) throws IOException {
        File file = new File(fileName);
        // For a missing file this is 0, and opening the FileInputStream then throws
        // FileNotFoundException.
        long length = file.length();

        if (length > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }

        InputStream inputStream = new FileInputStream(file);

        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead;
        while (offset < bytes.length && (numRead = inputStream.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        if (offset != bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        inputStream.close();
        return bytes;
    }
}
