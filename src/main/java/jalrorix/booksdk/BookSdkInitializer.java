package jalrorix.booksdk;

import android.content.Context;

import app.book.helper.BookJsonLoader;

/**
 * Sets up the book SDK's process-wide helpers once the host has handed over its context: the
 * book-json loader and the sound-effect pool.
 */
public final class BookSdkInitializer {
    private static volatile BookSdkInitializer instance;
    private boolean initialized;

    private BookSdkInitializer() {
    }

    public static BookSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (BookSdkInitializer.class) {
                if (instance == null) {
                    instance = new BookSdkInitializer();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        BookJsonLoader.getInstance().init(app);
        if (!initialized) {
            ClickSoundManager.getInstance().init(app);
            initialized = true;
        }
    }
}
