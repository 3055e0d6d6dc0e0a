package diyi.book.callback;

/**
 * Called once the work it was handed to has succeeded.
 */
public interface SuccessCallback {
    void onsuccess();
}
