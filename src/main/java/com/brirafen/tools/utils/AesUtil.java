/*
 * Decrypts AES-CBC data with no padding, using a constant UTF-8 initialization vector and a
 * 32-byte key derived from a password.
 */
package com.brirafen.tools.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
  //aes解密
  public static synchronized byte[] decryptAes(String pass, byte[] data) {
    try {
      IvParameterSpec iv = new IvParameterSpec("We Love Example!".getBytes(StandardCharsets.UTF_8));
      // Longer passwords are cut to their first 32 UTF-8 bytes; shorter ones are copied over the
      // start of a blank filler, so "abc" becomes "abc" followed by blanks.
      byte[] temp = pass.getBytes(StandardCharsets.UTF_8);
      if (temp.length != 32) {
        if (temp.length > 32) {
          temp = Arrays.copyOfRange(temp, 0, 32);
        } else {
          byte[] n = "                                ".getBytes();
          System.arraycopy(temp, 0, n, 0, temp.length);
          temp = n;
        }
      }
      SecretKeySpec skeySpec = new SecretKeySpec(temp, "AES");
      // With NoPadding the data length must be a multiple of 16 bytes, otherwise doFinal throws
      // and the catch returns null.
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
      return cipher.doFinal(data);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
