/*
 * Drains an input stream into a byte array by copying it in 4096-byte chunks into an in-memory
 * buffer until end of stream.
 */
package com.brirafen.lib_net.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    /** Returns the complete contents of the input stream {@code in}. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        out.close();
        return out.toByteArray();
    }

    /**
     * Loops until read returns -1, writing only the len bytes each read filled; the input stream
     * is left open for the caller.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
