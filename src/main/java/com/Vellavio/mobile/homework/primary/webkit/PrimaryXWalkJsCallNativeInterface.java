/*
 * Exposes native app operations to page JavaScript in an XWalk web view; each method carrying the
 * XWalk JavascriptInterface annotation is callable from script and mostly passes its arguments
 * unchanged to a wrapped implementation of the same interface. That delegate, set once in the
 * constructor, is the only state; while it is null, void calls do nothing and value-returning
 * calls give a fixed fallback. A few methods reshape input first: seekAudio rounds its position,
 * the one-argument htmlLoadStart, htmlLoadError and setInitParams unpack JSON, and
 * oralScoreTimeout becomes a cancel call. No call order is enforced here.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import android.util.Log;

import com.sybelio.logger.YrLogger;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * Because it wraps another implementation of the same interface, the object handed to the web view
 * stays the same whatever handler sits behind it, and script sees one set of method names either
 * way.
 */
public class PrimaryXWalkJsCallNativeInterface implements IPrimaryJsCallNativeFunction {

    /**
     * The handler every bridge call goes to. Only the constructor assigns it, so whether it is
     * null holds for the object's whole life; each method still reads it through its own null
     * check rather than assuming it is present.
     */
    private IPrimaryJsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * Accepts null without complaint; a bridge built that way still answers every script call,
     * returning "false", "" or null from the value-returning methods and doing nothing in the
     * rest.
     */
    public PrimaryXWalkJsCallNativeInterface(IPrimaryJsCallNativeFunction mJsCallNativeFunction) {
        super();
        this.mJsCallNativeFunction = mJsCallNativeFunction;
    }

