package diyi.book.callback;

/**
 * Told whether the answer password was confirmed or the check was cancelled.
 */
public interface AnswerPasswordCallback {
    void onConfirm();

    void onCancel();
}
