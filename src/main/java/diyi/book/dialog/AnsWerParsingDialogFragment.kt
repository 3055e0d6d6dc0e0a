/*
 * Shows a bottom-anchored dialog that pairs a WebView page with a video player, both addressed by
 * the "webUrl" and "videoUrl" arguments packed in newInstance. When the view is created,
 * bindingViewModel configures the WebView, sets the session cookie before loading the page, builds
 * the player with initializePlayer and only then attaches a media source built from the video URL,
 * and finally wires the play, close and touch handlers. Each time the dialog starts, onStart
 * resizes the window to 70% of the screen height. The player field is shared by updatePausePlay,
 * which toggles it from ibPlay, and onDestroy, which calls a(false) and f() on it and then nulls
 * it.
 */
package diyi.book.dialog

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.net.Uri
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.brirafen.common.base.dialog.BaseDialogFragment
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.NetworkUtils
import com.jalrorix.util.network.NetworkConfig

import diyi.book.R
import diyi.book.databinding.DialogAnswerParsingBinding

import extra.com.google.android.exoplayer2.exoplayer2.dsint
import extra.com.google.android.exoplayer2.exoplayer2.h
import extra.com.google.android.exoplayer2.exoplayer2.n
import extra.com.google.android.exoplayer2.exoplayer2.source.e
import extra.com.google.android.exoplayer2.exoplayer2.upstream.l
import extra.com.google.android.exoplayer2.exoplayer2.upstream.p

/**
 * 问题解析对话框
 */
class AnsWerParsingDialogFragment : BaseDialogFragment<DialogAnswerParsingBinding>() {

    /**
     * Null before initializePlayer runs and after onDestroy. Every use goes through a safe call,
     * so calls made in those states are skipped.
     */
    private var player: h? = null

    // Fields used only for managing player state.
    private var playWhenReady = false
    /**
     * Like playWhenReady, these keep their initial values in this class, so initializePlayer
     * always passes window 0 and position 0L.
     */
    private var currentWindow = 0
    private var playbackPosition = 0L
    /**
     * The session cookie uses this address only when no "webUrl" argument is given. loadUrl uses
     * the "webUrl" argument.
     */
    private val webUrl = "https://web.example/analysis?analysis_id=58"

    /**
     * All WebView and player setup runs here, once for each created view, after the base class has
     * handled the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingViewModel()
    }

    /**
     * Packs both URLs into the arguments Bundle that bindingViewModel reads back. The returned
     * fragment is a new instance, not the receiver, with MyDialogStyle passed as both setStyle
     * arguments.
     */
    fun newInstance(webUrl: String, videoUrl: String): AnsWerParsingDialogFragment {
        val args = Bundle()
        args.putString("webUrl", webUrl)
        args.putString("videoUrl", videoUrl)
        val fragment = AnsWerParsingDialogFragment().apply {
            setStyle(R.style.MyDialogStyle, R.style.MyDialogStyle)
        }
        fragment.arguments = args
        return fragment
    }

