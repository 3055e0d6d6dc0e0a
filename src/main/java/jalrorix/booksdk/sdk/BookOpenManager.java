package jalrorix.booksdk.sdk;

import com.jalrorix.tools.FileDownloader;
import com.jalrorix.util.LogHelper;

import java.io.File;

/**
 * The reader's side of an opened book's local files: where the book's icon is kept, and the
 * listener of its download (the reader fetches update_bookitem.icon once per book).
 */
public final class BookOpenManager {
    private static volatile BookOpenManager instance;

    private BookOpenManager() {
    }

    public static BookOpenManager getInstance() {
        if (instance == null) {
            synchronized (BookOpenManager.class) {
                if (instance == null) {
                    instance = new BookOpenManager();
                }
            }
        }
        return instance;
    }

    /** The book's icon file in its book folder (it exists once downloaded). */
    public static File getBookIconFile(String bookId) {
        return new File(BookFileManager.getInstance().getBookDir(bookId), "book_icon");
    }

    /** Logs the end of a book icon download. */
    public static final class IconDownloadListener implements FileDownloader.Listener {
        private final BookOpenManager manager;

        public IconDownloadListener(BookOpenManager manager) {
            this.manager = manager;
        }

        @Override
        public void onDownloaded(File file) {
            LogHelper.logMessage("BookOpenManager", android.util.Log.DEBUG, "book icon saved: " + file);
        }

        @Override
        public void onFinish() {
            LogHelper.logMessage("BookOpenManager", android.util.Log.DEBUG, "book icon download finished");
        }
    }
}
