/*
 * Finds a page image's bytes among local files in a fixed fallback order and decodes them at full
 * size into RGB_565 bitmaps, writing the original width, height and sample size back onto the page
 * object. decodeBitmap reads the bytes from disk through loadImageBytes when none are passed in,
 * and it posts a crash-report event when decoding yields null. loadImageAsync skips the local
 * files: it downloads the bytes on a new thread, decrypts them when it can and hands the result to
 * a callback. Both decoding paths change the shared page object.
 */
package app.book.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.commonlib.event.CrashReportEvent;
import com.jalrorix.util.NetworkUtils;

import diyi.book.bean.PagesDTO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jalrorix.booksdk.sdk.BookFileManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 课本页面图片加载：依次查找下载文件、缓存文件和新路径中的文件，解密失败时读取原始文件
 */
public final class BookPageImageLoader {

    /**
     * Each candidate is used only when the one before it is missing; the new-path file is chosen
     * without a check, so the existence test below decides whether anything is read. It returns
     * null only when that last chosen file is also missing.
     */
    public static byte[] loadImageBytes(PagesDTO page, String bookID) {
        String msg;
        //下载文件路径
        File downloadFile = BookFileManager.getInstance().getDownloadFile(bookID, page.imageUrl);
        if (!downloadFile.exists()) {
            //缓存文件
            downloadFile = BookFileManager.getInstance().getCacheFile(page.imageUrl);
            if(!downloadFile.exists()){
                //新路径中的文件
                downloadFile = BookFileManager.getInstance().getNewPathFile(bookID,page.imageUrl);
                // The log prefix records which of the three locations supplied the file.
                msg = "\u65B0\u8DEF\u5F84\u4E2D\u67E5\u627E:";
            }else {
                msg = "\u4F7F\u7528\u7F13\u5B58\u6587\u4EF6:";
            }
        }else {
            msg = "\u4E0B\u8F7D\u6587\u4EF6:";
        }
        if (downloadFile.exists()) {
            Logger.d("BookPageImageLoader",msg + downloadFile.toString());
            // Decrypted bytes are preferred, and the page's image name is passed along with the
            // file to the decryption step.
            byte[] buf = BookJsonLoader.getInstance().readDecryptedFile(downloadFile,page.imageName);
            if (buf == null) {
                Logger.d("BookPageImageLoader","文件未找到加载原始图片");
                // A null decryption result falls back to the file's raw bytes, so a file stored
                // unencrypted still loads.
                buf = BookJsonLoader.getInstance().readFileBytes(downloadFile);
            }
            return buf;
        } else {
            Logger.d("BookPageImageLoader","文件未找到"+downloadFile);
            return null;
        }
    }

    public static Bitmap decodeBitmap(byte[] buf, PagesDTO page, String bookID) {
        // Callers may pass null to have the bytes read from the local files; null is still
        // returned when no file is found.
        if (buf == null) {
            buf = loadImageBytes(page, bookID);
        }

        if (buf == null) {
            return null;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating any pixels.
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(buf, 0, buf.length, opt);

        // RGB_565 takes 2 bytes per pixel and a sample size of 1 keeps full resolution, so a 2000
        // by 1500 page needs 2000 * 1500 * 2 = 6,000,000 bytes.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = 1;

        page.oriWidth = opt.outWidth;
        page.oriHeight = opt.outHeight;
        // sampleSize is always recorded as 1 here.
        page.sampleSize = opt.inSampleSize;

        Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length, opt);
        // A null bitmap means the bytes could not be decoded; the failure is reported, but null is
        // still returned to the caller.
        if (bitmap == null){
            reportDecodeFailure(page, bookID, opt);
        }
        return bitmap;
    }

    /**
     * Download, decryption and decoding run on a new thread, and the transformer is called on that
     * thread. Any exception is printed, and the transformer is then called with null values.
     */
    public static void loadImageAsync(final PagesDTO page, final BitmapTransformer transformer) {
        // The transformer runs on this background thread, not on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    byte[] imageData = NetworkUtils.downloadBytes(page.imageUrl);
                    byte[] decrypted = BookJsonLoader.getInstance().decryptBytes(imageData,page.imageName);
                    // When decryption returns null, the downloaded bytes are decoded as they are.
                    if (decrypted != null) {
                        imageData = decrypted;
                    }

                    Application app = ActivityUtil.application;

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;

                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opt);

                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = 1;

                    page.oriWidth = opt.outWidth;
                    page.oriHeight = opt.outHeight;
                    page.sampleSize = opt.inSampleSize;

                    // This may be null for undecodable bytes; unlike decodeBitmap, no failure
                    // report is posted on this path.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opt);

                    transformer.transform(bitmap, imageData);
                } catch (Exception e) {
                    e.printStackTrace();
                    transformer.transform(null, null);
                }
            }
        }.start();
    }
    /**
     * 解码失败上报
     * @param page 图片所在的页面
     * @param bookID 课本ID
     * @param options Bitmap的options实例
     */
    private static void reportDecodeFailure(PagesDTO page, String bookID, BitmapFactory.Options options) {
        // The report carries the device, book and page, plus the decode options, whose sample size
        // is always 1 when called from decodeBitmap.
        Map<String, Object> params = new HashMap<>();
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("apilevel", Build.VERSION.SDK_INT);
        params.put("model", Build.MODEL);
        params.put("bookId", bookID);
        params.put("pageId", page.id);
        params.put("sample", options.inSampleSize);
        params.put("outWidth", options.outWidth);
        params.put("outHeight", options.outHeight);

        // The report is posted on the default EventBus with a fixed escaped message, and
        // subscribers do the actual reporting.
        EventBus.getDefault().post(new CrashReportEvent(params,"\u9b54\u6cd5\u8bfe\u672c\u56fe\u7247\u52a0\u8f7d\u5931\u8d25"));
    }
}
