/*
 * Stand-in for the Luban image compression library (not served): names the compressed file
 * after its source path.
 */
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
