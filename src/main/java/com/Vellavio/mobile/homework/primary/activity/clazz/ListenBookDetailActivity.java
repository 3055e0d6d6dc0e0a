/*
 * Shows one lesson of a listening book as a list of lesson-name header rows and sentence rows,
 * downloads every sentence's audio one file at a time, then plays the sentences in sequence. Data
 * flows from requestLesson (network, or the local DAO copy when the request fails) through
 * showUnit and buildPlayList into listenDataList and waveUrlList. startDownload then starts a
 * chain in which each onResourcesCompleted requests the next URL until showPlayView reveals the
 * play controls. AudioPlayManager callbacks drive playback: a Complete state advances currentIndex
 * and schedules MSG_PLAY_NEXT through playTimer and the handler. currentIndex, lastPlayedIndex,
 * isPlaying and autoScroll are shared by click handlers, timers and callbacks, and the Timer
 * threads only post messages, so the handler applies every state change.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.StudentCommonToast;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ListenListAdapter;
import com.Vellavio.mobile.homework.primary.api.SelfLoadUrlApiParameter;
import com.Vellavio.mobile.homework.primary.api.SelfLoadUrlResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.LessonInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ListenBookDetailData;
import com.Vellavio.mobile.homework.primary.bean.SentenceInfo;
import com.Vellavio.mobile.homework.primary.database.ListenBookDetailDao;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the header, repeat, next and error views, as the observer of
 * audio downloads, and as the listener for audio player state.
 */
