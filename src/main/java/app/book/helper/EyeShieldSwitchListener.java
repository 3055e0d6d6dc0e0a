/*
 * Handles the eye-shield switch by playing the click sound, saving the state under
 * EYE_SHIELD_MODE, locking or unlocking the controller and toasting the new mode. It then reports
 * the change to both ClickTracker and EventTracker.
 */
package app.book.helper;

import android.widget.CompoundButton;

import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.SoundPlayer;

import java.util.HashMap;

public final class EyeShieldSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComponentMoreHelper helper;

    public EyeShieldSwitchListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        AppPrefs.putBoolean2(helper.context, "EYE_SHIELD_MODE", isChecked);
        // Eye-shield mode maps directly onto the controller's locked flag, so turning it on sets
        // locked to true and turning it off releases the lock.
        helper.controller.setLocked(isChecked);
        helper.controller.showToast(isChecked ? "已切换护眼模式" : "已关闭护眼模式");
        ClickTracker.getInstance().track(helper.context, helper.bookId, isChecked ? "开启护眼" : "关闭护眼");
        HashMap<String, Object> eventMap = EventTracker.getParams();
        eventMap.put("button", isChecked ? "护眼模式打开" : "护眼模式关闭");
        eventMap.put("page", helper.controller.getEnginTypeName());
        EventTracker.report();
    }
}