    /**
     * Forwards the URL exactly as script sent it, including null or an empty string; any checking
     * of it is left to the delegate.
     */
    @Override
    @JavascriptInterface
    public void playAudioControl(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playAudioControl(url);
        }
    }

    @Override
    @JavascriptInterface
    public void playAudio(String url) {
        // The URL is logged at debug level under the "Player" tag before the null check, so the
        // line appears even when there is no delegate to act on it.
        YrLogger.d("Player", "url--------------->" + url);
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void startRecord(String url, String id, boolean hasReference) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.startRecord(url, id, hasReference);
        }
    }

    @Override
    @JavascriptInterface
    public void stopRecord(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.stopRecord(args);
        }
    }


    @Override
    @JavascriptInterface
    public void playRecord(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playRecord(url);
        }
    }


    @Override
    @JavascriptInterface
    public void quitHomework(boolean forceRefersh, boolean dataUpdated) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.quitHomework(forceRefersh, dataUpdated);
        }
    }

    @Override
    @JavascriptInterface
    public void updateTitle(String title, String hmDoId, String questionId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.updateTitle(title, hmDoId, questionId);
        }
    }

    @Override
    @JavascriptInterface
    public void log_b(String txt, String category) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.log_b(txt, category);
        }
    }

    @Override
    @JavascriptInterface
    public void severityError(String txt) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.severityError(txt);
        }
    }

    @Override
    @JavascriptInterface
    public String getAppIsLogin() {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.getAppIsLogin();
        }
        // With no delegate the login state is reported as the string "false", not a boolean, so
        // script gets the same String type a delegate would return.
        return "false";
    }

    @Override
    @JavascriptInterface
    public void stopAudio(String url) {
        // Logs the URL under the "Player" tag ahead of the null check, as playAudio does, so stop
        // requests are recorded even when nothing handles them.
        YrLogger.d("Player", "url--------------->" + url);
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.stopAudio(url);
        }
    }



    @Override
    @JavascriptInterface
    public void setMinScore(int score) {
        // The int score is passed through without a range check, so negative or very large values
        // reach the delegate as sent.
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setMinScore(score);
        }
    }

    @Override
    @JavascriptInterface
    public void redirectLogin(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.redirectLogin(url);
        }
    }


    /**
     * pauseAudio and loadAudio, unlike playAudio and stopAudio, log nothing before forwarding.
     */
    @Override
    @JavascriptInterface
    public void pauseAudio(String url) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @Override
    @JavascriptInterface
    public void seekAudio(String url, float position) {
        if (null != mJsCallNativeFunction) {
            // Math.round on a float adds 0.5 and floors to an int: a position of 12.5 becomes 13,
            // 12.4 becomes 12, -1.5 becomes -1, NaN becomes 0, and values beyond the int range
            // clamp to its limits, so the delegate never sees a fraction.
            mJsCallNativeFunction.seekAudio(url, Math.round(position));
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
    public void refreshState(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.refreshState(args);
        }
    }

    @Override
    @JavascriptInterface
    public String getInitParams() {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.getInitParams();
        }
        // With no delegate the page gets an empty string, which is not valid JSON text if script
        // tries to parse it.
        return "";
    }

    @Override
    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.homeworkHTMLLoaded();
        }
    }

    @Override
    @JavascriptInterface
    public void jumpToCustomService(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.jumpToCustomService(args);
        }
    }

    @Override
    @JavascriptInterface
    public void saveDumpInfo(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.saveDumpInfo(args);
        }
    }

    @Override
    @JavascriptInterface
    public void requestProxy(String args) {
        // The delegate call sits inside a try that catches Exception and discards it, so a failure
        // there returns to script as a normal void call; Error subclasses are not caught and still
        // propagate.
        try {
            if (null != mJsCallNativeFunction) {
                mJsCallNativeFunction.requestProxy(args);
            }
        } catch (Exception e) {
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhotoBtn(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showTakePhotoBtn(args);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadSubjectPhoto(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.uploadSubjectPhoto(args);
        }
    }

    @Override
    @JavascriptInterface
    public void openparent(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openparent(args);
        }
    }

    @Override
    @JavascriptInterface
    public void showTakePhoto(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showTakePhoto(args);
        }
    }

    /**
     * pageQueueNew, pageQueueBack, pageQueueRefresh and pageQueueQuit each forward on their own;
     * nothing here tracks a queue or checks that a back or quit follows a new.
     */
    @Override
    @JavascriptInterface
    public void pageQueueNew(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueNew(args);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueBack(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueBack(args);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueRefresh(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueRefresh(args);
        }
    }

    @Override
    @JavascriptInterface
    public void pageQueueQuit() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    /**
     * showLoading and closeLoading are independent forwards; this class keeps no count of open
     * loading indicators, so unmatched or repeated calls all reach the delegate.
     */
    @Override
    @JavascriptInterface
    public void showLoading(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showLoading(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.closeLoading(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void showPhotoBrowser(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showPhotoBrowser(jsonStr);
        }
    }

    /**
     * The visibility flag arrives as a String, not a boolean, and is passed on unparsed, so its
     * interpretation is left to the delegate.
     */
    @Override
    @JavascriptInterface
    public void showVoicePanel(String isShow) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showVoicePanel(isShow);
        }
    }

    @Override
    @JavascriptInterface
    public void externalConfig(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.externalConfig(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void completehomework() {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.completehomework();
        }
    }

    @Override
    @JavascriptInterface
    public void shareInfo(String args) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.shareInfo(args);
        }
    }

    @Override

    @JavascriptInterface
    public void oralStartRecord(String options) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(options);
        }
    }

    @Override
    public String oralGetLocalRecord(String options) {
        return null;
    }

    @Override
    @JavascriptInterface
    public void oralStartPlayback(String options) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(options);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopRecord(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord(args);
        }
    }

    @Override
    @JavascriptInterface
    public void oralStopPlayback(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback(args);
        }
    }

    @Override
    @JavascriptInterface
    public void oralCancelRecord(String options) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralCancelRecord(options);
        }
    }

    @JavascriptInterface
    public void oralScoreTimeout() {
        // Not declared on the interface, so it exists only for script; it reuses the delegate's
        // oralCancelRecord with an empty options string, which the delegate cannot tell apart from
        // script calling oralCancelRecord("") directly.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralCancelRecord("");
        }
    }

    @Override
    @JavascriptInterface
    public void showToast(String toastText) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showToast(toastText);
        }
    }

    @Override
    @JavascriptInterface
    public void payOrder(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.payOrder(jsonStr);
        }
    }

    /**
     * Besides script, this two-argument overload is also called by the JSON htmlLoadStart below,
     * so the delegate receives load-start reports from both entry points in the same shape.
     */
    @Override
    @JavascriptInterface
    public void htmlLoadStart(String url, int timeoutSec) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.htmlLoadStart(url, timeoutSec);
        }
    }

    /**
     * Also the target of the JSON htmlLoadError below, which supplies its errMsg field as the
     * errorCode argument.
     */
    @Override
    @JavascriptInterface
    public void htmlLoadError(String url, String errorCode) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.htmlLoadError(url, errorCode);
        }
    }

    @Override
    @JavascriptInterface
    public void innerJump(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.innerJump(jsonStr);
        }
    }

    /**
     * Each of the four storage calls returns the delegate's string unchanged and falls back to ""
     * with no delegate, so an empty result cannot tell a missing handler from an empty string
     * returned by the delegate.
     */
    @Override
    @JavascriptInterface
    public String localStorageSet(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageSet(jsonStr);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageGet(String key) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageGet(key);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageRemove(String key) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageRemove(key);
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String localStorageClear(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            return mJsCallNativeFunction.localStorageClear(jsonStr);
        }
        return "";
    }

    /**
     * Register and unregister are forwarded independently; no registry is kept here, so
     * registering the same JSON twice reaches the delegate twice.
     */
    @Override
    @JavascriptInterface
    public void registerCallBackFunction(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.registerCallBackFunction(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void unregisterCallBackFunction(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.unregisterCallBackFunction(jsonStr);
        }
    }

    // JSON variant: {"url": ..., "timeout": ...}
    @JavascriptInterface
    public void htmlLoadStart(String jsonStr) {
        // The delegate is checked before parsing, so no JSON work happens when there is no
        // handler; the call then goes through this class's two-argument overload, which checks the
        // delegate again.
        if (null != mJsCallNativeFunction) {
            try {
                // Malformed text makes the JSONObject constructor throw, and the empty catch turns
                // that into a silent no-op, so the delegate is never told.
                JSONObject json = new JSONObject(jsonStr);
                // optString gives "" for a missing url and optInt gives 0 for a missing or
                // non-numeric timeout while coercing a numeric string: {"url":"a","timeout":"15"}
                // yields ("a", 15), and {"url":"a"} yields ("a", 0).
                htmlLoadStart(json.optString("url"), json.optInt("timeout"));
            } catch (Exception e) {
            }
        }
    }

    // JSON variant: {"url": ..., "errMsg": ...}
    @JavascriptInterface
    public void htmlLoadError(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // The errMsg field is passed as the errorCode argument; a missing key becomes ""
                // through optString, so {"url":"a"} reaches the delegate as ("a", ""). Parse
                // failures are dropped as in the variant above.
                htmlLoadError(json.optString("url"), json.optString("errMsg"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    @JavascriptInterface
    public void setScreenOrientation(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setScreenOrientation(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolume(String url, float volume) {
        // Unlike seekAudio, the float volume is passed as is, with no rounding or clamping.
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }

    @Override
    @JavascriptInterface
    public void setInitParams(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            if (null != mJsCallNativeFunction) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Only the "initParams" field reaches the delegate, not the whole object:
                    // {"initParams":"abc"} passes "abc", {} passes "", and a non-string value is
                    // handed over as its text form through optString. Parse errors are caught and
                    // dropped, so the delegate is not called.
                    String initParams = json.optString("initParams");
                    mJsCallNativeFunction.setInitParams(initParams);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void usePullRefresh(boolean userPullRefresh) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.usePullRefresh(userPullRefresh);
        }
    }

    @Override
    @JavascriptInterface
    public void openApp(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openApp(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void playVideo(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.playVideo(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void doHomework(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.doHomework(jsonStr);
        }
    }

    /**
     * goNativePage, openSecondWebview and openFairylandPage each forward their string without
     * parsing or validating it.
     */
    @Override
    @JavascriptInterface
    public void goNativePage(String jsCallNativeUrl) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.goNativePage(jsCallNativeUrl);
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
    public void openSecondWebview(String jsCallNativeUrl) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openSecondWebview(jsCallNativeUrl);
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
    public void openFairylandPage(String jsCallNativeUrl) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openFairylandPage(jsCallNativeUrl);
        }
    }

    /**
     * playerVideo and playVideo are separate methods reaching separate delegate methods; a call to
     * one never triggers the other.
     */
    @Override
    @JavascriptInterface
    public void playerVideo(String jsCallNativeUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo(jsCallNativeUrl);
        }
    }

    /**
     * setCanGoBack takes no argument, while setWebViewGoBack further down takes a string; they
     * reach different delegate methods.
     */
    @Override
    @JavascriptInterface
    public void setCanGoBack() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCanGoBack();
        }
    }

    /**
     * The method is void, so no location value comes back to the calling script from this call.
     */
    @Override
    @JavascriptInterface
    public void getLocation() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation();
        }
    }

    @Override
    @JavascriptInterface
    public void getImageByHtml(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml(url);
        }
    }

    @Override
    @JavascriptInterface
    public void nextPage() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nextPage();
        }
    }

    @Override
    @JavascriptInterface
    public void prevPage() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.prevPage();
        }
    }

    @Override
    @JavascriptInterface
    public void getShareData(final String type, final String title, final String content,
                             final String shareLogoUrl) {
        // The four share fields are forwarded in the order type, title, content, shareLogoUrl; the
        // final modifiers on the parameters change nothing at runtime.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData(type, title, content, shareLogoUrl);
        }
    }

    @Override
    @JavascriptInterface
    public void getParameterFromCustomService(final String url, final String identity,
                                              final String state) {
        // All three arguments are logged at info level before the null check, so they are recorded
        // even when no delegate exists.
        Log.i("QQQ",
                "soid=" + url + "_employeeId=" + identity + "_customerId=" + state);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromCustomService(url, identity, state);
        }
    }

    @Override
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog();
        }
    }

    @Override
    @JavascriptInterface
    public void doTest(String jsonStr, String jsonStr1) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doTest(jsonStr, jsonStr1);
        }
    }

    @Override
    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome();
        }
    }

    @Override
    @JavascriptInterface
    public void goHome(String notifyNativeStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome();
        }
    }

    @Override
    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService();
        }
    }

    @Override
    @JavascriptInterface
    public void questionSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionSolveForHelp();
        }
    }


    @Override
    @JavascriptInterface
    public void syncCookies(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.syncCookies(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void questionNotSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionNotSolveForHelp();
        }
    }

    @Override
    @JavascriptInterface
    public void getSubTitle(String jsCallNativeUrl, String text) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getSubTitle(jsCallNativeUrl, text);
        }
    }

    @Override
    @JavascriptInterface
    public void sendNotification(int type) {
        if (mJsCallNativeFunction != null) {
            // The int type is forwarded without a range check, so every value script sends reaches
            // the delegate.
            mJsCallNativeFunction.sendNotification(type);
        }
    }

    @Override
    @JavascriptInterface
    public String isExistApp(String notifyNativeStr) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.isExistApp(notifyNativeStr);
        }
        // An empty string is the no-delegate answer, so script cannot tell it apart from a
        // delegate that returned "".
        return "";
    }

    /**
     * This one-argument updateTitle is separate from the three-argument version above; each
     * reaches its own delegate overload.
     */
    @Override
    @JavascriptInterface
    public void updateTitle(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(args);
        }
    }

    @Override
    @JavascriptInterface
    public void setTopBarInfo(String jsonString) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setTopBarInfo(jsonString);
        }
    }

    @Override
    @JavascriptInterface
    public void openLiveStream(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(args);
        }
    }

    @Override
    @JavascriptInterface
    public void hideHomeworkRefresh() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.hideHomeworkRefresh();
        }
    }

    @Override
    @JavascriptInterface
    public void timeStatistics(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(args);
        }
    }

    @Override
    @JavascriptInterface
    public void setCloseBtnVisible(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible(args);
        }
    }

    @Override
    @JavascriptInterface
    public void setBackKeyUnEnable(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable(args);
        }
    }

    @Override
    @JavascriptInterface
    public void showHandWritingPanel(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void setHandWritingInfo(String samplingId) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(samplingId);
        }
    }

    @Override
    @JavascriptInterface
    public void setSettingSwitch(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setSettingSwitch(args);
        }
    }

    @Override
    @JavascriptInterface
    public void closeVideo(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(args);
        }
    }

    @Override
    @JavascriptInterface
    public void openHwSetting(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openHwSetting(args);
        }
    }

    @Override
    @JavascriptInterface
    public void openBrowser(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openBrowser(args);
        }
    }

    @Override
    @JavascriptInterface
    public void memorySet(String args) {
        // memorySet only forwards; where the value is kept, and whether memoryGet later finds it,
        // depends entirely on the delegate.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.memorySet(args);
        }
    }

    @Override
    @JavascriptInterface
    public String memoryGet(String key) {
        // Unlike localStorageGet, the fallback here is null rather than "", so with no delegate
        // this Java method returns null instead of an empty string.
        return null != mJsCallNativeFunction ? mJsCallNativeFunction.memoryGet(key) : null;
    }

    @Override
    @JavascriptInterface
    public void pauseVideo(String id) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseVideo(id);
        }
    }

    @Override
    @JavascriptInterface
    public void threePartyAuth(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.threePartyAuth(args);
        }
    }

    @Override
    @JavascriptInterface
    public void openRoute(final String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.openRoute(jsonStr);
        }
    }

    /**
     * send2Server and send2Native differ only in which delegate method they call; both pass the
     * JSON text through unparsed.
     */
    @Override
    @JavascriptInterface
    public void send2Server(final String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.send2Server(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void send2Native(final String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.send2Native(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void setLongLinkConnection(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.setLongLinkConnection(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void commonJs(String jsonStr) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.commonJs(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void setWebViewGoBack(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setWebViewGoBack(args);
        }
    }

    @Override
    @JavascriptInterface
    public void setCalendar(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCalendar(args);
        }
    }

    /**
     * The three draft methods each take only a question id and forward it; showing, uploading and
     * deleting a draft for the same id are independent calls here, with no check of their order.
     */
    @Override
    @JavascriptInterface
    public void showDraft(String questionId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.showDraft(questionId);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadDraft(String questionId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.uploadDraft(questionId);
        }
    }

    @Override
    @JavascriptInterface
    public void deleteDraft(String questionId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.deleteDraft(questionId);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadLog(String questionId) {
        if (null != mJsCallNativeFunction) {
            mJsCallNativeFunction.uploadLog(questionId);
        }
    }

    @Override
    @JavascriptInterface
    public void setWebviewColor(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setWebviewColor(args);
        }
    }

    @Override
    @JavascriptInterface
    public void playVideoAtTime(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playVideoAtTime(args);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadFileCloud(String video) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadFileCloud(video);
        }
    }


    @Override
    @JavascriptInterface
    public void appointVideoPart(String configJson) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.appointVideoPart(configJson);
        }
    }


    @Override
    @JavascriptInterface
    public void showNativeDialog(String args) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showNativeDialog(args);
        }
    }

    @Override
    @JavascriptInterface
    public void takeVideo(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeVideo(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void uploadImageCloud(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.uploadImageCloud(jsonStr);
        }
    }

    @Override
    @JavascriptInterface
    public void openMiniProgram(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openMiniProgram(jsonStr);
        }
    }

    /**
     * Like the media and cloud-upload calls above it, the JSON text is passed through whole, so
     * parsing and error handling for it happen in the delegate.
     */
    @Override
    @JavascriptInterface
    public void takeCanvasPanel(String jsonStr) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.takeCanvasPanel(jsonStr);
        }
    }

}
