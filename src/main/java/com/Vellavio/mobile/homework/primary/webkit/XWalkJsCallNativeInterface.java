/*
 * Exposes native actions to script running in a Crosswalk web view: only the methods marked
 * @JavascriptInterface can be called from the page, under their Java names, and each hands its
 * arguments to the AudioJsCallNativeFunction given to the constructor. When that delegate is null,
 * the void methods skip the forward and the methods returning a String give back an empty string.
 * Most methods pass their arguments through unchanged. playAudioControl, updateTitle, seekAudio,
 * htmlLoadStart and htmlLoadError first turn JSON, hex text or a float into the values the
 * delegate takes. The delegate is the only state.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import com.Vellavio.mobile.homework.library.audio.AudioControlParams;
import com.sybelio.log.LogUtils;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * The page calls these methods by their exact Java names, so names such as log_b, openparent and
 * completehomework must stay as they are even though they forward to delegate methods named log,
 * openParent and completeHomework.
 */
public class XWalkJsCallNativeInterface {
    /**
     * Receives every forwarded call and is set only by the constructor; when it is null, every
     * bridge method skips the forward, and the String methods return an empty string.
     */
    private AudioJsCallNativeInterface.AudioJsCallNativeFunction mJsCallNativeFunction = null;

    public XWalkJsCallNativeInterface(AudioJsCallNativeInterface.AudioJsCallNativeFunction jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    @JavascriptInterface
    public void playAudioControl(String params) {
        // Gson reads the params JSON into AudioControlParams, whose id, url, action and extra are
        // then forwarded; this parsing runs before the delegate check, so it happens even when
        // nothing will receive the result.
        AudioControlParams Controlparams = JsonUtils.getGson().fromJson(params, AudioControlParams.class);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl(Controlparams.id, Controlparams.url,Controlparams.action, Controlparams.extra);
        }
    }

