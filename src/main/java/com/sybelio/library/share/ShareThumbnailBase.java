/*
 * Base class for share channels that supplies thumbnail and image helpers. Thumbnails come from
 * ShareManager's share URL, either as a cached download file or as Base64 data. They fall back to
 * the drawable whose resource ID is ShareManager's share type. When a web file is not cached yet,
 * a download is started and the fallback is used for the current share. Byte thumbnails are
 * narrowed to 500px and re-encoded until they fit a size limit. Other helpers downsample large
 * images, build FileProvider URIs that grant read access to a target package, and prepare an
 * emptied share folder under external storage.
 */
package com.sybelio.library.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.utils.Base64;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public abstract class ShareThumbnailBase implements ShareChannel {
    protected static int MAX_HEIGHT = 1024;
    /**
     * Bitmaps whose pixel data takes at least 15 MiB are scaled down by shrinkBitmap.
     */
    protected static int MAX_IMAGE_BYTES = 15728640;
    protected static int MAX_WIDTH = 1024;
    private static final int MAX_SIDE_PX = 500;
    /**
     * Byte limit used by getDefaultThumbnailBytes, and by compressToSize whenever it is given zero
     * or less.
     */
    private static final int MAX_THUMB_BYTES = 32000;
    /**
     * Side length in pixels of the square thumbnails built by getThumbnailBitmap and
     * getDefaultImagePath.
     */
    protected static final int THUMBNAIL_SIZE = 150;
    protected String source = "";

    public ShareThumbnailBase(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected byte[] getThumbnailBytes(int maxSize) {
        Bitmap bm = null;
        String url = ShareManager.getInstance().getShareUrl();
        if (!Utils.isStringEmpty(url)) {
            // Web URLs are looked up in the download cache; any other string is treated as Base64
            // image data.
            if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                File file = CacheManager.getInstance().getCacheFile(url);
                if (file == null || !file.exists()) {
                    CacheResource.getInstance().getCacheResource((GetResourcesObserver) null, url);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoder fills in outWidth and outHeight, so these assignments do not
                    // limit the decoded size; the scaling happens later in compressToSize.
                    options.outHeight = THUMBNAIL_SIZE;
                    options.outWidth = THUMBNAIL_SIZE;
                    bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                }
            } else {
                try {
                    // Data URIs carry the Base64 payload after the comma
                    String[] split = url.split(",");
                    // For a string of the form prefix,payload the part after the first comma is
                    // decoded; a string without a comma is decoded whole.
                    String base64code = split.length > 1 ? split[1] : split[0];
                    byte[] decode = Base64.decode(base64code, 0);
                    bm = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bm == null) {
            // The share type is used as a drawable resource ID. If this decode also yields null,
            // compressToSize returns null.
            bm = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), ShareManager.getInstance().getShareType());
        }
        return compressToSize(bm, maxSize);
    }

    protected byte[] getDefaultThumbnailBytes() {
        return getThumbnailBytes(MAX_THUMB_BYTES);
    }

    protected Bitmap getThumbnailBitmap() {
        Bitmap bm = null;
        String url = ShareManager.getInstance().getShareUrl();
        if (!Utils.isStringEmpty(url)) {
            File file = CacheManager.getInstance().getCacheFile(url);
            if (file == null || !file.exists()) {
                CacheResource.getInstance().getCacheResource((GetResourcesObserver) null, url);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outHeight = THUMBNAIL_SIZE;
                options.outWidth = THUMBNAIL_SIZE;
                bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), ShareManager.getInstance().getShareType());
        }
        // Scaling to exactly 150 by 150 does not keep the aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(bm, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
        // The source bitmap is recycled unless it is itself the thumbnail; the caller owns only
        // the returned thumbnail.
        if (thumb != bm) {
            bm.recycle();
        }
        return thumb;
    }

    protected String getDefaultImagePath() {
        // The cache key joins the share type and the QQ app ID as text; for example, type
        // 2131230800 with app ID 123 gives 2131230800123. The scaled default drawable is written
        // there once and reused while that file is non-empty.
        File file = CacheManager.getInstance().getCacheFile(ShareManager.getInstance().getShareType() + ShareConstants.qqAppId);
        if (!file.exists() || file.length() == 0) {
            Bitmap bm = BitmapFactory.decodeResource(ContextProvider.getApplicationContext().getResources(), ShareManager.getInstance().getShareType());
            FileUtils.saveFile(Bitmap.createScaledBitmap(bm, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true), file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }

    /**
     * The bitmap is compressed before it can be recycled. The quality value 100 has no effect
     * because PNG is lossless.
     */
    protected byte[] bitmapToPngBytes(Bitmap bm, boolean isNeedRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isNeedRecycle) {
            bm.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected Bitmap decodeSampledFile(String absoluteFilePath) {
        try {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absoluteFilePath, ops);
            // calculateScale returns -1 when the image already fits 1024 by 1024, leaving
            // inSampleSize at its default. Otherwise, for example, a 3000 by 2000 image gives
            // max(2.93, 1.95) = 2.93, truncated to a sample size of 2.
            float widthScale = calculateScale((float) ops.outWidth, (float) ops.outHeight, (float) MAX_WIDTH, (float) MAX_HEIGHT);
            if (((int) widthScale) > 0) {
                ops.inSampleSize = (int) widthScale;
            }
            ops.inJustDecodeBounds = false;
            Bitmap decodeFile = BitmapFactory.decodeFile(absoluteFilePath, ops);
            return decodeFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected Bitmap decodeSampledBytes(byte[] bytes) {
        try {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops);
            float widthScale = calculateScale((float) ops.outWidth, (float) ops.outHeight, (float) MAX_WIDTH, (float) MAX_HEIGHT);
            if (((int) widthScale) > 0) {
                ops.inSampleSize = (int) widthScale;
            }
            ops.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bitmaps under 15 MiB are returned as they are, and so is any bitmap for which calculateScale
     * returns -1. Larger ones are scaled by one over the ratio: a 4096 by 4096 bitmap gives ratio
     * 4 and a 1024 by 1024 copy. The original bitmap is not recycled here.
     */
    protected Bitmap shrinkBitmap(Bitmap bm) {
        if (bm.getByteCount() < MAX_IMAGE_BYTES) {
            return bm;
        }
        int newWidth = bm.getWidth();
        int newHeight = bm.getHeight();
        float scale = calculateScale((float) newWidth, (float) newHeight, (float) MAX_WIDTH, (float) MAX_HEIGHT);
        if (scale < 0.0f) {
            return bm;
        }
        float scale2 = 1.0f / scale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale2, scale2);
        Bitmap compressBm = Bitmap.createBitmap(bm, 0, 0, newWidth, newHeight, matrix, false);
        return compressBm;
    }

    /**
     * Returns -1 when both sides fit. Otherwise it returns the larger of the two side ratios, so
     * that dividing both sides by it brings each side within its bound.
     */
    private float calculateScale(float actualWidth, float actualHeight, float maxWidth, float maxHeight) {
        if (actualWidth <= maxWidth && actualHeight <= maxHeight) {
            return -1.0f;
        }
        float widthScale = actualWidth / maxWidth;
        float heightScale = actualHeight / maxHeight;
        float finalScale = widthScale > heightScale ? widthScale : heightScale;
        return finalScale;
    }

    private void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // Scales the bitmap down to at most 500px wide, then re-compresses as JPEG until it fits into dstSize bytes.
    private static byte[] compressToSize(Bitmap bitmap, int dstSize) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        // Example: a width of 1000 gives ratio 2, so a 1000 by 600 bitmap becomes 500 by 300. The
        // width expression reduces to 500, up to float rounding.
        if (((float) w) / 500.0f > 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.floor((double) (((float) w) / (((float) w) / 500.0f))), (int) Math.floor((double) (((float) bitmap.getHeight()) / (((float) w) / 500.0f))), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        if (dstSize <= 0) {
            dstSize = MAX_THUMB_BYTES;
        }
        boolean compressFlag = true;
        // Each pass lowers the quality by 2, from 98 down to 0, so there are at most 50 passes.
        // The loop also stops if compress reports failure, and the last output is returned even if
        // it is still over dstSize.
        while (baos.toByteArray().length > dstSize && quality > 0 && compressFlag) {
            baos.reset();
            quality -= 2;
            compressFlag = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] imageData = baos.toByteArray();
        try {
            baos.close();
            // Recycles the bitmap that was compressed: the scaled copy if scaling happened,
            // otherwise the caller's own bitmap.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageData;
    }

    /**
     * Appends the current time in milliseconds; a null input yields just the digits.
     */
    protected String appendTimestamp(String originalParam) {
        if (originalParam == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return originalParam + System.currentTimeMillis();
    }

    public boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * Returns null for a missing file. Otherwise it returns a content URI from the authority made
     * of the app package name plus .fileprovider, after granting destPackageName read access; flag
     * 1 is FLAG_GRANT_READ_URI_PERMISSION.
     */
    public String getFileUri(Context context, File shareFile, String destPackageName) {
        if (shareFile == null || !shareFile.exists()) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareFile);
        context.grantUriPermission(destPackageName, uri, 1);
        String pathUri = uri.toString();
        if (!Utils.isStringEmpty(pathUri)) {
            return pathUri;
        }
        return shareFile.getAbsolutePath();
    }

    /**
     * Returns the path of fileName inside a share folder under the external files directory for
     * type. An existing folder is emptied first, so files from earlier shares are removed. Any
     * throwable, such as one caused by a null external files directory, gives an empty string.
     */
    protected String createShareFilePath(Context context, String type, String fileName) {
        try {
            String exposePath = context.getExternalFilesDir(type).getAbsolutePath() + "/share/";
            File shareFile = new File(exposePath);
            if (!shareFile.exists()) {
                shareFile.mkdirs();
            } else {
                FileUtils.cleanDirectory(shareFile);
            }
            return exposePath + fileName;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
