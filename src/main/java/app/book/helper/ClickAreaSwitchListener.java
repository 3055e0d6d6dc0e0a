/*
 * Reacts to the click-area switch by saving the new state under CLICK_AREA and passing it to the
 * controller, which shows or hides the read areas. It then records the change through ClickTracker
 * for the current book.
 */
package app.book.helper;

import android.widget.CompoundButton;

import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;

public final class ClickAreaSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComponentMoreHelper helper;

    public ClickAreaSwitchListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.putBoolean2(helper.context, "CLICK_AREA", isChecked);
        helper.controller.setShowClickReadArea(isChecked);
        ClickTracker.getInstance().track(helper.context, helper.bookId, isChecked ? "打开点读标记" : "关闭点读标记");
    }
}
