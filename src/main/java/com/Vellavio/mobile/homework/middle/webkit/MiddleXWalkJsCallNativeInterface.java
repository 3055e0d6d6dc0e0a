/*
 * Exposes a set of methods to JavaScript running in a Crosswalk web view and relays each call to
 * one JsCallNativeFunction callback held in a single field. Most methods are thin forwarders to a
 * callback method with the same name plus a "2" suffix, passing the page's strings, numbers and
 * booleans through unchanged. A few prepare their arguments first: updateTitle turns hex color
 * text into opaque ARGB ints, htmlLoadStart, htmlLoadError and setInitParams pull fields out of a
 * JSON string, and playAudioControl maps JSON onto AudioControlInfo with Gson. While the callback
 * is null, the forwarding methods do nothing, and those that return a value give null or an empty
 * string.
 */
package com.Vellavio.mobile.homework.middle.webkit;

import com.Vellavio.mobile.homework.library.model.AudioControlInfo;
import com.sybelio.debug.DebugLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * 中学端h5调用native的注入类
 */
public class MiddleXWalkJsCallNativeInterface {
    /**
     * Callback that receives every forwarded call; it is assigned only in the constructor, may be
     * null, and each forwarding method checks it before use.
     */
    private CommonJsCallNativeInterface.JsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * A null callback is accepted, which leaves the bridge installed but inert: calls from the
     * page are ignored and value-returning methods fall back to null or "".
     */
    public MiddleXWalkJsCallNativeInterface(CommonJsCallNativeInterface.JsCallNativeFunction jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    /**
     * The url is logged under the "Player" tag before the null check, so it appears in the debug
     * log even when no callback is set.
     */
    @JavascriptInterface
    public void playAudio(String url) {
        DebugLogger.logDebug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio2(url);
        }
    }

