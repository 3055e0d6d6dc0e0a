/*
 * Shows one unit's lessons as a list of lesson header rows and sentence rows, downloads every
 * sentence's audio one file at a time, then plays the sentences in order. onCreate reads the
 * intent extras in initViews and requests the unit's data. showUnitData flattens a response into
 * listenBookDetailDataList and downloadUrls and starts the download chain. Each completed download
 * starts the next one, and the last one reveals the play controls. Playback runs through the
 * shared AudioPlayer: each Complete event moves currentIndex forward and a timer plays the next
 * sentence. Package-private fields such as currentIndex, isPlaying, autoScroll and loadStatus are
 * shared with the helper listener, task and handler classes built with this activity.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.ListenBookDetailAdapter;
import com.Vellavio.mobile.homework.api.ListenBookRequest;
import com.Vellavio.mobile.homework.api.ListenBookResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.bean.LessonInfo;
import com.Vellavio.mobile.homework.bean.ListenBookDetailData;
import com.Vellavio.mobile.homework.bean.SentenceInfo;
import com.Vellavio.mobile.homework.cache.CacheManager;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.DateFormatUtil;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.result.CompressResult;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.widget.dialog.Dialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 走本详情页面。
 */
public class ListenBookDetailActivity extends MyBaseActivity implements
		View.OnClickListener, AudioPlayListener, DownloadListener {

	/**
	 * Returns the first index at or after currentIndex whose row is not a lesson header (type 1).
	 * For rows [header, s, s, header, s], a start of 3 returns 4 and a start of 1 returns 1.
	 * buildDataList adds a header only when sentence rows follow it, so a header is never the last
	 * row.
	 */
	private int nextPlayableIndex(int currentIndex) {
		// Walk forward from currentIndex until we hit a playable item
		// (skip section headers; only content items have audio)
		int index = currentIndex;
		while (listenBookDetailDataList.get(index).getmType() == 1) {
			index++;
		}
		return index;
	}

	/**
	 * When showPlay is true, swaps the progress bar for the play controls and selects the first
	 * sentence row, normally index 1 after the first header. It marks that row current but not
	 * playing, and does not start audio.
	 */
	private void updateDownloadView(boolean showPlay) {
		if (showPlay) {
			downloadProgressLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.VISIBLE);
			currentIndex = 0;
			this.currentIndex = this.nextPlayableIndex(this.currentIndex);
			this.currentUrl = this.listenBookDetailDataList.get(this.currentIndex).getmDownloadUrl();
			this.listenBookAdapter.setCurrentPosition(this.currentIndex);
			this.listenBookAdapter.setPlaying(false);
			this.listenBookAdapter.notifyDataSetChanged();
			lastPlayIndex = currentIndex;
		} else {
			downloadProgressLayout.setVisibility(View.VISIBLE);
			playLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Records which step failed, so that a tap on the error view retries the right step.
	 */
	enum LoadStatus {
		GetDataFailed, DownloadFailed, Success
	}

	private static final int DOWN_LOAD_ERROR = 2;

	private static final int DOWN_LOAD_ERROR2 = 3;

	/**
	 * Delay before ListenBookPauseTask runs once startPauseTimer schedules it.
	 */
	private static final int PAUSE_TIMER_DELAY_MS = 1000;

	/**
	 * Gap between one sentence completing and ListenBookNextTask running for the next one.
	 */
	private static final int NEXT_TIMER_DELAY_MS = 500;
	
	/**
	 * Intent extra keys that initViews reads; EXTRA_UNIT_ID_LIST must carry a serializable List of
	 * unit ids.
	 */
	public static final String EXTRA_HAS_UNIT = "hasUnit";

	public static final String EXTRA_CURRENT_CLICK_POSITION = "currentClickPosition";

	public final static String EXTRA_UNIT_ID_LIST = "unitIdList";

	public static final String EXTRA_SUBJECT = "subject";
	
	public static final String EXTRA_IS_PIC_LISTEN = "isPicListen";

	/**
	 * contentWidth is the progress bar's width at 100%, which is the screen width less 60dp.
	 */
	private int screenWidth, contentWidth;

	private float screenDensity;

	private boolean hasUnit;

	/**
	 * Index into unitIds of the unit on screen; the next-lesson button increments it.
	 */
	private int currentPosition;

	private List<String> unitIds;

	private CommonHeaderView headerView;

	private Logger logger = new Logger("ListenBookDetailActivity");

	private String unitName = "";

	private String subject = "ENGLISH";
	/**
	 * One URL per sentence row, in list order, so downloadIndex walks them in the same order as
	 * the rows.
	 */
	private List<String> downloadUrls = new ArrayList<String>();

	/**
	 * Index of the URL being downloaded; a retry after a failure resumes from here.
	 */
	private int downloadIndex = 0;

	/**
	 * URL given to AudioPlayer for play, pause and resume; Complete events are ignored while it is
	 * empty.
	 */
	String currentUrl = "";

	boolean isPlaying = false;

	boolean unusedFlag = false;

	int lastPlayIndex = 0;

	private DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Minimum progress bar size in dp; both are multiplied by screenDensity before use.
	 */
	private int progressMinWidthDp = 58;

	private int progressHeightDp = 45;

	/**
	 * scrollToCurrent moves the list only while this is true; every play toggle and every
	 * next-lesson click sets it back to true.
	 */
	boolean autoScroll = true;

	/**
	 * cancel sets a timer to null and the start methods create a new one, since a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	private Timer pauseTimer = new Timer();

	private Timer nextTimer = new Timer();

	/**
	 * Set once the whole unit has downloaded; finish() sends an event only in that case.
	 */
	private boolean allDownloaded = false;

	boolean hasLocalCache = false;

	/**
	 * Keeps the zero-volume toast to one showing per activity instance.
	 */
	private boolean voiceTipShown = false;
	
	private boolean isPicListen = false;
	
	Dialog2 noSpaceDialog;

	CustomErrorInfoView errorView;

	private ListView listView;

	LinearLayout downloadProgressLayout;

	private ImageView progressBar;

	private CustomTextView progressText;

	RelativeLayout playLayout;

	private CustomTextView nextLessonView;

	CustomTextView repeatListenView;

	ListenBookDetailAdapter listenBookAdapter;

	List<ListenBookDetailData> listenBookDetailDataList;

	LoadStatus loadStatus = LoadStatus.Success;

	/**
	 * Row in listenBookDetailDataList that is playing or will play next.
	 */
	int currentIndex;


	private AdapterView.OnItemClickListener itemClickListener = new ListenBookItemClickListener(this);

	 
	Handler handler = new ListenBookHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadUnit, because it reads unitIds and currentPosition and
		// finds the error and play views that the request touches.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listen_book_detail_activity);
		initViews();
		loadUnit(unitIds.get(currentPosition));
		AudioPlayer.getInstance().addListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
 
	}

	private void initViews() {
 
		// Example: a 1080px-wide screen at density 3 gives contentWidth = 1080 - 180 = 900px.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenDensity = displayMetrics.density;
		screenWidth = displayMetrics.widthPixels;
		contentWidth = screenWidth - (int) (60 * screenDensity);

		Intent intent = getIntent();
		hasUnit = intent.getBooleanExtra(EXTRA_HAS_UNIT, false);
		currentPosition = intent.getIntExtra(EXTRA_CURRENT_CLICK_POSITION, 0);
		// Unchecked cast; the list is used at once in onCreate, so this extra must be present.
		unitIds = (List<String>) intent
				.getSerializableExtra(EXTRA_UNIT_ID_LIST);
		subject = intent.getStringExtra(EXTRA_SUBJECT);
		isPicListen = intent.getBooleanExtra(EXTRA_IS_PIC_LISTEN, false);
		

		headerView = (CommonHeaderView) findViewById(R.id.header_view);
		headerView.setHeaderBackground(android.R.color.transparent);
		headerView.setButtonVisibility(0, View.GONE);
		headerView.setTitle(unitName);
		headerView.setOnButtonClickListener(new ListenBookHeaderListener(this));

		nextLessonView = (CustomTextView) findViewById(R.id.next_lesson);
		repeatListenView = (CustomTextView) findViewById(R.id.repeat_listen);
		findViewById(R.id.common_header_left_button).setOnClickListener(this);
		repeatListenView.setOnClickListener(this);
		nextLessonView.setOnClickListener(this);

		// On the last unit there is no next unit, so the next button is greyed out and made
		// unclickable.
		if(currentPosition==unitIds.size()-1) {
			nextLessonView.setBackgroundResource(R.drawable.btn_verify_code_unable);
			nextLessonView.setClickable(false);
		}

		// The same button is labelled "next lesson" or "next unit", chosen by the hasUnit extra.
		if (hasUnit) {
			nextLessonView.setText(getString(R.string.next_lesson));
		} else {
			nextLessonView.setText(getString(R.string.next_unit));
		}

		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		errorView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listen_listview);
		listenBookAdapter = new ListenBookDetailAdapter(this);
		listView.setAdapter(listenBookAdapter);
		listView.setOnItemClickListener(itemClickListener);

		downloadProgressLayout = (LinearLayout) findViewById(R.id.listen_down_view);
		progressBar = (ImageView) downloadProgressLayout
				.findViewById(R.id.listendown_progressBar);
		progressBar.setEnabled(false);
		progressText = (CustomTextView) downloadProgressLayout
				.findViewById(R.id.listendown_progressText);
		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		listView.setOnScrollListener(new ListenBookScrollListener(this));
		listView.setOnTouchListener(new ListenBookTouchListener(this));
	}

	/**
	 * Each call schedules one more ListenBookPauseTask, which runs once after the delay.
	 */
	final void startPauseTimer() {
		if (pauseTimer == null) {
			pauseTimer = new Timer();
		}
		pauseTimer.schedule(new ListenBookPauseTask(this), PAUSE_TIMER_DELAY_MS);
	}

	final void cancelPauseTimer() {
		if (pauseTimer != null) {
			pauseTimer.cancel();
			pauseTimer = null;
		}
	}

	private void startNextTimer() {
		if (nextTimer == null) {
			nextTimer = new Timer();
		}
		nextTimer.schedule(new ListenBookNextTask(this), NEXT_TIMER_DELAY_MS);
	}

	final void cancelNextTimer() {
		if (nextTimer != null) {
			nextTimer.cancel();
			nextTimer = null;
		}
	}

	/**
	 * Resets loadStatus before each request, so that only a new failure changes what a retry does.
	 */
	private void loadUnit(String unitId) {
		loadStatus = LoadStatus.Success;
		requestUnitData(unitId);
	}

	/**
	 * Clears hasLocalCache and shows the loading state, hiding the play controls until downloads
	 * finish. The result goes to ListenBookRequestCallback together with unitId.
	 */
	private void requestUnitData(final String unitId) {
		hasLocalCache = false;
		errorView.setState(ErrorState.LOADING);
		errorView.setVisibility(View.VISIBLE);
		playLayout.setVisibility(View.GONE);
		ListenBookRequest listenBook = new ListenBookRequest(subject, unitId, Boolean.toString(isPicListen));
		RequestSender.send(listenBook,
				new ListenBookRequestCallback(this, unitId));
	}

	/**
	 * A null response, data or unit, or an empty lesson list, ends in an error state. So does a
	 * lesson list whose lessons all have no sentences, since downloadUrls is then empty. Either
	 * way loadStatus is set so that tapping the error view requests the data again.
	 */
	private void showUnitData(ListenBookResponse response, boolean refresh) {
		if (response == null || response.getData() == null
				|| response.getData().getUnit() == null
				|| response.getData().getUnit().getLesson_list().size() == 0) {
			errorView.setState(ErrorState.ERROR,
					getString(R.string.no_lessons));
			loadStatus = LoadStatus.GetDataFailed;
			return;
		}
		errorView.setState(ErrorState.SUCCESS);
		// The cache flag only decides whether the non-Wi-Fi toast is shown; every file is still
		// downloaded.
		if (currentPosition < unitIds.size()) {
			hasLocalCache = CacheManager.getInstance(1)
					.isCached(unitIds.get(currentPosition));
		}

		buildDataList(response.getData().getUnit().getLesson_list());
		if (downloadUrls.isEmpty()) {
			errorView.setState(ErrorState.ERROR,
					getString(R.string.no_lessons));
			loadStatus = LoadStatus.GetDataFailed;
			return;
		}
		boolean isWifiTipEnable = PreferenceUtils.getBoolean(
				"shared_preferences_set",
				"wifi_tip_enable", true);
		if (!NetworkUtils.isWifi(this) && !hasLocalCache && isWifiTipEnable) {
			ToastUtil.makeText(getString(R.string.no_wifi_toast))
					.show();
		}
		// startDownload indexes downloadUrls at 0, which the empty check above keeps safe.
		startDownload();
		showUnit(response.getData().getUnit().getUnit_ename(), listenBookDetailDataList);
		loadStatus = LoadStatus.Success;
	}

	/**
	 * 提示音量过低
	 */
	final void checkVolume() {

		// Warns only while audio is playing and the music stream volume is exactly 0, and after
		// that never again.
		if (!voiceTipShown) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int streamVolumeCur = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (isPlaying && streamVolumeCur == 0) {
				ToastUtil.makeStyledText(getString(R.string.voice_tips), 0, true).show();
				voiceTipShown = true;
			}
		}
	}


	protected void showUnit(String unitName,List<ListenBookDetailData> mListenBookDetailDataList) {
		this.unitName = unitName;
		headerView.setTitle(this.unitName);
		listenBookAdapter
				.setData(mListenBookDetailDataList);
		listenBookAdapter.setMode(1);
		listenBookAdapter.notifyDataSetChanged();
	}

	/**
	 * Shown for the storage-related error codes in onDownloadFailed; the two listeners get this
	 * activity.
	 */
	private void showNoSpaceDialog() {
		noSpaceDialog = DialogUtil.createDialog(this,
				getString(R.string.down_no_space_error), new ListenBookNoSpaceConfirmListener(this),
				new ListenBookNoSpaceCancelListener(this), false);
		noSpaceDialog.setAutoDismiss(true);
		if (!noSpaceDialog.isShowing()) {
			noSpaceDialog.show();
		}
	}

	/**
	 * Resets all playback position state before the first download. Playback cannot start until
	 * onDownloadCompleted calls updateDownloadView.
	 */
	private void startDownload() {
		downloadIndex = 0;
		currentIndex = 0;
		lastPlayIndex = 0;
		currentUrl = "";
		isPlaying = false;
		listenBookAdapter.setPlaying(true);
		downloadProgressLayout.setVisibility(View.VISIBLE);
		DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));

	}

	/** 解析下载,小节和句多级转换 **/
	private void buildDataList(List<LessonInfo> lesson_list) {
		// Example: lessons A with 2 sentences, B with none and C with 1 give rows [A header, s, s,
		// C header, s] and 3 URLs. B is skipped, so it adds no header row.
		if (listenBookDetailDataList == null) {
			listenBookDetailDataList = new ArrayList<ListenBookDetailData>();
		} else {
			listenBookDetailDataList.clear();
		}
		downloadUrls.clear();
		for (LessonInfo lesson : lesson_list) {
			if (lesson.getSentence_list() == null
					|| lesson.getSentence_list().size() <= 0) {
				continue;
			}
			ListenBookDetailData semester = new ListenBookDetailData();
			semester.setmType(1);
			semester.setmName(lesson.getLesson_ename());
			listenBookDetailDataList.add(semester);
			for (SentenceInfo sentence : lesson.getSentence_list()) {
				ListenBookDetailData data = new ListenBookDetailData();
				data.setmType(2);
				data.setmName(sentence.getEntext());
				data.setmDownloadUrl(sentence.getWave_uri());
				listenBookDetailDataList.add(data);
				downloadUrls.add(sentence.getWave_uri());
			}
		}
	}
	/**
	 * Any manual toggle cancels both pending timers. Pausing keeps currentIndex so that the next
	 * toggle resumes at the same sentence. Playing first skips a header row, so index 0 after
	 * onPlayFinished becomes 1.
	 */
	final void togglePlayback() {
		cancelPauseTimer();
		cancelNextTimer();
		autoScroll = true;
		if (isPlaying) {
			repeatListenView.setText(getString(R.string.continue_play));
			AudioPlayer.getInstance().pause(currentUrl);
			isPlaying = false;
			listenBookAdapter.setPlaying(false);
			listenBookAdapter.notifyDataSetChanged();
		}
		else {
			repeatListenView.setText(getString(R.string.pause_listen));
			currentIndex = nextPlayableIndex(currentIndex);
			currentUrl = listenBookDetailDataList.get(currentIndex).getmDownloadUrl();
			AudioPlayer.getInstance().play(currentUrl);
			listenBookAdapter.setPlaying(true);
			listenBookAdapter.setCurrentPosition(currentIndex);
			scrollToCurrent();
			isPlaying = true;
			lastPlayIndex = currentIndex;
			checkVolume();
		}
	}

	/**
	 * Handles the back button, next unit, play/pause and retry taps.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;
		case R.id.next_lesson:
			cancelPauseTimer();
			cancelNextTimer();
			autoScroll = true;
			// After the move, reaching the last index disables the button again, as initViews
			// does.
			currentPosition = currentPosition + 1;

			if(currentPosition>=unitIds.size()-1) {
				nextLessonView.setBackgroundResource(R.drawable.btn_verify_code_unable);
				nextLessonView.setClickable(false);
			}
			if (isPlaying) {
				AudioPlayer.getInstance().pause(currentUrl);
			}
			repeatListenView.setText(getString(R.string.start_play));
			listenBookAdapter.setPlaying(true);
			listView.smoothScrollToPosition(0);
			// Shrinks the progress bar back to its minimum size and 0% before the next unit's
			// downloads start.
			ViewGroup.LayoutParams layoutParams = progressBar
					.getLayoutParams();
			layoutParams.height = (int) (progressHeightDp * screenDensity);
			layoutParams.width = (int) (progressMinWidthDp * screenDensity);
			progressBar.setLayoutParams(layoutParams);
			progressText.setText("0%");
			if (currentPosition < unitIds.size()) {
				loadUnit(unitIds.get(currentPosition));
			}
			break;
		case R.id.repeat_listen:
			togglePlayback();
			break;
		// GetDataFailed requests the unit again. DownloadFailed resumes the chain at
		// downloadIndex, skipping files that already completed.
		case R.id.error_view:
			if (loadStatus == LoadStatus.GetDataFailed) {
				loadUnit(unitIds.get(currentPosition));
			} else if (loadStatus == LoadStatus.DownloadFailed) {
				errorView.setVisibility(View.GONE);
				downloadProgressLayout.setVisibility(View.VISIBLE);
				if (downloadIndex < downloadUrls.size()) {
					DownloadManager.getInstance().download(this,
							downloadUrls.get(downloadIndex));
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPlayStateChanged(String url, PlayState playState) {
		switch (playState) {
		case Play:
			logger.log("play---");
			break;
		case Pause:
			logger.log("Pause---");
			break;
		case Stop:
			logger.log("Stop---");
			break;
		case PlayError:
			ToastUtil.makeText(getString(R.string.play_failed_tips));
			break;
		// Example: with 5 rows and currentIndex 2, the index becomes 3, a header, then 4, and the
		// next sentence is scheduled. From currentIndex 4 the index becomes 5, which is past the
		// end, so onPlayFinished runs.
		case Complete:
			if (!DisplayUtil.isEmpty(currentUrl)) {
				logger.log("Complete---");
				currentIndex = currentIndex + 1;
				if (currentIndex < listenBookDetailDataList.size()) {
					currentIndex = nextPlayableIndex(currentIndex);
					if (currentIndex < listenBookDetailDataList.size()) {
						currentUrl = listenBookDetailDataList.get(currentIndex).getmDownloadUrl();
						startNextTimer();
					} else {
						onPlayFinished();
					}
				} else {
					onPlayFinished();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownloadProgress(String url, int totalSize, int downloaded) {

	}

	@Override
	public void onDownloadPrepared(String url, int prepareSize) {

	}

	/**
	 * Every failure shows the error view and sets DownloadFailed, so the chain stops until the
	 * error view is tapped. Only the listed codes also show the no-space dialog.
	 */
	@Override
	public void onDownloadFailed(String url, CompressResult errorResult) {
		String downloadErrorMsg = getString(R.string.lesson_download_failed);
		switch (errorResult.getErrorCode()) {
		// 存储空间不足
		case 2002:
		case 3006:
			showNoSpaceDialog();
			break;
		default:
			break;
		}
		errorView.setState(ErrorState.ERROR, downloadErrorMsg);
		errorView.setVisibility(View.VISIBLE);
		downloadProgressLayout.setVisibility(View.GONE);
		loadStatus = LoadStatus.DownloadFailed;
		StatisticsManager.onEvent("walkman",
				"page_walkman_download_erro");
	}

	@Override
	public void onDownloadStateChanged(int state, String message) {

	}

	/**
	 * Widens the progress bar to contentWidth times the percent from FileHelper.getPercent, but
	 * never below the minimum width. With contentWidth 900 and density 3, 25% gives 225px, while
	 * 10% gives 90px and is raised to 174px. Then it starts the next file or finishes the unit.
	 */
	@Override
	public void onDownloadCompleted(String url, DownloadResult downloadResult) {
		int percent = FileHelper.getPercent(downloadIndex + 1, downloadUrls.size()); // 计算百分比
		int width = contentWidth * percent / 100;
		ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
		layoutParams.height = (int) (progressHeightDp * screenDensity);
		layoutParams.width = width < (int) (progressMinWidthDp * screenDensity) ? (int) (progressMinWidthDp * screenDensity)
				: width;
		progressBar.setLayoutParams(layoutParams);
		progressText.setText(percent + "%");
		downloadIndex++;
		// When the last file is done, the unit is marked cached under its id so later loads skip
		// the non-Wi-Fi toast.
		if (downloadIndex >= downloadUrls.size()) {
			logger.log("mCurrentTypeUrlArray--" + downloadUrls.size());
			allDownloaded = true;
			if (!isFinishing()) {
				updateDownloadView(true);
			}
			if (currentPosition < unitIds.size()) {
				CacheManager.getInstance(1).setCached(
						unitIds.get(currentPosition),
						true);
			}

		} else {
			DownloadManager.getInstance().download(this, downloadUrls.get(downloadIndex));
		}
	}

	/**
	 * Tries to bring currentIndex near the middle of the visible rows. Example: with rows 10 to 20
	 * shown, halfShown is 5 and currentIndex 15 jumps to selection 10. currentIndex 5 scrolls
	 * toward 0. currentIndex 30 scrolls toward 35 so that the row ends up in view.
	 */
	final void scrollToCurrent() {
		if (autoScroll) {
			int halfShown = (listView.getLastVisiblePosition() - listView
					.getFirstVisiblePosition()) / 2;
			if (listView.getLastVisiblePosition() >= currentIndex
					&& listView.getFirstVisiblePosition() <= currentIndex) {
				listView.setSelection(currentIndex - halfShown);
			} else if (listView.getFirstVisiblePosition() >= currentIndex) {
				listView.smoothScrollToPosition(currentIndex - halfShown);
			} else {
				listView.smoothScrollToPosition(halfShown + currentIndex);
			}
		}
	}

	/**
	 * Rewinds to the start after the last sentence, leaving the list ready for another play
	 * toggle.
	 */
	private void onPlayFinished() {
		currentIndex = 0;
		lastPlayIndex = currentIndex;
		listenBookAdapter.setCurrentPosition(1);
		isPlaying = false;
		repeatListenView.setText(getString(R.string.start_play));
		listView.smoothScrollToPosition(currentIndex);
		listenBookAdapter.setPlaying(false);
		listenBookAdapter.notifyDataSetChanged();

		String playTime = PreferenceUtils.getString(
				"shared_preferences_set",
				"walkman_play_time", "");
		String currnetTime = DateFormatUtil.formatCurrentTime(DateFormatUtil.DEFAULT_FORMAT);
		// Records the play statistic only when the formatted current time differs from the last
		// stored value, then stores the new value.
		if (TextUtils.isEmpty(playTime) || !currnetTime.equals(playTime)) {
 
			StatisticsManager.onEvent("walkman",
					"page_walkman_play");
 
			PreferenceUtils.putString(
					"shared_preferences_set",
					"walkman_play_time", currnetTime);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AudioPlayer.getInstance().pause(currentUrl);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isPlaying) {
			AudioPlayer.getInstance().resume(currentUrl);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		AudioPlayer.getInstance().pause(currentUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioPlayer.getInstance().removeListener(this);
	}

	/**
	 * Stops audio and download callbacks to this activity as soon as it finishes, before
	 * onDestroy.
	 */
	@Override
	public void finish() {
		super.finish();
		AudioPlayer.getInstance().removeListener(this);
		DownloadManager.getInstance().removeListener(this);
		if (allDownloaded) {
			EventManager.sendEvent(new EventManager.Event(1027));
		}
	}
}
