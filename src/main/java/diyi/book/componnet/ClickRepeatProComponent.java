/*
 * Repeat mode for click reading, built on the base repeat component: it supplies its own layout
 * and mode icon and makes the start/pause tab a toggle driven by the inherited tabRepeatStarted
 * flag.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

/**
 * 点读模式-复读
 */

public final class ClickRepeatProComponent extends BaseRepeatComponent {

    public ClickRepeatProComponent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_component_repeat_pro;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        modeImage.setImageResource(R.drawable.click_new_mode_repeat_pro);
        startPauseTab.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
            @Override
            public void onClick() {
                // When repeat is running, the tab goes back to the start icon and the controller
                // stops repeat, pauses playback, clears the repeat state and cancels any queued
                // play, in that order, before the pause is tracked.
                if (tabRepeatStarted) {
                    tabRepeatStarted = false;
                    startPauseTab.setBackgroundResource(R.drawable.click_new_mode_repeat_start_pro);
                    mController.stopRepeat();
                    mController.pausePlay();
                    mController.clearRepeatState();
                    mController.cancelPendingPlay();
                    trackRepeatButton("复读暂停");
                } else {
                    startPauseTab.setBackgroundResource(R.drawable.click_new_mode_repeat_pause_pro);
                    tabRepeatStarted = true;
                    // Starting again reuses the inherited onTrackClicked with the controller's
                    // current track, so repeat resumes from whatever is playing now.
                    onTrackClicked(mController.getCurrentPlayTrack());
                    trackRepeatButton("复读播放");
                }
            }
        });
    }
}
