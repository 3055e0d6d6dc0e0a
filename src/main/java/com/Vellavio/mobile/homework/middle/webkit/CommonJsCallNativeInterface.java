/*
 * Exposes methods to JavaScript running in an Android WebView and forwards each call to the single
 * JsCallNativeFunction handler given at construction. Nearly every bridge method checks the
 * handler for null and, if one is set, passes its arguments on unchanged. Calls that arrive while
 * no handler is set are dropped, and methods that return a value fall back to an empty string or
 * null. A few methods do some work first: playAudioControl decodes JSON with Gson into separate
 * arguments, updateTitle turns hex color strings into opaque ARGB integers, and htmlLoadStart and
 * htmlLoadError read fields from a JSON object. Because the methods carry @JavascriptInterface,
 * the WebView invokes them on its own bridge thread rather than the UI thread, so handler code
 * that touches views must move to the main thread itself.
 */
package com.Vellavio.mobile.homework.middle.webkit;

import android.webkit.JavascriptInterface;

import com.Vellavio.mobile.homework.library.model.AudioControlInfo;
import com.sybelio.log.DebugLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * js实现native方法 js调用native方法.
 */
public class CommonJsCallNativeInterface {

	/**
	 * Callback contract the host implements. Each method receives the arguments of the matching
	 * bridge method, mostly as the raw JSON string the page sent, so parsing is the
	 * implementation's job. Most names end in 2; logEvent and playerVideo do not.
	 */
	public interface JsCallNativeFunction {
		/**
		 * Deprecated members are still forwarded by bridge methods below, so an implementation
		 * must still provide them, even as empty bodies.
		 */
		@Deprecated
		void startRecord2(String filePath, String fPath, boolean isLongRecording);// 开始录音方法

		@Deprecated
		void stopRecord2(String fPath);// 停止录音方法

		/**
		 * The returned string goes straight back to the calling script as the result of
		 * isExistApp.
		 */
		String isExistApp2(String packageName);// 判断是有已安装指定app

		void playAudio2(String jsonStr);// 播放指定音频

		/**
		 * The volume arrives exactly as the float the script passed; no range check happens on the
		 * way.
		 */
		void setAudioVolume2(String jsonStr, float volumeStr);// 设置音频大小

		void pauseAudio2(String jsonStr);// 暂停播放指定音频

		void seekAudio2(String jsonStr, int seconds);// 将指定音频快进 seconds
														// 秒

		void playAudioControl2(String jsonStr, boolean isPlay, boolean autoPause, float volume);// h5控制播放不播放

		void loadAudio2(String jsonStr);

		void stopAudio2(String jsonStr);// 将指定音频停止

		void jumpToCustomService2(String json);// 跳转到客服

		@Deprecated
		void getSubTitle2(String jsonStr, String fPath);// 获得指定音频字幕

		@Deprecated
		void getShareData2(String shareJson, String qq, String weixin, String timeLine);// 获得分享资料

		void getParameterFromCustomService2(String blId, String channelId, String key);// 获得客服通道id

		void goHome2();// 回到 主页

		@Deprecated
		void quitHomework2(boolean showCommentDialog, boolean showTopDialog);// 退出作业

		void severityError2(String jsonStr);// 提示异常

		/**
		 * Reached through the bridge method log_b, not through a bridge method of the same name.
		 */
		void logEvent(String count, String info);// 添加用户行为统计信息

		void redirectLogin2(String info);// 跳转到登陆页面

		void questionSolveForHelp2();// 问题被解决

		void questionNotSolveForHelp2();// 问题没有被解决

		@Deprecated
		void playRecord2(String fPath);// 播放录音

		void isCanShowDialog2();// 判断是否可以弹框

		void doMSHomework2(String json);

		void oralStartRecord2(String jsonStr);// 开始口语录音

		void oralStartPlayback2(String jsonStr);// 播放口语录音

		void exitFromService2();// 退出服务

		void requestProxy2(String params);// 请求代理

		void oralStopRecord2(String jsonStr);// 停止口语录音

		void oralStopPlayback2(String jsonStr);// 停止播放口语录音

		void showToast2(String toast);// 显示toast提示信息

		void nativeNeedInfo2(String string);// 网页需要传递的信息

		void completehomework2();

		void beginhomework2();

		/**
		 * Its result becomes the return value of getInitParams. setInitParams2 receives whatever
		 * string the page hands back later.
		 */
		String getInitParams2();

