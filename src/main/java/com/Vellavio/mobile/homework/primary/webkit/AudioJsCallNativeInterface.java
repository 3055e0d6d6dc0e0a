/*
 * Gives a WebView page a set of JavaScript-callable methods for audio and recording control,
 * page-queue navigation, key-value storage, photos, payment and UI updates. Each annotated method
 * is a thin adapter that forwards to one method of the nested AudioJsCallNativeFunction callback
 * held in a single field. The constructor supplies that callback, and every bridge method checks
 * it for null first. With no callback the calls do nothing, and the String-returning ones give the
 * page an empty string. A few methods reshape arguments on the way: updateTitle parses hex color
 * strings, seekAudio rounds a float time, and htmlLoadStart, htmlLoadError and playAudioControl
 * unpack a JSON payload into separate arguments.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import android.webkit.JavascriptInterface;

import com.Vellavio.mobile.homework.library.model.AudioControlParams;
import com.sybelio.log.AppLogger;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

public class AudioJsCallNativeInterface {

    /**
     * 和JS调用相关的回调方法
     */
    public interface AudioJsCallNativeFunction {

        /**
         * Receiver side of the bridge: the bridge methods below drive these one to one, usually
         * under the same name with a numeric suffix, and the implementation does all real work.
         */
        public void playAudio3(String mUrl);

        public void stopAudio3(String mUrl);

        public void stopRecord2(String mUrl);

        public void playRecord2(String mUrl);

        public void requestProxy2(String route, String url, String verb, String data,
                String rsInfo);

        public void setMinScore2(int minScore);

        public void severityError3(String errorCode);

        public void refreshState2(String data);

        /**
         * 获取初始化数据
         */
        public String getInitParams3();

        /**
         * 退出答题
         */
        public void quitHomework2(boolean isDoHomework, boolean fromJS);

        /**
         * 跳转登陆
         */
        void redirectLogin3(String data);

        void log(String module, String action);

        /**
         * 启动录音
         */
        void startRecord2(String mUrl, String controlStates, boolean continueRecord);

        /**
         * 更新标题
         */
        void updateTitle3(String text, int textColorId, int bgColorId);

        /**
         * 暂停播放
         */
        void pauseAudio3(String url);

        /**
         * 调整播放时间
         */
        void seekAudio3(String url, int time);

        /**
         * 预加载播放地址
         */
        void loadAudio3(String url);

        void homeworkHTMLLoaded2();

        void pageQueueNew2(String data);

        void pageQueueBack2(String data);

        void pageQueueRefresh2(String data);

        void pageQueueQuit2();

        void completehomework2();

        void showLoading2(String data);

        void showVoicePanel2(String data);

        void shareInfo3(String data);

        void externalConfig2(String data);

        void oralStartRecord2(String data);

        void oralStartPlayback2(String data);

        void oralStopRecord2(String data);

        void oralStopPlayback2(String data);

        void showToast3(String data);

        void payOrder2(String data);

        void innerJump2(String data);

        void showTakePhotoBtn2(String data);

        void showTakePhoto2(String data);

        void uploadSubjectPhoto2(String data);

        void openparent3(String data);

        /**
         * These four storage methods return a String that the matching bridge method hands
         * straight back to the calling script.
         */
        String localStorageSet2(String data);

        String localStorageGet2(String data);

        String localStorageRemove2(String data);

        String localStorageClear2(String data);

        void registerCallBackFunction2(String data);

        void unregisterCallBackFunction2(String data);

        /**
         * url and timeout arrive already unpacked from the JSON given to htmlLoadStart, and
         * missing keys arrive as an empty string and 0.
         */
        void htmlLoadStart2(String url, int timeout);

        /**
         * The second argument is the errMsg value taken from the JSON given to htmlLoadError.
         */
        void htmlLoadError2(String url, String data);

        void saveDumpInfo2(String data);

        void setScreenOrientation2(String data);

        void showPhotoBrowser2(String data);

        /**
         * The arguments are fields of the AudioControlParams object that playAudioControl parses
         * from JSON.
         */
        void playAudioControl2(String jsObjNameStr, boolean hideSeekbar, boolean recreateStatus, float rightScore);

        /**
         * setAudioVolume passes its first argument, named url there, in as jsObjNameStr.
         */
        void setAudioVolume2(String jsObjNameStr, float volume);
    }

    /**
     * The only state in the class: the receiver for every forwarded call, set once by the
     * constructor and possibly null, which is why each bridge method guards on it.
     */
    private AudioJsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * A null argument is accepted and turns every forward into a no-op.
     */
    public AudioJsCallNativeInterface(AudioJsCallNativeFunction oJsCallNativeFunction) {
        this.mJsCallNativeFunction = oJsCallNativeFunction;
    }

    /**
     * The url is logged at debug level before the null check, so the log line appears even when no
     * callback is set.
     */
    @JavascriptInterface
    public void playAudio(String mUrl) {
        AppLogger.debug("Player", "url--------------->" + mUrl);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio3(mUrl);
        }
    }

    @JavascriptInterface
    public void stopAudio(String mUrl) {
        AppLogger.debug("Player", "url--------------->" + mUrl);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio3(mUrl);
        }
    }

    /**
     * controlStates and continueRecord pass through unparsed, and their meaning is left to
     * startRecord2.
     */
    @JavascriptInterface
    public void startRecord(String mUrl, String controlStates, boolean continueRecord) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord2(mUrl, controlStates, continueRecord);
        }
    }

    @JavascriptInterface
    public void stopRecord(String mUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord2(mUrl);
        }
    }

    @JavascriptInterface
    public void playRecord(String mUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord2(mUrl);
        }
    }

    @JavascriptInterface
    public void quitHomework(boolean doHomework, boolean fromJS) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework2(doHomework, fromJS);
        }
    }

    /**
     * Converts two hex color strings to opaque ARGB ints before forwarding. Integer.valueOf(s, 16)
     * parses the digits, and OR-ing with 0xFF000000 sets the alpha byte, so "FF0000" becomes
     * 0x00FF0000 | 0xFF000000 = 0xFFFF0000. Input with a '#' prefix, or eight digits above
     * 7FFFFFFF such as "FF000000", throws NumberFormatException.
     */
    @JavascriptInterface
    public void updateTitle(String text, String textColorId, String bgColorId) {
        AppLogger.error("color--->", "textColor===" + textColorId + ":::" + bgColorId + "::" + bgColorId);
        // Fallback colors, kept when parsing fails.
        int t = -7497054;
        int b = -1;

        // Both parses share one try block. If textColorId parses and bgColorId fails, t keeps its
        // parsed value and b stays at its default. If textColorId fails, including when it is
        // null, both stay at their defaults because the second parse never runs.
        try {
            t = Integer.valueOf(textColorId, 16) | 0xFF000000;
            b = Integer.valueOf(bgColorId, 16) | 0xFF000000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle3(text, t, b);
        }
    }

    /**
     * The page calls log_b, and its subject arrives at the callback's log method as module.
     */
    @JavascriptInterface
    public void log_b(String subject, String action) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log(subject, action);
        }
    }

    @JavascriptInterface
    public void severityError(String errorCode) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.severityError3(errorCode);
        }
    }

    @JavascriptInterface
    public void setMinScore(final int minScore) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setMinScore2(minScore);
        }
    }

    @JavascriptInterface
    public void redirectLogin(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin3(data);
        }
    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio3(url);
        }
    }

    /**
     * The page may pass a fractional number, so time is received as a float and rounded with
     * Math.round to the int that seekAudio3 takes: 12.5 becomes 13 and 12.4 becomes 12.
     */
    @JavascriptInterface
    public void seekAudio(String url, float time) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio3(url, Math.round(time));
        }
    }

    @JavascriptInterface
    public void loadAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio3(url);
        }
    }

    @JavascriptInterface
    public void refreshState(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState2(data);
        }
    }

    /**
     * Returns the callback's string unchanged. With no callback the page gets an empty string
     * rather than null, unlike getInitParams in CommonJsCallNativeInterface.
     */
    @JavascriptInterface
    public String getInitParams() {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams3();
        }
        return "";
    }

    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.homeworkHTMLLoaded2();
        }
    }

    @JavascriptInterface
    public void saveDumpInfo(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo2(data);
        }
    }

    /**
     * All five strings are forwarded unchanged, and the call returns nothing to the script, so any
     * response has to reach the page by a route the callback chooses.
     */
    @JavascriptInterface
    public void requestProxy(String route, String url, String verb, String data, String rsInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.requestProxy2(route, url, verb, data, rsInfo);
        }
    }

    @JavascriptInterface
    public void showTakePhotoBtn(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhotoBtn2(data);
        }
    }

    @JavascriptInterface
    public void uploadSubjectPhoto(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadSubjectPhoto2(data);
        }
    }

    @JavascriptInterface
    public void openparent(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openparent3(data);
        }
    }

    @JavascriptInterface
    public void showTakePhoto(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto2(data);
        }
    }

    /**
     * The pageQueue methods forward their data strings raw; none is parsed here.
     */
    @JavascriptInterface
    public void pageQueueNew(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew2(data);
        }
    }

    @JavascriptInterface
    public void pageQueueBack(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack2(data);
        }
    }

    @JavascriptInterface
    public void pageQueueRefresh(final String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh2(data);
        }
    }

    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit2();
        }
    }

    @JavascriptInterface
    public void showLoading(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading2(data);
        }
    }

    @JavascriptInterface
    public void showPhotoBrowser(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser2(data);
        }
    }

    @JavascriptInterface
    public void showVoicePanel(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showVoicePanel2(data);
        }
    }

    @JavascriptInterface
    public void externalConfig(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig2(data);
        }
    }

    @JavascriptInterface
    public void completehomework() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completehomework2();
        }
    }

    @JavascriptInterface
    public void shareInfo(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo3(data);
        }
    }

    @JavascriptInterface
    public void oralStartRecord(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord2(data);
        }
    }

    @JavascriptInterface
    public void oralStartPlayback(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback2(data);
        }
    }

    @JavascriptInterface
    public void oralStopRecord(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord2(data);
        }
    }

    @JavascriptInterface
    public void oralStopPlayback(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback2(data);
        }
    }

    @JavascriptInterface
    public void showToast(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast3(data);
        }
    }

    @JavascriptInterface
    public void payOrder(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder2(data);
        }
    }

    @JavascriptInterface
    public void innerJump(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.innerJump2(data);
        }
    }

    /**
     * The callback's return value goes straight back to the calling script, and with no callback
     * the script receives an empty string.
     */
    @JavascriptInterface
    public String localStorageSet(String data) {

        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet2(data);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageGet(String data) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet2(data);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageRemove(String data) {

        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove2(data);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageClear(String data) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear2(data);
        }
        return "";
    }

    /**
     * The data string is passed through as-is; any bookkeeping of registered callbacks lives in
     * the implementation.
     */
    @JavascriptInterface
    public void registerCallBackFunction(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction2(data);
        }
    }

    @JavascriptInterface
    public void unregisterCallBackFunction(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction2(data);
        }
    }

    /**
     * Unpacks a JSON object such as {"url":"a.html","timeout":5000} into url and timeout.
     * optString and optInt yield "" and 0 for missing keys. Malformed data makes parsing throw,
     * and the empty catch swallows that and any exception from htmlLoadStart2, so the call ends
     * silently.
     */
    @JavascriptInterface
    public void htmlLoadStart(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject object = new JSONObject(data);
                String url = object.optString("url");
                int timeout = object.optInt("timeout");
                mJsCallNativeFunction.htmlLoadStart2(url, timeout);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same pattern as htmlLoadStart, with the keys url and errMsg, and any exception is swallowed
     * the same way.
     */
    @JavascriptInterface
    public void htmlLoadError(String data) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject object = new JSONObject(data);
                String url = object.optString("url");
                String errMsg = object.optString("errMsg");
                mJsCallNativeFunction.htmlLoadError2(url, errMsg);
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public void setScreenOrientation(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setScreenOrientation2(data);
        }
    }

    /**
     * Deserializes data with the shared Gson instance into AudioControlParams and spreads four of
     * its fields into playAudioControl2. Parsing runs before the null check, so it happens even
     * when no callback is set.
     */
    @JavascriptInterface
    public void playAudioControl(String data) {
        AudioControlParams params = JsonUtils.getGson().fromJson(data, AudioControlParams.class);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl2(params.jsObjName, params.hideSeekbar, params.recreateStatus, params.rightScore);
        }
    }

    /**
     * volume is forwarded as received, with no clamping or scaling here.
     */
    @JavascriptInterface
    public void setAudioVolume(String url, final float volume) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioVolume2(url, volume);
        }
    }
}
