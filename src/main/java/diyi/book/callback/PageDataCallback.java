package diyi.book.callback;

/**
 * Hears the records a page refresh brings back.
 */
public abstract class PageDataCallback extends ListCallback<Object> {
}
