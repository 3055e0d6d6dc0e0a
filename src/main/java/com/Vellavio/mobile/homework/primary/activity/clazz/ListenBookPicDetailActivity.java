/*
 * Shows a unit's picture-listening page in three stages. A request keyed by the unit id fetches
 * lesson data, falling back to a cached response if the request fails. The lessons' block files
 * are then downloaded one at a time through the shared DownloadManager while a progress bar fills,
 * and finally the built page URL is loaded into the web view. loadState records which stage
 * failed, so a tap on the error view retries only that stage. Single taps on the web view toggle
 * the header through a delayed handler message, unless an audio or page callback from the web view
 * arrives after the touch began.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.share.ShareDialogHelper;
import com.Vellavio.mobile.homework.library.share.ShareDialogHelper.ShareDialogListener;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.PicListenRequest;
import com.Vellavio.mobile.homework.primary.api.PicListenResponse;
import com.Vellavio.mobile.homework.primary.api.RequestCallback;
import com.Vellavio.mobile.homework.primary.api.RequestSender;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.bean.LessonInfo;
import com.Vellavio.mobile.homework.primary.cache.LessonCache;
import com.Vellavio.mobile.homework.primary.utils.UrlHelper;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView.HeaderClickListener;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.event.EventCenter;
import com.sybelio.log.AppLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.status.ProgressInfo;
import com.sybelio.ui.dialog.CommonDialog.ConfirmDialogListener;
import com.sybelio.ui.dialog.ConfirmDialog;
import com.sybelio.utils.DeviceUtils;
import com.sybelio.utils.NumberUtils;
import com.sybelio.utils.SharedPreferencesUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch, share, web view and download listener; finish removes it from
 * DownloadManager so download callbacks stop arriving after the activity closes.
 */
