/*
 * Hashes a string with MD5 and returns the digest as lowercase hex. One MessageDigest and one
 * StringBuilder are shared static state, so both md5 methods are static synchronized to keep calls
 * from interleaving on them.
 */
package com.brirafen.tools.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static MessageDigest digest;

    static {
        try {
            // If MD5 is unavailable, digest stays null and the string overload catches the
            // resulting exception and returns "".
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    public static StringBuilder hexBuffer;

    static {
        hexBuffer = new StringBuilder();
    }

    //计算文本内容的MD5
    public synchronized static String md5(String str) {
        try {
            // Bytes come from the platform default charset; a null str also lands in the catch and
            // yields "".
            return Md5Util.md5(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compute a hash of the specified bytes
     *
     * @param bytes The bytes to hash
     * @return the md5 string
     */
    private synchronized static String md5(byte[] bytes) {
        digest.reset();
        digest.update(bytes);
        //获取字节数组
        byte[] messageDigest = digest.digest();
        hexBuffer.setLength(0);
        //转换为16进制
        for (byte bytes1 : messageDigest) {
            // Masking turns the signed byte into 0–255; 0x0a gives "a" from toHexString, so the
            // padded '0' keeps each byte at two digits and the result at 32 characters.
            int shaHex = bytes1 & 0xFF;
            if (shaHex < 0x10) {
                //补零
                hexBuffer.append('0');
            }
            //16进制  转化为字符 0-9 a-f
            hexBuffer.append((Integer.toHexString(shaHex)));
        }
        //返回字符串
        return hexBuffer.toString();
    }

}
