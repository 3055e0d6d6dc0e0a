/*
 * Hashes a text's UTF-8 bytes with SHA-1 into 40 lower-case hex digits; null hashes as "null".
 */
package com.jalrorix.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the SHA-1 digest of the joined values as 40 lower-case hex digits.
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // %040x keeps leading zeros, which BigInteger drops, so a digest starting with 0x00
            // still prints as 40 digits.
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
