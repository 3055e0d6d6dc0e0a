/*
 * Exposes native operations to JavaScript running in a WebView. Each @JavascriptInterface method
 * receives the page's arguments and, in most cases, passes them unchanged to the one handler given
 * to the constructor, which does the real work. That handler is the only state the methods read.
 * When it is null, the calls skip it, and methods that return a value give a fixed fallback
 * instead. A few entry points do more than forward: the audio calls log first, requestProxy
 * catches the handler's exceptions, and the one-argument htmlLoadStart, htmlLoadError and
 * setInitParams parse a JSON string before delegating.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sybelio.logger.YrLogger;

import org.json.JSONObject;

public class PrimaryCommonJsCallNativeInterface implements IPrimaryJsCallNativeFunction {

    /**
     * Receives every forwarded call. It is assigned only in the constructor, so using a different
     * handler means building a new bridge object. Null is tolerated: each bridge method checks it
     * on every call rather than once.
     */
    private IPrimaryJsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * Stores the handler without validating it. A null handler is not rejected here; it is handled
     * later in each method by skipping the call or returning a fallback.
     */
    public PrimaryCommonJsCallNativeInterface(IPrimaryJsCallNativeFunction jsCallNativeFunction) {
        this.mJsCallNativeFunction = jsCallNativeFunction;
    }

    /**
     * The path is logged under the Player tag before the null check, so this log line appears even
     * when no handler is attached. stopAudio below follows the same order.
     */
    @JavascriptInterface
    @Override
    public void playAudio(String filePath) {

        YrLogger.d("Player", "url--------------->" + filePath);
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playAudio(filePath);
        }

    }

    /**
     * The duration arrives as a string and canStop as a boolean, and neither is parsed or
     * range-checked here. Any conversion of the duration text, and any handling of a missing or
     * non-numeric value, is left to the handler.
     */
    @Override
    @JavascriptInterface
    public void startRecord(String filepath, String duration, boolean canStop) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.startRecord(filepath, duration, canStop);
        }

    }

    @Override
    @JavascriptInterface
    public void stopRecord(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.stopRecord(filepath);
        }
    }

    @Override
    @JavascriptInterface
    public void playRecord(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playRecord(filepath);
        }
    }

    @Override
    @JavascriptInterface
    public void quitHomework(boolean needHomeworkListBack, boolean needSubmit) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.quitHomework(needHomeworkListBack, needSubmit);
        }
    }

    /**
     * Returns text rather than a boolean, so the page gets the same type with or without a
     * handler. With no handler the answer is the literal string "false". Note that isExistApp
     * further down falls back to an empty string instead.
     */
    @Override
    @JavascriptInterface
    public String getAppIsLogin() {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.getAppIsLogin();
        }
        return "false";
    }

    /**
     * This three-argument form and the one-argument updateTitle further down map to two separate
     * handler methods. A page picks between them by how many arguments it passes, and each
     * forwards only its own arguments.
     */
    @Override
    @JavascriptInterface
    public void updateTitle(String params, String url, String title) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.updateTitle(params, url, title);
        }

    }

    @Override
    @JavascriptInterface
    public void log_b(String type, String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.log_b(type, jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void severityError(String msg) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.severityError(msg);
        }
    }

    /**
     * Logs the path before checking the handler, the same as playAudio, so paired play and stop
     * calls both show up in the Player log.
     */
    @JavascriptInterface
    @Override
    public void stopAudio(String filePath) {
        YrLogger.d("Player", "url--------------->" + filePath);
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.stopAudio(filePath);
        }
    }

    @JavascriptInterface
    @Override
    public void setMinScore(int minScore) {

        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setMinScore(minScore);
        }
    }

    @JavascriptInterface
    @Override
    public void redirectLogin(String str) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.redirectLogin(str);
        }
    }

    @JavascriptInterface
    @Override
    public void pauseAudio(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void seekAudio(String filePath, float playPoint) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.seekAudio(filePath, playPoint);
        }
    }

    @Override
    @JavascriptInterface
    public void loadAudio(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.loadAudio(url);
        }

    }

    @Override
    @JavascriptInterface
    public void refreshState(String state) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.refreshState(state);
        }
    }

    /**
     * With no handler the page receives an empty string. This getter returns whatever the handler
     * holds as-is. setInitParams below unwraps a JSON field before storing, so the two are not
     * symmetric: a value set through the bridge comes back without its wrapper object.
     */
    @Override
    @JavascriptInterface
    public String getInitParams() {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.getInitParams();
        }
        return "";
    }

    /**
     * No data is passed. If no handler is attached the notification is lost, and it cannot be
     * replayed, because no handler can be attached to this object after construction.
     */
    @JavascriptInterface
    @Override
    public void homeworkHTMLLoaded() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    @JavascriptInterface
    @Override
    public void saveDumpInfo(String dump) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.saveDumpInfo(dump);
        }
    }

    /**
     * The only forwarding method wrapped in try/catch. Anything the handler throws is printed and
     * dropped, so the page's call returns normally. Exceptions from the handler in every other
     * method are not caught here.
     */
    @JavascriptInterface
    @Override
    public void requestProxy(String failUrl) {
        try {
            if (null != mJsCallNativeFunction) {
                mJsCallNativeFunction.requestProxy(failUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showTakePhotoBtn(String title) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showTakePhotoBtn(title);
        }
    }

    @JavascriptInterface
    @Override
    public void uploadSubjectPhoto(String title) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.uploadSubjectPhoto(title);
        }
    }

    @JavascriptInterface
    @Override
    public void openparent(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openparent(url);
        }
    }

    @JavascriptInterface
    @Override
    public void showTakePhoto(String title) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showTakePhoto(title);
        }
    }

    /**
     * The queue calls forward at most a URL, and pageQueueQuit forwards nothing. No queue is kept
     * in this class, so all ordering between new, back, refresh and quit is managed by the
     * handler.
     */
    @JavascriptInterface
    @Override
    public void pageQueueNew(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueNew(url);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueBack(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueBack(url);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueRefresh(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueRefresh(url);
        }
    }

    @JavascriptInterface
    @Override
    public void pageQueueQuit() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @JavascriptInterface
    @Override
    public void showLoading(String tips) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showLoading(tips);
        }
    }

    @JavascriptInterface
    @Override
    public void showPhotoBrowser(String jsonstr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showPhotoBrowser(jsonstr);
        }
    }

    @JavascriptInterface
    @Override
    public void showVoicePanel(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showVoicePanel(jsonObj);
        }
    }

    @JavascriptInterface
    @Override
    public void externalConfig(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.externalConfig(jsonObj);
        }
    }

    @JavascriptInterface
    @Override
    public void completehomework() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.completehomework();
        }
    }

    @JavascriptInterface
    @Override
    public void shareInfo(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.shareInfo(jsonObj);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStartRecord(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralStartRecord(filepath);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStartPlayback(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralStartPlayback(filepath);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStopRecord(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralStopRecord(filepath);
        }
    }

    @JavascriptInterface
    @Override
    public void oralStopPlayback(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralStopPlayback(filepath);
        }
    }

    @JavascriptInterface
    @Override
    public void oralCancelRecord(String filepath) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralCancelRecord(filepath);
        }
    }

    /**
     * Has no handler method of its own. A timeout is turned into oralCancelRecord with an empty
     * path, so the handler sees it exactly as it would see a cancel sent from the page with an
     * empty path.
     */
    @JavascriptInterface
    public void oralScoreTimeout() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.oralCancelRecord("");
        }
    }

    @JavascriptInterface
    @Override
    public void showToast(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showToast(jsonObj);
        }
    }

    @JavascriptInterface
    @Override
    public void payOrder(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.payOrder(jsonObj);
        }
    }

    /**
     * Two-argument form. The one-argument JSON form further down parses its string and calls this
     * method, so both routes reach the handler through the same null check and the same call.
     */
    @JavascriptInterface
    @Override
    public void htmlLoadStart(String url,int timeout) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.htmlLoadStart(url,timeout);
        }
    }

    @JavascriptInterface
    @Override
    public void htmlLoadError(String url,String errMsg) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.htmlLoadError(url,errMsg);
        }
    }

    @JavascriptInterface
    @Override
    public void innerJump(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.innerJump(jsonObj);
        }
    }

    /**
     * The four storage calls take a JSON string and return the handler's string unchanged. With no
     * handler each returns an empty string, which the page cannot tell apart from a handler that
     * itself returned empty.
     */
    @JavascriptInterface
    @Override
    public String localStorageSet(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageSet(jsonObj);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageGet(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageGet(jsonObj);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageRemove(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageRemove(jsonObj);
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public String localStorageClear(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageClear(jsonObj);
        }
        return "";
    }

    /**
     * Forwards only the name of a page function, not the function itself. Registration and its
     * removal through unregisterCallBackFunction below are both tracked by the handler, so a name
     * registered twice is handled however the handler decides.
     */
    @JavascriptInterface
    @Override
    public void registerCallBackFunction(String callFuc) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.registerCallBackFunction(callFuc);
        }
    }

    @JavascriptInterface
    @Override
    public void unregisterCallBackFunction(String callFuc) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.unregisterCallBackFunction(callFuc);
        }
    }
    
    /**
     * Checks the handler before parsing, so with none the JSON is never read. optString and optInt
     * return "" and 0 for absent keys: {"url":"a.html"} becomes htmlLoadStart("a.html", 0), and {}
     * becomes htmlLoadStart("", 0). The call goes through this class's two-argument overload,
     * which checks the handler a second time before forwarding.
     */
    @JavascriptInterface
    public void htmlLoadStart(String jsonObj){
        if (null != mJsCallNativeFunction) {
            try {
                JSONObject json = new JSONObject(jsonObj);
                htmlLoadStart(json.optString("url"), json.optInt("timeout"));
            } catch (Exception e) {
                // malformed JSON from the page is ignored
            }
        }
    }
    
    /**
     * Same pattern as the JSON htmlLoadStart, with both fields read as strings. For example,
     * {"errMsg":"timeout"} becomes htmlLoadError("", "timeout"), and a numeric errMsg such as 404
     * is turned into the text "404" by optString.
     */
    @JavascriptInterface
    public void htmlLoadError(String jsonObj){
        if (null != mJsCallNativeFunction) {
            try {
                JSONObject json = new JSONObject(jsonObj);
                htmlLoadError(json.optString("url"), json.optString("errMsg"));
            } catch (Exception e) {
                // malformed JSON from the page is ignored
            }
        }
    }

    @JavascriptInterface
    @Override
    public void setScreenOrientation(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setScreenOrientation(jsonObj);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudioControl(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playAudioControl(url);
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolume(String audioId, float volume) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setAudioVolume(audioId, volume);
        }
    }

    /**
     * Expects a JSON object and hands the handler only its initParams field, not the whole string.
     * For example, {"initParams":"abc"} reaches the handler as setInitParams("abc"). Input that is
     * not a JSON object throws inside the try, and the handler is not called.
     */
    @Override
    @JavascriptInterface
    public void setInitParams(String params) {
        if (null != mJsCallNativeFunction) {
            if(null != mJsCallNativeFunction){
                try {
                    JSONObject object = new JSONObject(params);
                    // A missing initParams key yields an empty string, and that empty string is
                    // still forwarded. A page that omits the key therefore overwrites the
                    // handler's value with "" rather than leaving it unchanged.
                    String initParams = object.optString("initParams");
                    mJsCallNativeFunction.setInitParams(initParams);
                } catch (Exception e) {
                    // malformed JSON from the page is ignored
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void openFairylandPage(String params) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openFairylandPage(params);
        }
    }

    @Override
    @JavascriptInterface
    public void getLocation() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.getLocation();
        }
    }

    @Override
    @JavascriptInterface
    public void getImageByHtml(String params) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.getImageByHtml(params);
        }
    }

    @Override
    @JavascriptInterface
    public void nextPage() {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.nextPage();
        }
    }

    @Override
    @JavascriptInterface
    public void prevPage() {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.prevPage();
        }
    }

    /**
     * All four values, including the speed, arrive as strings and are forwarded without parsing,
     * so numeric checks on them are up to the handler.
     */
    @Override
    @JavascriptInterface
    public void getShareData(String audioId, String name, String classId, String playSpeed) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.getShareData(audioId, name, classId, playSpeed);
        }
    }

    @Override
    @JavascriptInterface
    public void doHomework(String doHomeworkSpeed) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.doHomework(doHomeworkSpeed);
        }
    }

    /**
     * Writes the three identifiers to the Android log at info level before checking the handler,
     * so they appear in the log on every call, even when the handler is null and nothing else
     * happens.
     */
    @Override
    @JavascriptInterface
    public void getParameterFromCustomService(String soid, String employeeId, String customerId) {
        Log.i("QQQ",
                "soid=" + soid + "_employeeId=" + employeeId + "_customerId=" + customerId);
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.getParameterFromCustomService(soid, employeeId, customerId);
        }
    }

    @Override
    @JavascriptInterface
    public void isCanShowDialog() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.isCanShowDialog();
        }
    }

    @Override
    @JavascriptInterface
    public void doTest(String doExerciseSuccess, String doThisWeekExerciseSuccess) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.doTest(doExerciseSuccess, doThisWeekExerciseSuccess);
        }
    }

    @Override
    @JavascriptInterface
    public void goHome() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.goHome();
        }
    }

    /**
     * The string argument is not passed on. This overload calls the handler's no-argument goHome,
     * so a page calling goHome with or without a parameter gets the same handler call.
     */
    @Override
    @JavascriptInterface
    public void goHome(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.goHome();
        }
    }


    @Override
    @JavascriptInterface
    public void jumpToCustomService(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.jumpToCustomService(url);
        }
    }

    @Override
    @JavascriptInterface
    public void syncCookies(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.syncCookies(url);
        }
    }

    @Override
    @JavascriptInterface
    public void exitFromService() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.exitFromService();
        }

    }

    @Override
    @JavascriptInterface
    public void questionSolveForHelp() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.questionSolveForHelp();
        }
    }

    @Override
    @JavascriptInterface
    public void questionNotSolveForHelp() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.questionNotSolveForHelp();
        }
    }

    @Override
    @JavascriptInterface
    public void getSubTitle(String subTitle, String classId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.getSubTitle(subTitle,classId);
        }
    }

    /**
     * One-argument overload. It forwards to the handler's single-argument updateTitle, not to the
     * three-argument form above, so the two overloads can behave differently in the handler.
     */
    @Override
    @JavascriptInterface
    public void updateTitle(String title) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.updateTitle(title);
        }
    }

    @Override
    @JavascriptInterface
    public void sendNotification(int type) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.sendNotification(type);
        }
    }

    @Override
    @JavascriptInterface
    public void usePullRefresh(boolean canUse) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.usePullRefresh(canUse);
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String param) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openApp(param);
        }
    }

    /**
     * Unlike getAppIsLogin, the no-handler fallback here is an empty string rather than "false".
     * Code on the page that checks for the text "false" would not match it.
     */
    @Override
    @JavascriptInterface
    public String isExistApp(String pkgName) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.isExistApp(pkgName);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void playVideo(String videoUrl) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playVideo(videoUrl);
        }
    }

    @Override
    @JavascriptInterface
    public void goNativePage(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.goNativePage(url);
        }
    }

    @Override
    @JavascriptInterface
    public void notifyH5NetworkError() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.notifyH5NetworkError();
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String state) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.closeLoading(state);
        }
    }

    @Override
    @JavascriptInterface
    public void openSecondWebview(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openSecondWebview(url);
        }
    }

    @Override
    @JavascriptInterface
    public void disMissView() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.disMissView();
        }
    }

    @Override
    @JavascriptInterface
    public void playerVideo(String param) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playerVideo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    @Override
    @JavascriptInterface
    public void setTopBarInfo(String param) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setTopBarInfo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String videoUrl) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openLiveStream(videoUrl);
        }
    }

    @Override
    @JavascriptInterface
    public void hideHomeworkRefresh() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.hideHomeworkRefresh();
        }
    }

    @Override
    @JavascriptInterface
    public void timeStatistics(String param) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.timeStatistics(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setCloseBtnVisible(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setCloseBtnVisible(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setBackKeyUnEnable(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setBackKeyUnEnable(param);
        }
    }

    @Override
    @JavascriptInterface
    public void showHandWritingPanel(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.showHandWritingPanel(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setHandWritingInfo(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setHandWritingInfo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void setSettingSwitch(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setSettingSwitch(param);
        }
    }

    @Override
    @JavascriptInterface
    public void closeVideo(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.closeVideo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openHwSetting(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.openHwSetting(param);
        }

    }

    @Override
    @JavascriptInterface
    public void openBrowser(String url) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.openBrowser(url);
        }

    }

    @Override
    @JavascriptInterface
    public void memorySet(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.memorySet(param);
        }

    }

    @Override
    public String oralGetLocalRecord(String param) {
        return null;
    }

    /**
     * The fallback is null, not the empty string used by the storage getters. A page reading the
     * result sees a different value with no handler than it does after a failed storage call.
     */
    @Override
    @JavascriptInterface
    public String memoryGet(String param) {
        if(null != mJsCallNativeFunction){
            return mJsCallNativeFunction.memoryGet(param);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void pauseVideo(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.pauseVideo(param);
        }
    }

    @Override
    @JavascriptInterface
    public void threePartyAuth(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.threePartyAuth(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openRoute(String param){
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.openRoute(param);
        }
    }

    /**
     * send2Server and send2Native below forward the same kind of string payload to two separate
     * handler methods. This class adds no routing between them; the choice is made by which name
     * the page calls.
     */
    @Override
    @JavascriptInterface
    public void send2Server(String params) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.send2Server(params);
        }
    }

    @Override
    @JavascriptInterface
    public void send2Native(String params) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.send2Native(params);
        }
    }

    @Override
    @JavascriptInterface
    public void setLongLinkConnection(String params) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.setLongLinkConnection(params);
        }

    }

    /**
     * Generic entry point that forwards one JSON string. Any dispatch on the string's contents
     * happens in the handler, so new page commands sent this way need no new method here.
     */
    @Override
    @JavascriptInterface
    public void commonJs(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.commonJs(jsonObj);
        }

    }

    @Override
    @JavascriptInterface
    public void setWebViewGoBack(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setWebViewGoBack(jsonObj);
        }
    }

    @Override
    @JavascriptInterface
    public void setCalendar(String jsonObj) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setCalendar(jsonObj);
        }
    }

    /**
     * The three draft calls forward one string each. Show, upload and delete share no state in
     * this class, so any order the handler needs between them has to be enforced by the handler or
     * the page.
     */
    @Override
    @JavascriptInterface
    public void showDraft(String subject) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showDraft(subject);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadDraft(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.uploadDraft(param);
        }
    }

    @Override
    @JavascriptInterface
    public void deleteDraft(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.deleteDraft(param);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadLog(String json) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.uploadLog(json);
        }
    }

    @Override
    @JavascriptInterface
    public void setWebviewColor(String json) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setWebviewColor(json);
        }
    }

    @Override
    @JavascriptInterface
    public void playVideoAtTime(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.playVideoAtTime(param);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadFileCloud(String path) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.uploadFileCloud(path);
        }
    }

    @Override
    @JavascriptInterface
    public void appointVideoPart(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.appointVideoPart(param);
        }
    }

    @Override
    @JavascriptInterface
    public void showNativeDialog(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.showNativeDialog(param);
        }
    }

    @Override
    @JavascriptInterface
    public void openMiniProgram(String id) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.openMiniProgram(id);
        }
    }

    @Override
    @JavascriptInterface
    public void takeVideo(String param) {
        if(null != mJsCallNativeFunction){
            mJsCallNativeFunction.takeVideo(param);
        }
    }

    /**
     * takeCanvasPanel and uploadImageCloud forward only a callback name, not data. The result goes
     * back to the page by whatever means the handler chooses, not through a return value of these
     * methods.
     */
    @Override
    @JavascriptInterface
    public void takeCanvasPanel(String callBackName) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.takeCanvasPanel(callBackName);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadImageCloud(String callbackName) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.uploadImageCloud(callbackName);
        }
    }
}
