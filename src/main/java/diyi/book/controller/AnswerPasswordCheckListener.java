/*
 * Handles the reply of a network check made before an answer password is needed. A bind-phone
 * action in the reply's data goes to the controller; otherwise a boolean result decides which
 * password dialog to build. When the result is true, it also records in the default shared
 * preferences, under a key built from the SDK user id, that an answer password is set. The dialog
 * is stored on the controller, shown at once, and given an AnswerPasswordResultListener that
 * reaches this listener's action, so a successful password runs that action's primary step.
 */
package diyi.book.controller;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirafen.common.nonView.AbstractNetJavaListener;
import com.google.gson.JsonObject;

import core.book.dialog.PwdDialogFragment;

import diyi.book.callback.ActionListener;

import jalrorix.sdk.SDKController;

// 返回需绑定手机时交给控制器处理，否则弹出答案密码对话框
final class AnswerPasswordCheckListener extends AbstractNetJavaListener {
    /**
     * Supplies the book id, context and activity, and receives the dialog built below in its
     * pwdDialogFragment field.
     */
    final DyMagicClickReadController controller;
    /**
     * May be null; AnswerPasswordResultListener checks it before calling onPrimaryAction.
     */
    final ActionListener action;

    AnswerPasswordCheckListener(DyMagicClickReadController controller, ActionListener action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onSuccess(Object result) {
        JsonObject it = (JsonObject) result;
        // The bind-phone check runs first and returns, so a reply carrying both bind_phone_action
        // and result never opens a password dialog. getAsJsonObject throws if data is present but
        // is not a JSON object.
        if (it != null && it.has("data") && it.get("data") != null && it.get("data").getAsJsonObject().has("bind_phone_action")) {
            controller.handleAction(it.get("data").getAsJsonObject().get("bind_phone_action").getAsJsonObject());
            return;
        }
        // A null reply, or a reply whose data has neither key, leaves the dialog field untouched
        // and shows nothing.
        if (it != null && it.has("data") && it.get("data") != null && it.get("data").getAsJsonObject().has("result")) {
            if (it.get("data").getAsJsonObject().get("result").getAsBoolean()) {
                PwdDialogFragment param = new PwdDialogFragment();
                // The first argument is 3 when result is true and 1 otherwise; that is the only
                // difference between the two branches' dialogs.
                controller.pwdDialogFragment = param.newInstance(3, controller.getBookId());
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(controller.getContext().getApplicationContext())
                        .edit();
                controller.getContext().getApplicationContext();
                // The key is the user id followed by _isSetAnswerPwd; for example, user id 42
                // gives 42_isSetAnswerPwd. commit writes synchronously before the dialog is shown.
                editor.putBoolean(SDKController.getInstance().getUserId() + "_isSetAnswerPwd", true)
                        .commit();
            } else {
                PwdDialogFragment param = new PwdDialogFragment();
                controller.pwdDialogFragment = param.newInstance(1, controller.getBookId());
            }
            if (controller.pwdDialogFragment != null) {
                controller.pwdDialogFragment.setCallBackListener(new AnswerPasswordResultListener(this));
                // showNow adds the fragment at once under the tag pwdDialog, so the activity's
                // fragment manager must not have saved its state yet.
                controller.pwdDialogFragment.showNow(controller.getActivity().getSupportFragmentManager(), "pwdDialog");
            }
        }
    }
}
