/*
 * Decrypts a byte array with AES in CBC mode without padding, using a fixed 16-byte IV and a
 * 32-byte key built from a text string. Any failure is printed and reported as a null result.
 */
package app.book.helper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static synchronized byte[] decrypt(String init, byte[] bytes) {
        byte[] byteContent;
        try {
            byte[] ivByte = "We Love Example!".getBytes(StandardCharsets.UTF_8);
            IvParameterSpec spec = new IvParameterSpec(ivByte);

            byte[] content = init.getBytes(StandardCharsets.UTF_8);
            int len = content.length;

            //判断Key是否为32位
            if (len != 32) {
                // Keys longer than 32 bytes keep their first 32 bytes. Shorter keys are copied
                // over a 32-byte buffer of spaces, so a 3-byte key becomes those 3 bytes followed
                // by 29 spaces.
                if (len > 32) {
                    content = Arrays.copyOfRange(content, 0, 32);
                } else {
                    byte[] tmp = "                                ".getBytes();
                    System.arraycopy(content, 0, tmp, 0, content.length);
                    content = tmp;
                }
            }

            //创建秘钥
            SecretKeySpec keySpec = new SecretKeySpec(content, "AES");
            //创建加密对象
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            //初始化为解密模式
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
            //开始解密
            byteContent = cipher.doFinal(bytes);
            // With NoPadding the input length must be a multiple of 16, and the output has the
            // same length. Any other length makes doFinal throw, which ends at the null return.
            return byteContent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
