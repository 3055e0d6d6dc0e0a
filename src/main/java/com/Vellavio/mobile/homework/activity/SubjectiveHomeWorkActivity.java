/*
 * Shows one subjective homework item, loaded by its id from the intent, that the student answers
 * either with a picture (IMAGE) or a voice recording (AUDIO), and uploads the answer.
 * requestHomework fills the page through applyResult, and the server's type picks which of
 * recordLayout or cameraLayout is shown. For picture work, onActivityResult takes a path from
 * HomeworkImgUploadActivity, checks its size and previews it through setImageState. For voice
 * work, the record button is driven by the AudioRecorder state, and AudioPlayer callbacks reset
 * the playback view. Both kinds keep the answer in currentFilePath, which submitHomework signs and
 * sends; after recreation only picture work is restored from the saved bundle.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.HomeworkDetail;
import com.Vellavio.mobile.homework.api.HomeworkRequest;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.audio.AudioPlayer;
import com.Vellavio.mobile.homework.audio.AudioRecorder;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.utils.BackgroundUtil;
import com.Vellavio.mobile.homework.utils.DateFormatUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.http.HttpParamUtils;
import com.sybelio.image.CompressResult;
import com.sybelio.log.Logger;
import com.sybelio.network.FileUtils;
import com.sybelio.network.HttpManager;
import com.sybelio.network.HttpRequest;
import com.sybelio.utils.CompressException;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.FileHelper;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.views.AutoDownloadImgView;
import com.sybelio.views.CustomAnimationList;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 声音或图片作业
 */
public class SubjectiveHomeWorkActivity extends MyBaseActivity implements View.OnClickListener, AudioPlayListener, AutoDownloadImgView.ImageLoadListener {

	// 作业类型：图片或声音
	private static final String TYPE_IMAGE = "IMAGE";
	/**
	 * homeworkType is compared against these two values; it is taken from the server's type, or
	 * from the saved bundle.
	 */
	private static final String TYPE_AUDIO = "AUDIO";
	/**
	 * Played when the recording guide opens. onPlayStateChanged ignores events for this url, so
	 * the prompt sound does not reset the playback view.
	 */
	private static final String PLAY_NOTICE_URL = "file:///android_asset/play_audio_work_notice.mp3";
	/**
	 * Displays at most this many pixels tall get smaller fixed heights in applyResult.
	 */
	private static final int MAX_SCREEN_HEIGHT = 800;
	/**
	 * Bundle keys written by onSaveInstanceState; onCreate reads them back only for picture work.
	 */
	private static final String IMG_SIZE_LIMIT_KEY = "img_size_limit";
	private static final String IMG_PATH_KEY = "img_path";
	private static final String HOMEWORK_ID_KEY = "homework_id";
	private static final String HOMEWORK_CONTENT_KEY = "homework_content";
	private static final String HOMEWORK_SUBJECT_KEY = "homework_subject";
	private static final String HOMEWORK_TYPE_KEY = "homework_type";

	private CommonHeaderView headerView;

	CustomErrorInfoView errorView;
	// 作业布局
	RelativeLayout workLayout;
	RelativeLayout bottomLayout;
	// 做作业布局
	private RelativeLayout doWorkLayout;
	// 作业描述文字
	private TextView textDescription;

	// 提交成功后显示的积分奖励
	CustomTextView integralReward;

	// 播放录音按钮
	private ImageButton recordPlayBtn;
	// 上传图片按钮
	private ImageView buttonUploadImg;
	// 图片重新上传文字
	CustomTextView restartRecordUploadBtn;

	// 提交语音按钮
	private CustomTextView submitHomeworkBtn;
	private CustomTextView completeBtn;
	private LinearLayout submitLayout;

	// 录音布局
	View recordLayout;
	// 照相布局
	View cameraLayout;

	// 录音时间
	CustomTextView textRecordTime;

	// 录音左右两边布局
	private LinearLayout timeSonicLayout;

	// 左右两边声强图
	private ImageView timeLeftImg;
	private ImageView timeRightImg;
	private CustomAnimationList timeLeftGif;
	private CustomAnimationList timeRightGif;

	// 录音提示文本
	CustomTextView recordTips;
	private CustomTextView cameraTips;
	// 开始录音按钮下面的状态提示文本
	private CustomTextView recordStateTips;

	// 拍照布局
	private LinearLayout cameraTake;

	// 拍照后显示的图片
	private AutoDownloadImgView photoImg;

	// 录音提示
	Dialog guideDialog;

	// 当前播放的时间
	int playTime;

