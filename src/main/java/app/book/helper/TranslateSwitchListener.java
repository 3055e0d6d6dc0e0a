/*
 * Applies the translate switch to the controller, saves it under CLICK_TRANSLATE, logs it and
 * reports the change through ClickTracker and EventTracker.
 */
package app.book.helper;

import android.widget.CompoundButton;

import com.brirafen.tools.utils.LOG;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;

import java.util.HashMap;

public final class TranslateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComponentMoreHelper helper;

    public TranslateSwitchListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        helper.controller.setTranslateEnabled(isChecked);
        AppPrefs.putBoolean2(helper.context, "CLICK_TRANSLATE", isChecked);
        LOG.d("ComponentMoreHelper", "翻译 = " + isChecked);
        ClickTracker.getInstance().track(helper.context, helper.bookId, isChecked ? "打开翻译" : "关闭翻译");
        HashMap<String, Object> eventMap = EventTracker.getParams();
        // The event's page is the controller's engine type name, so the same switch reports under
        // a different page for each engine.
        eventMap.put("button", isChecked ? "翻译开启" : "翻译关闭");
        eventMap.put("page", helper.controller.getEnginTypeName());
        EventTracker.report();
    }
}
