/*
 * Shows a web page in a WebView and, when the launching intent carries a "videoUrl" extra, a 16:9
 * video player docked below it, created one second after each page finishes loading. Intent extras
 * drive the screen: "url" is loaded with a height parameter, and its host decides whether login
 * fields are injected into the page as window.userAuthority. "videoUrl", "video_img", "video_id",
 * "is_interact" and "is_node" configure the player. The bottom play button, the full-screen icon
 * and the player state listeners share isPlaying, playerControlView and playAfterPrepared, and
 * playerControlView is only set after the fragment reports it is ready. Back, close and root
 * clicks all finish with a slide animation, but back leaves full screen first.
 */
package diyi.book;

import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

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
import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import java.util.ArrayList;
import java.util.Map;

import diyi.book.videoQuestion.helper.DyFragmentVideoInteractHelper;
import diyi.book.vm.WisdomComponentVm;

import jalrorix.sdk.web.WebHelper;

/**
 * Web page activity with an optional bottom player; the player fields stay null until the delayed
 * runnable in onPageFinished builds the fragment.
 */
public class ControlNotesActivity extends SimpleWebViewActivity {

    private String TAG = "ControlNotesActivity";

    /**
     * Tip bar and icon are used only for interactive videos; the tip is shown while the player's
     * control bar is hidden.
     */
    ConstraintLayout fullTipLayout;
    ImageView fullIcon;

    ScrollConflictWebView webView;
    NestedScrollView scrollView;
    View coverView;
    ConstraintLayout bottomLayout;
    FrameLayout bottomPlayerContainer;
    /**
     * Sized once in onCreate, then applied to bottomLayout through setLayoutParams when the player
     * is shown.
     */
    ConstraintLayout.LayoutParams bottomLayoutParams;
    ImageView bottomImage;
    ImageButton bottomPlayButton;
    VideoFragment videoFragment;
    /**
     * The default is replaced in onCreate by a 16:9 height from the screen size, in pixels, and
     * passed to the page in dp.
     */
    int videoHeight = 40;
    /**
     * Set true on play state 3 and false on play state 5; it decides whether the full-screen icon
     * toggles full screen or starts playback.
     */
    boolean isPlaying = false;
    PlayerControlView playerControlView;
    /**
     * Created lazily by getInteractHelper; use that method instead of this field.
     */
    private DyFragmentVideoInteractHelper interactHelper;


