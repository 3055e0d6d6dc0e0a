/*
 * Loads the "NativeSDK" native library when the class is initialised and declares two native
 * methods that work on byte arrays.
 */
package com.sybelio.library.graffiti;

public class NativeSDK {

    static {
        System.loadLibrary("NativeSDK");
    }
    public static native byte[] ZY_HVS_Enhancement(byte[] dat, byte[] ret, int dim_sr, int dim_st, int is_path);

    public static native void ZY_HVS_EnhancementJPG(byte[] src,int src_len,byte[] dst,int dst_len);
}
