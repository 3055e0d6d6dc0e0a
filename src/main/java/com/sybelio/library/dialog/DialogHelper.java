package com.sybelio.library.dialog;

/** Types shared by the dialogs of the calculation and point-read modules. */
public final class DialogHelper {

    /**
     * A dialog button. The dialogs call onClick; listeners written with onButtonClick get the
     * click through it.
     */
    public interface DialogButtonListener {

        default void onClick() {
            onButtonClick();
        }

        default void onButtonClick() {
        }
    }

    private DialogHelper() {
    }
}
