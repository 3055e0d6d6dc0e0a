package com.Vellavio.mobile.homework.library.takeimage;

import android.graphics.Bitmap;

/**
 * One image of an IImageList: its file and a decoded bitmap of it.
 */
public interface IImage {

    /** Path of the image file. */
    String getDataPath();

    /**
     * The image decoded whole, sampled so that its shorter side stays at least minSideLength
     * (-1: no limit) and it holds at most maxNumberOfPixels pixels.
     */
    Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels);
}
