/*
 * Drives the AudioRecorder singleton through its Null, Start and Stop states with one button: Null
 * starts recording, Start stops it, and Stop toggles playback of the take through the AudioPlayer
 * singleton. When recording stops, the length in whole seconds is checked against the intent's
 * minimum and maximum. A valid take stores its file path and slides in a bar with redo and confirm
 * buttons. Confirm returns the path and seconds as the activity result. Close, back and redo ask
 * for confirmation when a take exists, and finishRecord stops playback, detaches the listener and
 * resets the recorder.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.audio.AudioPlayer;
import com.Vellavio.mobile.homework.audio.AudioRecorder;
import com.Vellavio.mobile.homework.audio.AudioRecorderListener;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.util.DateFormatUtil;
import com.Vellavio.mobile.homework.util.PermissionHelper;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.widget.dialog.Dialog2;
import com.sybelio.widget.dialog.PositiveClickCallback;
import com.sybelio.views.CustomAnimationList;
import com.sybelio.logger.Logger;

public class HomeWorkRecordActivity extends MyBaseActivity implements OnClickListener, AudioPlayListener {
	private ImageButton playButton;
	private LinearLayout timeSonicLayout;
	private ImageView leftImage;
	private ImageView rightImage;
	private CustomAnimationList leftAnimation;
	private CustomAnimationList rightAnimation;
	CustomTextView tipsText;
	CustomTextView timeText;
	private CustomTextView stateText;
	private ImageButton closeButton;

	LinearLayout bottomLayout;
	private CustomTextView restartButton;
	private CustomTextView okButton;

	/**
	 * Whole seconds of the current take. onProgress and onStop update it from milliseconds, and
	 * confirm returns it under keyResourceTime.
	 */
	int recordTime;

	/**
	 * Maximum take length in seconds, read from the intent with a default of 0. With 0, no take
	 * can pass the range check in onStop. The recording tip shows it as maxSize / 60, so 90 shows
	 * 1.
	 */
	int maxSize = 0;

	/**
	 * Takes shorter than this many seconds are rejected with a toast and the recorder is reset.
	 */
	int minSize = 0;

	/**
	 * Becomes true once 10 or fewer seconds remain, switching the tip to a live countdown.
	 * showPlayState consumes it to keep the tip visible once.
	 */
	boolean tipsPending = false;

	/**
	 * 进入页面的统计
	 */
	String statisticsModel = "";

	/**
	 * 资源的url
	 */
	String resourceUrl = "";

	/**
	 * Reassigned on each showCancelDialog call. Both button handlers dismiss the dialog through
	 * this field.
	 */
	AlertDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_record_activity);

		readIntent();
		bindViews();

		// Removed both in onDestroy and in finishRecord.
		AudioPlayer.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		AudioPlayer.getInstance().removeListener(this);
		super.onDestroy();
	}

	public static final String keyAudioSizeMax = "audio_size_max";

	public static final String keyAudioSizeMin = "audio_size_min";

	public static final String keyStatisticsModel = "staistics_model";

	public static final String keyResourceUrl = "resource_url";

	public static final String keyResourceTime = "resource_time";

	private void readIntent() {
		maxSize = getIntent().getIntExtra(keyAudioSizeMax, 0);
		minSize = getIntent().getIntExtra(keyAudioSizeMin, 0);
		// Becomes null when the extra is absent, and it is passed as-is as the statistics module.
		statisticsModel = getIntent().getStringExtra(keyStatisticsModel);
	}

	private void bindViews() {
		playButton = (ImageButton) findViewById(R.id.record_play_btn);

		bottomLayout = (LinearLayout) findViewById(R.id.record_bottom_layout);
		stateText = (CustomTextView) findViewById(R.id.record_state_tips);

		timeSonicLayout = (LinearLayout) findViewById(R.id.time_sonic_layout);
		leftImage = (ImageView) findViewById(R.id.time_left_img);
		rightImage = (ImageView) findViewById(R.id.time_right_img);
		leftAnimation = (CustomAnimationList) findViewById(R.id.time_left_gif);
		rightAnimation = (CustomAnimationList) findViewById(R.id.time_right_gif);
		tipsText = (CustomTextView) findViewById(R.id.record_tips);
		timeText = (CustomTextView) findViewById(R.id.text_record_time);

		closeButton = (ImageButton) findViewById(R.id.close_btn);
		restartButton = (CustomTextView) findViewById(R.id.restart_record_upload_btn);
		okButton = (CustomTextView) findViewById(R.id.ok_record_upload_btn);

		playButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.record_play_btn:
			// The same button stops, starts or toggles playback depending on the recorder's
			// current state.
			switch (AudioRecorder.getInstance().getState()) {
			case Start:
				AudioRecorder.getInstance().stopRecord();
				break;
			case Null:
				StatisticsManager.onEvent(statisticsModel, "record_add_start");
				startRecording();
				break;
			case Stop:
				togglePlayback();
				break;
			}
			break;
		case R.id.restart_record_upload_btn:
			showCancelDialog(false);
			break;
		case R.id.ok_record_upload_btn:
			StatisticsManager.onEvent(statisticsModel, "record_add_confirm");
			intent = new Intent();
			// resourceUrl is the recorded file path that onStop stored.
			intent.putExtra(keyResourceUrl, resourceUrl);
			intent.putExtra(keyResourceTime, recordTime);
			setResult(RESULT_OK, intent);
			finishRecord();
			break;
		case R.id.close_btn:
			cancelRecord();
			break;
		}
	}

	/**
	 * While recording or holding a take, asks before closing. With nothing recorded it finishes at
	 * once.
	 */
	private void cancelRecord() {
		StatisticsManager.onEvent(statisticsModel, "record_add_concel");
		switch (AudioRecorder.getInstance().getState()) {
		case Start:
		case Stop:
			showCancelDialog(true);
			break;
		case Null:
			finishRecord();
			break;
		}
	}

	final void showIdleState() {
		// Slides the bar out only if it is visible and hides it when the animation ends, so the
		// layout does not jump mid-animation.
		if (bottomLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_subjective_bottom_miss);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.setVisibility(View.GONE);
				}
			});
			bottomLayout.startAnimation(animation);
		}
		timeSonicLayout.setVisibility(View.INVISIBLE);
		tipsText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftAnimation.setVisibility(View.GONE);
		rightAnimation.setVisibility(View.GONE);
		leftAnimation.stop();
		rightAnimation.stop();
		playButton.setImageResource(R.drawable.start_record_btn);
		timeText.setText(DateFormatUtil.formatTime(0));
		stateText.setText(getString(R.string.start_record_tips));
	}

	final void showPlayState(boolean failed) {
		// Shows the countdown tip one more time after a take that ended inside the last 10
		// seconds, then clears the flag.
		if (tipsPending) {
			tipsText.setVisibility(View.VISIBLE);
			tipsPending = false;
		} else {
			tipsText.setVisibility(View.INVISIBLE);
		}
		if (!bottomLayout.isShown()) {
			bottomLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_subjective_bottom_pop);
			// fillAfter keeps the bar at the animation's end position once it finishes.
			animation.setFillAfter(true);
			bottomLayout.startAnimation(animation);
		}
		leftImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		leftAnimation.setVisibility(View.GONE);
		rightAnimation.setVisibility(View.GONE);
		leftAnimation.stop();
		rightAnimation.stop();
		playButton.setImageResource(R.drawable.start_play_btn);
		timeText.setText(DateFormatUtil.formatTime(recordTime));
		stateText.setText(getString(R.string.start_play_tip));
		if (failed) {
			ToastUtil.makeToast(getString(R.string.play_failed_tips)).show();
		}
	}

	private void showRecordingState() {
		if (bottomLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_subjective_bottom_miss);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.setVisibility(View.GONE);
				}
			});
			bottomLayout.startAnimation(animation);
		}
		timeSonicLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftAnimation.setVisibility(View.VISIBLE);
		rightAnimation.setVisibility(View.VISIBLE);
		leftAnimation.start();
		rightAnimation.start();
		// maxSize / 60 is integer division, so 59 seconds shows 0.
		tipsText.setText(getString(R.string.record_tip1_text, maxSize / 60));
		tipsText.setTextColor(getResources().getColor(R.color.record_tip1));
		playButton.setImageResource(R.drawable.stop_record_btn);
		timeText.setText(DateFormatUtil.formatTime(0));
		stateText.setText(getString(R.string.stop_record_tip));
	}

	private void showPlayingState() {
		timeSonicLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftAnimation.setVisibility(View.VISIBLE);
		rightAnimation.setVisibility(View.VISIBLE);
		leftAnimation.start();
		rightAnimation.start();
		playButton.setImageResource(R.drawable.stop_play_btn);
		timeText.setText(DateFormatUtil.formatTime(0));
		stateText.setText(getString(R.string.stop_play_tip));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	final void startRecording() {
		// The UI switches to the recording look before the recorder starts.
		showRecordingState();
		AudioRecorder.getInstance().startRecord(new AudioRecorderListener() {
			@Override
			public void onStart(String filePath, int maximumDuration) {
			}

			@Override
			public void onRecording(int maximumDuration) {
				// Remaining = maximumDuration - recordTime. With 60 and 50 it is 10, so the tip
				// turns to the warning color. Later calls only refresh the number.
				if (!tipsPending && maximumDuration - recordTime <= 10) {
					tipsPending = true;
					tipsText.setTextColor(getResources().getColor(R.color.record_tip2));
					tipsText.setText(getString(R.string.record_tip2_text, maximumDuration - recordTime));
					tipsText.setVisibility(View.VISIBLE);
				} else if (tipsPending) {
					tipsText.setText(getString(R.string.record_tip2_text, maximumDuration - recordTime));
				}
				timeText.setText(DateFormatUtil.formatTime(recordTime));
			}

			@Override
			public void onProgress(int currentDuration) {
				// Milliseconds to whole seconds, for example 12500 becomes 12.
				recordTime = currentDuration / 1000;
			}

			@Override
			public void onStop(int totalTime, String filePath, boolean success) {
				if (success) {
					recordTime = totalTime / 1000;
					// For example, a totalTime of 3000 gives 3. With minSize 5, that take gets the
					// too-short toast. A totalTime of 65000 with maxSize 60 fails this check and
					// gets the too-long toast naming 60.
					if (recordTime > 0 && recordTime <= maxSize) {
						if (recordTime < minSize) {
							ToastUtil.makeToast("您太懒了，请多说几个字！").show();
							showIdleState();
							AudioRecorder.getInstance().reset();
						} else {
							resourceUrl = filePath;
							showPlayState(false);
						}
					} else {
						String tips = getString(R.string.play_failed_tips);
						// A take under one second gives 0 and keeps the generic failure message.
						if (recordTime > maxSize) {
							tips = "您太啰嗦了，录音时长不能超过" + maxSize + "秒!";
						}
						ToastUtil.makeToast(tips).show();
						showIdleState();
						AudioRecorder.getInstance().reset();
					}
				} else {
					// An unsuccessful stop returns to idle without calling reset.
					showIdleState();
				}

			}
		});
	}

	boolean isPlaying = false;

	/**
	 * isPlaying is this screen's own flag. onAudioEvent clears it on error or completion, so the
	 * next tap plays again.
	 */
	private void togglePlayback() {
		if (isPlaying) {
			AudioPlayer.getInstance().stop(resourceUrl);
			isPlaying = false;
			showPlayState(false);
		} else {
			isPlaying = true;
			showPlayingState();
			AudioPlayer.getInstance().play(resourceUrl);
		}
	}

	@Override
	public void onAudioEvent(String url, PlayState state) {
		Logger.e("subject", "" + state);
		switch (state) {
		case PlayError:
			isPlaying = false;
			showPlayState(true);
			break;
		case Complete:
			isPlaying = false;
			showPlayState(false);
			StatisticsManager.onEvent(statisticsModel, "record_add_play");
			break;
		}
	}

	@Override
	public void onAudioProgress(String url, int position, int duration) {
		// Player position in milliseconds, shown as whole seconds.
		timeText.setText(DateFormatUtil.formatTime(position / 1000));
	}

	@Override
	public void onAudioReady(String url, int duration) {

	}

	private void showCancelDialog(final boolean close) {
		// With close true, confirm finishes the screen. With close false, it stops playback,
		// resets the recorder and returns to idle, so the next tap records a fresh take.
		confirmDialog = DialogUtil.createConfirmDialog(this, close ? getString(R.string.close_record_tip) : getString(R.string.restart_record_tip), "",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						if (close) {
							finishRecord();
						} else {
							AudioPlayer.getInstance().stop(resourceUrl);
							isPlaying = false;
							AudioRecorder.getInstance().reset();
							showIdleState();
						}
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				}, true);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	final void finishRecord() {
		// finish only schedules closing, so the cleanup below still runs in this call.
		finish();
		AudioPlayer.getInstance().stop(resourceUrl);
		isPlaying = false;
		AudioPlayer.getInstance().removeListener(this);
		AudioRecorder.getInstance().reset();
	}

	@Override
	public void onBackPressed() {
		cancelRecord();
	}

	Dialog2 dialogHandle;

	final void showTipDialog() {
		// PermissionHelper's dialog is kept in dialogHandle, which its positive button dismisses.
		dialogHandle = PermissionHelper.showPermissionTipDialog(this, new PositiveClickCallback() {
			@Override
			public void onPositiveClickCallback() {
				dialogHandle.dismiss();
			}
		});
	}
}
