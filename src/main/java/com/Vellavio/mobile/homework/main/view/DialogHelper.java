/*
 * Puts dialog creation behind static methods so screens build loading, alert and account-lock
 * dialogs from one place. The loading and alert methods forward to PrimaryDialogFactory.
 * createSimpleAlertDialog reuses the two-button call with a null right listener and an empty right
 * label. Those three methods are synchronized on the class, so concurrent callers build them one
 * at a time. createAccountLockDialog is not synchronized and constructs its dialog directly.
 */
package com.Vellavio.mobile.homework.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * 统一封装对话框的创建
 */
public final class DialogHelper {
    public static synchronized Dialog createMessageDialog(final Activity activity, String messageTips) {
        return PrimaryDialogFactory.createLoadingDialog(activity, messageTips);
    }
    
    public static synchronized PrimaryNormalAlertDialog createPrimaryAlertDialog(Context context, String contentText, String messageText, final DialogFactory.ConfirmListener leftBtnListener, final DialogFactory.ConfirmListener rightBtnListener, boolean showTopcloseBtn, String leftBtnText, String rightBtnText){
    	return PrimaryDialogFactory.createNormalAlertDialogWithTexts(context, contentText, messageText, leftBtnListener, rightBtnListener,showTopcloseBtn, leftBtnText, rightBtnText);
    }
    
    /**
     * Takes the left label before its listener, unlike createPrimaryAlertDialog, so check argument
     * positions when switching between the two.
     */
    public static synchronized PrimaryNormalAlertDialog createSimpleAlertDialog(Context context, String contentText, String messageText, String leftBtnText, final DialogFactory.ConfirmListener leftBtnListener, boolean showTopcloseBtn){
    	return PrimaryDialogFactory.createNormalAlertDialogWithTexts(context, contentText,messageText,leftBtnListener,null,showTopcloseBtn,leftBtnText,"");
    }
    
    public static AccountLockAlertDialog createAccountLockDialog(Context context, final DialogFactory.ConfirmListener leftBtnListener, int refAccountLockState){
    	return new AccountLockAlertDialog(context, leftBtnListener, refAccountLockState);
    }
}
