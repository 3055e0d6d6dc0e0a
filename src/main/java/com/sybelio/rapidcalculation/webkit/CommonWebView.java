/*
 * A WebView set up for the app's pages: JavaScript and DOM storage are on, nothing is cached, an
 * app marker is added to the user agent, and a JS bridge is shared with the chrome client. Its
 * WebViewClient reroutes every link: http, https and ftp URLs are reloaded inside this view
 * through loadUrlQuietly and reported to the UrlInterceptor, while other schemes go to an
 * ACTION_VIEW intent. The pageError flag, set in onReceivedError and cleared whenever a new load
 * starts, stops onPageLoaded for a load that has failed. The destroyed flag silences callbacks
 * after destroy.
 */
package com.sybelio.rapidcalculation.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.library.ajax.bridge.JsCallback;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.log.Logger;
import com.sybelio.utils.CommonUtils;

import java.util.Locale;

public class CommonWebView extends WebView {

	/**
	 * Name under which addJsInterface exposes objects to page scripts.
	 */
	public final static String JAVASCRIPT_INTERFACE_NAME = "external";

	private Logger logger = new Logger("WebViewForFlash");
	private Context context = null;
	private PageListener pageListener = null;
	private UrlInterceptor urlInterceptor = null;
	/**
	 * Set by onReceivedError and cleared by loadUrl and shouldOverrideUrlLoading, so it covers
	 * only the current load.
	 */
	private boolean pageError = false;
	private boolean touchDisabled = false;
	private boolean destroyed = false;
	/**
	 * When true, link navigations load only while redirectLoad is true, and the interceptor is
	 * told either way.
	 */
	private boolean redirectEnabled = false;
	private boolean redirectLoad = false;
	private WebJsBridge jsBridge;

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		// Every load fetches from the network instead of using the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);

		String ua = settings.getUserAgentString();
		// The app marker and version name are appended to the platform's default user agent.
		ua += " rapidcalc android " + CommonUtils.getVersionName(context);
		settings.setUserAgentString(ua);

		// If no DeviceInfo instance exists, the software-rendering check is skipped.
		DeviceInfo info = DeviceInfo.getInstance();
		if (info != null) {
			String m = info.getModel();
			String os = info.getOsVersion();
			// Some devices and OS versions need software rendering
			if (m.contains("") || m.contains("") || CommonUtils.matchesVersion(os, "4.1.1")) {
				this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Consuming the long press stops WebView's default selection and context menu.
				return true;
			}
		});
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The bridge is created first because both the JS interface and the chrome client share
		// it.
		jsBridge = new WebJsBridge(this.context, this);
		addJsInterface(new WebJsInterface(jsBridge));
		setWebChromeClient(new CommonWebChromeClient(this.context, jsBridge));

		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				logger.log("-----------shouldOverrideUrlLoading " + url);

				// A new navigation starts with the error state cleared.
				pageError = false;
				if (CommonUtils.isStringEmpty(url)) {
					// Returning true for an empty URL means nothing is loaded.
					return true;
				}

				if (url.toLowerCase(Locale.getDefault()).startsWith("http:")
						|| url.toLowerCase(Locale.getDefault()).startsWith("https:")
						|| url.toLowerCase(Locale.getDefault()).startsWith("ftp:")
						|| url.toLowerCase(Locale.getDefault()).startsWith("")) {
					// With redirects enabled, the link loads only if redirectLoad is set;
					// otherwise it always loads.
					if (redirectEnabled) {
						if (redirectLoad) {
							((CommonWebView) view).loadUrlQuietly(url, true);
						}
					} else {
						((CommonWebView) view).loadUrlQuietly(url, true);
					}

					if (urlInterceptor != null) {
						urlInterceptor.intercept(url, redirectLoad);
					}
				} else {
					// Other schemes are handed to the system
					if (context != null) {
						// If no activity handles the scheme, startActivity throws and the link is
						// dropped.
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Always true, so WebView never navigates on its own; every load goes through
				// loadUrlQuietly or an intent.
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				if (!destroyed) {
					logger.log("-----------onLoadResource " + url);
					super.onLoadResource(view, url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				logger.log("___________________onPageFinished ");

				if (!destroyed) {
					// onPageFinished also fires after an error, so the flag keeps a failed load
					// from being reported as loaded.
					if (!pageError) {
						if (pageListener != null) {
							pageListener.onPageLoaded(url);
							logger.log("-----------onPageFinished " + url);
						}
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				logger.log("___________________onReceivedError ");
				if (!destroyed) {
					pageError = true;
					if (pageListener != null) {
						pageListener.onPageError(failingUrl);
						logger.log("-----------onReceivedError " + errorCode);
					}
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (!destroyed) {
					// Cancelling aborts any page whose certificate fails validation.
					handler.cancel();
					logger.log("-----------onReceivedSslError ");
				}
			}
		});

		this.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				logger.log("-----------onDownloadStart ");
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Downloads are handed to whichever app handles the URL through an intent.
				getContext().startActivity(intent);
			}
		});
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setUrlInterceptor(UrlInterceptor interceptor) {
		this.urlInterceptor = interceptor;
	}

	public void setJsCallback(JsCallback jsCallback) {
		if (jsBridge != null) {
			jsBridge.setJsCallback(jsCallback);
		}
	}

	@Override
	public void loadUrl(String url) {
		// Resetting the flag lets a new load report success even if the previous load failed.
		this.pageError = false;
		try {
			super.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadUrlQuietly(String url, boolean newUrl) {
		try {
			this.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callJs(String js) {
		if (jsBridge != null) {
			jsBridge.callJs(js);
		}
	}

	@Override
	public void destroy() {
		logger.log("CommonWebView destroy ");

		try {
			this.clearCache(true);
			super.destroy();
			// The flag is set only after super.destroy returns, so if it throws, callbacks stay
			// active.
			destroyed = true;
			logger.log("--------------------------------------CommonWebView destroy ");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchDisabled) {
			// While touch is disabled, every event is dropped before WebView sees it.
			return false;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	public void setTouchDisabled(boolean disabled) {
		touchDisabled = disabled;
	}

	public void addJsInterface(Object obj) {
		if (obj != null) {
			// A null object is ignored instead of being registered.
			addJavascriptInterface(obj, JAVASCRIPT_INTERFACE_NAME);
		}
	}
	
	public boolean isRedirectEnabled() {
		return redirectEnabled;
	}
	
	public void setRedirectEnabled(boolean enabled) {
		redirectEnabled = enabled;
	}

	public interface PageListener {
		public void onPageLoaded(String url);

		public void onPageError(String url);
	}

	public interface UrlInterceptor {
		public void intercept(String url,boolean redirectLoad);
	}
}