    @Override
    public void onCreate(Bundle arg0) {
        // On API 26 only, and only when Android8Utils reports the window as translucent or
        // floating, the orientation workaround runs before super.onCreate.
        if (Build.VERSION.SDK_INT == 26 && Android8Utils.isTranslucentOrFloating(this)){
            Android8Utils.fixOrientation(this);
        }
        super.onCreate(arg0);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From Android P onward, content may extend into the display cutout on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.actionbar_70000));

        setContentView(R.layout.activity_control_notes);
        int layoutMode = getIntent().getIntExtra("layout_mode", 1);

        bottomLayout = findViewById(R.id.bottomVideoLayout);
        bottomImage = findViewById(R.id.iv_video_image_bottom);
        bottomPlayerContainer = findViewById(R.id.video_player_bottom);
        bottomPlayButton = findViewById(R.id.ib_play_bottom);
        fullTipLayout = findViewById(R.id.fullTipLayout_bottom);
        fullIcon = findViewById(R.id.fullIcon_bottom);
        coverView = findViewById(R.id.v_bg);

        scrollView = findViewById(R.id.scroll_view);

        // Without a video URL the bottom area stays hidden, because onPageFinished checks the same
        // extra before creating the player.
        if (TextUtils.isEmpty(getIntent().getStringExtra("videoUrl"))) {
            bottomLayout.setVisibility(View.GONE);
        }
        webView = findViewById(R.id.webview);
        // Worked example: if the first value from Utils.getScreenSize is 1080, then (1080 - 8) * 9
        // / 16 = 603 px.
        videoHeight = (Utils.getScreenSize(this)[0] - 8) * 9 / 16;
        // These params are changed here but only handed back to the view in the delayed runnable,
        // along with making the layout visible.
        bottomLayoutParams = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomLayoutParams.height = videoHeight;
        findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        findViewById(R.id.root_view).setOnClickListener(v -> onRootViewClick(v));

        // Before the fragment exists the click only shows a toast; after that it hides the cover
        // and button and toggles playback once playerControlView has been set by onPlayerReady.
        bottomPlayButton.setOnClickListener(v -> {
            if (videoFragment == null) {
                Utils.showToast(ControlNotesActivity.this,"播放器正在准备请稍后");
            } else {
                new StringBuilder().append(videoFragment.videoView.isPlaying());
                bottomPlayButton.setVisibility(View.GONE);
                bottomImage.setVisibility(View.GONE);
                if (playerControlView != null) {
                    playerControlView.player.togglePlay();
                }
            }
        });
        // A cover image is loaded only when "video_img" is present; onPlayStateChanged hides and
        // reshows it.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("video_img"))) {
            bottomImage.setVisibility(View.VISIBLE);
            GlideUtil.load2(ControlNotesActivity.this, getIntent().getStringExtra("video_img"), bottomImage);
        }
        // 初始化webview
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the page, file and content access are turned
        // off, and on API 21+ mixed content is never allowed.
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(false);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Below API 19 images start disabled; onPageFinished turns them on once the page has
        // loaded.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The app cache lives in the app cache directory and is capped at 10 * 1024 * 1024 =
        // 10485760 bytes.
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAllowFileAccess(false);
        settings.setNeedInitialFocus(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The chrome client below swallows file chooser requests.
        webView.setWebChromeClient(new ControlWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ControlNotesActivity activity = ControlNotesActivity.this;
                // String.valueOf turns a null URL into the text "null", whose parsed host is null,
                // so injection is skipped.
                String host = Uri.parse(String.valueOf(url)).getHost();
                // Credentials are injected only when the page host equals the host of the "url"
                // extra; pages on other hosts get nothing.
                if (host != null && host.equals(Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost())) {
                JsonObject userAuthority = new JsonObject();
                userAuthority.addProperty("utk", UtkUtils.getUtkPost(Utils.getUtk(activity)));
                userAuthority.addProperty("sessionid", AppPrefs.getSessionId(activity));
                userAuthority.addProperty("sessionid", AppPrefs.getSessionId(activity));
                userAuthority.addProperty("sut", AppPrefs.getString3(activity, "sdk_token", ""));
                // The JSON object holding utk, sessionid and sut is assigned to
                // window.userAuthority when each matching page starts loading.
                String js = "javascript:;(function(){window.userAuthority = " + userAuthority + "})()";
                activity.webView.evaluateJavascript(js, null);
                }
                // Paired with hideProgress in onPageFinished.
                showProgress("正在加载数据...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Re-enables images that were left off for pre-19 devices.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                // Transparent, so the layout behind the WebView shows through.
                view.setBackgroundColor(0x00000000);
                hideProgress();
                if (!TextUtils.isEmpty(getIntent().getStringExtra("videoUrl"))) {
                    // Posted 1000 ms after the page finishes, and again after each later page
                    // finish while "videoUrl" is set.
                    bottomLayout.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            bottomLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setLayoutParams(bottomLayoutParams);

                            Gson gson = new Gson();
                            gson.fromJson(getIntent().getStringExtra("nodeInfoList"),
                                    new TypeToken<ArrayList<NodeInfo>>() { }.getType());
                            // The player is built with autoplay off, starting at position 0, using
                            // the same cover image as the bottom ImageView.
                            MediaBuilder mediaBuilder = new MediaBuilder.Builder()
                                    .setType(7)
                                    .setUri(getIntent().getStringExtra("videoUrl"))
                                    .setTitle("")
                                    .setAutoPlay(false)
                                    .setDuration(600)
                                    .setSeekTime(0)
                                    .setThumbnail(getIntent().getStringExtra("video_img"))
                                    .build();
                            videoFragment = new VideoFragment(mediaBuilder);

                            // Interactive and text-node data are fetched only when a "video_id"
                            // extra is present; the default of -1 means there is none.
                            int video_id = getIntent().getIntExtra("video_id", -1);
                            //是否是互动视频
                            final boolean is_interact = getIntent().getBooleanExtra("is_interact", false);
                            //是否有文本节点
                            final boolean is_node = getIntent().getBooleanExtra("is_node", false);
                            if (video_id != -1) {
                                // The callback may arrive after the fragment is gone, so it
                                // returns early in that case; it applies the text list only when
                                // is_node is set and the interaction listener only when
                                // is_interact is set.
                                getInteractHelper().addValidInteractNodeAndAnalysis(video_id, is_interact, is_node, (res) -> {
                                    if (videoFragment == null) {
                                        return null;
                                    }
                                    if (is_node)
                                        videoFragment.setVideoTextList(res.getVideo_text_list());
                                    if (is_interact)
                                        getInteractHelper().playVideoProgressChangeListener(
                                                getInteractHelper().videoFragmentCallback(videoFragment)
                                                , res.getVideo_id(), null);
                                    return null;
                                });
                            }

                            // For interactive videos the full-screen icon either enters full
                            // screen while playing, or marks playAfterPrepared and starts
                            // playback, so that play state 3 later starts videoSizeChecker to
                            // enter full screen.
                            if (is_interact) {
                                fullTipLayout.setVisibility(View.VISIBLE);
                                fullIcon.setOnClickListener(v -> {
                                    if (isPlaying) {
                                        if (playerControlView != null) {
                                            playerControlView.toggleFullScreen();
                                        }
                                    } else {
                                        playAfterPrepared = true;
                                        bottomPlayButton.performClick();
                                    }
                                });

                                // Runs on every layout pass of the player container, keeping the
                                // tip in step with the control bar visibility.
                                bottomPlayerContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                    refreshBottomFullTip();
                                });
                            }
                            // Wires callbacks only once the fragment reports its control view and
                            // video view exist.
                            videoFragment.playerReadyListener = new VideoFragment.OnPlayerReadyListener() {
                                @Override
                                public void onPlayerReady() {
                                    playerControlView = videoFragment.controlView;
                                    if (playerControlView != null) {
                                        // Built-in controls are disabled, and the control view's
                                        // visibility is mirrored onto the bottom play button.
                                        playerControlView.controlEnabled = false;
                                        playerControlView.setOnTogglePlayCallBack(this::onTogglePlayCallback);
                                        playerControlView.setControlViewVisibilityCallBack(this::setPlayButtonVisible);
                                    }
                                    if (videoFragment.videoView != null) {
                                        videoFragment.videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                                            @Override
                                            public void onPlayerStateChanged(int playerState) {
                                                // Player state 10 sets scale type 3; state 11 picks
                                                // a scale type by aspect ratio and then records a
                                                // tracking event.
                                                switch (playerState) {
                                                    case 10:
                                                        if (videoFragment == null || videoFragment.videoView == null) {
                                                            LogHelper.logError("视频测试------->", null, "getVideoView 为null，无法初始化视频播放器");
                                                            return;
                                                        }
                                                        videoFragment.videoView.setScreenScaleType(3);
                                                        break;
                                                    case 11:
                                                        // Worked example: a 1920x1080 video is wider than
                                                        // tall and gets type 1; a 1080x1920 one gets type 5.
                                                        if (videoFragment.videoView.getVideoSize()[0] > videoFragment.videoView.getVideoSize()[1]) {
                                                            videoFragment.videoView.setScreenScaleType(1);
                                                        } else {
                                                            videoFragment.videoView.setScreenScaleType(5);
                                                        }
                                                        Map<String, Object> fullScreenBookNodeTrack13 = MagicTrackPreValue.getBookNodeTrackVideo();
                                                        // With an empty tracking map the event is skipped.
                                                        if (fullScreenBookNodeTrack13.isEmpty()) {
                                                            return;
                                                        }
                                                        fullScreenBookNodeTrack13.put("button", "全屏注释视频");
                                                        EventTracker.trackBookNodeVideo();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onPlayStateChanged(int playState) {
                                                // State 3 marks playing and hides the button, and
                                                // after a full-screen icon request it polls for a
                                                // video size every 100 ms.
                                                if (playState == 3) {
                                                    if (playAfterPrepared) {
                                                        playAfterPrepared = false;
                                                        if (handler == null) {
                                                            // The handler is created on the main looper on first
                                                            // use and reused later, so videoSizeChecker can
                                                            // remove its own callbacks.
                                                            handler = new Handler(Looper.getMainLooper());
                                                        }
                                                        handler.postDelayed(videoSizeChecker, 100);
                                                    }
                                                    isPlaying = true;
                                                    bottomPlayButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_pause);
                                                    bottomPlayButton.setVisibility(View.GONE);
                                                    Map<String, Object> bookNodeTrackVideo = MagicTrackPreValue.getBookNodeTrackVideo();
                                                    if (bookNodeTrackVideo.isEmpty()) {
                                                        return;
                                                    }
                                                    bookNodeTrackVideo.put("button", "播放注释视频");
                                                    EventTracker.trackBookNodeVideo();
                                                } else if (playState == 4) {
                                                    bottomPlayButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_play);
                                                    bottomPlayButton.setVisibility(View.VISIBLE);

                                                } else if (playState == 5) {
                                                    isPlaying = false;
                                                    bottomPlayButton.setBackgroundResource(R.drawable.ic_dialog_answer_btn_play);
                                                    if (videoFragment.videoView.isFullScreen()) {
                                                        videoFragment.controlView.toggleFullScreen();
                                                    }
                                                    if (!playerControlView.player.isPlaying()) {
                                                        playerControlView.player.replay(true);
                                                        bottomImage.setVisibility(View.VISIBLE);
                                                        bottomPlayButton.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                }

                                // Called by the control view as its own visibility changes.
                                private void setPlayButtonVisible(boolean isVisible) {
                                    bottomPlayButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                                }

                                private void onTogglePlayCallback(boolean isCurrentlyPlaying) {
                                    // nothing to do when play is toggled
                                }
                            };
                            // Skipped once the fragment manager is destroyed;
                            // commitAllowingStateLoss is used because this runs a second later and
                            // may follow onSaveInstanceState.
                            if (!getSupportFragmentManager().isDestroyed())
                                getSupportFragmentManager().beginTransaction().replace(bottomPlayerContainer.getId(), videoFragment, "video_fragment").commitAllowingStateLoss();
                        }
                    }, 1000);
                }
                webView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    new StringBuilder("left=").append(left).append(", int top=").append(top).append(", int right=").append(right).append(", int bottom").append(bottom).append(", int oldLeft").append(oldLeft).append(", int oldTop").append(oldTop).append(", int oldRight").append(oldRight).append(", int oldBottom").append(oldBottom);
                });
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only a status of 400 or above on the main document URL stops loading; failing
                // subresources are left alone.
                if (errorResponse.getStatusCode() >= 400) {
                    if (request.getUrl().toString().equals(view.getUrl())) {
                        view.stopLoading();
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // SSL error handling is delegated to WebHelper, passing the activity's WebView
                // rather than the callback argument.
                WebHelper.onReceivedSslError(ControlNotesActivity.this.webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });

        // The pixel height is converted to dp so the page can size itself to match the player.
        int heightDp = (int) Utils.px2dp((Context) this, (float) videoHeight);
        StringBuilder sb = new StringBuilder().append(getIntent().getStringExtra("url")).append("&video_height=").append(heightDp);
        String videoImg = getIntent().getStringExtra("video_img");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The height parameter is joined with "&", so the "url" extra must already contain a query
        // string.
        String videoUrlWithHeight = getIntent().getStringExtra("url") + "&height=" + heightDp;
        webView.loadUrl(videoUrlWithHeight);
    }

    /**
     * Tapping outside the content closes the screen.
     */
    private void onRootViewClick(View v) {
        finish();
    }

    /**
     * Overrides the fade-in transition from onCreate with a slide-out on every exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    /**
     * Back first leaves full screen when the player is in it, and only finishes when no player
     * exists or it is not full screen.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment == null || videoFragment.videoView == null) {
            finish();
        } else if (videoFragment.videoView.isFullScreen()) {
            videoFragment.controlView.toggleFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the helper on first call with a new WisdomComponentVm and this activity, then keeps
     * returning the same instance.
     */
    final DyFragmentVideoInteractHelper getInteractHelper() {
        if (interactHelper == null) {
            interactHelper = new DyFragmentVideoInteractHelper(new WisdomComponentVm(), this);
        }

        return interactHelper;
    }

    /**
     * Set to a main-looper handler in onPlayStateChanged before videoSizeChecker is first posted.
     */
    Handler handler;
    /**
     * Polls every 100 ms until the player reports a width above 0, then clears the handler's queue
     * and enters full screen once; if playerControlView is null it stops without posting again.
     */
    Runnable videoSizeChecker = new Runnable(){
        @Override
        public void run() {
            if (playerControlView != null) {
                // 检查视频的尺寸
                if (playerControlView.player.getVideoSize()[0] > 0) {
                    // 视频尺寸不为0，说明视频已经准备好
                    handler.removeCallbacksAndMessages(null);
                    // 调用playerControlView的函数
                    playerControlView.toggleFullScreen();
                } else {
                    // 视频尺寸为0，说明视频还没有准备好，再次检查
                    handler.postDelayed(videoSizeChecker, 100);
                }
            }
        }
    };
    /**
     * Set by the full-screen icon before starting playback and cleared on the next play state 3,
     * so the size check runs once per request.
     */
    boolean playAfterPrepared = false;

    private void refreshBottomFullTip() {
        refreshFullTipVisibility(bottomPlayerContainer);
    }

    /**
     * Searches the view tree depth-first; each PlayerControlView found sets the tip, so the last
     * one visited decides, and the tip is hidden while its control bar is visible.
     */
    private void refreshFullTipVisibility(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PlayerControlView) {
                if (((PlayerControlView) child).controlBar.getVisibility() == View.VISIBLE) {
                    fullTipLayout.setVisibility(View.GONE);
                } else {
                    fullTipLayout.setVisibility(View.VISIBLE);
                }
            } else if (child instanceof ViewGroup) {
                refreshFullTipVisibility((ViewGroup) child);
            }
        }
    }

    /**
     * Chrome client for the notes page.
     */
    public final class ControlWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }
}
