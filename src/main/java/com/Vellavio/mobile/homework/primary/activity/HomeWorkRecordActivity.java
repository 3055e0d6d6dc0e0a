/*
 * Records a short audio answer, lets the student play it back, and returns the file path and
 * length in seconds to the caller through setResult. The shared RecordResource status (Null, Start
 * or Stop) decides what the play button and the close or back action do: start recording, stop it,
 * or toggle playback. The record observer moves the screen from recording to playback, or back to
 * idle, and enforces the maximum and minimum lengths taken from the Intent. Playback goes through
 * AudioPlayManager, whose status callbacks arrive here because the activity registers as its
 * listener in onCreate and unregisters on exit and in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音界面
 */
public class HomeWorkRecordActivity extends MyBaseActivity implements
		View.OnClickListener, OnAudioPlayListener {
	/**
	 * Intent extra keys. Both sizes are read as whole seconds with a default of 0, and the maximum
	 * is used only in whole minutes (max / 60).
	 */
	public static final String AUDIO_SIZE_MAX_KEY = "audio_size_max";
	public static final String AUDIO_SIZE_MIN_KEY = "audio_size_min";
	public static final String STATISTICS_MODEL_KEY = "staistics_model";
	/**
	 * 录音成功后返回的录音结果 data里 类型 String 需要的内容
	 */
	public static final String RESOURCE_URL_KEY = "resource_url";
	/**
	 * 录音成功后返回的录音结果 data里 类型 Integer 需要的内容
	 */
	public static final String RESOURCE_TIME_KEY = "resource_time";

	private AlertDialog confirmDialog;
	private ImageButton playButton; // 播放控制按钮
	private LinearLayout bottomLayout; // 底部布局
	private CustomTextView stateTipsText; // 状态提示文本
	private LinearLayout sonicLayout;
	private ImageView leftImage;
	private ImageView rightImage;
	private CustomAnimationList leftGif;
	private CustomAnimationList rightGif;
	private CustomTextView tipsText;
	private CustomTextView recordTimeText; // 录音时间进度
	private ImageButton closeButton; // 关闭按钮
	private CustomTextView restartUploadButton;
	private CustomTextView okUploadButton;
	/**
	 * Length of the current recording in whole seconds. It is updated from recorder progress and
	 * returned under RESOURCE_TIME_KEY.
	 */
	private int recordedSeconds;
	private int maxAudioSize = 0;
	private int minAudioSize = 0;
	/**
	 * Set when the maximum length stops recording, so the next showPlaybackState keeps the limit
	 * message visible once; that method then clears it.
	 */
	private boolean tip2Shown = false;
	private PrimaryNormalAlertDialog normalAlertDialog;
	private String statisticsModel = "";
	/**
	 * Absolute path of the finished recording file. It is empty until a recording completes, and
	 * empty again after a restart.
	 */
	private String resourceUrl = "";
	/**
	 * Tracks local playback so the play button knows whether to stop or start. It is cleared on
	 * completion, error, restart and exit.
	 */
	private boolean isPlaying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_homework_record_activity);
		readIntentExtras();
		initViews();
		// Registers for playback status and progress callbacks; unregistered in onDestroy and also
		// in exitRecorder.
		AudioPlayManager.getInstance().registerListener(this);
	}

	@Override
	protected void onDestroy() {
		AudioPlayManager.getInstance().unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * @discussion 读取传递参数
	 */
	private void readIntentExtras() {
		// Absent extras leave both limits at 0. A maximum under 60 gives a limit of 0 seconds in
		// onProgress, so the first progress callback already reaches it.
		maxAudioSize = getIntent().getIntExtra(AUDIO_SIZE_MAX_KEY, 0);
		minAudioSize = getIntent().getIntExtra(AUDIO_SIZE_MIN_KEY, 0);
		statisticsModel = getIntent().getStringExtra(STATISTICS_MODEL_KEY);
	}

	private void initViews() {
		playButton = (ImageButton) findViewById(R.id.primary_record_play_btn);
		bottomLayout = (LinearLayout) findViewById(R.id.primary_record_bottom_layout);
		stateTipsText = (CustomTextView) findViewById(R.id.primary_record_state_tips);

		sonicLayout = (LinearLayout) findViewById(R.id.primary_time_sonic_layout);
		leftImage = (ImageView) findViewById(R.id.primary_time_left_img);
		rightImage = (ImageView) findViewById(R.id.primary_time_right_img);
		leftGif = (CustomAnimationList) findViewById(R.id.primary_time_left_gif);
		rightGif = (CustomAnimationList) findViewById(R.id.primary_time_right_gif);

		tipsText = (CustomTextView) findViewById(R.id.primary_record_tips);
		recordTimeText = (CustomTextView) findViewById(R.id.primary_text_record_time);
		closeButton = (ImageButton) findViewById(R.id.primary_close_btn);

		restartUploadButton = (CustomTextView) findViewById(R.id.primary_restart_record_upload_btn);
		okUploadButton = (CustomTextView) findViewById(R.id.primary_ok_record_upload_btn);

		playButton.setOnClickListener(this);
		okUploadButton.setOnClickListener(this);
		restartUploadButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.primary_record_play_btn) {
			// The button's action follows the recorder status. While recording it stops, with
			// nothing recorded it starts, and after a stop it toggles playback of the file.
			switch (RecordResource.getInstance().getRecordStatus()) {
			case Start:
				RecordResource.getInstance().stopRecord();
				break;
			case Null:
				StudentStatisticsManager.onEvent(statisticsModel,
						"record_add_start");
				startRecording();
				break;
			case Stop:
				togglePlayback();
				break;
			default:
				break;
			}

		} else if (id == R.id.primary_restart_record_upload_btn) {
			showRestartOrCloseDialog(false);
		} else if (id == R.id.primary_ok_record_upload_btn) {
			// Returns the path and seconds of the kept recording, then leaves through
			// exitRecorder, which also resets the shared recorder.
			StudentStatisticsManager.onEvent(statisticsModel,
					"record_add_confirm");
			Intent data = new Intent();
			data.putExtra(RESOURCE_URL_KEY, resourceUrl);
			data.putExtra(RESOURCE_TIME_KEY, recordedSeconds);
			setResult(RESULT_OK, data);
			exitRecorder();
		} else if (id == R.id.primary_close_btn) {
			handleCancel();
		}
	}

	private void handleCancel() {
		StudentStatisticsManager.onEvent(statisticsModel,
				"record_add_concel");

		// An ongoing or finished recording needs confirmation before closing; with none, the
		// screen closes at once.
		switch (RecordResource.getInstance().getRecordStatus()) {
		case Start:
		case Stop:
			showRestartOrCloseDialog(true);
			break;
		case Null:
			exitRecorder();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始状态
	 */
	private void showIdleState() {
		// Slides the bottom buttons out only if they are visible. They end INVISIBLE, so the
		// layout keeps their space.
		if (bottomLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.primary_translate_subjective_bottom_miss);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.setVisibility(View.INVISIBLE);
				}
			});
			bottomLayout.startAnimation(animation);
		}

		sonicLayout.setVisibility(View.INVISIBLE);

		tipsText.setVisibility(View.INVISIBLE);

		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);

		leftGif.setVisibility(View.GONE);
		rightGif.setVisibility(View.GONE);

		leftGif.stop();
		rightGif.stop();

		playButton.setImageResource(R.drawable.primary_start_record_btn);
		recordTimeText.setText(DateUtil.showRecordTime(0));
		stateTipsText.setText(getString(R.string.primary_start_record_tips));
	}

	/**
	 * 播放或录音结束状态
	 *
	 * @param playFailed 是否播放失败
	 */
	private void showPlaybackState(boolean playFailed) {
		// The limit message set in onProgress survives this one switch to playback; any other
		// entry hides the tip.
		if (tip2Shown) {
			tipsText.setVisibility(View.VISIBLE);
			tip2Shown = false;
		} else {
			tipsText.setVisibility(View.INVISIBLE);
		}

		// The bottom buttons pop in only if hidden; fillAfter keeps them at the animation's end
		// position.
		if (!bottomLayout.isShown()) {
			bottomLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.primary_translate_subjective_bottom_pop);
			animation.setFillAfter(true);
			bottomLayout.startAnimation(animation);
		}

		leftImage.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);

		leftGif.setVisibility(View.GONE);
		rightGif.setVisibility(View.GONE);

		leftGif.stop();
		rightGif.stop();

		playButton.setImageResource(R.drawable.primary_start_play_btn);
		recordTimeText.setText(DateUtil.showRecordTime(recordedSeconds));
		stateTipsText.setText(getString(R.string.primary_start_play_tip));

		if (playFailed) {
			YQZYToast.getCustomToast(getString(R.string.primary_play_failed_tips)).show();
		}
	}

	/**
	 * 录音中状态
	 */
	private void showRecordingState() {
		if (bottomLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.primary_translate_subjective_bottom_miss);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomLayout.setVisibility(View.INVISIBLE);
				}
			});
			bottomLayout.startAnimation(animation);
		}

		sonicLayout.setVisibility(View.VISIBLE);

		tipsText.setVisibility(View.VISIBLE);

		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);

		leftGif.setVisibility(View.VISIBLE);
		rightGif.setVisibility(View.VISIBLE);

		leftGif.start();
		rightGif.start();

		// The tip shows the limit in whole minutes; for a maximum of 150 seconds it shows 2.
		tipsText.setText(getString(R.string.primary_record_tip1_text,
				(maxAudioSize / 60) + ""));
		tipsText.setTextColor(getResources().getColor(
				R.color.primary_record_tip1));
		playButton.setImageResource(R.drawable.primary_stop_record_btn);
		recordTimeText.setText(DateUtil.showRecordTime(0));
		stateTipsText.setText(getString(R.string.primary_stop_record_tip));
	}

	/**
	 * 播放中状态
	 */
	private void showPlayingState() {
		sonicLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		leftGif.setVisibility(View.VISIBLE);
		rightGif.setVisibility(View.VISIBLE);
		leftGif.start();
		rightGif.start();
		playButton.setImageResource(R.drawable.primary_stop_play_btn);
		// Playback time starts at 0 and is then advanced by onPlayProgress.
		recordTimeText.setText(DateUtil.showRecordTime(0));
		stateTipsText.setText(getString(R.string.primary_stop_play_tip));
	}

	/**
	 * 开始录音
	 */
	private void startRecording() {
		// The recording UI is shown before startRecord, so if starting fails, the error callback's
		// return to idle replaces it.
		showRecordingState();
		RecordResource.getInstance().startRecord(new GetResourcesObserver() {
			@Override
			public void onResourcesError(String key, StatusMessage reason) {
				 //保存时出错 统计录音保存出错信息
				 try {
				 YrLogger.e("ljfth","onResourcesError : " + key);
				 YrLogger.e("ljfth","errorMessage : " +
				 reason.getStatusCode());
					// The error is logged as one statistics field of the form code_message.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("error_message",
							reason.getStatusCode() + "_"
									+ reason.getStatusMessage());
					StudentStatisticsManager.onEvent(
							statisticsModel, "subjective_record_error",
							jsonObject.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Status 14 leads to the permission help dialog, and any other failure shows a
				// retry toast. Either way the recorder is reset to Null and the screen returns to
				// idle.
				if (reason.getStatusCode() == 14) {
					// 没有录音权限
					showHelpDialog();
				} else {

					YQZYToast.getCustomToast(("录音失败，请重试")).show();
				}
				RecordResource.getInstance().reset();
				showIdleState();
			}

			@Override
			public void onResourcesCompleted(String key,
					CompletedResource resource) {
				YrLogger.e("ljfth","onResourcesCompleted : " + key);
				YrLogger.e("ljfth","onResourcesCompleted : " + key);
				// The completed file's absolute path becomes the result to return or play.
				resourceUrl = resource.getCompleteFile().getAbsoluteFile()
						.toString();
				showPlaybackState(false);
				// Playback state is shown first. A recording shorter than the minimum then drops
				// back to idle, resets the recorder and deletes the file. Example: with a minimum
				// of 3, a last progress of 2999 ms gives 2 seconds, and the recording is rejected.
				if (recordedSeconds < minAudioSize) {
					YQZYToast.getCustomToast(
							getString(R.string.primary_record_time_short_tip))
							.show();
					RecordResource.getInstance().reset();
					showIdleState();
					FileUtils.delFile(resourceUrl);
					StudentStatisticsManager.onEvent(
							statisticsModel, "record_time_short");
				} else {
					StudentStatisticsManager.onEvent(statisticsModel,
							"record_add_stop");
				}
				// If the screen is already closing, as after exitRecorder, the file is deleted
				// because nothing will use it.
				if (isFinishing()) {
					FileUtils.delFile(resourceUrl);
				}
			}

			@Override
			public void onProgress(int mescond, String key) {
				// Progress arrives in milliseconds and is truncated to whole seconds, so 2999
				// becomes 2.
				recordedSeconds = mescond / 1000;
				recordTimeText.setText(DateUtil.showRecordTime(recordedSeconds));
				// The limit is the maximum rounded down to whole minutes. A maximum of 150 gives
				// 120, so recording stops once 120 seconds are reached, and onResourcesCompleted
				// then moves to playback.
				if (((maxAudioSize / 60) * 60) <= recordedSeconds) {
					tip2Shown = true;
					tipsText.setText(getString(R.string.primary_record_tip2_text, (maxAudioSize / 60) + ""));
					tipsText.setTextColor(getResources().getColor(R.color.primary_record_tip2));
					RecordResource.getInstance().stopRecord();
					StudentStatisticsManager.onEvent(statisticsModel,"record_time_long");
				}
			}
		});
	}

	/**
	 * 切换播放状态
	 */
	private void togglePlayback() {
		// Stopping returns to the playback screen without a failure toast. Starting shows the
		// playing UI first and relies on onPlayState to switch back when playback ends or fails.
		if (isPlaying) {
			AudioPlayManager.getInstance().stop(resourceUrl);
			isPlaying = false;
			showPlaybackState(false);
		} else {
			isPlaying = true;
			showPlayingState();
			AudioPlayManager.getInstance().playAndPausePre(resourceUrl);
		}
	}

	/**
	 * Overridden without calling super, so nothing is saved into the state bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onPlayState(String id, AudioPlayStatus audioPlayStatus) {
		YrLogger.e("subject", "" + audioPlayStatus);
		switch (audioPlayStatus) {
		// Both error kinds end playback and show the playback screen with a failure toast.
		// Complete does the same without a toast and logs a play event; other statuses change
		// nothing.
		case PlayError:
		case PlayErrorNoFile:
			isPlaying = false;
			showPlaybackState(true);
			break;
		case Complete:
			isPlaying = false;
			showPlaybackState(false);
			StudentStatisticsManager.onEvent(statisticsModel,
					"record_add_play");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPlayProgress(String id, int mescond, int totalDuration) {
		// Shows the playback position in whole seconds.
		recordTimeText.setText(DateUtil.showRecordTime(mescond / 1000));
	}

	@Override
	public void onBufferProgress(String id, int progress) {
	}

	/**
	 * @discussion 录音学习关闭与重新录音时候的弹出窗口
	 */
	private void showRestartOrCloseDialog(final boolean closeRecorder) {
		// closeRecorder chooses both the message and the confirm action: close the screen, or
		// discard the current file and record again.
		confirmDialog = PrimaryDialogFactory.createNormalAlertDialog(
				HomeWorkRecordActivity.this, closeRecorder ? getString(R.string.primary_close_record_tip)
						: getString(R.string.primary_restart_record_tip), "",
				new DialogFactory.ConfirmListener() {

					@Override
					public void onClick() {
						confirmDialog.dismiss();
						if (closeRecorder) {
							exitRecorder();
						} else {
							StudentStatisticsManager.onEvent(
									statisticsModel,
									"record_add_restart");
							// Playback is stopped before the file it reads is deleted. The path
							// and length are then cleared, so the new recording starts from zero.
							if (isPlaying) {
								AudioPlayManager.getInstance()
										.stop(resourceUrl);
								isPlaying = false;
							}
							FileUtils.delFile(resourceUrl);
							resourceUrl = "";
							recordedSeconds = 0;
							startRecording();

						}
					}
				}, new DialogFactory.ConfirmListener() {

					@Override
					public void onClick() {
						confirmDialog.dismiss();
					}
				}, true);

		// Shown only when not already on screen.
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * finish is requested first. The rest stops any playback, drops the listener and resets the
	 * shared recorder to Null, so a later recording session does not inherit this status.
	 */
	private void exitRecorder() {
		finish();
		AudioPlayManager.getInstance().stop(resourceUrl);
		isPlaying = false;
		AudioPlayManager.getInstance().unregisterListener(this);
		RecordResource.getInstance().reset();
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same confirmation as the close button instead of leaving directly.
		handleCancel();
	}

	/**
	 * 显示录音设置
	 */
	private void showHelpDialog() {
		// Confirm only dismisses the dialog; the action button opens the help page at the
		// recording-help path.
		normalAlertDialog = AlertDialogs.showNoRecordPermissionDialog(
				HomeWorkRecordActivity.this, new AlertDialogs.DialogCallback() {

					@Override
					public void onConfirmClick() {
						if (normalAlertDialog != null
								&& normalAlertDialog.isShowing()) {
							normalAlertDialog.dismiss();
						}
					}

					@Override
					public void onActionClick() {
						Intent i = new Intent(HomeWorkRecordActivity.this, PrimaryHelpActiivty.class);
						i.putExtra("load_url", StaticResourceDataManager.PATH_HOMEWORK_RECORD_HELP);
						startActivity(i);
					}
				});

	}

	// ----------------------友盟统计----------------------
	@Override
	protected void onResume() {
		// The analytics agent is told of each resume and pause so it can track sessions.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