public class ListenBookPicDetailActivity extends BaseWebViewActivity implements View.OnClickListener, View.OnTouchListener, ShareDialogListener,
        CommonWebView.WebViewListener, DownloadListener {

    private AppLogger logger = new AppLogger("ListenBookPicDetailActivity");

    /**
     * The only message code the handler acts on; it is posted by onSingleTapConfirmed.
     */
    private static final int CLICK_TAP_MESSAGE = 100;

    /**
     * Delay between a confirmed single tap and the header toggle, which gives the web view's audio
     * and page callbacks time to set audioActive and cancel the toggle.
     */
    private static final int TAP_DELAY_MS = 300;
    /**
     * Intent extra keys read in openCamera; the unit id doubles as the request parameter and the
     * LessonCache key.
     */
    public static final String UNIT_ID_EXTRA = "unitId";
    public static final String SUBJECT_EXTRA = "subject";

    public static final String IS_PIC_LISTEN_EXTRA = "isPicListen";

    private String unitId;
    private String unitEname = "";
    /**
     * Replaced in openCamera by the intent extra, which is null when the extra is absent.
     */
    private String subject = "ENGLISH";

    /**
     * Block file URLs gathered from every lesson by handleResponse, in lesson order, and
     * downloaded strictly one after another.
     */
    private List<String> downloadUrls = new ArrayList<String>();;

    /**
     * Position of the file being downloaded; it is left at a failed file so a retry from onClick
     * resumes there instead of starting over.
     */
    private int downloadIndex = 0;

    /**
     * Pixel width of a full progress bar: screen width minus 60dp, e.g. 1080 px at density 3 gives
     * 1080 - 180 = 900.
     */
    private int progressTrackWidth;

    /**
     * Lower bound on the bar's width and its fixed height, both in dp and converted with the
     * screen density in onDownloadComplete.
     */
    private int minProgressWidthDp = 58;
    private int progressHeightDp = 45;

    /**
     * Set only after the last block file completes; finish then posts event 1027.
     */
    private boolean downloadFinished = false;
    /**
     * Whether LessonCache marks the unit as downloaded; when true, handleResponse suppresses the
     * non-wifi toast.
     */
    private boolean isCached = false;

    private boolean isPicListen = false;
    private String picListenUrl = "";

    private ShareDialogHelper shareHelper;

    private String shareTitle = "";
    private String shareContent = "";

    /**
     * Cleared by onReceivedError and set by onPageFinished(String); while false,
     * onPageFinished(WebView, String) keeps the old unitEname.
     */
    private boolean webViewLoadOk = true;
    /**
     * Set by every audio and page-turn callback and reset by onDown at the start of each touch;
     * while true, a pending tap message does not toggle the header.
     */
    private boolean audioActive = false;

    private ConfirmDialog noSpaceDialog;
    private Handler handler;
    private GestureDetector gestureDetector;
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private LinearLayout downProgressLayout;
    private ImageView downProgressBar;
    private CustomTextView downProgressText;

    private String shareImage = "";
    private String shareLink = "";

    private enum LoadState {
        GetDataFailed, DownloadFailed, LoadUrlFailed, Success
    }

    /**
     * Drives the retry branch in onClick.
     */
    private LoadState loadState = LoadState.Success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts the data request right away; resolveWhichGoApi touches errorView and webView
        // immediately, so those must already be bound by initViews.
        notifyImagePicked(unitId);
        shareHelper = new ShareDialogHelper(this);
        shareHelper.setShareListener(this);
        // Fed from onTouch with every touch on the web view.
        gestureDetector = new GestureDetector(new TapGestureListener());
        // A no-argument Handler binds to the looper of the thread running onCreate, so
        // toggleHeaderAnim runs on the main thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CLICK_TAP_MESSAGE:

                        logger.debug("listen_tag", "---------handleMessage----------");

                        if (!audioActive) {
                            toggleHeaderAnim();
                        }

                        break;
                }

            }
        };
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the listener stops later download callbacks from touching the views of a closed
        // activity.
        DownloadManager.getInstance().removeListener(this);

        // The event is posted only when the whole download chain finished, never on an early exit.
        if (downloadFinished) {
            EventCenter.post(new EventCenter.Event(1027));
        }
    }

    private void openCamera() {
        // Track width is computed before any download callback can use it.
        progressTrackWidth = DeviceUtils.getScreenWidth() - (int) (60 * DeviceUtils.getDensity());

        Intent intent = getIntent();
        unitId = intent.getStringExtra(UNIT_ID_EXTRA);
        subject = intent.getStringExtra(SUBJECT_EXTRA);
        // Defaults to false; it is sent to the server as the string "true" or "false".
        isPicListen = intent.getBooleanExtra(IS_PIC_LISTEN_EXTRA, false);
        headerView = (CommonHeaderView) findViewById(R.id.header_view);
        headerView.setHeaderBackground(android.R.color.transparent);
        // Hides the button at position 0, which the header listener treats as back; showPicListen
        // makes it visible again.
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setCenterText(getString(R.string.book_click_read));
        headerView.setRightImageResource(R.drawable.selector_share_btn);

        headerView.setOnButtonClickListener(new HeaderClickListener() {

            @Override
            public void onClick(int position) {
                if (position == 0) {
                    // 返回按钮
                    finish();
                } else if (position == 1) {
                    // 右侧按钮
                    showImageSourceDialog();
                }

            }
        });

        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        // Taps on the error view reach onClick, which retries based on loadState.
        errorView.setOnClickListener(this);

        downProgressLayout = (LinearLayout) findViewById(R.id.listen_down_view);
        downProgressBar = (ImageView) downProgressLayout.findViewById(R.id.listendown_progressBar);
        // The bar's width is set by hand in onDownloadComplete, not by a progress value.
        downProgressBar.setEnabled(false);
        downProgressText = (CustomTextView) downProgressLayout.findViewById(R.id.listendown_progressText);
        webView = (CommonWebView) findViewById(R.id.webview);

        // Routes web view touches to onTouch and from there to the gesture detector.
        webView.setOnTouchListener(this);
    }

    @Override
    protected void initViews(Bundle arg0) {
        setContentView(R.layout.listen_book_pic_detail_activity);
        // openCamera looks views up by id, so it must run after setContentView.
        openCamera();
    }

    private void notifyImagePicked(String imageInfo) {
        // Resets the state so an earlier failure does not steer the retry once the new request
        // succeeds.
        loadState = LoadState.Success;
        resolveWhichGoApi(imageInfo);
    }

    private void resolveWhichGoApi(String imageInfo) {
        switch (1) {
            case 1:
                final String url = imageInfo;
                // Cleared here and recomputed by handleResponse from LessonCache.
                isCached = false;
                errorView.setState(ErrorViewState.LOADING);
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                
                // The unit id is sent along with the subject and the isPicListen flag; the
                // callbacks below reuse it as the cache key.
                RequestSender.request(new PicListenRequest(subject, url, Boolean.toString(isPicListen)), new RequestCallback() {

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                        // On failure, any response saved under this unit id by an earlier success
                        // is used instead, so a unit opened before still works offline.
                        PicListenResponse response = LessonCache.getInstance(1).getCachedResponse(url);
                        boolean downError = false;
                        if (response == null) {
                            downError = true;
                            errorView.setVisibility(View.VISIBLE);
                            downProgressLayout.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                        } else {
                            downError = false;
                            downProgressLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            // The cached response goes through the same handling as a fresh one,
                            // including the download chain.
                            handleResponse(response, true);
                        }

                        // The server's message is shown only when no cached response could stand
                        // in.
                        if (!StringUtils.isEmpty(errorMessage) && downError) {
                            ToastHelper.makeText(errorMessage).show();
                        }
                        
                        if (downError) {
                            errorView.applyState(ErrorViewState.ERROR, errorMessage);
                            loadState = LoadState.GetDataFailed;
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponseData response) {
                        PicListenResponse picListenResponse = (PicListenResponse) response;
                        handleResponse(picListenResponse,false);
                        //save data
                        LessonCache.getInstance(1).saveResponse(url, picListenResponse.getResponseString());
                        LessonCache.getInstance(1).setDownloaded(url, isCached);
                    }
                });
                break;
        }
    }

    /**
     * This callback and the other audio callbacks below all set audioActive, so a tap that started
     * playback or turned a page does not also hide or show the header.
     */
    @Override
    public void nextPage() {
        audioActive = true;
        logger.debug("listen_tag", "---------nextPage----------");
    }

    @Override
    public void prevPage() {
        audioActive = true;
        logger.debug("listen_tag", "---------prevPage----------");
    }

    @Override
    public void playAudio(String audioid) {
        super.playAudio(audioid);
        audioActive = true;
        logger.debug("listen_tag", "---------playAudio----------");
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void stopAudio(String audioid) {
        super.stopAudio(audioid);
        audioActive = true;
        logger.debug("listen_tag", "---------stopAudio----------");
    }

    @Override
    public void pauseAudio(String audioid) {
        super.pauseAudio(audioid);
        audioActive = true;
        logger.debug("listen_tag", "---------pauseAudio----------");
    }

    @Override
    public void seekAudio(String audioid, int time) {
        super.seekAudio(audioid, time);
        audioActive = true;
        logger.debug("listen_tag", "---------seekAudio----------");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void handleResponse(PicListenResponse response, boolean isCache) {
        // A missing data or unit object, or an empty lesson list, ends in the GetDataFailed state,
        // and tapping the error view repeats the request.
        if (response == null || response.getData() == null || response.getData().getUnit() == null
                || response.getData().getUnit().getLesson_list().size() == 0) {
            errorView.applyState(ErrorViewState.ERROR, getString(R.string.no_lessons));
            loadState = LoadState.GetDataFailed;
            return;
        }
        errorView.setState(ErrorViewState.SUCCESS);
        // 是否显示wifi提示
        isCached = LessonCache.getInstance(1).isDownloaded(unitId);
        // The wifi tip preference defaults to enabled when it was never set.
        boolean hasPopup = SharedPreferencesUtils.getBoolean("shared_preferences_set", "wifi_tip_enable", true);
        // The toast appears only off wifi, for a unit not yet marked downloaded, and with the tip
        // enabled.
        if (!NetworkUtils.isWifi(this) && !isCached && hasPopup) {
            ToastHelper.makeText(getString(R.string.no_wifi_toast)).show();
        }

        picListenUrl = response.getData().getUnit().getPiclisten_url();
        // The config prefix is prepended and the result passed through
        // ThirdPartyLauncher.buildUrl; showPicListen later loads it.
        picListenUrl = ThirdPartyLauncher.buildUrl((new StringBuilder()).append(AppConfig.PIC_LISTEN_URL_PREFIX).append(picListenUrl).toString());
        // Clearing first stops a retried response from doubling the list.
        downloadUrls.clear();
        for (LessonInfo info : response.getData().getUnit().getLesson_list()) {
            // Lessons with a null or empty block list add nothing, and order is kept so progress
            // counts files in lesson order.
            if (info.getPiclisten_blocks() != null && info.getPiclisten_blocks().size() > 0) {
                downloadUrls.addAll(info.getPiclisten_blocks());
            }
        }
        // Starts the download chain, or loads the page at once when there are no block files.
        showLocationAuthorityPopup();
        unitEname = response.getData().getUnit().getUnit_ename();

        loadState = LoadState.Success;
    }

    private void openAlbum() {
        // Builds a dialog showing the down_no_space_error text: its first listener finishes the
        // activity and its second only dismisses the dialog.
        noSpaceDialog = ExitDialogHelper.createDialog(ListenBookPicDetailActivity.this, getString(R.string.down_no_space_error),
                new ConfirmDialogListener() {

                    @Override
                    public void onClick() {
                        finish();
                    }
                }, new ConfirmDialogListener() {

                    @Override
                    public void onClick() {
                        noSpaceDialog.dismiss();

                    }
                }, false);

        noSpaceDialog.setCancelOutside(true);

        if (!noSpaceDialog.isShowing()) {
            noSpaceDialog.show();
        }

    }

    private void showLocationAuthorityPopup() {

        // Restarts from the first URL each time a response is handled.
        downloadIndex = 0;
        downProgressLayout.setVisibility(View.VISIBLE);
        if (downloadUrls.size() > 0) {
            DownloadManager.getInstance().startDownload(this, downloadUrls.get(downloadIndex));
        } else {
            showPicListen();
        }

    }

    @Override
    public void onDownloadComplete(String url, DownloadResult downloadResult) {

        // Progress counts completed files, e.g. with a percent of 75 and a 900 px track the bar
        // becomes 675 px wide.
        int percent = NumberUtils.getPercent(downloadIndex + 1, downloadUrls.size());
        int targetWidth = progressTrackWidth * percent / 100;

        ViewGroup.LayoutParams params = downProgressBar.getLayoutParams();
        params.height = (int) (progressHeightDp * DeviceUtils.getDensity());
        // Width is clamped to the minimum, e.g. at density 3 the minimum is 174 px, so a 10% width
        // of 90 px becomes 174 px.
        params.width = targetWidth < (int) (minProgressWidthDp * DeviceUtils.getDensity()) ? (int) (minProgressWidthDp * DeviceUtils.getDensity())
                : targetWidth;

        downProgressBar.setLayoutParams(params);
        downProgressText.setText(percent + "%");

        // The index advances after the bar is drawn, so the percent above already includes the
        // file that just finished.
        downloadIndex++;
        if (downloadIndex >= downloadUrls.size()) {
            logger.info("mDownloadUrlList--" + downloadUrls.size());

            downloadFinished = true;
            // The page load is skipped while finishing, but the downloaded flag below is still
            // recorded.
            if (!(isFinishing())) {
                showPicListen();
            }

            // 记录下载状态
            LessonCache.getInstance(1).setDownloaded(unitId, true);
        } else {

            // Only one download runs at a time; the next starts from this callback.
            DownloadManager.getInstance().startDownload(this, downloadUrls.get(downloadIndex));
        }

    }

    @Override
    public void onDownloadProgress(int errorCode, String url) {

    }

    @Override
    public void onDownloadError(String url, ProgressInfo info) {
        String errorString = getString(R.string.lesson_download_failed);
        // Error codes 2002 and 3006 also show the dialog from openAlbum; every error then shows
        // the error view below.
        switch (info.getErrorCode()) {
            case 2002:
            case 3006:
                openAlbum();
                break;
        }

        errorView.applyState(ErrorViewState.ERROR, errorString);
        errorView.setVisibility(View.VISIBLE);
        downProgressLayout.setVisibility(View.GONE);
        // downloadIndex is unchanged, so a retry restarts the file that failed.
        loadState = LoadState.DownloadFailed;
        EventLogger.onEvent("walkman", "page_walkman_download_error");
    }

    private void showPicListen() {

        downProgressLayout.setVisibility(View.GONE);

        headerView.setButtonVisibility(0, View.VISIBLE);

        // Without a URL it returns before loading anything, leaving the error view as it was.
        if (TextUtils.isEmpty(picListenUrl)) {
            return;
        }

        webView.loadUrl(picListenUrl);
        // The loading state stays until onPageFinished or onReceivedError replaces it.
        errorView.setState(ErrorViewState.LOADING);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.common_header_left_button) {
            finish();
        } else if (id == R.id.error_view) {

            // Each failure state repeats only its own stage: the request, the download from the
            // current index, or the page load.
            if (loadState == LoadState.GetDataFailed) {
                notifyImagePicked(unitId);
            } else if (loadState == LoadState.DownloadFailed) {
                errorView.setVisibility(View.GONE);
                downProgressLayout.setVisibility(View.VISIBLE);
                // Guard against an index already past the end of the list.
                if (downloadIndex < downloadUrls.size()) {
                    DownloadManager.getInstance().startDownload(this, downloadUrls.get(downloadIndex));
                }
            } else if (loadState == LoadState.LoadUrlFailed) {
                errorView.setState(ErrorViewState.LOADING);
                errorView.setVisibility(View.VISIBLE);
                webView.loadUrl(picListenUrl);
            }
        }
    }

    @Override
    public void onPageFinished(String url) {
        webViewLoadOk = true;
        // The view changes are posted with runOnUiThread, so they run on the main thread whichever
        // thread calls this.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                errorView.setState(ErrorViewState.SUCCESS);
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                headerView.setHeaderBackground(R.color.listen_pic_title_color);
            }
        });
    }

    @Override
    public void onReceivedError(String url) {
        webViewLoadOk = false;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The message depends on connectivity: no network versus a web data error.
                String error = !NetworkUtils.isNetworkAvailable(ListenBookPicDetailActivity.this) ? getString(R.string.error_no_network)
                    : getString(R.string.error_webview_data);
                errorView.applyState(ErrorViewState.ERROR, error);
                errorView.setVisibility(View.VISIBLE);
                headerView.setHeaderBackground(android.R.color.transparent);
                // Makes the next error-view tap reload picListenUrl.
                loadState = LoadState.LoadUrlFailed;
            }
        });

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The page title replaces unitEname only if no load error was reported; it becomes the
        // first argument of the share dialog.
        if (webViewLoadOk) {
            unitEname = view.getTitle();
        }
    }

    protected void showImageSourceDialog() {
        // The share fields hold empty strings until setShareInfo fills them.
        shareHelper.showShareDialog(unitEname, shareTitle, shareContent, shareImage, shareLink, R.layout.share_dialog_layout,
                R.layout.share_dialog_grid_item_view, true);
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            logger.debug("listen_tag", "--------onSingleTapConfirmed------");
            handler.sendEmptyMessageDelayed(CLICK_TAP_MESSAGE, TAP_DELAY_MS);

            return super.onSingleTapConfirmed(e);

        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch clears audioActive, so only callbacks arriving after the finger goes
            // down can cancel the toggle.
            audioActive = false;
            return super.onDown(e);
        }

    }

    private void toggleHeaderAnim() {
        // Hides the header when it is shown, otherwise shows it.
        if (headerView.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_listen_top_miss);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // INVISIBLE keeps the header's layout space once the hide animation ends.
                    headerView.setVisibility(View.INVISIBLE);
                }
            });

            headerView.startAnimation(animation);
        } else {

            // The header is made visible before its pop animation starts, and fillAfter keeps the
            // animation's final position.
            headerView.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_listen_top_pop);
            animation.setFillAfter(true);
            headerView.startAnimation(animation);

        }
    }

    @Override
    public void setShareInfo(String title, String msg, String img, String link) {

        // Stored for the next time the share dialog opens from the header.
        shareTitle = title;
        shareContent = msg;
        shareImage = img;
        shareLink = link;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result; when that is false, the web view still handles the touch
        // itself.
        return gestureDetector.onTouchEvent(event);
    }
}
