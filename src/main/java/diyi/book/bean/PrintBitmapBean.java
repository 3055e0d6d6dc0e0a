/*
 * Pairs a bitmap fetched for printing with its url and a flag telling whether the load succeeded.
 */
package diyi.book.bean;

import android.graphics.Bitmap;

/**
 * 打印页图片及其加载结果
 */
public class PrintBitmapBean {
    public Bitmap bitmap;
    public String url;
    public boolean loadSuccess;

    public PrintBitmapBean(Bitmap bitmap, String url, boolean loadSuccess) {
        this.bitmap = bitmap;
        this.url = url;
        this.loadSuccess = loadSuccess;
    }
}
