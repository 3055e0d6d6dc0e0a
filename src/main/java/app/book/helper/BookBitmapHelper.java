package app.book.helper;

import android.graphics.Bitmap;

/**
 * Bitmap sizing for the book covers' badges.
 */
public final class BookBitmapHelper {

    private BookBitmapHelper() {
    }

    /** The bitmap scaled (filtered) to exactly width x height; null stays null. */
    public static Bitmap resize(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
