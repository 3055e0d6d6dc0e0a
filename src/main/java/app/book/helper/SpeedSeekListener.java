/*
 * Drives the playback-speed slider. While the thumb moves, the slider position from 0 to 100 maps
 * linearly onto a speed from 0.5 to 1.5, and the five step markers fill up to the current band.
 * When the touch ends, the speed snaps to the nearest quarter step, is saved under DY_SET_SPEED,
 * is applied to the controller's media player and is reported.
 */
package app.book.helper;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.SoundPlayer;

public final class SpeedSeekListener implements OnRangeChangedListener {

    final ComponentMoreHelper helper;

    /**
     * Drawable resource ids for a filled and an empty step marker; every list handed to the slider
     * has five entries.
     */
    final int filledStep, emptyStep;

    public SpeedSeekListener(ComponentMoreHelper helper, int filledStep, int emptyStep) {
        this.helper = helper;
        this.filledStep = filledStep;
        this.emptyStep = emptyStep;
    }

    @Override
    public final void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        float add = 0.5f;
        // Linear map: 0 gives 0.5, 50 gives 1.0 and 100 gives 1.5, so each slider point adds 0.01
        // to the speed.
        helper.controller.setSpeed(1.0f * leftValue / 100f + add);

        List<Integer> list = new ArrayList<>();
        // One marker is filled per full 25-point band, plus one. For example, 60 falls in the
        // third band and shows three filled and two empty markers. Values outside 0 to 100 leave
        // the markers unchanged.
        if (leftValue >= 0 && leftValue < 25) {
            list.clear();
            list.add(filledStep);
            list.add(emptyStep);
            list.add(emptyStep);
            list.add(emptyStep);
            list.add(emptyStep);
            helper.speedSeekBar.setStepsDrawable(list);
        } else if (leftValue >= 25 && leftValue < 50) {
            list.clear();
            list.add(filledStep);
            list.add(filledStep);
            list.add(emptyStep);
            list.add(emptyStep);
            list.add(emptyStep);
            helper.speedSeekBar.setStepsDrawable(list);
        } else if (leftValue >= 50 && leftValue < 75) {
            list.clear();
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            list.add(emptyStep);
            list.add(emptyStep);
            helper.speedSeekBar.setStepsDrawable(list);
        } else if (leftValue >= 75 && leftValue < 100) {
            list.clear();
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            list.add(emptyStep);
            helper.speedSeekBar.setStepsDrawable(list);
        } else if (leftValue == 100) {
            list.clear();
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            list.add(filledStep);
            helper.speedSeekBar.setStepsDrawable(list);
        }
    }

    @Override
    public final void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // Snaps to 0.5, 0.75, 1.0, 1.25 or 1.5, using the midpoints between them as thresholds.
        // For example, a dragged speed of 1.1 is below 1.125 and becomes 1.0, while 1.4 falls
        // through to 1.5.
        HashMap<String, Object> eventMap;
        SoundPlayer.getInstance().play("9_播放速度调整滑动音效.mp3");
        if (helper.controller.getSpeed() < 0.625) {
            helper.controller.setSpeed(0.5f);
            AppPrefs.putFloat2(helper.context, "DY_SET_SPEED", 0.5f);
            eventMap = EventTracker.getParams();
            eventMap.put("button", "更多－倍速0.5");
            // Speed events use a fixed page name, not the controller's engine type name used by
            // the other menu reports.
            eventMap.put("page", "魔法课本");
            EventTracker.report();
        } else if (helper.controller.getSpeed() < 0.875) {
            helper.controller.setSpeed(0.75f);
            AppPrefs.putFloat2(helper.context, "DY_SET_SPEED", 0.75f);
            eventMap = EventTracker.getParams();
            eventMap.put("button", "更多－倍速0.75");
            eventMap.put("page", "魔法课本");
            EventTracker.report();
        } else if (helper.controller.getSpeed() < 1.125) {
            helper.controller.setSpeed(1.0f);
            AppPrefs.putFloat2(helper.context, "DY_SET_SPEED", 1.0f);
            eventMap = EventTracker.getParams();
            eventMap.put("button", "更多－倍速1.0");
            eventMap.put("page", "魔法课本");
            EventTracker.report();
        } else if (helper.controller.getSpeed() < 1.375) {
            helper.controller.setSpeed(1.25f);
            AppPrefs.putFloat2(helper.context, "DY_SET_SPEED", 1.25f);
            eventMap = EventTracker.getParams();
            eventMap.put("button", "更多－倍速1.25");
            eventMap.put("page", "魔法课本");
            EventTracker.report();
        } else {
            eventMap = EventTracker.getParams();
            eventMap.put("button", "更多－倍速1.5");
            eventMap.put("page", "魔法课本");
            EventTracker.report();
            helper.controller.setSpeed(1.5f);
            AppPrefs.putFloat2(helper.context, "DY_SET_SPEED", 1.5f);
        }
        // After snapping, the controller's current speed is pushed to its media player and tracked
        // as text, for example "倍速1.25" or "倍速1.0".
        helper.controller.getMediaPlayer().setSpeed(helper.controller.getSpeed());
        ClickTracker.getInstance().track(helper.context, helper.bookId, "倍速" + helper.controller.getSpeed());
    }

    @Override
    public final void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }
}
