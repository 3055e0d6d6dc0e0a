package jalrorix.booksdk;

import diyi.book.controller.DyBaseClickReadController;

/**
 * Holds the reader controller that is open now; each new controller registers itself here.
 */
public final class BookControllerRegistry {
    private static volatile BookControllerRegistry instance;

    public DyBaseClickReadController controller;

    private BookControllerRegistry() {
    }

    public static BookControllerRegistry getInstance() {
        if (instance == null) {
            synchronized (BookControllerRegistry.class) {
                if (instance == null) {
                    instance = new BookControllerRegistry();
                }
            }
        }
        return instance;
    }
}
