/*
 * A row for a recorded audio answer that shows a play-state icon and a time label, with the state
 * pushed in by its owner. setPlaying maps a boolean to Play or Pause and redraws the icon through
 * updatePlayStatus, while setCurrentDuration, setCurrentUrl and setAudioPlayState only store
 * values and redraw nothing. The child views are found in onFinishInflate, so the view must be
 * inflated from XML before setPlaying is called.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.DateUtil;

public class SubjectiveRecordPlayItemView extends LinearLayout implements OnAudioPlayListener {

    private CustomTextView timeText;
    private CustomAnimationList stateIcon;
    private YrLogger logger = new YrLogger(SubjectiveRecordPlayItemView.class.getSimpleName());
    public String currentUrl;
    private int currentDuration;
    /**
     * Stays Pause until setPlaying or setAudioPlayState replaces it.
     */
    private AudioPlayStatus playState = AudioPlayStatus.Pause;
    private Context context;

    public SubjectiveRecordPlayItemView(Context context) {
        super(context);
        this.context = context;

    }

    public SubjectiveRecordPlayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeText = (CustomTextView) findViewById(R.id.primary_play_time);
        stateIcon = (CustomAnimationList) findViewById(R.id.primary_play_state_icon);
    }

    public void setPlaying(boolean play){
        if (play){
            playState = AudioPlayStatus.Play;
        }else {
            playState = AudioPlayStatus.Pause;
        }

        updatePlayStatus(playState);
    }

    public void setCurrentDuration(int duration){
        this.currentDuration = duration;
    }

    public void setCurrentUrl(String url){
        this.currentUrl = url;
    }

    /**
     * Stores the state without calling updatePlayStatus, so the icon and time label keep showing
     * the previous state.
     */
    public void setAudioPlayState(AudioPlayStatus playState) {
        this.playState = playState;
    }


    @Override
    public void onPlayState(String url, AudioPlayStatus state) {

    }

    @Override
    public void onBufferProgress(String url, int progress) {

    }

    @Override
    public void onPlayProgress(String url, int play, int total) {

    }


    /**
     * Play swaps the icon to the animated resource and starts it; Pause stops the animation first
     * and then shows a fixed frame; Complete writes currentDuration through
     * DateUtil.showRecordTime, so setCurrentDuration must be called before it; Buffer only logs. A
     * null state returns before touching any view.
     */
    private void updatePlayStatus(AudioPlayStatus state) {
        if (state == null) {
            return;
        }

        switch (state) {
            case Play:
                logger.e("updatePlayStatus: Play ");
                stateIcon.setImageResource(R.anim.primary_subjective_homework_item_audio_playing);
                stateIcon.start();
                break;
            case Complete:
                timeText.setText(DateUtil.showRecordTime(currentDuration));
                break;
            case Pause:
                stateIcon.stop();
                stateIcon.setImageResource(R.drawable.primary_subjective_homoework_voicegif3);
                break;
            case Buffer:
                logger.e("updatePlayStatus:Buffer ");
                break;

            default:
                break;
        }
    }

}
