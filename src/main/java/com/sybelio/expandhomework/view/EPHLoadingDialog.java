/*
 * Shows a loading dialog on top of BaseDialog at low priority. A constructor stores the message,
 * the outside-touch flag and an optional cancel listener. onCreate inflates the layout and binds
 * the Lottie view and the message text, and show and dismiss start and stop the animation. The
 * Lottie view is bound only in onCreate, which is why show and dismiss check it for null. The
 * static helpers return either this dialog with a teacher style or a two-button alert built by
 * DialogFactory.
 */
package com.sybelio.expandhomework.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.expandhomework.R;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class EPHLoadingDialog extends BaseDialog {
    private Context mContext;
    private String mProgressDialogMsg;
    private boolean mIsCancelableOnTouchOut;
    private LottieAnimationView mLottieView;
    private TextView mLoadingDialogMsgTextView;

    /**
     * Uses a different style from the one-argument constructor, cannot be cancelled by an outside
     * touch and sets no cancel listener.
     */
    public static Dialog getLoadingDialog(Context context, String message) {
        return new EPHLoadingDialog(context, R.style.EPH_TeacherLoadingDialog, message, false, null);
    }

    /**
     * Takes the same steps as TeacherDialogs.createNormalDialog: DialogFactory builds the alert,
     * which is then given the normal teacher layout. A null cancelText is passed on as an empty
     * string.
     */
    public static synchronized CustomAlertDialog getDefineTextAlertDialog(Context context, String dialogTitle, String dialogText,
                                                                          DialogFactory.ConfirmListener confirmListener, DialogFactory.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {
        CustomAlertDialog dialog = DialogFactory.createAlertDialogWithTwoButtons(context, dialogTitle, dialogText, confirmListener, cancelListener, cancelable, confirmText, null == cancelText ? "" : cancelText);
        final int layoutId = R.layout.ep_teacher_dialog_normal;
        dialog.initLayout(layoutId);
        return dialog;
    }

    public EPHLoadingDialog(Context context) {
        this(context, R.style.ep_loading_dialog, null, false, null);
    }

    public EPHLoadingDialog(Context context, String msg, DialogInterface.OnCancelListener onCancelListener) {
        this(context, R.style.ep_loading_dialog, msg, onCancelListener);
    }

    public EPHLoadingDialog(Context context, int theme, String msg, DialogInterface.OnCancelListener cancelListener) {
        this(context, theme, msg, false, cancelListener);
    }

    /**
     * Every other constructor ends here. The listener is attached only when it is non-null, so
     * passing null leaves this class setting no cancel listener.
     */
    public EPHLoadingDialog(Context context, int theme, String msg, boolean isCancelableOnTouchOut, DialogInterface.OnCancelListener onCancelListener) {
        super(context, theme, DialogPriority.LOW);
        mContext = context;
        mProgressDialogMsg = msg;
        mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        if (onCancelListener != null) {
            this.setOnCancelListener(onCancelListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ep_teacher_loading_dialog);
        this.setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        mLottieView = (LottieAnimationView) findViewById(R.id.loading_lottie);
        mLoadingDialogMsgTextView = findViewById(R.id.loading_view_text);

        // A null or empty message keeps whatever text the layout itself supplies.
        if (!Utils.isStringEmpty(mProgressDialogMsg)) {
            mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
        }
        // The context must be an Activity, because any other Context makes this cast throw a
        // ClassCastException.
        setOwnerActivity((Activity) mContext);
        YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");

    }

    @Override
    public void show() {
        super.show();
        // Checked because mLottieView is only assigned in onCreate.
        if (null != mLottieView) {
            mLottieView.playAnimation();
        }
    }


    @Override
    public void dismiss() {
        YrLogger.i("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        // The animation is stopped before the dialog goes away, so it does not keep running on a
        // view that is no longer shown.
        if (null != mLottieView) {
            mLottieView.cancelAnimation();
        }
        super.dismiss();
    }

    @Override
    public void cancel() {

        YrLogger.i("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }
}
