/*
 * Receives the password dialog's outcome: on success it runs the parent check listener's primary
 * action, and on cancel it does nothing, so the action stays unrun.
 */
package diyi.book.controller;

import core.book.dialog.PwdDialogFragment;

/**
 * PwdDialogFragment.PasswordResultListener的实现类
 */
final class AnswerPasswordResultListener implements PwdDialogFragment.PasswordResultListener {
    final AnswerPasswordCheckListener parent;

    AnswerPasswordResultListener(AnswerPasswordCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        if (parent.action != null) {
            parent.action.onPrimaryAction();
        }
    }

    @Override
    public final void onCancel2() {
    }
}