public class ListenBookDetailActivity extends MyBaseActivity implements View.OnClickListener, GetResourcesObserver,
        OnAudioPlayListener {

    /**
     * Message codes handled by the handler below; the timers only send these codes and never touch
     * views themselves.
     */
    private final static int MSG_RESUME_SCROLL = 2;
    private final static int MSG_PLAY_NEXT = 3;

    // 延迟时间,ms
    private final static int DELAY_SCROLL_MS = 1000;
    /**
     * Gap between the end of one sentence and the start of the next in automatic playback.
     */
    private final static int DELAY_PLAY_NEXT_MS = 500;

    private int screenWidth;
    private float density;
    /**
     * Maximum progress bar width in pixels, the screen width minus 60dp; at 1080px wide and
     * density 3 this is 1080 - 180 = 900.
     */
    private int contentWidth;// 进度条ui需求变化的关键值

    private YrLogger logger = new YrLogger("ListenBookDetailActivity");

    /**
     * Intent extra keys, all read once in initViews before the first lesson is loaded.
     */
    public static final String EXTRA_HAS_UNIT = "hasUnit";
    public static final String EXTRA_CURRENT_POSITION = "currentClickPosition";
    public static final String EXTRA_UNIT_ID_LIST = "unitIdList";
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_IS_PIC_LISTEN = "isPicListen";
    private String title = "";
    private boolean hasUnit;
    /**
     * Index into unitIdList of the lesson shown; the next button increments it and reloads.
     */
    private int currentLessonIndex;
    private String subject = "ENGLISH";

    // 图片跟读 课相关
    private boolean isPicListen;

    private List<String> unitIdList;

    private CommonHeaderView headerView;
    private PrimaryNormalAlertDialog noSpaceDialog;

    private CustomErrorInfoView errorView;
    private ListView listView;
    private LinearLayout downloadView;
    private ImageView progressBar;
    private CustomTextView progressText;
    private RelativeLayout playView;
    private CustomTextView nextButton;
    private CustomTextView repeatButton;// 重复 跟读
    private ListenListAdapter listenAdapter;
    /* 下载的音频 数组 */
    private List<String> waveUrlList = new ArrayList<String>();
    /**
     * Rows of the list view; a row's index here is also its list position, so currentIndex serves
     * as both a data index and a list position.
     */
    private List<ListenBookDetailData> listenDataList;
    /**
     * Row of the sentence playing or next to play; playback code passes it through skipHeaderItems
     * first so it never plays a header row.
     */
    private int currentIndex = 0;
    /**
     * Position in waveUrlList, not in listenDataList, of the file being downloaded; a failed
     * download keeps it, so a retry resumes from the same file.
     */
    private int downloadIndex; // 已经下载个数,判断下载完毕

    /**
     * Empty from startDownload until showPlayView sets it, and onPlayState ignores completions
     * while it is empty.
     */
    private String currentUrl = "";
    private boolean isPlaying = false;
    /**
     * Set on finger up and cleared on finger down, so only a scroll that ends after the finger
     * lifts restarts the auto-scroll timer.
     */
    private boolean isTouchUp = false;// 滑动结束标记

    /** 最近播放gen单元index ，判断点击是否为重复点击 */
    private int lastPlayedIndex = 0;

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Minimum progress bar size in dp; onResourcesCompleted never shrinks the bar below this
     * width.
     */
    private int PROGRESS_WIDTH_DP = 58;
    private int PROGRESS_HEIGHT_DP = 45;

    /**
     * False while the user scrolls the list; scrollToCurrent does nothing until MSG_RESUME_SCROLL
     * sets it back.
     */
    private boolean autoScroll = true;
    /**
     * A cancelled Timer cannot schedule again, so the cancel methods null these and the start
     * methods create new ones.
     */
    private Timer scrollTimer = new Timer();
    private Timer playTimer = new Timer();

    /**
     * Set once every file of a lesson has downloaded and never cleared; finish posts an event only
     * when it is true.
     */
    private boolean allDownloaded = false;
    /**
     * Whether the DAO marks the current lesson as fully downloaded; it hides the non-wifi toast
     * and is stored back with the fetched response.
     */
    private boolean isCached = false;
    private boolean hasShownVolumeTip = false;

    private enum RequestState {// 状态机
        GetDataFailed, DownloadFailed, Success
    }

    /**
     * Records which step failed, so a tap on the error view repeats the lesson request or resumes
     * the download.
     */
    private RequestState requestState = RequestState.Success;

    /**
     * Ignores header rows (type 1). A different sentence row starts playing at once, while a tap
     * on the row played last toggles pause and resume.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if(listenDataList.get(position).getmType() != 2) {
                return;
            }

            if (position != lastPlayedIndex) {

                repeatButton.setText(getString(R.string.primary_pause_listen));

                currentIndex = position;
                if (currentIndex < listenDataList.size()) {

                    // Cancels any scheduled automatic advance so the timer does not fire for the
                    // sentence that was playing before this choice.
                    cancelPlayTimer();
                    listenAdapter.setSelectedPosition(currentIndex);
                    scrollToCurrent();

                    currentUrl = listenDataList.get(currentIndex).getmDownloadUrl();
                    AudioPlayManager.getInstance().playAndStopPre(currentUrl);
                    lastPlayedIndex = position;
                    listenAdapter.setAnimateSelected(true);
                    isPlaying = true;
                    showVolumeTipIfSilent();
                }
            } else {
                // 点击的是当前的，则切换播放/暂停
                togglePlay();
            }
        }
    };

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, where
     * all view updates here happen.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fires 1 s after a user scroll settles and re-centres the playing row only while
                // audio is playing.
                case MSG_RESUME_SCROLL:
                    autoScroll = true;
                    if (isPlaying)
                        scrollToCurrent();
                    break;

                // currentUrl and currentIndex were already advanced in onPlayState; a pause during
                // the 500 ms gap cancels the advance.
                case MSG_PLAY_NEXT:
                    if (!isPlaying)
                        return;
                    listenAdapter.setSelectedPosition(currentIndex);
                    scrollToCurrent();
                    // The timer can fire after finish, so playback is skipped once the activity is
                    // finishing.
                    if (!isFinishing())
                        AudioPlayManager.getInstance().playAndStopPre(currentUrl);
                    lastPlayedIndex = currentIndex;
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Does not call the superclass, so nothing, not even view state, is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * initViews must run first because it reads unitIdList and currentLessonIndex from the intent,
     * and loadLesson needs both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_listen_book_detail_activity);

        initViews();
        loadLesson(unitIdList.get(currentLessonIndex));
        AudioPlayManager.getInstance().registerListener(this);
    }

    private void initViews() {

        // Screen metrics are read before the views are set up because contentWidth, and through it
        // the progress bar width, depends on them.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        contentWidth = screenWidth - (int) (density * 60);

        hasUnit = getIntent().getBooleanExtra(EXTRA_HAS_UNIT, false);
        currentLessonIndex = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        // The caller must pass a serializable list of lesson ids; onCreate indexes it right away.
        unitIdList = (List<String>) getIntent().getSerializableExtra(EXTRA_UNIT_ID_LIST);
        subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        isPicListen = getIntent().getBooleanExtra(EXTRA_IS_PIC_LISTEN, false);


        headerView = (CommonHeaderView) findViewById(R.id.primary_header);
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText(title);
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int clickType) {
                // Only click type 0 finishes the activity; other click types are ignored.
                if (clickType == 0) {
                    finish();
                }
            }
        });

        nextButton = (CustomTextView) findViewById(R.id.primary_next_lesson);
        repeatButton = (CustomTextView) findViewById(R.id.primary_repeat_listen);
        findViewById(R.id.primary_common_header_left_button).setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // With three ids and a start index of 2, the next button is disabled right away.
        if (currentLessonIndex == unitIdList.size() - 1) {// 最后一课则禁用下一课按钮
            nextButton.setBackgroundResource(R.drawable.primary_btn_verify_code_unable);
            nextButton.setClickable(false);
        }

        if (hasUnit) {
            nextButton.setText(getString(R.string.primary_next_lesson));
        } else {
            nextButton.setText(getString(R.string.primary_next_unit));
        }

        errorView = (CustomErrorInfoView) findViewById(R.id.primary_error);
        errorView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.primary_listen_listview);
        listenAdapter = new ListenListAdapter(ListenBookDetailActivity.this);
        listView.setAdapter(listenAdapter);
        listView.setOnItemClickListener(itemClickListener);

        downloadView = (LinearLayout) findViewById(R.id.primary_listen_down_view);
        progressBar = (ImageView) downloadView.findViewById(R.id.primary_listendown_progressBar);
        progressBar.setEnabled(false);
        progressText = (CustomTextView) downloadView.findViewById(R.id.primary_listendown_progressText);
        playView = (RelativeLayout) findViewById(R.id.primary_play_view);

        // An idle state after the finger has lifted starts the 1 s resume timer; any other state
        // change, such as a fling still moving, turns auto-scroll off and cancels the timer.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isTouchUp) {
                    // 只有停在滑动之后才计时
                    startScrollTimer();
                } else {
                    autoScroll = false;
                    cancelScrollTimer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Returns false so the list still receives the events and handles scrolling and item
        // clicks itself.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchUp = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouchUp = true;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Posts MSG_RESUME_SCROLL once, DELAY_SCROLL_MS after the call.
     */
    private void startScrollTimer() {
        if (scrollTimer == null)
            scrollTimer = new Timer();
        scrollTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_RESUME_SCROLL);
            }
        }, DELAY_SCROLL_MS);
    }

    private void cancelScrollTimer() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    /**
     * Posts MSG_PLAY_NEXT once, DELAY_PLAY_NEXT_MS after the call; cancelPlayTimer stops it before
     * it fires.
     */
    private void startPlayTimer() {
        if (playTimer == null)
            playTimer = new Timer();
        playTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_PLAY_NEXT);
            }
        }, DELAY_PLAY_NEXT_MS);
    }

    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    /**
     * Resets requestState so a retry after a failed request starts clean.
     */
    private void loadLesson(final String lessonId) {
        requestState = RequestState.Success;
        requestLesson(lessonId);
    }

    /**
     * 获取课程
     * 
     */
    private void requestLesson(final String lessonId) {
        isCached = false;
        errorView.setState(ErrorViewState.LOADING);
        errorView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.GONE);
        RequestDispatcher.dispatchRequest(new SelfLoadUrlApiParameter(subject, lessonId, Boolean.toString(isPicListen)),
                new ApiRequestListener() {

                    @Override
                    public void onSuccess(ApiResponseData response) {
                        SelfLoadUrlResponse slurResponse = (SelfLoadUrlResponse) response;
                        showUnit(slurResponse, false);
                        ListenBookDetailDao.getInstance(1)
                                .insertOrReplace(lessonId, slurResponse.getRawData());
                        // isCached holds the value showUnit read from the DAO before this insert,
                        // so the row keeps its earlier download flag.
                        ListenBookDetailDao.getInstance(1).setDownComplete(lessonId, isCached);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // A stored response is shown without any toast; only when none exists does
                        // the message toast appear and the error view stay up for a retry.
                        boolean hasLesson = false;
                        SelfLoadUrlResponse url = null;
                        url = ListenBookDetailDao.getInstance(1).queryDetail(lessonId);
                        if (url == null) {
                            errorView.setVisibility(View.VISIBLE);
                            downloadView.setVisibility(View.GONE);
                            playView.setVisibility(View.GONE);
                        } else {
                            hasLesson = true;
                            downloadView.setVisibility(View.VISIBLE);
                            playView.setVisibility(View.GONE);
                            showUnit(url, hasLesson);
                        }

                        if (!Utils.isStringEmpty(msg) && !hasLesson) {
                            YQZYToast.getCustomToast(msg).show();
                        }

                        if (!hasLesson) {
                            errorView.setState(ErrorViewState.ERROR);
                            requestState = RequestState.GetDataFailed;
                        }
                    }
                });
    }

    /**
     * Marks the load as failed when the response, its unit or its lesson list is missing or empty,
     * or when no lesson has any sentence. Otherwise it builds the rows, starts the download and
     * fills the adapter.
     */
    private void showUnit(SelfLoadUrlResponse url, boolean isFromCache) {
        if (url == null || url.getSelfLoadUrlItem() == null || url.getSelfLoadUrlItem().getUnit() == null
                || url.getSelfLoadUrlItem().getUnit().getLesson_list().size() == 0) {

            errorView.applyState(ErrorViewState.ERROR, getString(R.string.primary_no_lessons));
            requestState = RequestState.GetDataFailed;

        } else {
            errorView.setState(ErrorViewState.SUCCESS);
            // The bounds check guards the unitIdList lookup, which reads the download flag for the
            // lesson being loaded.
            if (currentLessonIndex < unitIdList.size()) {
                String currentLessonId = unitIdList.get(currentLessonIndex);
                isCached = ListenBookDetailDao.getInstance(1).isDownComplete(currentLessonId);
            }
            buildPlayList(url.getSelfLoadUrlItem().getUnit().getLesson_list());
            // Lessons without sentences add no rows, so a non-empty lesson list can still leave
            // nothing to play.
            if (waveUrlList.isEmpty()) {
                listenAdapter.notifyDataSetChanged();
                errorView.applyState(ErrorViewState.ERROR, getString(R.string.primary_no_lessons));
                requestState = RequestState.GetDataFailed;
                return;
            }

            // The non-wifi toast appears only off wifi, for a lesson not marked as downloaded, and
            // while the preference is on, which it is by default.
            boolean isWifiTipEnable = SharedPreferencesManager.getBoolean(
                    "shared_preferences_set", "wifi_tip_enable",
                    true);
            if (!NetworkUtils.isUsingWifiNetwork(this) && !isCached && isWifiTipEnable) {
                YQZYToast.getCustomToast(getString(R.string.primary_no_wifi_toast)).show();
            }
            startDownload();

            updateUnitList(url.getSelfLoadUrlItem().getUnit().getUnit_ename(), listenDataList);

            requestState = RequestState.Success;
        }
    }

    /**
     * Reads the music stream volume and shows the toast only while playing at volume zero;
     * hasShownVolumeTip limits it to once per activity instance.
     */
    private void showVolumeTipIfSilent() {
        if (hasShownVolumeTip)
            return;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (isPlaying && max == 0) {
            StudentCommonToast.getCustomToast(ContextProvider.getApplicationContext(), R.drawable.primary_error_from_webview,
                    getString(R.string.primary_voice_tips), Toast.LENGTH_SHORT, true).show();
            hasShownVolumeTip = true;
        }
    }

    /**
     * Row 1 is preselected because buildPlayList puts a header row at 0, so row 1 is the first
     * sentence.
     */
    protected void updateUnitList(String title, List<ListenBookDetailData> listenDataList) {
        this.title = title;
        headerView.setCenterText(title);
        listenAdapter.setBooks(listenDataList);
        listenAdapter.selectPosition(1);
        listenAdapter.notifyDataSetChanged();
    }

    /**
     * Of the two listeners passed, one finishes the activity and the other only dismisses the
     * dialog.
     */
    private void showNoSpaceDialog() {
        noSpaceDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "",
                getString(R.string.primary_down_no_space_error), new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        finish();
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        noSpaceDialog.dismiss();
                    }
                }, false, getResources().getString(R.string.primary_i_know_btn_text), "");
        if (!noSpaceDialog.isShowing()) {
            noSpaceDialog.show();
        }
    }

    /**
     * Resets playback state and requests only the first file; each onResourcesCompleted requests
     * the next. showUnit calls it only after checking that waveUrlList is not empty.
     */
    private void startDownload() {
        downloadIndex = 0;
        currentIndex = 0;
        lastPlayedIndex = 0;
        currentUrl = "";
        isPlaying = false;
        listenAdapter.setAnimateSelected(true);
        downloadView.setVisibility(View.VISIBLE);
        CacheResource.getInstance().getCacheResource(this, waveUrlList.get(downloadIndex));
    }

    /**
     * Each lesson with sentences adds one header row of type 1, then one row of type 2 per
     * sentence, and lessons with no sentences are skipped. Lessons A with 2 sentences, B with none
     * and C with 1 give rows [A, a1, a2, C, c1] and URLs [a1, a2, c1].
     */
    private void buildPlayList(List<LessonInfo> lessonInfoList) {
        if (listenDataList == null) {
            listenDataList = new ArrayList<ListenBookDetailData>();
        } else {
            listenDataList.clear();
        }
        waveUrlList.clear();
        for (LessonInfo lesson : lessonInfoList) {
            if (lesson.getSentence_list() == null || lesson.getSentence_list().size() <= 0) {
                continue;
            }
            ListenBookDetailData lessonName = new ListenBookDetailData();
            lessonName.setmType(1);
            lessonName.setmName(lesson.getLesson_ename());
            listenDataList.add(lessonName);

            for (SentenceInfo sentence : lesson.getSentence_list()) {
                ListenBookDetailData data = new ListenBookDetailData();
                data.setmType(2);
                data.setmName(sentence.getEntext());
                data.setmDownloadUrl(sentence.getWave_uri());
                listenDataList.add(data);
                waveUrlList.add(sentence.getWave_uri());
            }
        }
    }

    /**
     * 切换播放状态
     * 
     */
    private void togglePlay() {
        cancelScrollTimer();
        cancelPlayTimer();
        autoScroll = true;
        if (isPlaying) {
            repeatButton.setText(getString(R.string.primary_continue_play));
            AudioPlayManager.getInstance().pause(currentUrl);
            isPlaying = false;
            listenAdapter.setAnimateSelected(false);
            listenAdapter.notifyDataSetChanged();
        } else {
            repeatButton.setText(getString(R.string.primary_pause_listen));
            currentIndex = skipHeaderItems(currentIndex);
            currentUrl = listenDataList.get(currentIndex).getmDownloadUrl();
            AudioPlayManager.getInstance().playAndStopPre(currentUrl);
            listenAdapter.setAnimateSelected(true);
            listenAdapter.setSelectedPosition(currentIndex);
            scrollToCurrent();
            isPlaying = true;
            lastPlayedIndex = currentIndex;
            showVolumeTipIfSilent();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.primary_common_header_left_button) {
            finish();
        } else if (id == R.id.primary_error) {
            // A failed lesson request is made again; a failed download resumes from downloadIndex
            // without refetching the lesson.
            if (requestState == RequestState.GetDataFailed) {

                loadLesson(unitIdList.get(currentLessonIndex));

            } else if (requestState == RequestState.DownloadFailed) {

                errorView.setVisibility(View.GONE);
                downloadView.setVisibility(View.VISIBLE);
                if (downloadIndex < waveUrlList.size()) {
                    CacheResource.getInstance().getCacheResource(this, waveUrlList.get(downloadIndex));
                }
            }
        } else if (id == R.id.primary_repeat_listen) {
            togglePlay();
        } else if (id == R.id.primary_next_lesson) {
            // Advances to the next id and disables the button on reaching the last one. With three
            // ids, index 0 becomes 1, which stays enabled, and a second tap makes it 2, which
            // disables it.
            cancelScrollTimer();
            cancelPlayTimer();
            autoScroll = true;
            currentLessonIndex++;
            if (currentLessonIndex >= unitIdList.size() - 1) {
                nextButton.setBackgroundResource(R.drawable.primary_btn_verify_code_unable);
                nextButton.setClickable(false);
            }
            if (isPlaying)
                AudioPlayManager.getInstance().pause(currentUrl);
            repeatButton.setText(getString(R.string.primary_start_play));
            listenAdapter.setAnimateSelected(true);
            listView.smoothScrollToPosition(0);

            // Shrinks the progress bar back to its minimum size and 0% before the next lesson's
            // download starts.
            android.view.ViewGroup.LayoutParams para2 = progressBar.getLayoutParams();
            para2.height = (int) (PROGRESS_HEIGHT_DP * density);
            para2.width = (int) (PROGRESS_WIDTH_DP * density);
            progressBar.setLayoutParams(para2);
            progressText.setText("0%");
            if (currentLessonIndex < unitIdList.size())
                loadLesson(unitIdList.get(currentLessonIndex));
        }
    }

    /**
     * On Complete the index moves forward past header rows and the next sentence is scheduled
     * after 500 ms. With rows [A, a1, a2, C, c1], finishing a2 at 2 gives 3, a header, which skips
     * to 4. Finishing c1 gives 5, past the end, so playback resets.
     */
    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        switch (status) {
            case Complete:
                if (Utils.isStringEmpty(currentUrl))
                    break;
                logger.e("Complete---");
                currentIndex++;
                if (currentIndex < listenDataList.size()) {
                    currentIndex = skipHeaderItems(currentIndex);
                    if (currentIndex < listenDataList.size()) {
                        currentUrl = listenDataList.get(currentIndex).getmDownloadUrl();
                        startPlayTimer();
                    } else {
                        resetPlayback();
                    }
                } else {
                    resetPlayback();
                }
                break;
            case PlayError:
            case PlayErrorNoFile:
                YQZYToast.getCustomToast(getString(R.string.primary_play_failed_tips)).show();
                break;
            case Play:
                logger.e("play---");
                break;
            case Pause:
                logger.e("Pause---");
                break;
            case Stop:
                logger.e("Stop---");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress, String url) {
    }

    @Override
    public void onBufferProgress(String url, int percent) {
    }

    @Override
    public void onPlayProgress(String url, int playDurations, int totalDurations) {
    }

    /**
     * Either of two status codes also opens the no-space dialog. In every case the error view
     * replaces the progress view and requestState lets a tap resume from the failed file.
     */
    @Override
    public void onResourcesError(String uri, StatusMessage statusError) {
        String errorString = getString(R.string.primary_lesson_download_failed);
        int errorCode = statusError.getStatusCode();
        if (errorCode == 2002 || errorCode == 3006) {
            showNoSpaceDialog();
        }
        errorView.applyState(ErrorViewState.ERROR, errorString);
        errorView.setVisibility(View.VISIBLE);
        downloadView.setVisibility(View.GONE);
        requestState = RequestState.DownloadFailed;

        StudentStatisticsManager.onEvent("walkman",
                "page_walkman_download_error");
    }

    /**
     * The width is the percent share of contentWidth, kept at no less than the minimum. With
     * contentWidth 900 at density 3, 25% gives 225px, while 10% gives 90px, which is raised to 58
     * * 3 = 174px.
     */
    @Override
    public void onResourcesCompleted(String uri, CompletedResource completedResource) {
        int downPercent = StringUtil.getNumProgress(downloadIndex + 1, waveUrlList.size());
        int progressWidth = contentWidth * downPercent / 100;
        android.view.ViewGroup.LayoutParams para2 = progressBar.getLayoutParams();
        para2.height = (int) (PROGRESS_HEIGHT_DP * density);
        para2.width = progressWidth < (int) (PROGRESS_WIDTH_DP * density) ? (int) (PROGRESS_WIDTH_DP * density)
                : progressWidth;
        progressBar.setLayoutParams(para2);

        progressText.setText(downPercent + "%");
        downloadIndex++;
        // After the last file the lesson is marked as downloaded in the DAO and the play controls
        // appear; otherwise the next URL is requested.
        if (downloadIndex >= waveUrlList.size()) {
            logger.e("mCurrentTypeUrlArray--" + waveUrlList.size());
            allDownloaded = true;
            if(!isFinishing()){
                showPlayView(true);
            }
            if (currentLessonIndex < unitIdList.size()) {
                ListenBookDetailDao.getInstance(1).setDownComplete(unitIdList.get(currentLessonIndex), true);
            }
        } else {
            CacheResource.getInstance().getCacheResource(this, waveUrlList.get(downloadIndex));
        }

    }

    /**
     * offset is half the number of visible rows. A visible target is put near the middle with
     * setSelection. An off-screen target is scrolled past by offset rows. With rows 10 to 16
     * visible (offset 3), row 12 selects 9, and row 20 scrolls toward 23.
     */
    private void scrollToCurrent() {
        if (!autoScroll)
            return;
        int offset = (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) / 2;
        if (listView.getLastVisiblePosition() >= currentIndex && listView.getFirstVisiblePosition() <= currentIndex) {
            listView.setSelection(currentIndex - offset);
            return;
        }
        if (listView.getFirstVisiblePosition() >= currentIndex) {
            listView.smoothScrollToPosition(currentIndex - offset);
        } else {
            listView.smoothScrollToPosition(currentIndex + offset);
        }
    }

    /**
     * Runs after the last sentence. The play event is logged at most once per calendar day by
     * comparing today's date string with the stored one.
     */
    private void resetPlayback() {
        currentIndex = 0;
        lastPlayedIndex = currentIndex;
        listenAdapter.setSelectedPosition(1);
        isPlaying = false;
        repeatButton.setText(getString(R.string.primary_start_play));
        listView.smoothScrollToPosition(currentIndex);
        listenAdapter.setAnimateSelected(false);
        listenAdapter.notifyDataSetChanged();

        // walkman播放每天只统计一次
        String lastTime = SharedPreferencesManager.getString("shared_preferences_set", "walkman_play_time", "");
        String today = DateUtil.getStringToday(DateUtil.DATE_FORMAT);

        if (TextUtils.isEmpty(lastTime) || !today.equals(lastTime)) {
            // 今天的日期不等于上次记录的日期才统计
            StudentStatisticsManager.onEvent("walkman",
                    "page_walkman_play");

            SharedPreferencesManager.putString("shared_preferences_set", "walkman_play_time", today);
        }
    }

    /**
     * Returns i when it is already a sentence row. Each header row from buildPlayList is followed
     * by at least one sentence, so starting from any header stays inside the list.
     */
    private int skipHeaderItems(int i) {
        int index = i;
        while (listenDataList.get(index).getmType() == 1) {
            index++;
        }
        return index;
    }

    /**
     * Selects the first sentence without playing it; isPlaying stays false from startDownload, so
     * the user starts playback with the repeat button.
     */
    private void showPlayView(boolean show) {
        if (show) {
            downloadView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);

            currentIndex = 0;
            currentIndex = skipHeaderItems(currentIndex);

            currentUrl = listenDataList.get(currentIndex).getmDownloadUrl();
            listenAdapter.setSelectedPosition(currentIndex);
            listenAdapter.setAnimateSelected(false);
            listenAdapter.notifyDataSetChanged();
            lastPlayedIndex = currentIndex;
        } else {
            downloadView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * super.onBackPressed finishes the activity, and the pause follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioPlayManager.getInstance().pause(currentUrl);
    }

    /**
     * onStop pauses without clearing isPlaying, so playback that was running resumes when the
     * activity is shown again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isPlaying) {
            AudioPlayManager.getInstance().playAndPausePre(currentUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().pause(currentUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches this activity from the player and the downloader so neither calls back after it
     * closes.
     */
    @Override
    public void finish() {
        super.finish();
        AudioPlayManager.getInstance().unregisterListener(this);
        CacheResource.getInstance().clearResourcesObserver(this);
        if (allDownloaded) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1027));
        }
    }

    /**
     * Starts the analytics session on resume; onPause closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
