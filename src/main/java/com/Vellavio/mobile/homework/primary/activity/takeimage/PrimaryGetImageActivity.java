/*
 * Routes the two failure hooks of StudentGetImageActivity to the shared NetworkErrorDialogManager
 * singleton: one shows the request-error dialog and the other resets its failure count.
 */
package com.Vellavio.mobile.homework.primary.activity.takeimage;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;

public class PrimaryGetImageActivity extends StudentGetImageActivity {


    @Override
    public void showFailedDailog(String alertTitle, int errorType) {
        NetworkErrorDialogManager.getInstance().handleRequestError(this, alertTitle, errorType);
    }

    @Override
    public void reSetCurrentFailNum() {
        NetworkErrorDialogManager.getInstance().resetFailureCount();
    }
}
