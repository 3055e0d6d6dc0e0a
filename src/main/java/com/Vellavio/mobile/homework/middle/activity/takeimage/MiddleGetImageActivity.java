/*
 * Relays the outcome of the inherited image-getting flow to the TakeImageManager singleton,
 * passing this activity along with each obtained path.
 */
package com.Vellavio.mobile.homework.middle.activity.takeimage;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.middle.manager.TakeImageManager;

public class MiddleGetImageActivity extends StudentGetImageActivity {

    // Passes the obtained image path on to the shared manager.
    @Override
    public void onGetImageResult(String str) {
        TakeImageManager.getInstance().notifyResult(this, str);
    }

    /**
     * A cancel forwards neither the activity nor a path, only the notification itself.
     */
    @Override
    public void onGetImageCancel() {
        TakeImageManager.getInstance().notifyCancel();
    }
}
