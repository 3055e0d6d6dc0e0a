package jalrorix.booksdk.sdk;

import com.brirafen.tools.utils.Md5Util;

import java.io.File;

/**
 * Where a book's files lie: resources downloaded for a book sit in its book folder named by the
 * MD5 of their URL; older copies lie in the shared cache and in the book's details folder.
 */
public final class BookFileManager {
    private static volatile BookFileManager instance;

    private BookFileManager() {
    }

    public static BookFileManager getInstance() {
        if (instance == null) {
            synchronized (BookFileManager.class) {
                if (instance == null) {
                    instance = new BookFileManager();
                }
            }
        }
        return instance;
    }

    /** The book's own folder (created when missing). */
    public File getBookDir(String bookId) {
        return BookCacheManager.getInstance().getDetailsDir(bookId).getParentFile();
    }

    /** The file a resource of the book is downloaded to. */
    public File getDownloadFile(String bookId, String url) {
        return new File(getBookDir(bookId), Md5Util.md5(url));
    }

    /** The book's downloaded copy of a resource, as the resource loader checks it. */
    public File getCachedFile(String bookId, String url) {
        return getDownloadFile(bookId, url);
    }

    /** A page image as stored for the book. */
    public File getImageFile(String bookId, String url) {
        return getDownloadFile(bookId, url);
    }

    /** The shared cache copy of a resource (may be expired). */
    public File getCacheFile(String url) {
        return BookCacheManager.getInstance().getCacheFile(url);
    }

    /** The shared cache copy of a media file. */
    public File getMediaFile(String url) {
        return getCacheFile(url);
    }

    /** The copy kept in the book's details folder. */
    public File getNewPathFile(String bookId, String url) {
        return BookCacheManager.getInstance().getDetailsFile(bookId, url);
    }
}
