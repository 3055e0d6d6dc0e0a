/*
 * Shows an answer-analysis screen that loads a web page and may list answer images and embed a
 * video player in either a top or a bottom slot. onCreate does all the wiring. It reads an
 * AnalysisNodeInfo from the intent, picks the view set, configures the WebView, injects user
 * credentials into pages whose origin matches the start URL, and, when a video URL exists, creates
 * a VideoFragment whose state callbacks are attached once the fragment reports it is ready. The
 * fields isVideoPlaying, pendingPlay and handler link the full-screen icon to playback. Tapping
 * the icon while stopped starts play, and full screen is entered only after play begins and the
 * video size is known.
 */
package diyi;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brirafen.lib_tga.preferences.MagicTrackPreValue;
import com.brirafen.tools.utils.Android8Utils;
import com.example.exoaudioplayer.video.base.VideoView;
import com.example.exoaudioplayer.video.component.PlayerControlView;
import com.example.exoaudioplayer.video.fragment.VideoFragment;
import com.example.exoaudioplayer.video.model.MediaBuilder;
import com.example.exoaudioplayer.video.model.NodeInfo;
import com.quavatec.os.app.baselib.utils.UtkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valletix.jalrorix.web.SimpleWebViewActivity;
import com.jalrorix.commonlib.view.ScrollConflictWebView;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.AnalysisNodeInfo;
import diyi.book.bean.VideoInteractRes;
import diyi.book.videoQuestion.helper.DyFragmentVideoInteractHelper;
import diyi.book.vm.WisdomComponentVm;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import jalrorix.sdk.web.WebHelper;

public class AnalysisActivity extends SimpleWebViewActivity {
    /**
     * Filled in updateVideoLayout; it holds videoLayout's own params object, so edits to it only
     * take effect after setLayoutParams.
     */
    ConstraintLayout.LayoutParams videoLayoutParams;

    /**
     * These view fields are assigned in onCreate from either the top or the bottom set of view
     * IDs, depending on layout_mode.
     */
    ConstraintLayout videoLayout;
    FrameLayout videoPlayerContainer;
    ConstraintLayout fullTipLayout;
    FrameLayout fullScreenContainer;
    ScrollConflictWebView webView;
    VideoFragment videoFragment;
    ImageView videoImage;
    ImageButton playButton;
    ImageView fullIcon;

    /**
     * Holds the page's HTML full-screen view while it is shown; it is cleared in onHideCustomView.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    PlayerControlView playerControlView;
    private DyFragmentVideoInteractHelper interactHelper;

    /**
     * Created lazily on the main looper, only when play starts with pendingPlay set;
     * updateVideoSizeRunnable posts itself on it.
     */
    Handler handler;

