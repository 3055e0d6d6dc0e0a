/*
 * Handles the focus switch: the state is saved under FOCUS_MODE, the voice switch is updated to
 * match, and the change is reported to ClickTracker and EventTracker.
 */
package app.book.helper;

import android.widget.CompoundButton;

import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;

import java.util.HashMap;

public final class FocusSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComponentMoreHelper helper;

    public FocusSwitchListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.putBoolean2(helper.context, "FOCUS_MODE", isChecked);
        // Focus mode disables the voice switch and unchecks it; leaving focus mode restores the
        // saved CLICK_VOICE state.
        helper.updateVoiceState(isChecked);
        ClickTracker.getInstance().track(helper.context, helper.bookId, isChecked ? "开启专注模式" : "关闭专注模式");
        HashMap<String, Object> eventMap = EventTracker.getParams();
        eventMap.put("button", isChecked ? "专注模式打开" : "专注模式关闭");
        eventMap.put("page", helper.controller.getEnginTypeName());
        EventTracker.report();
    }
}
