/*
 * Shrinks a local image so its short and long sides fit given limits, fixes its rotation and
 * writes it as a JPEG into the cache directory. It reports the new path or an error through
 * CompressListener. compress passes http or https paths straight back as a success, while local
 * paths are decoded, scaled and quality-compressed on a new thread. Results go through sendMsg,
 * which posts to mhHandler, so listener calls run on the looper of the thread that built this
 * object; the exception is when compress itself throws, and then onCompressFailed is called
 * directly.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CompressImageUtil {

    /**
     * Callback for compress: on success imagePath is the new cache file, or the unchanged URL for
     * remote paths; on failure it is the input path.
     */
    public interface CompressListener {

        void onCompressSuccess(String imagePath);

        void onCompressFailed(String imagePath, String errMessage);
    }

    private int shortSiteMax;
    private int longSiteMax;
    /**
     * JPEG quality handed to Bitmap.compress, which accepts 0 to 100.
     */
    private int compressFactor;
    /**
     * Created with the object, so the constructor must run on a thread with a Looper, and
     * callbacks are delivered there.
     */
    private Handler mhHandler = new Handler();

    public CompressImageUtil(int shortSiteMax, int longSiteMax, int compressFactor) {
        this.shortSiteMax = shortSiteMax;
        this.longSiteMax = longSiteMax;
        this.compressFactor = compressFactor;
    }

    public void compress(final String imagePath, final CompressListener listener) {
        if (!imagePath.startsWith("http:") && !imagePath.startsWith("https:")) {
            try {
                resizeBitmapAndCompress(imagePath, listener);
            } catch (Exception e) {
                // Only exceptions raised before the worker thread starts land here, so this
                // failure is reported synchronously on the caller's thread rather than posted.
                listener.onCompressFailed(imagePath, String.format("图片压缩失败,%s", e.toString()));
                e.printStackTrace();
            }
        } else {
            sendMsg(true, imagePath, null, listener);
        }
    }

    private void sendMsg(final boolean isSuccess, final String imagePath, final String message, final CompressListener listener) {
        mhHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    listener.onCompressSuccess(imagePath);
                } else {
                    listener.onCompressFailed(imagePath, message);
                }
            }
        });
    }

    private File getCompressedImageFile() {
        File cacheFile = CacheManager.getInstance().getCacheDirectory();
        if (cacheFile == null) {
            return null;
        }
        return new File(cacheFile, System.currentTimeMillis() + ".jpg");
    }


    private void resizeBitmapAndCompress(final String imgPath, final CompressListener listener) {
        if (imgPath == null) {
            sendMsg(false, imgPath, "要压缩的文件不存在", listener);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the size, no pixels, so the ratio can be picked before
                // a full bitmap is allocated.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, opts);
                opts.inJustDecodeBounds = false;
                int nPicWidth = opts.outWidth;
                int nPicHeight = opts.outHeight;
                int nPicLongSite = nPicHeight > nPicWidth ? nPicHeight : nPicWidth;
                int nPicShortSite = nPicHeight > nPicWidth ? nPicWidth : nPicHeight;
                float fShortRatio = (nPicShortSite * 1f) / shortSiteMax;
                float fLongRatio = (nPicLongSite * 1f) / longSiteMax;
                // Takes the larger ratio so both limits hold: with limits 1080 and 1920, a
                // 4000x3000 photo gives 3000/1080≈2.78 and 4000/1920≈2.08, so fRatio≈2.78.
                float fRatio = fShortRatio > fLongRatio ? fShortRatio : fLongRatio;
                if (Float.compare(fRatio, 1.0f) <= 0) {
                    //无需resize
                    Bitmap bitMap = BitmapFactory.decodeFile(imgPath);
                    if (bitMap == null) {
                        sendMsg(false, imgPath, "解码失败", listener);
                        return;
                    }
                    qualityCompress(imgPath, bitMap, listener);
                    return;
                } else if (Float.compare(fRatio, 2.0f) >= 0) {
                    opts.inSampleSize = (int) fRatio;
                }
                //需要resize
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeFile(imgPath, opts);
                    if (bitmap == null) {
                        sendMsg(false, imgPath, "解码失败", listener);
                        return;
                    }
                } catch (OutOfMemoryError exp) {
                    sendMsg(false, imgPath, "压缩失败", listener);
                    return;
                }
                // The target size divides the original dimensions, not the sampled bitmap's, so
                // sampling does not change the result: 4000/2.78 and 3000/2.78 give 1440x1080.
                int dstWidth = (int) Math.floor(nPicWidth / fRatio);
                int dstHeight = (int) Math.floor(nPicHeight / fRatio);
                bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                qualityCompress(imgPath, bitmap, listener);
            }
        }).start();
    }

    private void qualityCompress(final String imagePath, Bitmap bitMap, final CompressListener listener) {
        try {
            Bitmap tempBitMap = bitMap;
            // Rotation uses the degree BitmapUtils reads for the source path and is applied after
            // scaling.
            tempBitMap = adjustBitmapDegree(imagePath, tempBitMap);
            File pfile = getCompressedImageFile();
            if (pfile == null) {
                sendMsg(false, imagePath, "创建文件夹失败", listener);
                return;
            }
            FileOutputStream fos = new FileOutputStream(pfile);
            try {
                // finally closes the stream even if compress throws; that exception then reaches
                // the outer catch and is reported as a failure.
                tempBitMap.compress(Bitmap.CompressFormat.JPEG, compressFactor, fos);
            } finally {
                fos.close();
            }
            sendMsg(true, pfile.getAbsolutePath(), null, listener);
        } catch (Exception e) {
            sendMsg(false, imagePath, "压缩失败", listener);
            e.printStackTrace();
        }
    }

    private Bitmap adjustBitmapDegree(String path, Bitmap bitmap) {
        Bitmap convertedBitmap = bitmap;
        int degree = BitmapUtils.getBitmapDegree(path);
        if (degree != 0) {
            convertedBitmap = BitmapUtils.rotateBitmapByDegree(convertedBitmap, degree);
        }
        return convertedBitmap;
    }

}