    /**
     * The JavaScript name and the callback name differ here, since log_b forwards to logEvent and
     * not to a "2"-suffixed method, so searching for the suffix will miss this pair.
     */
    @JavascriptInterface
    public void log_b(String eventId,String paramName){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.logEvent(eventId,paramName);
        }
    }

    @JavascriptInterface
    public void severityError(String response){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.severityError2(response);
        }
    }
    
    @JavascriptInterface
    public void stopAudio(String url) {
        DebugLogger.logDebug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio2(url);
        }
    }

    @JavascriptInterface
    public void redirectLogin(String response) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin2(response);
        }
    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio2(url);
        }
    }

    /**
     * Both the url and the int time reach the callback as given, and no range or sign check is
     * made at this layer.
     */
    @JavascriptInterface
    public void seekAudio(String url, int time) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio2(url, time);
        }
    }

    @JavascriptInterface
    public void loadAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio2(url);
        }
    }

    @JavascriptInterface
    public void jumpToCustomService(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService2(json);
        }
    }

    /**
     * The jsFunction string is passed through untouched, and this class never invokes it itself.
     */
    @JavascriptInterface
    public void getSubTitle(String subTitle, String jsFunction) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getSubTitle2(subTitle, jsFunction);
        }
    }

    @JavascriptInterface
    public void reDoHomework(String param1, String param2) {
    }

    @JavascriptInterface
    public void getShareData(String title, String content, String target, String shareType) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData2(title, content, target, shareType);
        }
    }

    @JavascriptInterface
    public void getParameterFromCustomService(String text, String type, String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromCustomService2(text, type, url);
        }
    }

    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog2();
        }
    }

    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome2();
        }
    }

    /**
     * Printed to standard output rather than through DebugLogger, and before the null check, so
     * the payload is echoed even when nothing handles it.
     */
    @JavascriptInterface
    public void doMSHomework(String json){
        System.out.println("json------------>"+json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doMSHomework2(json);
        }
    }
    
    /**
     * 获取初始化参数
     */
    @JavascriptInterface
    public String getInitParams() {
        // Returns null with no callback, unlike the localStorage methods and isExistApp, which
        // return an empty string; page code must handle both kinds of empty result.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams2();
        }
        return null;
    }
    
    @JavascriptInterface
    public void questionSolveForHelp(){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.questionSolveForHelp2();
        }
    }
    
    @JavascriptInterface
    public void questionNotSolveForHelp(){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.questionNotSolveForHelp2();
        }
    }

    @JavascriptInterface
    public void startRecord(String id, String filePath, boolean isSave) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord2(id, filePath, isSave);
        }
    }

    @JavascriptInterface
    public void stopRecord(String recordIDs) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord2(recordIDs);
        }
    }

    @JavascriptInterface
    public void playRecord(String id) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord2(id);
        }
    }

    /**
     * Both flags go to the callback exactly as the page sends them, and no combination is rejected
     * here.
     */
    @JavascriptInterface
    public void quitHomework(boolean bUserQuit, boolean completeHomework) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework2(bUserQuit, completeHomework);
        }
    }

    /**
     * The page sends colors as hex RGB text; the JavaScript value undefined arrives as the literal
     * string "undefined" and is treated like an empty value, keeping the default color.
     */
    @JavascriptInterface
    public void updateTitle(String title,String titleColor,String backgrountColor) {
        DebugLogger.logError("color--->", "textColor==="+titleColor+":::"+backgrountColor+"::"+backgrountColor);
        // Defaults used whenever a color is missing, "undefined" or fails to parse: a grey-blue
        // opaque text color and opaque white background.
        int titleTextColor = 0xFF8D9AA2;
        int titleBackgroundColor = 0xFFFFFFFF;
        // One try block covers both parses, so if the text color throws, the background parse is
        // skipped and the background stays at its white default even if its own string was valid.
        try{
            // 颜色为十六进制RGB，补全为不透明
            if(!StringUtils.isEmpty(titleColor)&&!StringUtils.isEqual(titleColor,"undefined")){
                // OR-ing with 0xFF000000 forces full alpha: "333333" parses to 0x333333 and
                // becomes 0xFF333333. A leading "#" makes valueOf throw, and so does an 8-digit
                // value above 7FFFFFFF, such as "FF333333", because it overflows int.
                titleTextColor = Integer.valueOf(titleColor, 16).intValue()|0xFF000000;
            }
            
            if(!StringUtils.isEmpty(backgrountColor)&&!StringUtils.isEqual(backgrountColor,"undefined")){
                titleBackgroundColor = Integer.valueOf(backgrountColor, 16).intValue()|0xFF000000;
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        // Reached even after a NumberFormatException, so the title is still updated, using
        // whichever colors were parsed before the failure plus the defaults.
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle2(title, titleTextColor, titleBackgroundColor);
        }
    }

    /**
     * 发起代理请求获取资源
     */
    @JavascriptInterface
    public void requestProxy(String json) {
        // Any exception thrown by requestProxy2 is caught and dropped here, so it never propagates
        // back into the web view's bridge call and the page gets no sign of failure.
        try {
            if (mJsCallNativeFunction != null) {
                mJsCallNativeFunction.requestProxy2(json);
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void homeworkHTMLLoaded() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.homeworkHTMLLoaded2();
        }
    }

    @JavascriptInterface
    public void saveDumpInfo(String dumpInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.saveDumpInfo2(dumpInfo);
        }
    }

    @JavascriptInterface
    public void showTakePhoto(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto2(json);
        }
    }

    @JavascriptInterface
    public String localStorageSet(String json) {
        // The four localStorage methods share this pattern: the callback's string result goes
        // straight back to JavaScript, and with no callback the page receives an empty string.
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet2(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet2(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageRemove(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove2(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageClear(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear2(json);
        }
        return "";
    }

    /**
     * The pageQueue methods hand the raw JSON to the callback without parsing, so the payload's
     * format is decided entirely by the receiving code.
     */
    @JavascriptInterface
    public void pageQueueNew(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew2(json);
        }
    }

    @JavascriptInterface
    public void pageQueueBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack2(json);
        }
    }

    @JavascriptInterface
    public void pageQueueRefresh(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh2(json);
        }
    }

    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit2();
        }
    }

    @JavascriptInterface
    public void showLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading2(json);
        }
    }

    @JavascriptInterface
    public void closeLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading2(json);
        }
    }

    @JavascriptInterface
    public void registerCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction2(json);
        }
    }

    @JavascriptInterface
    public void unregisterCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction2(json);
        }
    }

    @JavascriptInterface
    public void showPhotoBrowser(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser2(json);
        }
    }

    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService2();
        }
    }

    @JavascriptInterface
    public void refreshState(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState2(json);
        }
    }

    @JavascriptInterface
    public void shareInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo2(json);
        }
 
    }

    @JavascriptInterface
    public void externalConfig(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig2(json);
        }
    }
    
    @JavascriptInterface
    public void  completehomework(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completehomework2();
        }
    }
    
    @JavascriptInterface
    public void  beginhomework(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.beginhomework2();
        }
    }
    
    @JavascriptInterface
    public void oralStartRecord(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord2(json);
        }
    }
    
    @JavascriptInterface
    public void oralStartPlayback(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback2(json);
        }
    }
    
    @JavascriptInterface
    public void showToast(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast2(json);
        }
    }
    
    @JavascriptInterface
    public void oralStopRecord(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopRecord2(json);
        }
    }
    
    @JavascriptInterface
    public void oralStopPlayback(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStopPlayback2(json);
        }
    }

    @JavascriptInterface
    public void htmlLoadStart(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                // Malformed JSON makes the constructor throw, the empty catch below swallows it,
                // and htmlLoadStart2 is then not called at all.
                JSONObject infoObject = new JSONObject(json);
                String url = infoObject.optString("url");
                // optInt gives 0 when "timeout" is absent or not numeric, and optString gives ""
                // for a missing "url". For example, {"url":"a.html"} forwards ("a.html", 0).
                int timeCount = infoObject.optInt("timeout");
                mJsCallNativeFunction.htmlLoadStart2(url, timeCount);
                
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void htmlLoadError(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                // Same parse-or-silently-skip pattern as htmlLoadStart; missing "url" or "errMsg"
                // fields arrive at the callback as empty strings, not null.
                JSONObject infoObject = new JSONObject(json);
                String url = infoObject.optString("url");
                String errMsg = infoObject.optString("errMsg");
                mJsCallNativeFunction.htmlLoadError2(url, errMsg);
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void nativeNeedInfo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nativeNeedInfo2(json);
        }
    }
    
    @JavascriptInterface
    public void getLocation(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation2();
        }
    }
    
    @JavascriptInterface
    public void getImageByHtml(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml2(json);
        }
    }
    
    @JavascriptInterface
    public void notifyH5NetworkError(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.notifyH5NetworkError2();
        }
    }
    
    @JavascriptInterface
    public void setInitParams(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject infoObject = new JSONObject(json);
                // optString returns "" when "initParams" is absent. If the field holds a nested
                // object, its JSON text is forwarded as a string, so the callback receives
                // serialized JSON rather than an object.
                String initParams = infoObject.optString("initParams");
                mJsCallNativeFunction.setInitParams2(initParams);
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void setAudioVolume(String url, float volume){
        if (mJsCallNativeFunction != null) {
            // The float volume goes through as sent, with no clamping to any range at this layer.
            mJsCallNativeFunction.setAudioVolume2(url, volume);
        }
    }
    
    @JavascriptInterface
    public void playAudioControl(String json){
        // The JSON is deserialized before the callback null check, so parsing happens even when
        // nothing will receive the result; only the url, isPlay, autoPause and volume fields of
        // AudioControlInfo are forwarded.
        AudioControlInfo param=GsonUtils.getGson().fromJson(json, AudioControlInfo.class);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl2(param.url, param.isPlay, param.autoPause, param.volume);
        }
    }
    
    @JavascriptInterface
    public void openSecondWebview(String url){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview2(url);
        }
    }
    
    @JavascriptInterface
    public void disMissView(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.disMissView2();
        }
    }
    
    @JavascriptInterface
    public void playerVideo(String json){
        if (mJsCallNativeFunction != null) {
            // Forwards to playerVideo on the callback rather than a "2"-suffixed method, so
            // renaming either side must keep this pairing in step.
            mJsCallNativeFunction.playerVideo(json);
        }
    }
    @JavascriptInterface
    public void openLiveStream(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream2(json);
        }
    }
    
    @JavascriptInterface
    public void timeStatistics(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics2(json);
        }
    }
    
    @JavascriptInterface
    public String isExistApp(String json) {
        if (mJsCallNativeFunction != null) {
            // The callback's string answer is returned to JavaScript directly; with no callback
            // the page gets "" and cannot tell this apart from an empty answer.
            return mJsCallNativeFunction.isExistApp2(json);
        }
        return "";
    }
    
    @JavascriptInterface
    public void payOrder(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder2(json);
        }
    }
    
    @JavascriptInterface
    public void openFairylandPage(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage2(json);
        }
    }
    
    /**
     * This and the following methods forward their JSON strings unparsed, leaving validation and
     * field extraction to the callback implementation.
     */
    @JavascriptInterface
    public void setCloseBtnVisible(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible2(json);
        }
    }
    
    @JavascriptInterface
    public void setBackKeyUnEnable(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable2(json);
        }
    }
    
    @JavascriptInterface
    public void showHandWritingPanel(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel2(json);
        }
    }
    
    @JavascriptInterface
    public void setHandWritingInfo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo2(json);
        }
    }
    
    @JavascriptInterface
    public void closeVideo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo2(json);
        }
    }
}
