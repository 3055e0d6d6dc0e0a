/*
 * Decrypts AES data in CBC mode with no padding, using an IV built from a constant string and a
 * key built from the caller's string; any failure is printed and returned as null.
 */
package com.jalrorix.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    /**
     * AES解密
     */
    public static synchronized byte[] aesDecrypt(String keyStr, byte[] encryptData) {
        try {
            String ivStr = "We Love Example!";
            byte[] ivBytes = ivStr.getBytes(StandardCharsets.UTF_8);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            byte[] keyBytes = keyStr.getBytes(StandardCharsets.UTF_8);
            // AES needs an exact key length, so the UTF-8 key bytes are forced to 32: longer input
            // keeps its first 32 bytes, shorter input is laid over 32 spaces, so "abc" becomes
            // those three bytes plus 29 spaces.
            if (keyBytes.length != 32) {
                if (keyBytes.length > 32) {
                    keyBytes = Arrays.copyOfRange(keyBytes, 0, 32);
                } else {
                    byte[] newKey = "                                ".getBytes();
                    System.arraycopy(keyBytes, 0, newKey, 0, keyBytes.length);
                    keyBytes = newKey;
                }
            }
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            // Without padding the input must be a whole number of 16-byte blocks, or doFinal
            // throws and null comes back; the output is as long as the input.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            //获取解密后的数据
            byte[] decrypted = cipher.doFinal(encryptData);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
