package com.sybelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.download.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Picture helpers: orientation from EXIF, rotation, compressing to a file, the upload copy of a
 * photo and its size check.
 */
public final class BitmapUtils {

    /** Longest side of the copy prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 1600;

    private BitmapUtils() {
    }

    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readPictureDegree(String path) {
        return getBitmapDegree(path);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        return rotateBitmapByDegree(bitmap, degree);
    }

    /** Writes the bitmap to filePath; true when it was written. */
    public static boolean compressFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** Outcome of compressing a picture file: error and exception are set when it failed. */
    public static final class CompressStatus {
        public final String error;
        public final Exception exception;

        CompressStatus(String error, Exception exception) {
            this.error = error;
            this.exception = exception;
        }
    }

    /** Reads the picture at srcPath and writes it to filePath in format and quality. */
    public static CompressStatus compressFile(String srcPath, String filePath, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap;
        try {
            bitmap = srcPath == null ? null : BitmapFactory.decodeFile(srcPath);
        } catch (OutOfMemoryError e) {
            return new CompressStatus("out of memory reading " + srcPath, new Exception(e));
        }
        if (bitmap == null) {
            return new CompressStatus("cannot read " + srcPath, new java.io.IOException("cannot read " + srcPath));
        }
        boolean ok = compressFile(bitmap, filePath, format, quality);
        bitmap.recycle();
        if (!ok) {
            return new CompressStatus("cannot write " + filePath, new java.io.IOException("cannot write " + filePath));
        }
        return new CompressStatus(null, null);
    }

    /** True when the file at path is larger than sizeMb megabytes. */
    public static boolean imgSizeLimit(String path, int sizeMb) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > sizeMb * 1024L * 1024L;
    }

    /**
     * Makes the copy of a photo that is uploaded: scaled down to UPLOAD_MAX_SIDE, turned upright
     * by its EXIF orientation, saved as JPEG in the temporary directory under the given name
     * prefix. Returns its path, or the original path when the photo cannot be read.
     */
    public static String uploadImgPre(Context context, String path, String namePrefix) {
        if (Utils.isStringEmpty(path) || !new File(path).exists()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > UPLOAD_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return path;
        }
        if (bitmap == null) {
            return path;
        }
        bitmap = rotateBitmapByDegree(bitmap, getBitmapDegree(path));
        String dir = CacheManager.getTmpCacheDirectory(context);
        String out = dir + File.separator + (namePrefix == null ? "upload" : namePrefix) + "_"
                + System.currentTimeMillis() + ".jpg";
        boolean ok = compressFile(bitmap, out, Bitmap.CompressFormat.JPEG, 85);
        bitmap.recycle();
        return ok ? out : path;
    }

    /** Sizes a list inside a scroll view to show all its rows, plus extra pixels. */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + extra;
        listView.setLayoutParams(params);
    }

    /** Decodes a drawable resource at a memory-friendly pixel format. */
    public static Bitmap decodeResource(android.content.res.Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Sets a resource as the view's background (the image of an ImageView), decoded once. */
    public static void setDrawable(View view, android.content.res.Resources resources, int resId) {
        Bitmap bitmap = decodeResource(resources, resId);
        if (bitmap == null) {
            return;
        }
        android.graphics.drawable.BitmapDrawable drawable = new android.graphics.drawable.BitmapDrawable(resources, bitmap);
        if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setViewBackgroud(View view, android.content.res.Resources resources, int resId) {
        Bitmap bitmap = decodeResource(resources, resId);
        if (bitmap != null) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(resources, bitmap));
        }
    }

    /**
     * The picture cut to the shape of the base drawable (its opaque part) with the cover drawable
     * drawn on top, at the base's size.
     */
    public static Bitmap createMaskedBitmap(Context context, Bitmap source, int baseRes, int coverRes) {
        Bitmap base = BitmapFactory.decodeResource(context.getResources(), baseRes);
        if (base == null || source == null) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(base, 0, 0, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, new android.graphics.Rect(0, 0, base.getWidth(), base.getHeight()), paint);
        paint.setXfermode(null);
        Bitmap cover = BitmapFactory.decodeResource(context.getResources(), coverRes);
        if (cover != null) {
            canvas.drawBitmap(cover, null, new android.graphics.Rect(0, 0, base.getWidth(), base.getHeight()), paint);
        }
        return result;
    }
}