    override fun onStart() {
        super.onStart()

        // Throws if no dialog exists when onStart runs. Tapping outside the dialog dismisses it.
        dialog!!.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 70% of the screen's pixel height, truncated: a 2000 px screen gives 1400
        // px. The width spans the screen and the window sits at the bottom.
        params?.height = (context!!.resources.displayMetrics.heightPixels * 0.7).toInt()
        window?.setWindowAnimations(R.style.AnimBottom)
        window?.setDimAmount(0.6f)
        // Assigning the attributes back is what applies the edited gravity, width and height to
        // the window.
        window?.attributes = params
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun bindingViewModel() {
        binding?.answerWebview?.clearCache(true)// 清理WebView的缓存信息

        binding?.answerWebview?.webViewClient = AnalysisWebViewClient() //刷新后留在当前webview

        binding?.answerWebview?.isVerticalScrollBarEnabled = false
        binding?.answerWebview?.setOnLongClickListener { true } //禁用长按菜单

        // 在 API 19及以上的设备设置
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Content debugging is on only when the app is built debuggable. The call is static,
            // so it affects every WebView in the process.
            WebView.setWebContentsDebuggingEnabled((context!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        // Unlike the safe calls above, this throws when binding or its WebView is null.
        val webSettings = binding?.answerWebview?.settings!! //WebView的一些设置

        webSettings.domStorageEnabled = true


        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = false     // 是否允许访问文件，默认允许
        webSettings.allowContentAccess = false

        webSettings.userAgentString = NetworkConfig.getInstance().userAgent
        webSettings.javaScriptEnabled = true  //设置JS可用
        webSettings.setGeolocationEnabled(true) //设置定位
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.savePassword = false
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page here loads no http subresources. Third-party cookies are accepted for
            // this WebView only.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding?.answerWebview, true)
        }

        // The cookie is set before loadUrl so that the first page request already carries the
        // session as "sessionid=<value>". When no argument is given, it is set for the webUrl
        // field's address.
        val cookies = "sessionid=" + AppPrefs.getSessionId(activity)
        NetworkUtils.setCookie(activity, arguments?.getString("webUrl") ?: webUrl, cookies)
        // This local shadows the property. It is reassigned below to read the same arguments again
        // before the video check.
        var arguments = arguments
        if (arguments != null && arguments.getString("webUrl") != null) {
            binding?.answerWebview?.loadUrl(arguments.getString("webUrl")!!)
        }
        // The player must exist before the media source is attached below. Otherwise
        // player?.a(mediaSource) is silently skipped.
        initializePlayer()

        // Built with the same user agent string the WebView sends.
        val dataSourceFactory = l(
            activity,
            NetworkConfig.getInstance().userAgent,
            p()
        )
        arguments = this.arguments
        // Without a "videoUrl" argument, no media source is attached and the player keeps its
        // initial state.
        if (arguments != null && arguments.getString("videoUrl") != null) {
            val mediaSource: e = e(
                Uri.parse(this.arguments?.getString("videoUrl")),
                dataSourceFactory,
                extra.com.google.android.exoplayer2.exoplayer2.extractor.h()

            )
            player?.a(mediaSource)
        }

        // Each tap flips between the two branches of updatePausePlay.
        binding?.ibPlay?.setOnClickListener {
            updatePausePlay()
        } //播放暂停
        //关闭暂停和全屏按钮
        binding?.videoPlayer?.controller?.setPlayButtonVisibility(View.GONE)
        binding?.videoPlayer?.controller?.setFullScreenViewVisibility(View.GONE)//关闭全屏按钮
        binding?.ibClose?.setOnClickListener {
            dismiss()
        }

        // Returning false leaves the touch to the player view's own handling. ibPlay is shown only
        // while the controller reports it is showing at the moment of the touch.
        binding?.videoPlayer?.setOnTouchListener { v, event ->
            binding?.ibPlay?.visibility =
                if (binding?.videoPlayer?.controller?.isShowing()!!) View.VISIBLE else View.GONE
            false
        }
    }


    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. The URL of each
     * navigation request is loaded into the same WebView. This overload is called only on API 24
     * and above.
     */
    class AnalysisWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val loadUrl = request?.url.toString()
            view?.loadUrl(loadUrl)
            return super.shouldOverrideUrlLoading(view, request)
        }

    }

    /**
     * When b() returns true, calls a(false) and shows the play icon. Any other result, including a
     * null player, takes the else branch, which calls a(true) if a player exists and shows the
     * pause icon.
     */
    private fun updatePausePlay() {
        if (player?.b() == true) {
            player?.a(false)
            binding?.ibPlay?.setBackgroundResource(R.drawable.ic_dialog_answer_btn_play)
        } else {
            player?.a(true)
            binding?.ibPlay?.setBackgroundResource(R.drawable.ic_dialog_answer_btn_pause)
        }
    }

    /**
     * Creates the player through n.a from three new objects and binds it to videoPlayer. It then
     * applies playWhenReady and the stored window and position, which are false, 0 and 0L.
     */
    private fun initializePlayer() {
        player = n.a(
            dsint(activity),
            extra.com.google.android.exoplayer2.exoplayer2.a.g(),
            extra.com.google.android.exoplayer2.exoplayer2.l()
        )
        binding?.videoPlayer?.setPlayer(player)
        player?.a(playWhenReady)
        player?.a(currentWindow, playbackPosition)
    }


    /**
     * Clearing the field after a(false) and f() makes any later safe call on player do nothing.
     * This runs in onDestroy, not when only the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.let {
            it.a(false)
            it.f()
            player = null
        }
    }

}