		void setInitParams2(String params);

		void notifyH5NetworkError2();

		void closeLoading2(String json);

		/**
		 * timeout is 0 when the page's JSON had no usable "timeout" entry, because the bridge
		 * reads it with optInt.
		 */
		void htmlLoadStart2(String url, int timeout);

		/**
		 * msg comes from the "errMsg" key. Both arguments are empty strings when their keys are
		 * absent.
		 */
		void htmlLoadError2(String url, String msg);

		void homeworkHTMLLoaded2();

		/**
		 * textColor and bgColor arrive as ARGB ints whose alpha byte is always 0xff, already
		 * parsed by updateTitle.
		 */
		void updateTitle2(String jsonStr, int textColor, int bgColor);
		
		void getLocation2();

		void saveDumpInfo2(String jsonStr);

		void showTakePhoto2(String jsonStr);

		/**
		 * The four local storage methods return their string directly to the script. The bridge
		 * substitutes an empty string when no handler is set.
		 */
		String localStorageSet2(String jsonStr);

		String localStorageGet2(String jsonStr);

		String localStorageRemove2(String jsonStr);

		String localStorageClear2(String jsonStr);

		void pageQueueNew2(String jsonStr);

		void pageQueueBack2(String jsonStr);

		void pageQueueRefresh2(String jsonStr);

		void pageQueueQuit2();

		void showLoading2(String jsonStr);

		void getImageByHtml2(String jsonStr);

		void showPhotoBrowser2(String jsonStr);// 显示图片预览

		@Deprecated
		void refreshState2(String jsonStr);

		void shareInfo2(String jsonStr);
		
		void externalConfig2(String url);

		void openSecondWebview2(String url);// 打开第二个webview

		void disMissView2();// 关闭第二个界面

		/**
		 * Keeps its name without the 2 suffix and is reached through the bridge method of the same
		 * name.
		 */
		void playerVideo(String url);

		void setTopBarInfo2(String url);

		void openLiveStream2(String url);

		void payOrder2(String url);

		void openFairylandPage2(String json);

		void timeStatistics2(String json);

		void setCloseBtnVisible2(String json);

		void setBackKeyUnEnable2(String json);

		void showHandWritingPanel2(String json);

		void setHandWritingInfo2(String json);

		void closeVideo2(String json);

		void registerCallBackFunction2(String json);//注册js返回函数

		void unregisterCallBackFunction2(String json);//取消注册js返回函数
	}

	/**
	 * The single handler every bridge method forwards to. Only the constructor assigns it, and it
	 * may be null, which is why each method checks it before calling.
	 */
	private JsCallNativeFunction mJsCallNativeFunction = null;

	/**
	 * Passing null is allowed: the bridge then accepts every call from the page and ignores it,
	 * returning "" or null where a result is expected.
	 */
	public CommonJsCallNativeInterface(JsCallNativeFunction function) {
		mJsCallNativeFunction = function;
	}

