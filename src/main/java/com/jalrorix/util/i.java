/*
 * Gives any text a fixed-width hex key through one static method, and the private constructor
 * prevents instances.
 */
package com.jalrorix.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits (used to key records).
 */
public final class i {

    private i() {
    }

    public static String a(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null text is turned into the string "null" first, so it hashes the same as that
            // string.
            byte[] digest = md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest non-negative, and %032x restores the leading zero digits
            // the number would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
