/*
 * A lazily created singleton that works out on-disk paths for book data and caches. init sets
 * baseDir from BaseStorage and cacheRoot from AssetChecker, and every path method builds on one of
 * those two roots. Most of these methods create missing directories on demand.
 */
package jalrorix.booksdk.sdk;

import android.content.Context;

import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.FileNameHelper;

import java.io.File;

public class BookCacheManager extends BaseStorage {
    private static volatile BookCacheManager instance;

    public File baseDir; //存储目录
    public File cacheRoot; //缓存目录

    private BookCacheManager() {

    }

    /**
     * Double-checked locking: the manager is fully initialized with the application context before
     * it is stored in the volatile field, so other threads never see it half set up.
     */
    public static BookCacheManager getInstance() {
        if (instance == null) {
            synchronized (BookCacheManager.class) {
                if (instance == null) {
                    BookCacheManager manager = new BookCacheManager();
                    manager.init(AppContextHolder.get());
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void init(Context context) {
        baseDir = BaseStorage.getMainDir(context);
        cacheRoot = AssetChecker.getAssetDir(context);
        AssetChecker.prepare(context);
    }

    /**
     * Creates book_cache under cacheRoot if it is missing; the result of mkdirs is not checked, so
     * the returned directory may not exist.
     */
    public final File getBookCacheDir() {
        File dir = new File(cacheRoot, "book_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The raw key is made into a file name by FileNameHelper inside book_cache.
     */
    public final File getCacheFile(String key) {
        return new File(getBookCacheDir(), FileNameHelper.toFileName(key));
    }

    /**
     * The one fixed id is stored under book_cache/demo_book in cacheRoot; any other non-null id
     * goes to baseDir/books/<id>, and both levels are created if missing.
     */
    private File getBookDir(String bookId) {
        if (bookId != null && bookId.equals("tape1a_0")) {
            File bookDir = new File(getBookCacheDir(), "demo_book/" + bookId);
            if (!bookDir.exists()) {
                bookDir.mkdirs();
            }
            return bookDir;
        } else {
            File booksDir = new File(baseDir, "books");
            if (!booksDir.exists()) {
                booksDir.mkdirs();
            }
            File bookDir = new File(booksDir, bookId);
            if (!bookDir.exists()) {
                bookDir.mkdirs();
            }
            return bookDir;
        }
    }

    public final File getDetailsDir(String bookId) {
        File detailsDir = new File(getBookDir(bookId), "details");
        if (!detailsDir.exists()) {
            detailsDir.mkdirs();
        }
        return detailsDir;
    }

    /**
     * Unlike getDetailsFile, url is appended unchanged under bookshow, so separators in it form
     * subdirectories, and no directory is created here.
     */
    public final File getBookShowFile(String bookId, String url) {
        return new File(getBookDir(bookId), "bookshow" + File.separator + url);
    }

    public final File getDetailsFile(String bookId, String url) {
        return new File(getDetailsDir(bookId), FileNameHelper.toFileName(url));
    }

    /**
     * Reads the first four bytes as a little-endian int: {0x01, 0x02, 0x00, 0x00} gives 0x0201 =
     * 513. An array shorter than four throws ArrayIndexOutOfBoundsException, and a set high bit in
     * bytes[3] gives a negative value.
     */
    public static int readLittleEndianInt(byte[] bytes) {
        return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
    }
}