	/**
	 * Forwards to the deprecated startRecord2, passing all three arguments through unchanged.
	 */
	@JavascriptInterface
	public void startRecord(String filePath, String fPath, boolean isLongRecording) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.startRecord2(filePath, fPath, isLongRecording);
		}
	}

	@JavascriptInterface
	public void stopRecord(String fPath) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.stopRecord2(fPath);
		}
	}

	/**
	 * Returns the handler's answer, or an empty string when no handler is set, so the script
	 * always receives a string here.
	 */
	@JavascriptInterface
	public String isExistApp(String packageName) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.isExistApp2(packageName);
		}

		return "";
	}

	@JavascriptInterface
	public void playAudio(String jsonStr) {
		// The raw JSON is logged before the handler check, so it appears in the log even when the
		// call is then dropped.
		DebugLogger.debug("Player", "url--------------->" + jsonStr);
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.playAudio2(jsonStr);
		}
	}

	/**
	 * The page calls log_b, which reaches logEvent on the handler; count and info pass through as
	 * strings.
	 */
	@JavascriptInterface
	public void log_b(String count, String info) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.logEvent(count, info);
		}
	}

	@JavascriptInterface
	public void severityError(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.severityError2(jsonStr);
		}
	}

	@JavascriptInterface
    public void setAudioVolume(String jsonStr, float volume) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.setAudioVolume2(jsonStr, volume);
        }
    }
	
	@JavascriptInterface
	public void pauseAudio(String jsonStr) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pauseAudio2(jsonStr);
		}
	}

	@JavascriptInterface
	public void seekAudio(String jsonStr, int seconds) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.seekAudio2(jsonStr, seconds);
		}
	}

	/**
	 * Decodes jsonStr into AudioControlInfo with the shared Gson instance before checking the
	 * handler. It then spreads the url, isPlay, autoPause and volume fields into
	 * playAudioControl2, so the handler never sees the JSON. Parsing happens even when no handler
	 * is set, and a string Gson cannot parse throws before anything is forwarded.
	 */
	@JavascriptInterface
	public void playAudioControl(String jsonStr) {
		AudioControlInfo audioControl = GsonUtils.getGson().fromJson(jsonStr, AudioControlInfo.class);
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.playAudioControl2(audioControl.url,
					audioControl.isPlay, audioControl.autoPause, audioControl.volume);
		}
	}

	@JavascriptInterface
	public void loadAudio(String jsonStr) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.loadAudio2(jsonStr);
		}
	}

	@JavascriptInterface
	public void stopAudio(String jsonStr) {
		DebugLogger.debug("Player", "url--------------->" + jsonStr);
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.stopAudio2(jsonStr);
		}
	}

	@JavascriptInterface
	public void redirectLogin(String info) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.redirectLogin2(info);
		}
	}

	@JavascriptInterface
	public void jumpToCustomService(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.jumpToCustomService2(json);
		}
	}

	/**
	 * Forwards to the deprecated getSubTitle2 with both arguments unchanged.
	 */
	@JavascriptInterface
	public void getSubTitle(String jsonStr, String fPath) {

		if (null != mJsCallNativeFunction) {

			mJsCallNativeFunction.getSubTitle2(jsonStr, fPath);
		}
	}

	@JavascriptInterface
	public void reDoHomework(String json, String idHomework) {
	}

	@JavascriptInterface
	public void getShareData(String shareJson, String qq, String weixin, String timeLine) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.getShareData2(shareJson, qq, weixin, timeLine);
		}
	}

	@JavascriptInterface
	public void getParameterFromCustomService(String blId, String channelId, String key) {
		if (null != mJsCallNativeFunction) {

			mJsCallNativeFunction.getParameterFromCustomService2(blId, channelId, key);
		}
	}

	@JavascriptInterface
	public void isCanShowDialog() {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.isCanShowDialog2();
		}
	}

	@JavascriptInterface
	public void goHome() {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.goHome2();
		}
	}

	@JavascriptInterface
	public void doMSHomework(String json) {
		// Prints the raw JSON to standard output before the handler check, whether or not a
		// handler is set.
		System.out.println("json------------>" + json);

		if (null != mJsCallNativeFunction) {

			mJsCallNativeFunction.doMSHomework2(json);
		}

	}

	/**
	 * Unlike isExistApp and the localStorage methods, this returns null rather than an empty
	 * string when no handler is set, so the script has to handle both cases.
	 */
	@JavascriptInterface
	public String getInitParams() {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.getInitParams2();
		}
		return null;
	}

	@JavascriptInterface
	public void questionSolveForHelp() {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.questionSolveForHelp2();
		}
	}

	@JavascriptInterface
	public void questionNotSolveForHelp() {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.questionNotSolveForHelp2();
		}
	}

	/**
	 * The parameter named lang here is forwarded as the fPath argument of the deprecated
	 * playRecord2.
	 */
	@JavascriptInterface
	public void playRecord(String lang) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.playRecord2(lang);
		}
	}

	/**
	 * Both flags are forwarded unchanged to the deprecated quitHomework2.
	 */
	@JavascriptInterface
	public void quitHomework(boolean showCommentDialog, boolean showTopDialog) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.quitHomework2(showCommentDialog, showTopDialog);
		}

	}

	/**
	 * Colors come from the page as hex digit strings without alpha. A leading "#" or "0x" makes
	 * parsing fail, and the default is kept.
	 */
	@JavascriptInterface
	public void updateTitle(String jsonStr, String textColor, String bgColor) {
		DebugLogger.verbose("color--->", "textColor===" + textColor + ":::" + bgColor + "::" + bgColor);
		// Defaults are used when a color is empty, the literal "undefined", or unparseable.
		int tColor = 0xff8d9aa2, bColor = 0xffffffff;

		try {
			// Example: "333333" parses to 0x333333, and OR-ing with 0xff000000 gives 0xff333333,
			// the same color fully opaque.
			if (!StringUtils.isEmpty(textColor) && !StringUtils.equals(textColor, "undefined")) {
				tColor = Integer.valueOf(textColor, 16);
				tColor = 0xff000000 | tColor;
			}

			// Follows the same rule as textColor. Both parses share one try block, so if textColor
			// fails, bgColor is never parsed and keeps its default even when it is valid.
			if (!StringUtils.isEmpty(bgColor) && !StringUtils.equals(bgColor, "undefined")) {
				// An eight-digit value such as "80ffffff" is larger than Integer.MAX_VALUE, so
				// Integer.valueOf throws NumberFormatException and the default stays.
				bColor = Integer.valueOf(bgColor, 16) | 0xff000000;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The handler runs after the try block, so it is still called, with default colors, when
		// parsing failed.
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.updateTitle2(jsonStr, tColor, bColor);
		}

	}

	@JavascriptInterface
	public void requestProxy(String params) {

		// Any exception thrown by requestProxy2 is caught and discarded here, so it never
		// propagates back into the WebView bridge.
		try {
			if (null != mJsCallNativeFunction) {
				mJsCallNativeFunction.requestProxy2(params);
			}
		} catch (Exception e) {

		}
	}

	@JavascriptInterface
	public void homeworkHTMLLoaded() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.homeworkHTMLLoaded2();
		}
	}

	/**
	 * 退出服务
	 */
	@JavascriptInterface
	public void exitFromService() {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.exitFromService2();
		}
	}

	/**
	 * 保存报错信息
	 */
	@JavascriptInterface
	public void saveDumpInfo(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.saveDumpInfo2(jsonStr);
		}
	}

	/**
	 * 拍照上传
	 */
	@JavascriptInterface
	public void showTakePhoto(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showTakePhoto2(jsonStr);
		}
	}

	@JavascriptInterface
	public String localStorageSet(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.localStorageSet2(jsonStr);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageGet(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.localStorageGet2(jsonStr);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageRemove(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.localStorageRemove2(jsonStr);
		}
		return "";
	}

	@JavascriptInterface
	public String localStorageClear(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			return mJsCallNativeFunction.localStorageClear2(jsonStr);
		}
		return "";
	}

	@JavascriptInterface
	public void pageQueueNew(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pageQueueNew2(jsonStr);
		}
	}

	@JavascriptInterface
	public void pageQueueBack(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pageQueueBack2(jsonStr);
		}
	}

	@JavascriptInterface
	public void pageQueueRefresh(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pageQueueRefresh2(jsonStr);
		}
	}

	@JavascriptInterface
	public void pageQueueQuit() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.pageQueueQuit2();
		}
	}

	@JavascriptInterface
	public void showLoading(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showLoading2(jsonStr);
		}
	}

	@JavascriptInterface
	public void showPhotoBrowser(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showPhotoBrowser2(jsonStr);
		}
	}

	/**
	 * Forwards to the deprecated refreshState2 with the JSON unchanged.
	 */
	@JavascriptInterface
	public void refreshState(String jsonStr) {

		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.refreshState2(jsonStr);
		}
	}

	@JavascriptInterface
	public void shareInfo(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.shareInfo2(jsonStr);
		}
	}
	
	@JavascriptInterface
	public void externalConfig(String url) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.externalConfig2(url);
		}
	}

	@JavascriptInterface
	public void completehomework() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.completehomework2();
		}
	}

	@JavascriptInterface
	public void beginhomework() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.beginhomework2();
		}
	}

	@JavascriptInterface
	public void oralStartRecord(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.oralStartRecord2(jsonStr);
		}
	}

	@JavascriptInterface
	public void oralStartPlayback(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.oralStartPlayback2(jsonStr);
		}
	}

	@JavascriptInterface
	public void showToast(String toast) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.showToast2(toast);
		}
	}

	@JavascriptInterface
	public void oralStopRecord(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.oralStopRecord2(jsonStr);
		}
	}

	@JavascriptInterface
	public void oralStopPlayback(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.oralStopPlayback2(jsonStr);
		}
	}

	@JavascriptInterface
	public void htmlLoadStart(String json) {
		if (null != mJsCallNativeFunction) {
			try {
				// A malformed or null json string throws inside the try, and the catch below
				// swallows it, so in that case the handler is not called at all.
				JSONObject jsonObject = new JSONObject(json);
				// optString gives "" and optInt gives 0 when a key is missing or cannot be
				// converted. For example, {"url":"a"} forwards ("a", 0), and
				// {"url":"a","timeout":"30"} forwards ("a", 30).
				String url = jsonObject.optString("url");
				int timeOut = jsonObject.optInt("timeout");
				mJsCallNativeFunction.htmlLoadStart2(url, timeOut);
			} catch (Exception e) {
			}
		}
	}

	@JavascriptInterface
	public void htmlLoadError(String json) {
		if (null != mJsCallNativeFunction) {
			try {
				// Follows the same pattern as htmlLoadStart, reading "url" and "errMsg". Missing
				// keys become empty strings, and bad JSON means no forwarding.
				JSONObject jsonObject = new JSONObject(json);
				String url = jsonObject.optString("url");
				String errMsg = jsonObject.optString("errMsg");
				mJsCallNativeFunction.htmlLoadError2(url, errMsg);
			} catch (Exception e) {
			}
		}
	}

	@JavascriptInterface
	public void nativeNeedInfo(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.nativeNeedInfo2(jsonStr);
		}
	}
	
	@JavascriptInterface
	public void getLocation(){
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.getLocation2();
		}
	}

	@JavascriptInterface
	public void getImageByHtml(String jsonStr) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.getImageByHtml2(jsonStr);
		}
	}

	@JavascriptInterface
	public void setInitParams(String params) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.setInitParams2(params);
		}
	}

	@JavascriptInterface
	public void notifyH5NetworkError() {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.notifyH5NetworkError2();
		}
	}

	@JavascriptInterface
	public void closeLoading(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.closeLoading2(json);
		}

	}

	/**
	 * The JSON is forwarded as is; the handler alone decides how it names the script callback to
	 * register.
	 */
	@JavascriptInterface
	public void registerCallBackFunction(String json) {
		if (null != mJsCallNativeFunction) {
			mJsCallNativeFunction.registerCallBackFunction2(json);
		}

	}

	/**
	 * Mirrors registerCallBackFunction and passes its JSON straight to
	 * unregisterCallBackFunction2.
	 */
	@JavascriptInterface
	public void unregisterCallBackFunction(String json) {
		if(null != mJsCallNativeFunction) {
			mJsCallNativeFunction.unregisterCallBackFunction2(json);
		}
	}

	/**
	 * The url string is forwarded unchanged. disMissView below is the matching call that reaches
	 * disMissView2.
	 */
	@JavascriptInterface
	public void openSecondWebview(String url) {
		if(null != mJsCallNativeFunction) {
			mJsCallNativeFunction.openSecondWebview2(url);
		}
	}

	@JavascriptInterface
	public void disMissView() {
		if(null != mJsCallNativeFunction) {
			mJsCallNativeFunction.disMissView2();
		}
	}
	
	/**
	 * Forwards to playerVideo on the handler, the one handler method besides logEvent without the
	 * 2 suffix.
	 */
	@JavascriptInterface
    public void playerVideo(String url) {
        if(null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.playerVideo(url);
        }
    }
	
	@JavascriptInterface
    public void setTopBarInfo(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.setTopBarInfo2(json);
        }
    }
	
	@JavascriptInterface
    public void openLiveStream(String url) {
        if(null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.openLiveStream2(url);
        }
    }

	/**
	 * The string the page passes, named url here, is forwarded unchanged to payOrder2.
	 */
	@JavascriptInterface
    public void payOrder(String url) {
        if(null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.payOrder2(url);
        }
    }
	
	@JavascriptInterface
    public void openFairylandPage(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.openFairylandPage2(json);
        }
    }

	@JavascriptInterface
    public void timeStatistics(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.timeStatistics2(json);
        }
    }
	
	@JavascriptInterface
    public void setCloseBtnVisible(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.setCloseBtnVisible2(json);
        }
    }
	
	@JavascriptInterface
    public void setBackKeyUnEnable(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.setBackKeyUnEnable2(json);
        }
    }
	
	@JavascriptInterface
    public void showHandWritingPanel(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.showHandWritingPanel2(json);
        }
    }

	@JavascriptInterface
    public void setHandWritingInfo(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.setHandWritingInfo2(json);
        }
    }

	/**
	 * Forwards to closeVideo2 with the JSON unchanged, the last of the plain pass-through bridges.
	 */
	@JavascriptInterface
    public void closeVideo(String json) {
        if (null != mJsCallNativeFunction) {
        	mJsCallNativeFunction.closeVideo2(json);
        }
    }

}