    private String tag = AnalysisActivity.class.getSimpleName();
    /**
     * The default of 40 is replaced in onCreate by the 16:9 height computed from the screen width.
     */
    int videoHeight = 40;
    /**
     * Set true on play state 3 and false on play state 5; the full-screen icon uses it to choose
     * between toggling full screen and starting playback first.
     */
    boolean isVideoPlaying = false;
    /**
     * Set by the full-screen icon when the video is not playing, and consumed on the next play
     * state 3 so full screen follows the start of playback.
     */
    boolean pendingPlay = false;
    /**
     * Polls every 100 ms until the control wrapper reports a video width above 0, then toggles
     * full screen once. It stops without reposting if playerControlView is null.
     */
    Runnable updateVideoSizeRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerControlView != null) {
                if (playerControlView.controlWrapper.getVideoSize()[0] > 0) {
                    // Clearing with null removes every pending post on this handler, including any
                    // duplicate posts of this runnable, so full screen toggles only once.
                    handler.removeCallbacksAndMessages(null);
                    playerControlView.toggleFullScreen();
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.0, requesting an orientation from a translucent or floating activity
        // throws, and this activity later calls setRequestedOrientation, so the helper runs before
        // super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Android8Utils.isTranslucentOrFloating(this)) {
            Android8Utils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // KitKat gets a translucent status bar. Lollipop and later lay content out under a
        // transparent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Keeps the display awake while the analysis or its video is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From Android P on, the window may extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        // Replaces the transparent status bar colour set above with the action-bar colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.actionbar_70000));
        setContentView(R.layout.activity_analysis);
        // A layout_mode of 1 selects the top video views; any other value selects the bottom set.
        final AnalysisNodeInfo analysisNodeInfo = (AnalysisNodeInfo) getIntent().getSerializableExtra("analysisNodeInfo");
        if (analysisNodeInfo.getLayout_mode() == 1) {
            videoLayout = findViewById(R.id.topVideoLayout);
            playButton = findViewById(R.id.ib_play_top);
            videoPlayerContainer = findViewById(R.id.video_player_top);
            fullTipLayout = findViewById(R.id.fullTipLayout_top);
            fullIcon = findViewById(R.id.fullIcon_top);
            videoImage=findViewById(R.id.iv_video_image_top);
        } else {
            videoLayout = findViewById(R.id.bottomVideoLayout);
            playButton = findViewById(R.id.ib_play_bottom);
            videoPlayerContainer = findViewById(R.id.video_player_bottom);
            fullTipLayout = findViewById(R.id.fullTipLayout_bottom);
            fullIcon = findViewById(R.id.fullIcon_bottom);
            videoImage=findViewById(R.id.iv_video_image_bottom);
        }
        fullScreenContainer = findViewById(R.id.fullScreenVideo);
        webView = findViewById(R.id.webView);

        int paddingPx = getResources().getDimensionPixelSize(R.dimen.dialog_margin_analysis_width);
        int padding2dp = getResources().getDimensionPixelSize(R.dimen.dimen_7dp);
        int widthPixels = Utils.getScreenSize(this)[0];
        //16:9
        videoHeight = ((widthPixels - paddingPx * 2) * 9) / 16;
        // Posted so the container has layout params when they are changed. The inner container
        // also subtracts padding2dp twice. With padding2dp 20 it gets (920 * 9) / 16 = 517 px,
        // because integer division drops the .5.
        videoPlayerContainer.post(() -> updateVideoLayout(widthPixels, paddingPx, padding2dp));
        findViewById(R.id.ib_close).setOnClickListener(view -> AnalysisActivity.this.finish());
        // A tap on the root view closes the screen, just as the close button does.
        findViewById(R.id.root_view).setOnClickListener(v -> onCloseClick(v));
        playButton.setOnClickListener(view -> {
            // videoFragment stays null when the node has no video URL, so the tap only shows a
            // "player is preparing" toast.
            if (videoFragment == null) {
                Utils.showToast(AnalysisActivity.this, "播放器正在准备请稍后");
                return;
            }
            new StringBuilder().append(videoFragment.videoView.isPlaying());
            // The play button and cover image are hidden even when the control view is not ready
            // yet; in that case no play toggle happens.
            playButton.setVisibility(View.GONE);
            videoImage.setVisibility(View.GONE);
            if (playerControlView != null) {
                playerControlView.controlWrapper.togglePlay();
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and DOM storage are enabled. File and content access are off, and from API 21
        // mixed HTTP content is never loaded into HTTPS pages.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Below API 19, images stay blocked until onPageFinished turns automatic loading back on.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //webview文件访问配置开始
        // 文件缓存路径
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        // 最大缓存容量
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        // 是否允许访问文件系统;默认为true 非js访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //webview文件访问配置结束
        webView.setWebChromeClient(new AnalysisWebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a custom view is already held, a new show request only dismisses the earlier
                // one and returns; the new view is not displayed.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                    return;
                }
                // The supplied view fills the container, the WebView is hidden and the screen
                // turns to landscape until onHideCustomView runs.
                fullScreenContainer.setVisibility(View.VISIBLE);
                fullScreenContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.setVisibility(View.GONE);
                customView = view;
                customViewCallback = callback;
                //横屏显示
                AnalysisActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Teardown runs only while a custom view is held. The callback is notified first,
                // then the view is removed if still attached. Portrait orientation is requested in
                // every case.
                if (customView != null) {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                    if (customView != null && customView.getParent() != null) {
                        fullScreenContainer.removeView(customView);
                        customView = null;
                    }
                    webView.setVisibility(View.VISIBLE);
                    fullScreenContainer.setVisibility(View.GONE);
                }
                //竖屏显示
                AnalysisActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView; returning true keeps the system
                // from handling the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Credentials are injected only when the page's host (case-insensitive), scheme
                // and port match the start URL; other origins get nothing.
                if (!isSameOriginAsStartUrl(url)) {
                    return;
                }
                // The utk, sessionid and sut values are serialised as a JSON object and assigned
                // to window.userAuthority at page start, before the page's scripts read it.
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("utk", UtkUtils.getUtkPost(Utils.getUtk(AnalysisActivity.this)));
                userInfo.addProperty("sessionid", AppPrefs.getSessionId(AnalysisActivity.this));
                userInfo.addProperty("sessionid", AppPrefs.getSessionId(AnalysisActivity.this));
                userInfo.addProperty("sut", AppPrefs.getString3(AnalysisActivity.this, "sdk_token", ""));
                webView.evaluateJavascript("javascript:;(function(){window.userAuthority = " + userInfo + "})()", null);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Pairs with the pre-API-19 branch in onCreate, which started with automatic image
                // loading off.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                view.setBackgroundColor(Color.TRANSPARENT);
                // The content height may settle late, so the check runs at 200, 1200 and 2200 ms
                // (i * 1000 + 200 for i = 0, 1, 2).
                for (int i = 0; i < 3; i++) {
                    webView.postDelayed(() -> {
                        showWebViewLayout(view);
                    }, i * 1000 + 200);
                }
            }

            private void showWebViewLayout(WebView view) {
                // webViewLayout becomes visible once the page is taller than 5 px; nothing here
                // hides it again.
                if (view.getMeasuredHeight() > 5) {
                    findViewById(R.id.webViewLayout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Loading stops only when the failing request is the main page URL; 4xx or 5xx
                // errors on subresources are ignored.
                if (errorResponse.getStatusCode() >= 400) { //HTTP error
                    Uri uri = request.getUrl();
                    if (uri.toString().equals(view.getUrl())) {
                        view.stopLoading();
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // WebHelper decides how the SSL handler is answered, and the default
                // implementation then also runs.
                WebHelper.onReceivedSslError(webView, handler, error);
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        // isSameOriginAsStartUrl reads this same "url" extra as its reference origin.
        webView.loadUrl(getIntent().getStringExtra("url"));
        // The answer heading and image list are shown only when the node has at least one image
        // block.
        if (analysisNodeInfo.getImg_blocks() != null && !analysisNodeInfo.getImg_blocks().isEmpty()) {
            findViewById(R.id.answerTip).setVisibility(View.VISIBLE);
            LinearLayout answerContent = findViewById(R.id.answerContent);
            answerContent.setVisibility(View.VISIBLE);
            int padding = getResources().getDimensionPixelSize(R.dimen.dialog_margin_analysis_width);
            int padding14dp = getResources().getDimensionPixelSize(R.dimen.dimen_14dp);
            int screenWidth = Utils.getScreenSize(this)[0];
            ImageView answerImage;
            for (AnalysisNodeInfo.ImageBlock block : analysisNodeInfo.getImg_blocks()) {
                int width;
                // A width rate above 1 is clamped to the full available width. Example:
                // screenWidth 1080, padding 60 and padding14dp 42 leave 876 px, and a rate of 0.5
                // gives 438 px.
                if (block.getAnswer_img_width_rate() > 1f) {
                    width = screenWidth - padding * 2 - padding14dp * 2;
                } else {
                    width = (int) ((screenWidth - padding * 2 - padding14dp * 2) * block.getAnswer_img_width_rate());
                }
                answerImage = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                answerImage.setLayoutParams(layoutParams);
                GlideUtil.load2(this, block.getAnswer_img(), answerImage);
                answerContent.addView(answerImage);
            }
        } else {
            findViewById(R.id.answerTip).setVisibility(View.GONE);
            findViewById(R.id.answerContent).setVisibility(View.GONE);
        }

        // Returning here also skips the interaction helper and full-screen icon setup below.
        if (TextUtils.isEmpty(analysisNodeInfo.getVideo_url())) {//没有视频
            videoLayout.setVisibility(View.GONE);
            return;
        } else {//有视频
            videoLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            gson.fromJson(getIntent().getStringExtra("nodeInfoList"), new TypeToken<ArrayList<NodeInfo>>() {
            }.getType());
            // Autoplay is off, so playback starts only from the play button or the full-screen
            // icon. Duration is 10 * 60 = 600 and the seek position is 0.
            MediaBuilder mediaBuilder = new MediaBuilder.Builder()
                    .setType(7)
                    .setUri(analysisNodeInfo.getVideo_url())
                    .setTitle("")
                    .setAutoPlay(false)
                    .setDuration(10 * 60)
                    .setSeekTime(0)
                    .setThumbnail(analysisNodeInfo.getVideo_img())
                    .build();
            videoFragment = new VideoFragment(mediaBuilder);
            // Runs when the fragment's player views exist. It keeps the control view, turns off
            // its auto-show, and lets control-bar visibility show or hide the play button.
            videoFragment.readyCallback = new VideoFragment.ReadyCallback() {
                @Override
                public void onVideoFragmentReady() {
                    playerControlView = videoFragment.controlView;
                    if (playerControlView != null) {
                        playerControlView.enableAutoShow = false;
                        playerControlView.setOnTogglePlayCallBack(AnalysisActivity::onTogglePlay);
                        playerControlView.setControlViewVisibilityCallBack(this::onControlVisibilityChanged);
                    }
                    if (videoFragment.videoView != null) {
                        videoFragment.videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                            @Override
                            public void onPlayerStateChanged(int playerState) {
                                switch (playerState) {
                                    // Player state 10 sets scale type 3. State 11 sets scale type
                                    // 1 when the video is wider than tall and 5 otherwise, then
                                    // records a tracking event.
                                    case 10:
                                        if (videoFragment != null && videoFragment.videoView != null) {
                                            videoFragment.videoView.setScreenScaleType(3);
                                        } else {
                                            LogHelper.logError("视频测试------->", null, "getVideoView 为null，无法初始化视频播放器");
                                        }
                                        break;
                                    case 11:
                                        if (videoFragment.videoView.getVideoSize()[0] > videoFragment.videoView.getVideoSize()[1]) {
                                            videoFragment.videoView.setScreenScaleType(1);
                                        } else {
                                            videoFragment.videoView.setScreenScaleType(5);
                                        }
                                        //打点
                                        Map<String, Object> bookAnalysisTrackVideo = MagicTrackPreValue.getBookAnalysisTrackVideo();
                                        // Tracking happens only when the preset event map is
                                        // non-empty; a "button" label is added before
                                        // EventTracker.track().
                                        if (!bookAnalysisTrackVideo.isEmpty()) {
                                            bookAnalysisTrackVideo.put("button", "全屏解析视频");
                                            EventTracker.track();
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onPlayStateChanged(int playState) {
                                // Play state 3 consumes pendingPlay and starts the 100 ms size
                                // polling before marking playback as running and hiding the play
                                // button.
                                if (playState == 3) {
                                    if (pendingPlay) {
                                        pendingPlay = false;
                                        if (handler == null) {
                                            handler = new Handler(Looper.getMainLooper());
                                        }
                                        handler.postDelayed(updateVideoSizeRunnable, 100);
                                    }
                                    isVideoPlaying = true;
                                    playButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_pause);
                                    Map<String, Object> bookAnalysisTrackVideo = MagicTrackPreValue.getBookAnalysisTrackVideo();
                                    if (!bookAnalysisTrackVideo.isEmpty()) {
                                        bookAnalysisTrackVideo.put("button", "播放解析视频");
                                        EventTracker.track();
                                    }
                                    playButton.setVisibility(View.GONE);
                                } else if (playState == 4) {
                                    playButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_play);
                                    playButton.setVisibility(View.VISIBLE);
                                } else if (playState == 5) {
                                    isVideoPlaying = false;
                                    playButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_play);
                                    if (videoFragment.videoView.isFullScreen()) {
                                        videoFragment.controlView.toggleFullScreen();
                                    }
                                    if (!playerControlView.controlWrapper.isPlaying()) {
                                        playerControlView.controlWrapper.replay(true);
                                        videoImage.setVisibility(View.VISIBLE);
                                        playButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                }

                private void onControlVisibilityChanged(boolean visibility) {
                    playButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            };
            // The replace is skipped once the fragment manager is destroyed. commit() is
            // asynchronous, so readyCallback fires later.
            if (!getSupportFragmentManager().isDestroyed()) {
                getSupportFragmentManager().beginTransaction().replace(videoPlayerContainer.getId(), videoFragment, "video_fragment").commit();
            }
        }
        if (analysisNodeInfo != null) {
            // Registers the video ID with its interaction and text flags. The callback applies the
            // returned text list and progress listener only if a videoFragment exists.
            getInteractHelper().addValidInteractNodeAndAnalysis(analysisNodeInfo.getVideo_id(), analysisNodeInfo.getHas_interact(), analysisNodeInfo.getHas_text(), new Function1<VideoInteractRes, Object>() {
                @Override
                public Object invoke(VideoInteractRes videoInteractRes) {
                    if (videoFragment != null) {
                        if (analysisNodeInfo.getHas_text()) {
                            videoFragment.setVideoTextList(videoInteractRes.getVideo_text_list());
                        }
                        if (analysisNodeInfo.getHas_interact()) {
                            getInteractHelper().playVideoProgressChangeListener(getInteractHelper().videoFragmentCallback(videoFragment), videoInteractRes.getVideo_id(), null);
                        }
                    }
                    return null;
                }
            });
        }
        // The full-screen tip and icon are used only for interactive videos.
        if (analysisNodeInfo != null && analysisNodeInfo.getHas_interact()) {
            fullTipLayout.setVisibility(View.VISIBLE);
            fullIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When playing, full screen toggles at once. Otherwise pendingPlay is set and
                    // a play tap is simulated, and full screen follows once state 3 arrives and
                    // the video width is known.
                    if (isVideoPlaying) {
                        if (playerControlView != null) {
                            playerControlView.toggleFullScreen();
                        }
                    } else {
                        pendingPlay = true;
                        playButton.performClick();
                    }
                }
            });
            // The tip is re-evaluated on every layout pass, so it tracks the control bar as the
            // player shows or hides it.
            videoPlayerContainer.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
        }
    }

    private static void onTogglePlay(boolean b) {
        System.out.println("");
    }


    /**
     * Gives the outer video layout the full 16:9 height and the inner player container a slightly
     * smaller 16:9 height that accounts for padding2dp on both sides.
     */
    private void updateVideoLayout(int widthPixels, int paddingPx, int padding2dp) {
        videoLayoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayoutParams.height = videoHeight;
        videoLayout.setLayoutParams(videoLayoutParams);
        ConstraintLayout.LayoutParams videoPlayerContainerLayoutParams = (ConstraintLayout.LayoutParams) videoPlayerContainer.getLayoutParams();
        videoPlayerContainerLayoutParams.height = ((widthPixels - paddingPx * 2 - padding2dp * 2) * 9) / 16;
        videoPlayerContainer.setLayoutParams(videoPlayerContainerLayoutParams);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private boolean isSameOriginAsStartUrl(String url) {
        String startUrl = getIntent().getStringExtra("url");
        if (url == null || startUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri start = Uri.parse(startUrl);
        // A start URL without a host never matches, so no credentials are injected.
        return start.getHost() != null && start.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(start.getScheme(), target.getScheme())
                && start.getPort() == target.getPort();
    }

    private void onLayoutChanged() {
        updateFullTipVisibility(videoPlayerContainer);
    }

    /**
     * Searches the view tree recursively. Each PlayerControlView found sets the tip to the
     * opposite of its control bar's visibility, so if several exist, the last one visited decides.
     */
    private void updateFullTipVisibility(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof PlayerControlView) {
                if (((PlayerControlView) child).controlBar.getVisibility() == View.VISIBLE) {
                    fullTipLayout.setVisibility(View.GONE);
                } else {
                    fullTipLayout.setVisibility(View.VISIBLE);
                }
            } else if (child instanceof ViewGroup) {
                updateFullTipVisibility((ViewGroup) child);
            }
        }
    }

    /**
     * The slide animation is set after super.finish so it replaces the default exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }


    /**
     * In full-screen video, Back first leaves full screen; otherwise it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment != null && videoFragment.videoView != null) {
            if (videoFragment.videoView.isFullScreen()) {//横竖屏幕
                videoFragment.controlView.toggleFullScreen();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * WebChromeClient base class; the anonymous subclass in onCreate adds the full-screen
     * handling.
     */
    public class AnalysisWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileParams) {
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }


    /**
     * Created on first use with a new WisdomComponentVm and this activity, then reused for every
     * later call.
     */
    public final DyFragmentVideoInteractHelper getInteractHelper() {
        if (interactHelper == null) {
            interactHelper = new DyFragmentVideoInteractHelper(new WisdomComponentVm(), this);
        }
        return interactHelper;
    }

}
