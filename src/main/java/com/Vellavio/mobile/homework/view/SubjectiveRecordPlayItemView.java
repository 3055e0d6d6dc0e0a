/*
 * Shows one recorded answer to a subjective question as a play-state icon and a time label. The
 * two child views are found in onFinishInflate; setDuration and setAudioUrl only store values,
 * while setPlaying maps its flag to Play or Pause and redraws through updatePlayState.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.util.DateFormatUtil;
import com.sybelio.log.Logger;
import com.sybelio.views.CustomAnimationList;

/**
 * 主观题 录音播放条目
 */
public class SubjectiveRecordPlayItemView extends LinearLayout implements AudioPlayListener {
	private CustomTextView timeView; // 播放时间
	private CustomAnimationList stateIcon; // 播放状态Icon
	private Logger logger = new Logger("SubjectiveRecordPlayItemView");

	public String audioUrl;
	/**
	 * Read only by the Complete case of updatePlayState, so set it first for the label to show the
	 * right length.
	 */
	private int duration;
	private PlayState playState = PlayState.Pause;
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
		timeView = (CustomTextView) findViewById(R.id.play_time);
		stateIcon = (CustomAnimationList) findViewById(R.id.play_state_icon);

	}

	public void setPlaying(boolean isPlaying) {
		if (isPlaying) {
			playState = PlayState.Play;
		} else {
			playState = PlayState.Pause;
		}
		updatePlayState(playState);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * Only stores the state; the icon and label change only through setPlaying, which calls
	 * updatePlayState.
	 */
	public void setPlayState(PlayState playState) {
		this.playState = playState;
	}

	/**
	 * Null returns at once. Play swaps in the animated resource before starting it, and Pause
	 * stops the animation before showing the still frame. Buffer only logs and leaves the icon as
	 * it was.
	 */
	private void updatePlayState(PlayState state) {
		if (state == null) {
			return;
		}
		switch (state) {
		case Complete:

			timeView.setText(DateFormatUtil.formatDuration(duration));
			break;
		case Play:
			logger.log("updatePlayStatus: Play ");
			stateIcon.setImageResource(R.anim.subjective_homework_item_audio_playing);
			stateIcon.startAnim();
			break;
		case Pause:
			stateIcon.stopAnim();
			stateIcon.setImageResource(R.drawable.subjective_homoework_voicegif3);
			break;
		case Buffer:
			logger.log("updatePlayStatus:Buffer ");
			break;

		default:
			break;
		}

	}

	@Override
	public void onProgressUpdate(String url, int position, int duration) {

	}

	@Override
	public void onPlayStateChanged(String url, PlayState state) {

	}

	@Override
	public void onDownloadProgress(String url, int percent) {

	}
}
