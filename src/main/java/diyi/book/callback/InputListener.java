package diyi.book.callback;

/**
 * Receives the keys of the on-screen number pad: a digit, delete, and input complete.
 */
public interface InputListener {
    void onItemClick(int digit);

    void delect();

    void inputComplete();
}
