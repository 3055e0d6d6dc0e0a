/*
 * Plays one listening-homework audio clip, tracks how long the student listened, and submits that
 * result to the server. onCreate reads the catalog from the intent, registers the activity as an
 * audio listener and starts the download through CacheResource. The download callbacks
 * (onProgress, onResourcesCompleted, onResourcesError) switch between the progress bar, the error
 * view and the play view. Player callbacks (onPlayState, onPlayProgress) update shared flags, the
 * accumulated play time and the reached-threshold flag. Submitting goes through a confirmation
 * dialog to submitHomework, and exitPage and onDestroy remove the listener and observer
 * registrations.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.StudentCommonToast;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SubmitHomeWorkParameter;
import com.Vellavio.mobile.homework.primary.api.WorkbookIntegralResponse;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.TeachingJobPlayView;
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
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.toast.YQZYToast;

/**
 * Acts as its own click handler, play-view control listener, download observer and audio listener,
 * so each callback below updates the same fields.
 */
public class TeachingJobDetailActivity extends MyBaseActivity implements
        View.OnClickListener, TeachingJobPlayView.PlayControlListener, GetResourcesObserver,
        OnAudioPlayListener {

    private YrLogger logger = new YrLogger("TeachingJobDetailActivity");

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private TeachingJobPlayView playView;

    private Dialog submitDialog;
    private BaseDialog dialog;

    public static final String EXTRA_WORK_LISTEN_DETAIL_DATA = "work_listen_detail_data";
    public static final String EXTRA_IS_LAST_WORK = "is_last_work";
    public static final String EXTRA_HOME_WORK_STANDARD = "home_work_standard";
    public static final String EXTRA_SKIP_FROM = "skip_from";

    private String audioUri;

    /**
     * True while this activity believes audio is playing; onStart uses it to resume playback after
     * the activity returns to the foreground.
     */
    private boolean playing = false;
    /**
     * Limits the zero-volume toast to once per activity instance.
     */
    private boolean volumeTipShown = false;
    /**
     * Set once the reward view is shown; the header back button then posts the same events as the
     * complete button.
     */
    private boolean completed = false;

    /**
     * Values for skipFrom; only FROM_HOMEWORK and FROM_WORKBOOK change which statistics events are
     * sent, and any other value sends none of the branch-specific events.
     */
    public static final int FROM_HOMEWORK = 1;
    public static final int FROM_WORKBOOK = 2;

    private int skipFrom;
    private String homeworkId = "";
    private LastListenCatalog catalog;

    /**
     * Percentage of the clip length that counts as enough listening; it comes from the intent and
     * defaults to 0.
     */
    private int standardPercent = 0;
    /**
     * Progress bar size in dp, converted to pixels with the screen density in onProgress.
     */
    private int minProgressWidthDp = 58;
    private int progressHeightDp = 45;

    private int screenWidth;
    private float density;
    /**
     * Width in pixels that the progress bar reaches at 100%: the screen width minus 60dp.
     */
    private int progressMaxWidth;
    private DisplayMetrics metrics = new DisplayMetrics();
    private LinearLayout downloadView;
    private ImageView progressBar;
    private CustomTextView downloadText;
    private CustomTextView progressText;

    private RelativeLayout completeView;
    private CustomTextView rewardView;
    private RelativeLayout completeLayout;

    /**
     * Despite the name, this holds whole seconds: durationSeconds * standardPercent / 100 with
     * integer division, e.g. 186 * 60 / 100 = 111.
     */
    private long minDurationMillis = 0;
    /**
     * Wall-clock milliseconds summed over each Play-to-Pause or Play-to-Complete span; reported in
     * seconds and capped at durationSeconds.
     */
    private long playedMillis = 0;
    private int durationSeconds = 0;

    /**
     * Set when a seek arrives before playback has started or after it finished; onPlayState
     * applies the stored playPosition at the next Play.
     */
    private boolean pendingSeek = false;
    private long playPosition = 0;

    private long playStartTime = 0;
    private long playStopTime = 0;

    /**
     * Sticky flag: once a progress position passes the threshold it stays true, and it selects the
     * submit dialog text and is sent with the submission.
     */
    private boolean reachedMinTime = false;
    private boolean isLastWork = false;
    /**
     * True between startDownload and either download callback; exitPage uses it to log a cancelled
     * download.
     */
    private boolean downloading = false;
    /**
     * True after Complete and cleared at the next Play; it marks a replay and decides whether a
     * seek can run immediately.
     */
    private boolean finished = false;
    /**
     * Becomes true at the first Play state, so the play-begin statistic is sent only once per
     * activity.
     */
    private boolean started = false;
    private String homeworkCardDesc = "";

    /**
     * Does not call super, so this activity writes nothing into the saved-state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reads every extra before initViews, because initViews uses homeworkCardDesc for the title
     * and skipFrom for the play view. Without a catalog, no listener is registered and no download
     * starts, so only the loading view remains.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teaching_job_detail_activity);

        catalog = (LastListenCatalog) getIntent().getSerializableExtra(
                EXTRA_WORK_LISTEN_DETAIL_DATA);
        skipFrom = getIntent().getIntExtra(EXTRA_SKIP_FROM, 0);
        isLastWork = getIntent().getBooleanExtra(EXTRA_IS_LAST_WORK, false);
        homeworkId = getIntent().getStringExtra("homework_id");
        homeworkCardDesc = getIntent().getStringExtra("homework_card_desc");
        initViews();
        if (catalog != null) {
            this.audioUri = catalog.getContent_wave_uri();
            standardPercent = getIntent().getIntExtra(
                    EXTRA_HOME_WORK_STANDARD, 0);
            AudioPlayManager.getInstance().registerListener(this);
            startDownload();
        }
    }

    /**
     * Reads the display metrics first, because screenWidth and density size the progress bar, the
     * completion banner and the play view.
     */
    private void initViews() {

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        progressMaxWidth = screenWidth - (int) (60 * density);
        headerView = (CommonHeaderView) this
                .findViewById(R.id.primary_header);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        if (TextUtils.isEmpty(homeworkCardDesc)) {
            headerView.setCenterText(getString(R.string.primary_listen_work_title));
        } else {
            headerView.setCenterText(homeworkCardDesc);
        }
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                // Only id 0 from the header listener leaves the page; other ids are ignored.
                if (id == 0) {
                    exitPage();
                }
            }

        });

        downloadView = (LinearLayout) findViewById(R.id.primary_listen_down_view);
        progressBar = (ImageView) downloadView
                .findViewById(R.id.primary_listendown_progressBar);
        progressBar.setEnabled(false);
        progressText = (CustomTextView) downloadView
                .findViewById(R.id.primary_listendown_progressText);
        downloadText = (CustomTextView) downloadView
                .findViewById(R.id.primary_download_text);

        errorView = (CustomErrorInfoView) this
                .findViewById(R.id.primary_error);

        playView = (TeachingJobPlayView) this
                .findViewById(R.id.primary_play_view);

        completeView = (RelativeLayout) this
                .findViewById(R.id.primary_mrlcomplete);
        rewardView = (CustomTextView) this
                .findViewById(R.id.primary_integral_reward_view);

        completeLayout = (RelativeLayout) this.findViewById(R.id.primary_complete_layout);

        findViewById(R.id.primary_common_header_left_button).setOnClickListener(this);
        findViewById(R.id.primary_complete).setOnClickListener(this);
        errorView.setOnClickListener(this);

        playView.setPlayStatusListener(this);
        playView.setSkipFrom(skipFrom);
        downloadText.setText(getString(R.string.primary_home_work_loading));

        // 设置完成view
        ViewGroup.LayoutParams mLayoutParams = completeLayout.getLayoutParams();
        // Keeps the completion banner at a 720:244 aspect ratio across the full width, e.g. a
        // 1080px screen gives a height of 1080 * 244 / 720 = 366px.
        mLayoutParams.width = screenWidth;
        mLayoutParams.height = screenWidth * 244 / 720;
        completeLayout.setLayoutParams(mLayoutParams);

    }

    /**
     * Starts or retries the download. The result comes back asynchronously through onProgress,
     * onResourcesCompleted or onResourcesError, because the activity passes itself as the
     * observer.
     */
    private void startDownload() {
        downloading = true;
        if (skipFrom == FROM_HOMEWORK) {
            StudentStatisticsManager.onEvent(
                    "workbook_homework",
                    "page_workbook_homework_download_begin");
        }

        // The wifi warning setting defaults to enabled when the preference has never been written.
        boolean wifiFlag = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "wifi_tip_enable", true);

        boolean hasDown = CacheResource.getInstance().isResourceHasDownload(
                audioUri);

        // On a mobile-data connection the toast shows only if the clip is not cached and the
        // setting is on. The else branch runs on wifi and also when no network is available.
        if (NetworkUtils.isUsingWifiNetwork(this) == false
                && NetworkUtils.isNetworkAvailable(this)) {
            if (hasDown == false && wifiFlag) {
                YQZYToast.getCustomToast(
                        getString(R.string.primary_no_wifi_toast)).show();
            }
        } else {
            if (skipFrom == FROM_HOMEWORK) {
                StudentStatisticsManager
                        .onEvent(
                                "workbook_homework",
                                "page_workbook_homework_download_wifi");
            }
        }

        downloadView.setVisibility(View.VISIBLE);

        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        CacheResource.getInstance().getCacheResource(this, audioUri);
    }

    /**
     * Switches on the local playing flag rather than querying the player. Play uses
     * playAndPausePre, and resuming after a finished clip is counted as a replay for homework.
     */
    private void togglePlayPause() {
        if (playing) {

            AudioPlayManager.getInstance().pause(audioUri);
            playing = false;
            if (skipFrom == FROM_HOMEWORK) {
                StudentStatisticsManager
                        .onEvent(
                                "workbook_homework",
                                "workbook_homework_play_pause");
            }
        } else {
            if (finished) {
                if (skipFrom == FROM_HOMEWORK) {
                    StudentStatisticsManager
                            .onEvent(
                                    "workbook_homework",
                                    "workbook_homework_replay");
                }
            }
            AudioPlayManager.getInstance().playAndPausePre(audioUri);
            playing = true;
            checkSilentVolume();
        }

    }

    /**
     * The first listener finishes the activity and the second only dismisses the dialog. The
     * listener reads the shared dialog field, so it closes whichever dialog is current when it is
     * clicked.
     */
    private BaseDialog createBaseDialog() {
        return PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "",
                getString(R.string.primary_down_no_space_error),
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        finish();
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, false, getResources().getString(R.string.primary_i_know_btn_text), "");
    }

    private void showNoSpaceDialog() {
        dialog = createBaseDialog();
        if (dialog.isShowing() == false)
            dialog.show();
    }

    /**
     * The first listener is empty; the second dismisses the dialog and then calls submitHomework,
     * which shows its own loading dialog.
     */
    private BaseDialog createConfirmDialog(String title, String cancelText,
                                           String okText) {
        return PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "", title,
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {

                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        submitHomework();
                    }
                }, false, okText, cancelText);
    }

    private void showConfirmDialog(String title, String cancelText,
                                   String okText) {
        dialog = createConfirmDialog(title, cancelText, okText);
        if (dialog.isShowing() == false)
            dialog.show();
    }

    /**
     * Replaces the player with the reward view showing the integral returned by the server and
     * clears the header title; completed then changes the behaviour of the header back button.
     */
    private void showCompleteState(int integral) {
        completed = true;
        headerView.setBackgroundColor(getResources().getColor(
                R.color.base_white));
        playView.setVisibility(View.GONE);
        completeView.setVisibility(View.VISIBLE);
        rewardView.setText(String.valueOf(integral));
        headerView.setCenterText("");
    }

    /**
     * Checks the music stream because that is the stream being compared against zero here. The tip
     * appears only while playing and only once, since volumeTipShown is set after the toast is
     * shown.
     */
    private void checkSilentVolume() {
        if (volumeTipShown) {
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (playing && currentVolume == 0) {
            StudentCommonToast.getCustomToast(
                    ContextProvider.getApplicationContext(),
                    R.drawable.primary_error_from_webview,
                    getString(R.string.primary_voice_tips),
                    Toast.LENGTH_SHORT, true).show();
            volumeTipShown = true;
        }
    }

    /**
     * The header back button and the complete button both post events 1029 and 1002 before
     * leaving; the back button does this only after completion. Clicking the error view hides it
     * and restarts the download.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.primary_common_header_left_button) {
            if (completed) {
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1029));
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
            }
            exitPage();
        } else if (id == R.id.primary_error) {
            errorView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);

            startDownload();
        } else if (id == R.id.primary_complete) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1029));
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
            exitPage();
        }
    }

    /**
     * Runs when the clip is available locally. The duration is read from the player in
     * milliseconds and rounded to whole seconds with Math.rint, which rounds halves to even:
     * 185500 ms gives 186 and 184500 ms gives 184.
     */
    @Override
    public void onResourcesCompleted(String uri, CompletedResource mResource) {
        downloading = false;
        downloadView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);

        headerView.setTitleBackgroundResourceLayout(android.R.color.white);

        double duration = AudioPlayManager.getInstance().getAudioPlayDuration(catalog.getContent_wave_uri());
        durationSeconds = (int) Math.rint((duration / 1000));
        logger.d("------------currentDuration = " + duration);
        logger.d("------------mDurationTime = " + durationSeconds);
        // The threshold is computed here, so reachedMinTime cannot become true before the download
        // completes, because minDurationMillis is still 0 until then.
        minDurationMillis = durationSeconds * standardPercent / 100;
        playView.bindCatalog(catalog, screenWidth, density, duration);

        if (skipFrom == FROM_HOMEWORK) {
            StudentStatisticsManager
                    .onEvent(
                            "workbook_homework",
                            "page_workbook_homework_download_success");
            StudentStatisticsManager.onEvent(
                    "workbook_homework",
                    "workbook_homework_all_time",
                    catalog.getWorkbook_content_id() + "=" + durationSeconds);
        }
    }

    /**
     * Every failure shows the retry error view. Status codes 2002 and 3006 also show the dialog
     * from createBaseDialog, whose first action finishes the activity.
     */
    @Override
    public void onResourcesError(String uri, StatusMessage statusMessage) {
        downloading = false;
        String tipText = getString(R.string.primary_work_download_failed);
        int code = statusMessage.getStatusCode();
        if (code == 2002 || code == 3006) {
            showNoSpaceDialog();
        }
        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, tipText);
        errorView.setVisibility(View.VISIBLE);
        errorView.setCustomErrorBtnText(getString(R.string.primary_click_to_load_again));
        downloadView.setVisibility(View.GONE);
        if (skipFrom == FROM_HOMEWORK) {
            StudentStatisticsManager
                    .onEvent(
                            "workbook_homework",
                            "page_workbook_homework_download_error");
        }
    }

    /**
     * Scales the bar linearly and clamps it to at least 58dp so the percentage text fits. With a
     * 1080px screen at density 3, the maximum is 900px; 10% gives 90px, which is raised to 174px,
     * and 50% gives 450px.
     */
    @Override
    public void onProgress(int percent, String info) {
        int currentMaxWidth = percent * progressMaxWidth / 100;

        ViewGroup.LayoutParams mLayoutParams = progressBar.getLayoutParams();
        mLayoutParams.height = (int) (progressHeightDp * density);
        mLayoutParams.width = currentMaxWidth < (int) (minProgressWidthDp * density) ? (int) (minProgressWidthDp * density)
                : currentMaxWidth;
        progressBar.setLayoutParams(mLayoutParams);

        progressText.setText(percent + "%");
    }

    @Override
    public void onBufferProgress(String audioUri, int percent) {
    }

    /**
     * Ignores states for any other uri, because the player manager is shared and can report on
     * other clips.
     */
    @Override
    public void onPlayState(String audioUri, AudioPlayStatus status) {
        if (TextUtils.isEmpty(this.audioUri) || !this.audioUri.equals(audioUri)) {
            return;
        }
        switch (status) {
            case Play:
                logger.e("Play---");
                playView.updatePlayStatus(AudioPlayStatus.Play);
                // A seek is still pending only if seekTo2 ran before the first Play or after
                // Complete. In all other cases seekTo2 has already sought directly and cleared the
                // flag.
                if (pendingSeek) {
                    if (!started || finished) {
                        AudioPlayManager.getInstance().seekTo(this.audioUri,
                                (int) playPosition);
                        pendingSeek = false;
                    }
                }
                // Marks the start of a listening span; Pause and Complete close it through
                // accumulatePlayTime.
                playStartTime = System.currentTimeMillis();
                finished = false;
                if (!started) {
                    if (skipFrom == FROM_HOMEWORK) {
                        StudentStatisticsManager
                                .onEvent(
                                        "workbook_homework",
                                        "workbook_homework_play_begin");
                    } else if (skipFrom == FROM_WORKBOOK) {
                        StudentStatisticsManager.onEvent(
                                "workbook",
                                "page_workbook_play");
                    }
                    started = true;
                }
                break;
            case Pause:
                logger.e("Pause---");
                playView.updatePlayStatus(AudioPlayStatus.Pause);
                playStopTime = System.currentTimeMillis();
                accumulatePlayTime();
                break;
            // Both error states only reset the playing flag and show a toast; the play view is not
            // updated here.
            case PlayError:
            case PlayErrorNoFile:
                YQZYToast.getCustomToast(
                        getString(R.string.primary_play_failed_tips)).show();
                playing = false;
                break;
            // Ending sets finished, so the next play or seek counts as a replay and any later seek
            // waits for the Play state.
            case Complete:
                playing = false;
                finished = true;
                playView.updatePlayStatus(AudioPlayStatus.Complete);
                playStopTime = System.currentTimeMillis();
                accumulatePlayTime();
                break;
            case Stop:
                logger.e("Stop---");
                break;
            default:
                break;
        }
    }

    /**
     * Stores the latest position in milliseconds for seeks and statistics, and checks it against
     * the listening threshold.
     */
    @Override
    public void onPlayProgress(String audioUri, int position, int duration) {
        playPosition = position;
        updateReachedMinTime(position);
        playView.updateProgress(position, duration);
    }

    /**
     * exitPage already calls finish; super.onBackPressed then runs the default back handling as
     * well.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * Resumes only if playback was active before onStop paused it, because onStop leaves the
     * playing flag unchanged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playing) {
            AudioPlayManager.getInstance().playAndPausePre(audioUri);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().pause(audioUri);
    }

    /**
     * Stops audio and drops both registrations right after finish so no callbacks reach the
     * closing page. The reported play time is capped at the clip length, e.g. 200 s played on a
     * 186 s clip logs 186.
     */
    private void exitPage() {
        finish();

        AudioPlayManager.getInstance().stop(audioUri);
        AudioPlayManager.getInstance().unregisterListener(this);
        CacheResource.getInstance().clearResourcesObserver(this);

        if (downloading && skipFrom == FROM_HOMEWORK) {
            StudentStatisticsManager
                    .onEvent(
                            "workbook_homework",
                            "page_workbook_homework_download_cancel");
        }

        long logTime = playedMillis / 1000;
        logTime = logTime > durationSeconds ? durationSeconds : logTime;
        if (skipFrom == FROM_HOMEWORK && catalog != null) {
            StudentStatisticsManager.onEvent(
                    "workbook_homework",
                    "workbook_homework_play_time",
                    catalog.getWorkbook_content_id() + "=" + logTime);
        }
    }

    /**
     * Repeats the unregistering so the listeners are also removed when the activity is destroyed
     * without going through exitPage.
     */
    @Override
    protected void onDestroy() {
        AudioPlayManager.getInstance().unregisterListener(this);
        CacheResource.getInstance().clearResourcesObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPlayClick() {
        togglePlayPause();

    }

    /**
     * Pauses first so play time stops growing while the dialog is open. Both branches end in the
     * same confirm dialog and differ only in the title, which depends on reachedMinTime.
     */
    @Override
    public void onSubmitClick() {
        logger.d("------shortest = " + minDurationMillis);
        if (playing) {
            AudioPlayManager.getInstance().pause(audioUri);
            playing = false;
        }

        if (reachedMinTime) {
            showConfirmDialog(getString(R.string.primary_work_submit_tips),
                    getString(R.string.primary_submit_work),
                    getString(R.string.primary_not_submit_work));
        } else {
            showConfirmDialog(getString(R.string.primary_work_time_short_text),
                    getString(R.string.primary_submit_work),
                    getString(R.string.primary_not_submit_work));
        }

    }

    /**
     * Adds the span only when a stop time later than the start was recorded, then resets both
     * markers so the next span starts from zero.
     */
    private void accumulatePlayTime() {
        if (playStopTime > playStartTime) {
            playedMillis += playStopTime - playStartTime;
        }
        playStopTime = 0;
        playStartTime = 0;
    }

    private void showSubmitLoading() {
        submitDialog = PrimaryDialogFactory.createLoadingDialog(this,
                getString(R.string.primary_submit_homework_tips));
        submitDialog.show();
    }

    /**
     * Sends the listened seconds (capped at durationSeconds), the threshold flag, the last-work
     * flag, the catalog ids and the clip length, all as strings. catalog must be non-null here,
     * which holds only when onCreate received it.
     */
    private void submitHomework() {
        showSubmitLoading();
        long time = playedMillis / 1000;
        time = time > durationSeconds ? durationSeconds : time;
        SubmitHomeWorkParameter parmeter = new SubmitHomeWorkParameter(
                homeworkId,
                String.valueOf(time),
                String.valueOf(reachedMinTime),
                String.valueOf(isLastWork),
                catalog.getWorkbook_id(),
                catalog.getWorkbook_catalog_id(),
                catalog.getWorkbook_content_id(),
                String.valueOf(durationSeconds));
        RequestDispatcher.dispatchRequest(parmeter, new ApiRequestListener() {

            // On failure, closes the loading dialog and shows the server message; the user stays
            // on the page and can submit again.
            @Override
            public void onError(int errorCode, String msg) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }
                YQZYToast.getCustomToast(msg, true).show();
            }

            // A last homework item shows the reward view with the returned integral. Any other
            // item posts event 1031 and closes the page.
            @Override
            public void onSuccess(ApiResponseData data) {
                WorkbookIntegralResponse resposne = (WorkbookIntegralResponse) data;
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                }

                if (isLastWork) {
                    showCompleteState(resposne.getIntegral());
                } else {
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1031));
                    finish();
                }

                if (skipFrom == FROM_HOMEWORK) {
                    StudentStatisticsManager
                            .onEvent(
                                    "workbook_homework",
                                    "finish_workbook_homework_success");
                    StudentStatisticsManager.onEvent(
                            "workbook_homework",
                            "workbook_homework_current_time",
                            catalog.getWorkbook_content_id() + "="
                                    + playPosition / 1000);
                }
            }

        });
    }

    /**
     * Starts playback if it is stopped, then seeks to the requested value, which is used as a
     * millisecond position both for the seek and the threshold check. Before the first Play, or
     * after Complete, the seek is deferred to onPlayState.
     */
    @Override
    public void seekTo2(int percent) {
        if (!playing) {
            if (finished) {
                if (skipFrom == FROM_HOMEWORK) {
                    StudentStatisticsManager
                            .onEvent(
                                    "workbook_homework",
                                    "workbook_homework_replay");
                }
            }
            playView.updatePlayStatus(AudioPlayStatus.Play);
            AudioPlayManager.getInstance().playAndPausePre(audioUri);
            playing = true;
            checkSilentVolume();
        }

        playPosition = percent;
        updateReachedMinTime(percent);

        pendingSeek = true;
        if (started && !finished) {
            AudioPlayManager.getInstance().seekTo(this.audioUri,
                    (int) playPosition);
            pendingSeek = false;
        }
    }

    /**
     * Integer-divides the millisecond position into seconds and compares it strictly: with a
     * threshold of 111, 112000 ms sets the flag but 111999 ms does not. Once set, the flag never
     * clears.
     */
    private void updateReachedMinTime(int percent) {
        if (!reachedMinTime) {
            reachedMinTime |= percent / 1000 > minDurationMillis;
        }
    }

    /**
     * Pairs with onPause so the analytics agent records this page's session time.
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
