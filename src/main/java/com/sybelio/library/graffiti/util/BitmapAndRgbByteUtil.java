package com.sybelio.library.graffiti.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Converts between a bitmap and packed RGB bytes (three bytes a pixel, rows top to bottom), the
 * form the image enhancement takes and gives.
 */
public class BitmapAndRgbByteUtil {

    public static byte[] bitmap2RGBData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            data[i * 3] = (byte) Color.red(pixels[i]);
            data[i * 3 + 1] = (byte) Color.green(pixels[i]);
            data[i * 3 + 2] = (byte) Color.blue(pixels[i]);
        }
        return data;
    }

    /** Builds an opaque ARGB_8888 bitmap from packed RGB bytes. */
    public static Bitmap rgb2BitmapFor323(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(data[i * 3] & 0xFF, data[i * 3 + 1] & 0xFF, data[i * 3 + 2] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
