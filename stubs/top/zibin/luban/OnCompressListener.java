/*
 * Stand-in for the Luban image compression library (not served): told when compressing one
 * image starts, succeeds with the compressed file, or fails.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
