package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.BookLoadListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.DialogFactory;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;

/**
 * Opens a unit of the book on the point-read screen (event 1105 with the unit id), or, for a unit
 * that must be bought first, asks to open the purchase page.
 */
public class UnitContentLauncher {

    private UnitContentLauncher() {
    }

    /** Asks to buy the book (dialogText) and opens purchaseUrl when the parent agrees. */
    public static void launch(final Activity activity, final String purchaseUrl, String dialogText, String from,
                              String bookId, String unitId, BookLoadListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogFactory.createDialog(activity, "", dialogText, null, new DialogHelper.DialogButtonListener() {
            @Override
            public void onButtonClick() {
                PurchaseNavigator.getInstance().open(activity, purchaseUrl);
            }
        }, true, "", "").show();
    }

    /** Switches the point-read screen to unitId and closes the list, unless the unit is to be bought. */
    public static void openUnitContent(Activity activity, String purchaseUrl, String dialogText, String from,
                                       String bookId, String unitId, BookLoadListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            if (listener != null) {
                listener.reloadBook();
            }
            return;
        }
        int index = PointReadAudioConfig.unitIds.indexOf(unitId);
        if (index >= 0 && index < PointReadAudioConfig.unitTags.size()
                && "pay".equals(PointReadAudioConfig.unitTags.get(index))) {
            launch(activity, purchaseUrl, dialogText, from, bookId, unitId, listener);
            return;
        }
        EventBus.post(new EventBus.Event(1105, unitId));
        activity.finish();
    }
}
