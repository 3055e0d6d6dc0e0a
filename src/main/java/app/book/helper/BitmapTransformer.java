/*
 * Declares one operation that takes an output Bitmap and raw resource bytes.
 */
package app.book.helper;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    void transform(Bitmap out, byte[] resourceData);
}