	/**
	 * All trace output goes through the error level.
	 */
	Logger LOG = new Logger("SubjectiveHomeWorkActivity");

	// 当前的作业id
	private String homeworkId = "";
	// 当前的作业内容
	private String homeworkContent = "";
	// 当前主观作业的科目
	private String homeworkSubject = "";

	// 当前作业的url
	String currentFilePath = "";
	// 当前是否在播放录音
	boolean isPlaying = false;

	/**
	 * Rebuilt on each showRestartDialog call.
	 */
	AlertDialog restartDialog;

	/**
	 * Progress dialog shown while an upload runs; submitDialogShow dismisses any earlier one
	 * before making a new one.
	 */
	Dialog submitDialog;

	// 作业类型 声音或者图片
	String homeworkType = TYPE_IMAGE;
	// 最大录音时长
	int maxRecordTime = 0;
	// 当前主观作业的类别
	int homeworkLevel = 0;
	// 作业图片最大尺寸
	private int imgSizeLimit = 0;
	// 标志行显示录音提示文本
	boolean showRecordTip = false;
	// 作业当前的科目 用于统计
	String subjectTag = "";
	// 当前文件大小
	long fileSize = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.error("__________onCreate");
		setContentView(R.layout.subjective_homework_activity);
		initViews();
		// Read before any restore; for picture work the saved id then replaces it.
		homeworkId = getIntent().getStringExtra(HOMEWORK_ID_KEY);