    @JavascriptInterface
    public void playAudio(String url) {
        LogUtils.debug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    @JavascriptInterface
    public void startRecord(String prefix, String suffix, boolean isEmpty) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord(prefix, suffix, isEmpty);
        }
    }

    @JavascriptInterface
    public void stopRecord(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord(url);
        }
    }

    @JavascriptInterface
    public void playRecord(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord(url);
        }
    }

    @JavascriptInterface
    public void quitHomework(boolean directlyQuit, boolean showQuitDialog) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework(directlyQuit, showQuitDialog);
        }
    }

    @JavascriptInterface
    public void updateTitle(String title, String primary, String secondary) {
        LogUtils.error("color--->", "textColor===" + primary + ":::" + secondary + "::" + secondary);
        // Fully opaque ARGB defaults, used for whichever color could not be parsed below.
        int rgb1 = 0xff8d9aa2;
        int rgb2 = 0xffffffff;
        // colors arrive as hex RGB strings; force them fully opaque
        try {
            // Integer.valueOf with radix 16 reads "1a2b3c" as 0x1a2b3c, and the OR gives
            // 0xff1a2b3c; null, non-hex text, or eight digits above 7fffffff such as "ff1a2b3c"
            // throw NumberFormatException instead.
            rgb1 = 0xff000000 | Integer.valueOf(primary, 16);
            // Runs only if the primary color parsed; if this line throws, rgb1 keeps its parsed
            // value while rgb2 stays at the white default.
            rgb2 = 0xff000000 | Integer.valueOf(secondary, 16);
        } catch (NumberFormatException e) {
            // The failure is only printed, and the delegate still receives the title with whatever
            // colors were set by then.
            e.printStackTrace();

        }

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(title, rgb1, rgb2);
        }
    }

    @JavascriptInterface
    public void log_b(String tag, String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log(tag, url);
        }
    }

    @JavascriptInterface
    public void severityError(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.severityError(url);
        }
    }

    @JavascriptInterface
    public void stopAudio(String url) {
        LogUtils.debug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(url);
        }
    }

    @JavascriptInterface
    public void setMinScore(int score) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setMinScore(score);
        }
    }

    @JavascriptInterface
    public void redirectLogin(String reason) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(reason);
        }
    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @JavascriptInterface
    public void seekAudio(String url, float progress) {
        if (mJsCallNativeFunction != null) {
            // Math.round turns the float progress into the int the delegate takes, rounding half
            // up, so 12.5 becomes 13 and 12.4 becomes 12.
            mJsCallNativeFunction.seekAudio(url, Math.round(progress));
        }
    }

    @JavascriptInterface
    public void loadAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(url);
        }
    }

    @JavascriptInterface
    public void refreshState(String state) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState(state);
        }
    }

    @JavascriptInterface
    public String getInitParams() {
        // Gives the delegate's init parameters to the page, or an empty string when there is no
        // delegate.
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.getInitParams() : "";
    }

    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    @JavascriptInterface
    public void saveDumpInfo(String dumpInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo(dumpInfo);
        }
    }

    @JavascriptInterface
    public void requestProxy(String id, String method, String url, String data, String header) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.requestProxy(id, method, url, data, header);
        }
    }

    @JavascriptInterface
    public void showTakePhotoBtn(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhotoBtn(jsonString);
        }
    }

    @JavascriptInterface
    public void uploadSubjectPhoto(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadSubjectPhoto(jsonString);
        }
    }

    @JavascriptInterface
    public void openparent(String packageName) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openParent(packageName);
        }
    }

    @JavascriptInterface
    public void showTakePhoto(String picType) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(picType);
        }
    }

    @JavascriptInterface
    public void pageQueueNew(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(jsonData);
        }
    }

    @JavascriptInterface
    public void pageQueueBack(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(jsonData);
        }
    }

    @JavascriptInterface
    public void pageQueueRefresh(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(jsonData);
        }
    }

    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @JavascriptInterface
    public void showLoading(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(jsonData);
        }
    }

    @JavascriptInterface
    public void showPhotoBrowser(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(jsonData);
        }
    }

    @JavascriptInterface
    public void showVoicePanel(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel(jsonData);
        }
    }

    @JavascriptInterface
    public void externalConfig(String jsonData) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(jsonData);
        }
    }

    @JavascriptInterface
    public void completehomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completeHomework();
        }
    }

    @JavascriptInterface
    public void shareInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(json);
        }
    }

    @JavascriptInterface
    public void oralStartRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(json);
        }
    }

    @JavascriptInterface
    public void oralStartPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(json);
        }
    }

    @JavascriptInterface
    public void oralStopRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord(json);
        }
    }

    @JavascriptInterface
    public void oralStopPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(json);
        }
    }

    @JavascriptInterface
    public void showToast(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(message);
        }
    }

    @JavascriptInterface
    public void payOrder(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(message);
        }
    }

    @JavascriptInterface
    public void innerJump(String message) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump(message);
        }
    }

    /**
     * All four localStorage methods return the delegate's string result, falling back to an empty
     * string when there is no delegate.
     */
    @JavascriptInterface
    public String localStorageSet(String key) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageSet(key) : "";
    }

    @JavascriptInterface
    public String localStorageGet(String key) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageGet(key) : "";
    }

    @JavascriptInterface
    public String localStorageRemove(String key) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageRemove(key) : "";
    }

    @JavascriptInterface
    public String localStorageClear(String key) {
        return mJsCallNativeFunction != null ? mJsCallNativeFunction.localStorageClear(key) : "";
    }

    @JavascriptInterface
    public void registerCallBackFunction(String function) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction(function);
        }
    }

    @JavascriptInterface
    public void unregisterCallBackFunction(String function) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(function);
        }
    }

    @JavascriptInterface
    public void htmlLoadStart(String data) {
        if (mJsCallNativeFunction != null) {
            // Any exception lands in the empty catch and the call is silently dropped, whether it
            // comes from malformed JSON or from the delegate's own htmlLoadStart.
            try {
                // Expects a JSON object such as {"url":"a.html","timeout":10}; a missing url key
                // arrives as an empty string and a missing timeout as 0, and the delegate is still
                // called with those values.
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                int timeout = jsonObject.optInt("timeout");
                mJsCallNativeFunction.htmlLoadStart(url, timeout);
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public void htmlLoadError(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                // Parsed the same way as htmlLoadStart; a missing errMsg key reaches the delegate
                // as an empty string.
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                String errMsg = jsonObject.optString("errMsg");
                mJsCallNativeFunction.htmlLoadError(url, errMsg);
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public void setScreenOrientation(String orientation) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation(orientation);
        }
    }

    @JavascriptInterface
    public void setAudioVolume(String id, float volume) {
        if (mJsCallNativeFunction != null) {
            // The volume is forwarded as a float unchanged, unlike seekAudio, which rounds its
            // progress to an int.
            mJsCallNativeFunction.setAudioVolume(id, volume);
        }
    }

}
