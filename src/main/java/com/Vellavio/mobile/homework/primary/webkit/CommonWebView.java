/*
 * A WebView that sets itself up in its constructor: JavaScript on, no cache, no zoom, an
 * app-specific user agent, and software rendering on some devices. It also installs a JS bridge
 * under the name "external" plus its own chrome client, web client and download listener.
 * Activities plug in page-state, page-load and oto-link listeners through the setters, and the
 * helper classes in this package can reach these fields. loadUrl resets loadFlag and, in oto mode,
 * records whether the target is under Constants.OTO_BASE_URL. Touch input can be blocked, and
 * destroy clears the cache before tearing the view down.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.primary.Constants;
import com.sybelio.common.DeviceInfo;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

/**
 * 公共的WebView
 */

@SuppressLint("SetJavaScriptEnabled")
public class CommonWebView extends WebView {

	Logger logger = new Logger("WebViewForFlash");

	/**
	 * Kept so the JS bridge and the chrome client get the same context the view was built with.
	 */
	Context context = null;
	/**
	 * The listener fields are package-private, so other classes in this package can read them.
	 */
	PageStateListener pageStateListener = null;
	PageLoadListener pageListener = null;
	OtoLinkListener otoListener = null;
	/**
	 * Reset to false at the start of every loadUrl.
	 */
	boolean loadFlag = false; // 判断页面是否加载成功
	private boolean touchBlocked = false; // 是不是不响应事件
	/**
	 * Set only after super.destroy() returns without throwing.
	 */
	boolean destroyed = false;
	boolean otoMode = false;
	/**
	 * Only updated while otoMode is true. Otherwise it keeps its last value.
	 */
	boolean otoPage = false;


	private JsCallBridge jsCallBridge;

	public CommonWebView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		WebSettings webSettings = getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// 缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置可以访问文件
		webSettings.setAllowFileAccess(true);
		// 隐藏默认的缩放按钮
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		// 提升优先级
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 视图调整
		webSettings.setUseWideViewPort(true);
		// The default agent string gets " 17Student android " and the app version appended to it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " 17Student android "
				+ StringUtils.getAppVersion(context));
		// Software rendering is used when the model contains "MI 2" or "MI 1" (so "MI 2S"
		// matches), when the system version is exactly "4.1.1", or when the softlayer_list
		// preference is true.
		if (DeviceInfo.getInstance() != null) {
			String mi1 = DeviceInfo.getInstance().getModel();
			boolean softLayer = PreferenceUtils.getBoolean("shared_preferences_set",
					"softlayer_list", false);
			String sysversion = DeviceInfo.getInstance().getSystemVersion();
			// 部分机型和系统版本使用软件绘制
			if (mi1.contains("MI 2") || mi1.contains("MI 1") || StringUtils.isEqual(sysversion, "4.1.1") || softLayer) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		setOnLongClickListener(new WebViewLongClickListener(this));
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The same bridge backs both the JS interface and the chrome client, so calls from the
		// page and messages sent by sendToJs share its registered functions.
		jsCallBridge = new JsCallBridge(this.context, this);
		// Registered as JS_INTERFACE_NAME ("external"), which pages reach as window.external.
		addJsInterface(new JsCallNativeInterface((jsCallBridge)));

		setWebChromeClient(new InternalWebChromeClient(this.context, jsCallBridge));
		setWebViewClient(new CommonWebViewClient(this));
		setDownloadListener(new WebViewDownloadListener(this));
	}

	public void setPageStateListener(PageStateListener pageStateListener) {
		this.pageStateListener = pageStateListener;
	}

	public void setOtoListener(OtoLinkListener otoListener) {
		this.otoListener = otoListener;
	}

	public void setPageListener(PageLoadListener pageListener) {
		this.pageListener = pageListener;
	}

	public interface PageStateListener {
		public void onPageFailed();

		public void onPageReady();
	}

	public interface PageLoadListener {
		public void onPageLoadSuccess(String url);

		public void onPageLoadError(String url);
	}

	public interface OtoLinkListener {
		public void onOtoLink(String url, boolean isOto);
	}

	public void registerJsFunction(JsFunction function) {
		if (jsCallBridge != null) {
			jsCallBridge.addJsFunction(function);
		}
	}

	@Override
	public void loadUrl(String url) {
		// Example in oto mode: a URL that starts with OTO_BASE_URL sets otoPage to true, and any
		// other URL sets it to false.
		if (otoMode) {
			if (url.startsWith(Constants.OTO_BASE_URL)) {
				otoPage = true;
			}else{
				otoPage = false;
			}
		}

		loadFlag = false;
		// Exceptions from the platform load are printed, not thrown, so callers never see a failed
		// loadUrl.
		try {
			super.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Just calls loadUrl inside an extra try block.
	 */
	public void loadUrlSafely(String url, boolean isH5Game) {
		try {
			loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendToJs(String message) {
		if (jsCallBridge != null) {
			jsCallBridge.sendMessage(message);
		}
	}

	/**
	 * clearCache(true) also removes the disk cache before the view is destroyed. Any Exception or
	 * Error is swallowed, and destroyed then stays false.
	 */
	@Override
	public void destroy() {
		logger.debug("CommonWebView destroy ");
		try {
			clearCache(true);
			super.destroy();
			destroyed = true;
			logger.debug("--------------------------------------CommonWebView destroy ");
		} catch (Exception e) {
			e.printStackTrace();

        }catch (Error e){

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While blocked, returning false means neither this view nor the page receives any touch
		// events.
		return touchBlocked ? false : super.dispatchTouchEvent(ev);
	}

	public void setTouchBlocked(boolean touchBlocked) {
		this.touchBlocked = touchBlocked;
	}

	public void addJsInterface(Object object) {
		// A null object is ignored rather than registered.
		if (object != null) {
			addJavascriptInterface(object, JS_INTERFACE_NAME);
		}
	}

	public static final String JS_INTERFACE_NAME = "external";

	public boolean isOtoMode() {
		return otoMode;
	}

	public void setOtoMode(boolean otoMode) {
		this.otoMode = otoMode;
	}

}
