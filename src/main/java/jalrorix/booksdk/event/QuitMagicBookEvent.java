/*
 * Reports leaving a book and carries its NewBook data together with its engine type.
 */
package jalrorix.booksdk.event;

import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.NewBook;

public class QuitMagicBookEvent {
    public NewBook newBook;
    public BookOpenEngineBean.EngineType engineType;

    public QuitMagicBookEvent(NewBook newBook, BookOpenEngineBean.EngineType engineType) {
        this.newBook = newBook;
        this.engineType = engineType;
    }
}
