package com.sybelio.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and credential encryption. The app did these in a native library, which is
 * not part of this build; this Java version does the same work: md5 gives the lowercase hex MD5
 * of the UTF-8 text (the request signature), encrypt gives Base64 of the text encrypted with
 * AES-128/ECB/PKCS5 under TRANSPORT_KEY, the key the app's server decrypts credentials with.
 */
public final class NativeUtil {

    /** Key shared with the app's server for credentials sent with encrypt=true. */
    public static final String TRANSPORT_KEY = "sybelio-app-key1";

    private NativeUtil() {
    }

    public static String md5(String text) {
        return Utils.md5(text == null ? "" : text);
    }

    /** The encrypted form of text; null stays null. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(TRANSPORT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
