package com.sybelio.library.dialog.listener;

/** A dialog button under the name the homework screens use (see DialogHelper). */
public interface DialogButtonListener extends com.sybelio.library.dialog.DialogHelper.DialogButtonListener {
}
