/*
 * Shrinks a local image to fit within a long-side and a short-side limit, turns it upright by its
 * stored rotation, and writes it as a JPEG at the given quality into the cache directory. It
 * reports the new path or a failure through CompressListener. compress starts the work; decoding,
 * scaling and writing run in a TaskRunner background task, and each outcome sent through sendMsg
 * is posted back to the main thread. Paths starting with http: or https: pass through as a success
 * without being touched.
 */
package com.sybelio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sybelio.task.TaskRunner;
import com.sybelio.download.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CompressImageUtil {

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String errMsg);
    }

    private int shortSiteMax;
    private int longSiteMax;
    /**
     * Used as the JPEG quality in qualityCompress, on the 0–100 scale of Bitmap.compress.
     */
    private int compressFactor;

    public CompressImageUtil(int shortSiteMax, int longSiteMax, int compressFactor){
        this.shortSiteMax = shortSiteMax;
        this.longSiteMax = longSiteMax;
        this.compressFactor = compressFactor;
    }

    public void compress(final String imgPath, final CompressListener listener){
        if (imgPath.startsWith("http:") || imgPath.startsWith("https:")) {
            sendMsg(true, imgPath, null, listener);
            return;
        }

        try {
            resizeBitmapAndCompress(imgPath, listener);
        } catch (Exception ex) {
            listener.onCompressFailed(imgPath, String.format("图片压缩失败,%s", ex.toString()));
            ex.printStackTrace();
        }
    }

    private void sendMsg(final boolean isSuccess, final String imgPath, final String errMsg, final CompressListener listener) {
        TaskRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (isSuccess) {
                    listener.onCompressSuccess(imgPath);
                } else {
                    listener.onCompressFailed(imgPath, errMsg);
                }
            }
        });
    }

    /**
     * Returns null when the cache directory is unavailable; the file name is the current time in
     * milliseconds plus .jpg.
     */
    private File getCompressedImageFile() {
        File cacheDir = CacheManager.getInstance().getCacheDirectory();
        if (cacheDir == null) {
            return null;
        }

        return new File(cacheDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
    }

    private void resizeBitmapAndCompress(final String imgPath, final CompressListener listener) {
        if (imgPath == null) {
            sendMsg(false, imgPath, "要压缩的文件不存在", listener);
            return;
        }

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the width and height, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);

                options.inJustDecodeBounds = false;
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                int currentMax = (imageHeight > imageWidth) ? imageHeight : imageWidth;
                int currentMin = (imageHeight > imageWidth) ? imageWidth : imageHeight;

                float ratioMax = currentMax * 1.0f / longSiteMax;
                float ratioMin = currentMin * 1.0f / shortSiteMax;
                // The larger ratio wins so both sides fit: for 4800x1200 with limits 1920 and
                // 1080, ratioMax is 2.5 and ratioMin about 1.11, so ratio is 2.5.
                float ratio = Math.max(ratioMin, ratioMax);

                Bitmap bitmap = null;
                if (Float.compare(ratio, 1.0f) <= 0) { //ratio <= 1 不需要压缩尺寸大小,只压缩质量
                    bitmap = BitmapFactory.decodeFile(imgPath);
                    if (bitmap == null) {
                        sendMsg(false, imgPath, "解码失败", listener);
                        return;
                    }
                    qualityCompress(imgPath, bitmap, listener);
                    return;
                }

                // Subsampling is used only from ratio 2 up, and the cast truncates, so ratio 2.5
                // gives inSampleSize 2 and the 4800x1200 image decodes at 2400x600.
                if (Float.compare(ratio, 2.0f) >= 0) {
                    options.inSampleSize = (int) ratio;
                }

                try{
                    bitmap = BitmapFactory.decodeFile(imgPath, options);
                    if (bitmap == null) {
                        sendMsg(false, imgPath, "解码失败", listener);
                        return;
                    }

                } catch(OutOfMemoryError e){
                    //低内存手机OOM, 直接上传原图
                    sendMsg(false, imgPath, "压缩失败", listener);
                    return ;
                }

                // The target size comes from the original dimensions, not the subsampled ones:
                // 4800/2.5 and 1200/2.5 give 1920x480.
                int expectWidth = (int) Math.floor(imageWidth / ratio);
                int expectHeight = (int) Math.floor(imageHeight / ratio);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, expectWidth, expectHeight, true);
                qualityCompress(imgPath, resizedBitmap, listener);
            }
        });
    }

    private void qualityCompress(String imgPath, Bitmap bitmap, CompressListener listener) {
        try {
            // Rotation is applied after scaling, so the limits above are measured on the stored
            // orientation.
            bitmap = adjustBitmapDegree(imgPath, bitmap);

            File compressedFile = getCompressedImageFile();
            if (compressedFile == null) {
                sendMsg(false, imgPath, "创建文件夹失败", listener);
                return;
            }

            OutputStream fileOut = new FileOutputStream(compressedFile);
            // The stream is closed even when encoding throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressFactor, fileOut);
            } finally {
                fileOut.close();
            }
            // Success reports the new cache file, while every failure path reports the imgPath it
            // was given.
            sendMsg(true, compressedFile.getAbsolutePath(), null, listener);
        } catch (Exception e) {
            sendMsg(false, imgPath, "压缩失败", listener);
            e.printStackTrace();
        }
    }

    private Bitmap adjustBitmapDegree(String imgPath, Bitmap bitmap) {
        // A degree of 0 keeps the same bitmap; any other value is handed to BitmapUtils for
        // rotation.
        int degree = BitmapUtils.getBitmapDegree(imgPath);
        if (degree == 0) {
            return bitmap;
        }

        return BitmapUtils.rotateBitmapByDegree(bitmap, degree);
    }

}
