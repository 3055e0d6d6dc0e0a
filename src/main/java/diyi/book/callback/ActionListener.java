package diyi.book.callback;

/**
 * The two buttons of a reader dialog: the primary action and the secondary one.
 */
public interface ActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