		if (savedInstanceState != null) {
			String type = savedInstanceState.getString(HOMEWORK_TYPE_KEY);

			// Voice work is always reloaded from the server, because the recording and recorder
			// state are not in the bundle.
			if (type.equals(TYPE_IMAGE)) {
				// 当且仅当作业类型为图片作业的时候，才进行恢复重建，否则按照最新属性加载页面
				imgSizeLimit = savedInstanceState.getInt(IMG_SIZE_LIMIT_KEY, 0);
				currentFilePath = savedInstanceState.getString(IMG_PATH_KEY);
				homeworkId = savedInstanceState.getString(HOMEWORK_ID_KEY);
				homeworkContent = savedInstanceState.getString(HOMEWORK_CONTENT_KEY);
				homeworkType = savedInstanceState.getString(HOMEWORK_TYPE_KEY);
				homeworkSubject = savedInstanceState.getString(HOMEWORK_SUBJECT_KEY);
				// Rebuilds the picture layout from the restored fields without a network request.
				setData();
			} else {
				// 否则直接使用guid请求接口拿到最新界面信息
				requestHomework(homeworkId);
			}
		} else {
			requestHomework(homeworkId);
		}
		LOG.error("mCurrrentHomeworkId=" + homeworkId);
	}

	/**
	 * Sets up only the picture layout. An empty restored path shows the empty picker; otherwise
	 * the saved image is loaded again as the preview.
	 */
	private void setData() {
		LOG.error("__________setData");
		errorView.setVisibility(View.GONE);
		workLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		headerView.setTitle(homeworkSubject);
		recordLayout.setVisibility(View.GONE);
		cameraLayout.setVisibility(View.VISIBLE);
		restartRecordUploadBtn.setText(getString(R.string.restart_upload));
		textDescription.setText(homeworkContent);
		LOG.error("__________setData mCurrentResourseUrl=" + currentFilePath);

		if (DisplayUtil.isEmpty(currentFilePath)) {
			setImageState(true, null);
		} else {
			setImageState(false, currentFilePath);
		}
	}

	/**
	 * Looks up every view and routes their clicks to onClick.
	 */
	private void initViews() {

		// 初始化标题栏
		headerView = (CommonHeaderView) findViewById(R.id.header_view);
		headerView.setHeaderBackground(android.R.color.transparent);
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		headerView.setHeaderClickListener(new HeaderBackListener(this));

		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		// 初始化作业界面
		workLayout = (RelativeLayout) findViewById(R.id.work_layout);
		doWorkLayout = (RelativeLayout) findViewById(R.id.do_work_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

		textDescription = (TextView) findViewById(R.id.text_description);

		integralReward = (CustomTextView) findViewById(R.id.integral_reward);

		recordPlayBtn = (ImageButton) findViewById(R.id.record_play_btn);
		buttonUploadImg = (ImageView) findViewById(R.id.button_upload_img);

		submitHomeworkBtn = (CustomTextView) findViewById(R.id.submit_homework_btn);
		restartRecordUploadBtn = (CustomTextView) findViewById(R.id.restart_record_upload_btn);

		completeBtn = (CustomTextView) findViewById(R.id.complete_btn);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		recordLayout = findViewById(R.id.record_layout);
		cameraLayout = findViewById(R.id.camera_layout);

		textRecordTime = (CustomTextView) findViewById(R.id.text_record_time);
		recordTips = (CustomTextView) findViewById(R.id.record_tips);
		cameraTips = (CustomTextView) findViewById(R.id.camera_tips);
		recordStateTips = (CustomTextView) findViewById(R.id.record_state_tips);
		timeSonicLayout = (LinearLayout) findViewById(R.id.time_sonic_layout);
		timeLeftImg = (ImageView) findViewById(R.id.time_left_img);
		timeRightImg = (ImageView) findViewById(R.id.time_right_img);
		timeLeftGif = (CustomAnimationList) findViewById(R.id.time_left_gif);
		timeRightGif = (CustomAnimationList) findViewById(R.id.time_right_gif);
		cameraTake = (LinearLayout) findViewById(R.id.camera_take);
		photoImg = (AutoDownloadImgView) findViewById(R.id.photo_img);
		photoImg.setImageLoadListener(this);
		// 注册点击监听

		recordPlayBtn.setOnClickListener(this);
		submitHomeworkBtn.setOnClickListener(this);
		errorView.setOnClickListener(this);
		restartRecordUploadBtn.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
		buttonUploadImg.setOnClickListener(this);
		photoImg.setOnClickListener(this);

		headerView.setTitle("");

		// Restart and submit stay disabled until setImageState or a playback view enables them
		// once a file exists.
		restartRecordUploadBtn.setClickable(false);
		submitHomeworkBtn.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 错误页面点击
		case R.id.error_view:
			requestHomework(homeworkId);
			break;

		// 录音/播放按钮
		case R.id.record_play_btn:
			// The recorder state picks the action. Null starts a new recording, Start finishes it,
			// and Stop toggles playback of the finished file. Other states do nothing.
			switch (AudioRecorder.getInstance().getState()) {
			case Null:
				StatisticsManager.logEvent(subjectTag, "record_add_start");
				startRecord();
				break;
			case Stop:
				togglePlayback();
				break;
			case Start:
				// 停止录音也走这里
				AudioRecorder.getInstance().finishRecord();
				break;
			default:
				break;
			}
			break;

		case R.id.restart_record_upload_btn:
			showRestartDialog();
			break;

		case R.id.complete_btn:
			leavePage();
			break;

		case R.id.submit_homework_btn:
			// 提交
			submitHomework();
			break;

		case R.id.button_upload_img:
			Intent i = new Intent(this, HomeworkImgUploadActivity.class);
			// Request code 110 is the only one onActivityResult handles.
			startActivityForResult(i, 110);
			break;

		case R.id.photo_img:
			// Opens the full-screen viewer with a one-element list holding the current path, but
			// only when a file exists.
			if (!DisplayUtil.isEmpty(currentFilePath)) {
				Intent intent = new Intent(this, ImageActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				list.add(currentFilePath);
				intent.putExtra("smblog.extra.url", list);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示重录相关说明
	 */
	private void showRestartDialog() {
		// The prompt text depends on homeworkType. The confirm and cancel listeners receive this
		// activity.
		restartDialog = DialogUtil.createAlertDialog(this, TYPE_AUDIO.equals(homeworkType) ? getString(R.string.restart_record_tip) : getString(R.string.reload_img_tip), "", new RestartConfirmListener(this),
				new RestartCancelListener(this), true);
		if (!restartDialog.isShowing()) {
			restartDialog.show();
		}
	}

	/**
	 * 设置图片网络地址
	 * 
	 * @param url
	 */
	protected void setImageState(boolean isDone, String url) {
		if (isDone) {
			cameraTake.setVisibility(View.VISIBLE);
			photoImg.setVisibility(View.GONE);
			cameraTips.setText("最多上传一张照片 (最大" + imgSizeLimit + "M)");
			restartRecordUploadBtn.setClickable(false);
			restartRecordUploadBtn.setBackgroundResource(R.drawable.woodbutton_disable);
			submitHomeworkBtn.setClickable(false);
			submitHomeworkBtn.setBackgroundResource(R.drawable.woodbutton_disable);
			currentFilePath = "";
		} else {
			LOG.error("__________setUpLoadImageEnable url=" + url);
			cameraTake.setVisibility(View.GONE);
			photoImg.setVisibility(View.VISIBLE);
			photoImg.loadImage(url);
			submitHomeworkBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
			restartRecordUploadBtn.setClickable(true);
			restartRecordUploadBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
			submitHomeworkBtn.setClickable(true);
			// The path stored here is what submitHomework uploads and what the photo click opens.
			currentFilePath = url;
			LOG.error("__________setUpLoadImageEnable mCurrentRecordAudioUrl=" + currentFilePath);
		}
	}

	/**
	 * 显示提交作业弹出框
	 */
	private void submitDialogShow() {
		if (null != submitDialog && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
		submitDialog = DialogUtil.createProgressDialog(this, getString(R.string.submit_homework_tips));
		submitDialog.show();
	}

	/**
	 * Covers the page with the loading state. The request callback gets this activity to apply the
	 * result; clicking the error view calls this again.
	 */
	private void requestHomework(String homeworkId) {
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
		errorView.setVisibility(View.VISIBLE);
		RequestSender.send(new HomeworkRequest(homeworkId), new HomeworkLoadCallback(this));
	}

	/**
	 * 应用网络返回的作业数据
	 * 
	 * @param homeworkDetail
	 */
	private void applyResult(HomeworkDetail homeworkDetail) {
		LOG.error("__________initResultData");
		int height = getWindowManager().getDefaultDisplay().getHeight();
		Log.i("WIDTH", "height=" + height);
		// Example: a height of 800 gets 220dp (audio) or 200dp (otherwise) for the record/picture
		// area and 160dp for the photo; 854 keeps the XML sizes. homeworkType is read here before
		// the server type replaces it below.
		if (height <= MAX_SCREEN_HEIGHT) {
			RelativeLayout.LayoutParams heightLayoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.record_pic_layout)).getLayoutParams();
			if (TYPE_AUDIO.equals(homeworkType)) {
				heightLayoutParams.height = DisplayUtil.dip2px(this, 220.0F);
			} else {
				heightLayoutParams.height = DisplayUtil.dip2px(this, 200.0F);
			}

			RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) photoImg.getLayoutParams();
			imgLayoutParams.height = DisplayUtil.dip2px(this, 160.0F);
		}

		errorView.setVisibility(View.GONE);
		workLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		// 更新主观作业相关文本描述
		textDescription.setText(homeworkDetail.getContent());
		homeworkContent = homeworkDetail.getContent();

		// 设置作业类型 声音或者图片
		homeworkType = homeworkDetail.getType();
		// 获取最大录音时长
		maxRecordTime = homeworkDetail.getRecordDuration();
		// 获取课程类别
		homeworkLevel = homeworkDetail.getLevel();
		// 最大的图片尺寸
		imgSizeLimit = homeworkDetail.getImgSizeLimit();

		// A null or empty subject becomes "", which matches no tag and gives a title with an empty
		// subject.
		String subjectInfo = TextUtils.isEmpty(homeworkDetail.getSubject()) ? "" : homeworkDetail.getSubject();

		// subjectTag keeps its old value (initially "") when no subject string matches; every
		// statistics event uses it.
		if (subjectInfo.contains(getString(R.string.subject_chinese))) {
			subjectTag = "chinese_subjective_homework";
		} else if (subjectInfo.contains(getString(R.string.subject_english))) {
			subjectTag = "english_subjective_homework";
		} else if (subjectInfo.contains(getString(R.string.subject_math))) {
			subjectTag = "math_subjective_homework";
		}
		homeworkSubject = getString(R.string.subject_work_title, subjectInfo);
		headerView.setTitle(getString(R.string.subject_work_title, subjectInfo));
		// Same button and picker state as setImageState(true, null), but currentFilePath is left
		// unchanged here.
		if (TYPE_IMAGE.equals(homeworkType)) {
			recordLayout.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.VISIBLE);
			// 设置照相或录制提交按钮上的文字
			restartRecordUploadBtn.setText(getString(R.string.restart_upload));

			cameraTake.setVisibility(View.VISIBLE);
			photoImg.setVisibility(View.GONE);
			cameraTips.setText("最多上传一张照片 (最大" + imgSizeLimit + "M)");
			restartRecordUploadBtn.setClickable(false);
			restartRecordUploadBtn.setBackgroundResource(R.drawable.woodbutton_disable);
			submitHomeworkBtn.setClickable(false);
			submitHomeworkBtn.setBackgroundResource(R.drawable.woodbutton_disable);
		} else if (TYPE_AUDIO.equals(homeworkType)) {
			// The flag is stored under the logged-in user's id and defaults to true, so a user
			// with no stored value sees the guide.
			boolean isFirstRecord = PreferenceUtils.getBoolean("shared_preferences_set", PreferenceUtils.getString("shared_preferences_set", "login_user_id", ""), true);
			// The playback listener is only registered for audio work. leavePage removes it only
			// for audio work, and onDestroy always.
			AudioPlayer.getInstance().addListener(this);
			// On a first recording, the guide dialog is shown and the record layout is not made
			// visible here.
			if (isFirstRecord) {
				// 首次录音作业，通过对话框询问权限
				showRecordPermissionGuide();
			} else {
				recordLayout.setVisibility(View.VISIBLE);
				cameraLayout.setVisibility(View.GONE);
				// 设置照相或录制提交按钮上的文字
				restartRecordUploadBtn.setText(getString(R.string.restart_record));
			}
		}
	}

	/**
	 * 开始录音后相关操作
	 */
	final void startRecord() {
		showRecordingView();
		AudioRecorder.getInstance().startRecord(new RecordStartCallback(this));
	}

	/**
	 * 重置录音布局
	 */
	final void resetRecordView() {
		timeSonicLayout.setVisibility(View.INVISIBLE);
		recordTips.setVisibility(View.INVISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.GONE);
		timeRightGif.setVisibility(View.GONE);
		timeLeftGif.stopAnim();
		timeRightGif.stopAnim();
		recordPlayBtn.setImageResource(R.drawable.start_record_btn);
		restartRecordUploadBtn.setClickable(false);
		restartRecordUploadBtn.setBackgroundResource(R.drawable.woodbutton_disable);
		submitHomeworkBtn.setClickable(false);
		submitHomeworkBtn.setBackgroundResource(R.drawable.woodbutton_disable);
		textRecordTime.setText(DateFormatUtil.formatSeconds(0));
		recordStateTips.setText(getString(R.string.start_record_tips));
	}

	/**
	 * 播放完毕重置播放布局
	 */
	private void resetPlayView(boolean isError) {
		if (showRecordTip) {
			recordTips.setVisibility(View.VISIBLE);
			showRecordTip = false;
		} else {
			recordTips.setVisibility(View.INVISIBLE);
		}
		timeLeftImg.setVisibility(View.VISIBLE);
		timeRightImg.setVisibility(View.VISIBLE);
		timeLeftGif.setVisibility(View.GONE);
		timeRightGif.setVisibility(View.GONE);
		timeLeftGif.stopAnim();
		timeRightGif.stopAnim();
		recordPlayBtn.setImageResource(R.drawable.start_play_btn);
		restartRecordUploadBtn.setClickable(true);
		restartRecordUploadBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
		submitHomeworkBtn.setClickable(true);
		submitHomeworkBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
		// Shows playTime, not the last progress value.
		textRecordTime.setText(DateFormatUtil.formatSeconds(playTime));
		recordStateTips.setText(getString(R.string.start_play_tip));
		if (isError) {
			ToastUtil.makeToast(getString(R.string.play_failed_tips)).show();
		}
	}

	/**
	 * Shows the sound-level animations and the stop icon, and disables restart and submit while
	 * recording.
	 */
	private void showRecordingView() {
		timeSonicLayout.setVisibility(View.VISIBLE);
		recordTips.setVisibility(View.VISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.VISIBLE);
		timeRightGif.setVisibility(View.VISIBLE);
		timeLeftGif.startAnim();
		timeRightGif.startAnim();
		// The limit is shown in whole minutes by integer division: 180 s gives 3, 90 s gives 1.
		recordTips.setText(getString(R.string.record_tip1_text, maxRecordTime / 60));
		recordTips.setTextColor(getResources().getColor(R.color.record_tip1));
		recordPlayBtn.setImageResource(R.drawable.stop_record_btn);
		restartRecordUploadBtn.setClickable(false);
		restartRecordUploadBtn.setBackgroundResource(R.drawable.woodbutton_disable);
		submitHomeworkBtn.setClickable(false);
		submitHomeworkBtn.setBackgroundResource(R.drawable.woodbutton_disable);
		textRecordTime.setText(DateFormatUtil.formatSeconds(0));
		recordStateTips.setText(getString(R.string.stop_record_tip));
	}

	/**
	 * 显示播放中布局
	 */
	private void showPlayingView() {
		timeSonicLayout.setVisibility(View.VISIBLE);
		recordTips.setVisibility(View.INVISIBLE);
		timeLeftImg.setVisibility(View.GONE);
		timeRightImg.setVisibility(View.GONE);
		timeLeftGif.setVisibility(View.VISIBLE);
		timeRightGif.setVisibility(View.VISIBLE);
		timeLeftGif.startAnim();
		timeRightGif.startAnim();
		recordPlayBtn.setImageResource(R.drawable.stop_play_btn);
		restartRecordUploadBtn.setClickable(true);
		restartRecordUploadBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
		submitHomeworkBtn.setClickable(true);
		submitHomeworkBtn.setBackgroundResource(R.drawable.wood_btn2_selector);
		textRecordTime.setText(DateFormatUtil.formatSeconds(0));
		recordStateTips.setText(getString(R.string.stop_play_tip));
	}

	/**
	 * 开始或停止播放录音
	 */
	private void togglePlayback() {
		// 录音完成后，播放按钮设置了停止播放功能
		if (isPlaying) {
			// 如果当前状态正在播放，现在点击停止播放
			AudioPlayer.getInstance().stop(currentFilePath);
			isPlaying = false;
			resetPlayView(false);
		} else {
			// 如果当前没有播放改为播放
			isPlaying = true;
			showPlayingView();
			AudioPlayer.getInstance().play(currentFilePath);
		}
	}

	@Override
	public void onPlayStateChanged(String url, PlayState state) {
		Logger.errorWithTag("subject", "" + state);
		switch (state) {
		case Complete:
			// Only the recorded file resets the view and counts as played; events for the guide
			// sound are skipped.
			if (!PLAY_NOTICE_URL.equals(url)) {
				this.isPlaying = false;
				resetPlayView(false);
				StatisticsManager.logEvent(subjectTag, "record_add_play");
			}
			break;

		case PlayError:
			if (!PLAY_NOTICE_URL.equals(url)) {
				this.isPlaying = false;
				resetPlayView(true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPlayProgress(String url, int progress, int total) {
		// 播放进度
		textRecordTime.setText(DateFormatUtil.formatSeconds(progress / 1000));
	}

	@Override
	public void onPlayBufferUpdate(String url, int percent) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener for every homework type, including picture work where it was never
		// added.
		AudioPlayer.getInstance().removeListener(this);
	}

	/**
	 * 发送声音或图片
	 */
	private void submitHomework() {
		submitDialogShow();
		StringBuilder sb = new StringBuilder();
		// sb repeats each parameter as name=value joined by "&", in the order they are added, and
		// sig is the MD5 of that string plus SIGN_KEY. The file part is not in it. Adding or
		// reordering a parameter without the same change to sb changes the signature.
		HttpRequest request = new HttpRequest(AppConfig.API_HOST + "/v1/student/subjective/homework/new/process.vpage", HttpParamUtils.buildParams(AppConfig.API_HOST));

		request.addParam("app_key", AppConfig.APP_KEY);
		sb.append("app_key=" + AppConfig.APP_KEY);

		if (!DisplayUtil.isEmpty(currentFilePath)) {
			if (TYPE_IMAGE.equals(homeworkType)) {
				// compressImage may replace currentFilePath with the compressed copy and sets
				// fileSize, so it must run before addFile. fileSize is assigned nowhere else in
				// this class.
				compressImage();
			}

			request.addFile("filedata", currentFilePath);

			request.addParam("file_size", String.valueOf(fileSize));
			sb.append("&file_size=" + String.valueOf(fileSize));

			request.addParam("homework_id", homeworkId);
			sb.append("&homework_id=" + homeworkId);

			String sessionKey = PreferenceUtils.getString("shared_preferences_set", "login_session_key", "");

			// session_key is added, and signed, only when a session key is stored.
			if (!DisplayUtil.isEmpty(sessionKey)) {
				request.addParam("session_key", PreferenceUtils.getString("shared_preferences_set", "login_session_key", ""));
				sb.append("&session_key=" + PreferenceUtils.getString("shared_preferences_set", "login_session_key", ""));
			}

			request.addParam("subjective_filetype", homeworkType);
			sb.append("&subjective_filetype=" + homeworkType);

			// 最终加密串
			request.addParam("sig", DisplayUtil.md5(sb.toString() + AppConfig.SIGN_KEY));

			HttpManager.getInstance().send(new SubmitCallback(this), request);

		} else {
			if (TYPE_AUDIO.equals(homeworkType)) {
				ToastUtil.makeToast(getString(R.string.no_record_tips)).show();
			} else {
				ToastUtil.makeToast(getString(R.string.no_pic_tips)).show();
			}
			submitHomeworkBtn.setClickable(false);
			submitHomeworkBtn.setBackgroundResource(R.drawable.woodbutton_disable);
			if (submitDialog != null && submitDialog.isShowing()) {
				submitDialog.dismiss();
			}
		}
	}

	/**
	 * Swaps the work area for the reward and done button, then sends event 1002 through
	 * EventManager.
	 */
	final void showCompleteView() {

		doWorkLayout.setVisibility(View.GONE);
		integralReward.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.GONE);
		completeBtn.setVisibility(View.VISIBLE);
		// 提交完主观作业成功之后，抛出主观作业提交的事件
		EventManager.sendEvent(new EventManager.Event(1002));
	}

	/**
	 * 离开当前页面相关操作
	 */
	final void leavePage() {
		finish();
		if (TYPE_AUDIO.equals(homeworkType)) {
			// 停止所有正在播放的语音
			AudioPlayer.getInstance().stop(currentFilePath);
			isPlaying = false;
			AudioPlayer.getInstance().removeListener(this);
			// 如果当前正在录音，停止录音
			AudioRecorder.getInstance().cancelRecord();
			// 删除本地录音缓存文件
			FileHelper.deleteFile(currentFilePath);
		}
	}

	@Override
	public void onBackPressed() {
		leavePage();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.error("__________onActivityResult");
		// Only a successful result for request 110 is handled. The early returns below skip the
		// call to super.
		if (resultCode == Activity.RESULT_OK && 110 == requestCode) {
			Uri resultUri = data.getData();
			// 0 is the default when no type extra is present, and counts as a failed pick.
			int type = data.getIntExtra("type", 0);
			if (resultUri != null && type != 0 && !DisplayUtil.isEmpty(resultUri.getPath())) {
				LOG.error("__________onActivityResult path=" + resultUri.getPath());

				// For type 100 (photo, per the code's own comment), the URI path is used directly
				// as the file path.
				if (100 == type) {
					// 拍照

					if (isImageTooLarge(resultUri.getPath())) {
						ToastUtil.makeToastRes(R.string.upload_photo_size).show();
						LOG.warn("__________拍照 图片过大  mCurrentRecordAudioUrl=" + currentFilePath);
						return;
					} else {
						setImageState(false, resultUri.getPath());
					}
				} else if (101 == type) {
					// 相册

					String[] proj = { MediaStore.Images.ImageColumns.DATA };
					getContentResolver();
					// For the album case, the DATA column is queried to turn the content URI into
					// a file path; an empty result ends with a toast.
					Cursor actualImageCursor = managedQuery(resultUri, proj, null, null, null);
					String img_path = "";
					if (actualImageCursor != null) {
						int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
						if (actualImageCursor.getCount() > 0 && actualImageCursor.moveToFirst()) {
							img_path = actualImageCursor.getString(actual_image_column_index);
						}
					}
					if (DisplayUtil.isEmpty(img_path)) {
						ToastUtil.makeToastRes(R.string.get_category_fail).show();
						return;
					} else {
						// Checks the last four characters regardless of case, so "a.GIF" is
						// rejected; a path of four characters or fewer is not checked.
						if (img_path.length() > 4) {
							if (img_path.substring(img_path.length() - 4, img_path.length()).equalsIgnoreCase(".gif")) {
								ToastUtil.makeToastRes(R.string.not_support_gif).show();
								return;
							}
						}

						if (isImageTooLarge(img_path)) {
							ToastUtil.makeToastRes(R.string.upload_photo_size).show();
							LOG.warn("__________ 相册 图片过大  mCurrentRecordAudioUrl=" + currentFilePath);
							return;
						} else {
							setImageState(false, img_path);
						}

					}
				}
			} else {
				ToastUtil.makeToastRes(R.string.upload_photo_false).show();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares the size in MB with imgSizeLimit. If reading the size throws, size stays -1 and the
	 * image passes. Example: 3.2 MB with a limit of 2 is too large; with a limit of 0, any
	 * positive size is too large.
	 */
	private boolean isImageTooLarge(String url) {
		double size = -1;
		boolean result = false;
		try {
			size = FileHelper.getFileSizeMb(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LOG.error("__________IMG SIZE=" + size);

		if (size > imgSizeLimit) {
			result = true;
			StatisticsManager.logEvent(subjectTag, "pic_submit_sizebig");
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 显示提示引导页面
	 */
	private void showRecordPermissionGuide() {
		guideDialog = new Dialog(this, R.style.guide_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.guide_dialog, null);
		TextView alertText = (TextView) view.findViewById(R.id.alert_text);
		SpannableString ss = new SpannableString("准备开始语音作业，星课堂将申请“录音”权限，请允许,允许后才可以正常做作业呦！");
		// Each span's start and end come from the lengths of leading parts of the sentence, so
		// editing the text means editing every prefix in these two lines.
		ss.setSpan(new TextAppearanceSpan(this, R.style.style0), "准备开始语音作业，星课堂将申请".length(), "准备开始语音作业，星课堂将申请“录音”".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(this, R.style.style0), "准备开始语音作业，星课堂将申请“录音”权限，请".length(), "准备开始语音作业，星课堂将申请“录音”权限，请允许".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		alertText.setText(ss, TextView.BufferType.SPANNABLE);
		view.findViewById(R.id.custom_alert_dialog_close).setOnClickListener(new GuideDialogCloseButtonListener(this));
		view.findViewById(R.id.guide_close).setOnClickListener(new GuideDialogCloseListener(this));
		guideDialog.setContentView(view);
		guideDialog.show();
		// The cancel listener is attached after show().
		guideDialog.setOnCancelListener(new GuideDialogCancelListener(this));

		// 播放提示通知提示音
		AudioPlayer.getInstance().playSound(PLAY_NOTICE_URL);
	}

	/**
	 * Starts from the generic submit-failure text and replaces it for four known codes; 5004 also
	 * depends on homeworkType.
	 */
	private String errorMessageOf(int errorCode) {

		String message = getString(R.string.work_submit_failed);
		switch (errorCode) {
		case 1003:
			message = getString(R.string.error_no_network);
			break;
		case 4002:
			message = getString(R.string.error_no_sdcard);
			break;
		case 5004:
			message = TYPE_AUDIO.equals(homeworkType) ? getString(R.string.error_file_not_found_record) : getString(R.string.error_file_not_found_pic);
			break;
		case 5007:
			message = getString(R.string.error_network_connect);
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * 重建界面保持属性
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(IMG_SIZE_LIMIT_KEY, imgSizeLimit);
		outState.putString(IMG_PATH_KEY, currentFilePath);
		outState.putString(HOMEWORK_ID_KEY, homeworkId);
		outState.putString(HOMEWORK_CONTENT_KEY, homeworkContent);
		outState.putString(HOMEWORK_TYPE_KEY, homeworkType);
		outState.putString(HOMEWORK_SUBJECT_KEY, homeworkSubject);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 图片压缩
	 */
	private void compressImage() {
		String filePath = currentFilePath;
		boolean success = false;
		File storageDir = null;
		StringBuffer errorMessage = new StringBuffer("");
		try {
			// Asks for a directory with room for 30% of the source size: a 4,000,000-byte photo
			// needs 1,200,000 bytes.
			storageDir = FileUtils.getAvailableDir(this, (long) (FileHelper.getFileSize(new File(filePath)) * 0.3));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (CompressException e1) {
			e1.printStackTrace();
		}

		if (storageDir != null) {
			// The output name is fixed, so each compression overwrites the previous copy.
			String compressImageUrl = storageDir.getPath() + "/up_img_encode30.jpg";
			CompressResult result = BackgroundUtil.compress(filePath, compressImageUrl, Bitmap.CompressFormat.JPEG, 30);
			// A null result, or an output path different from the source, counts as success and
			// switches to the compressed file.
			if (result == null || !DisplayUtil.isEqual(result.getOutputPath(), filePath)) {
				filePath = compressImageUrl;
				success = true;
			} else {
				try {
					// Decodes only the bounds, to record the source's width and height in the
					// failure message without loading pixels.
					BitmapFactory.Options e = new BitmapFactory.Options();
					e.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, e);
					errorMessage.append("h=" + e.outHeight).append("|").append("w=" + e.outWidth).append("|");
				} catch (Exception e) {
					errorMessage.append("option=").append(DisplayUtil.getStackTraceString(e)).append("|");
				}
				if (result.getException() != null) {
					errorMessage.append("compress_exception=").append(DisplayUtil.getStackTraceString(result.getException())).append("|");
				}
				if (result.getError() != null) {
					errorMessage.append("compress_error=").append(DisplayUtil.getStackTraceString(result.getError())).append("|");
				}
				errorMessage.append("maxMemory=" + (int) (Runtime.getRuntime().maxMemory() / 1024)).append("|");
			}
		} else {
			errorMessage.append("no enough space!");
		}

		if (success) {
			// 压缩成功，成功率
			StatisticsManager.logEvent(subjectTag, "compress_image_success");
		} else {
			// 压缩失败原因,失败率
			StatisticsManager.logEventWithInfo(subjectTag, "compress_image_fail", "error_message =" + errorMessage.toString());
		}
		// On failure, filePath is still the source, so the original image is uploaded and
		// measured.
		currentFilePath = filePath;
		fileSize = FileHelper.getFileSize(new File(currentFilePath));
	}

	@Override
	public void onImageLoaded(String url, Drawable d) {
		// 图片不存在或加载出错处理
		if (d == null) {
			ToastUtil.makeToastRes(R.string.pic_parse_fail).show();
			setImageState(true, null);
		}
	}
}
