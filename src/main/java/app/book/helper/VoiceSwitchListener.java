/*
 * Handles the sound-effect switch by saving the state under CLICK_VOICE and reporting it, but only
 * while the silent switch is off.
 */
package app.book.helper;

import android.widget.CompoundButton;

import com.brirafen.tools.utils.LOG;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;

import java.util.HashMap;

public final class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComponentMoreHelper helper;

    public VoiceSwitchListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // When silent mode is checked the change is dropped entirely: the preference keeps its old
        // value and no log or tracking event is produced, so the stored setting is kept after
        // silent mode is turned off.
        if (!helper.silentSwitch.isChecked()) {
            AppPrefs.putBoolean2(helper.context, "CLICK_VOICE", isChecked);
            LOG.d("ComponentMoreHelper", "音效 = " + isChecked);
            ClickTracker.getInstance().track(helper.context, helper.bookId, isChecked ? "打开音效" : "关闭音效");
            HashMap<String, Object> eventMap = EventTracker.getParams();
            eventMap.put("button", isChecked ? "音效打开" : "音效关闭");
            eventMap.put("page", helper.controller.getEnginTypeName());
            EventTracker.report();
        }

    }
}
