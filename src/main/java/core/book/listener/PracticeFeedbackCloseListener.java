package core.book.listener;

/**
 * Told when the practice feedback page asks to be closed.
 */
public interface PracticeFeedbackCloseListener {
    void closePracticeFeedbackDialog();
}
