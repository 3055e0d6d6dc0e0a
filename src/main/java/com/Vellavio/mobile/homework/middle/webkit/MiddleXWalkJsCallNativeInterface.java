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
    private CommonJsCallNativeInterface.JsCallNativeFunction mJsCallNativeFunction = null;

    public MiddleXWalkJsCallNativeInterface(CommonJsCallNativeInterface.JsCallNativeFunction jsCallNativeFunction) {
        mJsCallNativeFunction = jsCallNativeFunction;
    }

    @JavascriptInterface
    public void playAudio(String url) {
        DebugLogger.logDebug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio(url);
        }
    }

    @JavascriptInterface
    public void log_b(String eventId,String paramName){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.logEvent(eventId,paramName);
        }
    }

    @JavascriptInterface
    public void severityError(String response){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.severityError(response);
        }
    }
    
    @JavascriptInterface
    public void stopAudio(String url) {
        DebugLogger.logDebug("Player", "url--------------->" + url);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio(url);
        }
    }

    @JavascriptInterface
    public void redirectLogin(String response) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin(response);
        }
    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio(url);
        }
    }

    @JavascriptInterface
    public void seekAudio(String url, int time) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.seekAudio(url, time);
        }
    }

    @JavascriptInterface
    public void loadAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.loadAudio(url);
        }
    }

    @JavascriptInterface
    public void jumpToCustomService(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService(json);
        }
    }

    @JavascriptInterface
    public void getSubTitle(String subTitle, String jsFunction) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getSubTitle(subTitle, jsFunction);
        }
    }

    @JavascriptInterface
    public void reDoHomework(String param1, String param2) {
    }

    @JavascriptInterface
    public void getShareData(String title, String content, String target, String shareType) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData(title, content, target, shareType);
        }
    }

    @JavascriptInterface
    public void getParameterFromCustomService(String text, String type, String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromCustomService(text, type, url);
        }
    }

    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog();
        }
    }

    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome();
        }
    }

    @JavascriptInterface
    public void doMSHomework(String json){
        System.out.println("json------------>"+json);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doMSHomework(json);
        }
    }
    
    /**
     * 获取初始化参数
     */
    @JavascriptInterface
    public String getInitParams() {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams();
        }
        return null;
    }
    
    @JavascriptInterface
    public void questionSolveForHelp(){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.questionSolveForHelp();
        }
    }
    
    @JavascriptInterface
    public void questionNotSolveForHelp(){
        if(mJsCallNativeFunction!=null){
            mJsCallNativeFunction.questionNotSolveForHelp();
        }
    }

    @JavascriptInterface
    public void startRecord(String id, String filePath, boolean isSave) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.startRecord(id, filePath, isSave);
        }
    }

    @JavascriptInterface
    public void stopRecord(String recordIDs) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopRecord(recordIDs);
        }
    }

    @JavascriptInterface
    public void playRecord(String id) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playRecord(id);
        }
    }

    @JavascriptInterface
    public void quitHomework(boolean bUserQuit, boolean completeHomework) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.quitHomework(bUserQuit, completeHomework);
        }
    }

    @JavascriptInterface
    public void updateTitle(String title,String titleColor,String backgrountColor) {
        DebugLogger.logError("color--->", "textColor==="+titleColor+":::"+backgrountColor+"::"+backgrountColor);
        int titleTextColor = 0xFF8D9AA2;
        int titleBackgroundColor = 0xFFFFFFFF;
        try{
            // 颜色为十六进制RGB，补全为不透明
            if(!StringUtils.isEmpty(titleColor)&&!StringUtils.isEqual(titleColor,"undefined")){
                titleTextColor = Integer.valueOf(titleColor, 16).intValue()|0xFF000000;
            }
            
            if(!StringUtils.isEmpty(backgrountColor)&&!StringUtils.isEqual(backgrountColor,"undefined")){
                titleBackgroundColor = Integer.valueOf(backgrountColor, 16).intValue()|0xFF000000;
            }
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle(title, titleTextColor, titleBackgroundColor);
        }
    }

    /**
     * 发起代理请求获取资源
     */
    @JavascriptInterface
    public void requestProxy(String json) {
        try {
            if (mJsCallNativeFunction != null) {
                mJsCallNativeFunction.requestProxy(json);
            }
        } catch (Exception e) {
        }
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
    public void showTakePhoto(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showTakePhoto(json);
        }
    }

    @JavascriptInterface
    public String localStorageSet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageSet(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageGet(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageGet(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageRemove(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageRemove(json);
        }
        return "";
    }

    @JavascriptInterface
    public String localStorageClear(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.localStorageClear(json);
        }
        return "";
    }

    @JavascriptInterface
    public void pageQueueNew(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueNew(json);
        }
    }

    @JavascriptInterface
    public void pageQueueBack(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueBack(json);
        }
    }

    @JavascriptInterface
    public void pageQueueRefresh(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueRefresh(json);
        }
    }

    @JavascriptInterface
    public void pageQueueQuit() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pageQueueQuit();
        }
    }

    @JavascriptInterface
    public void showLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showLoading(json);
        }
    }

    @JavascriptInterface
    public void closeLoading(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeLoading(json);
        }
    }

    @JavascriptInterface
    public void registerCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.registerCallBackFunction(json);
        }
    }

    @JavascriptInterface
    public void unregisterCallBackFunction(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.unregisterCallBackFunction(json);
        }
    }

    @JavascriptInterface
    public void showPhotoBrowser(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showPhotoBrowser(json);
        }
    }

    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService();
        }
    }

    @JavascriptInterface
    public void refreshState(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.refreshState(json);
        }
    }

    @JavascriptInterface
    public void shareInfo(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo(json);
        }
 
    }

    @JavascriptInterface
    public void externalConfig(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.externalConfig(json);
        }
    }
    
    @JavascriptInterface
    public void  completehomework(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.completeHomework();
        }
    }
    
    @JavascriptInterface
    public void  beginhomework(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.beginHomework();
        }
    }
    
    @JavascriptInterface
    public void oralStartRecord(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartRecord(json);
        }
    }
    
    @JavascriptInterface
    public void oralStartPlayback(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.oralStartPlayback(json);
        }
    }
    
    @JavascriptInterface
    public void showToast(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast(json);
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
    public void htmlLoadStart(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject infoObject = new JSONObject(json);
                String url = infoObject.optString("url");
                int timeCount = infoObject.optInt("timeout");
                mJsCallNativeFunction.htmlLoadStart(url, timeCount);
                
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void htmlLoadError(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject infoObject = new JSONObject(json);
                String url = infoObject.optString("url");
                String errMsg = infoObject.optString("errMsg");
                mJsCallNativeFunction.htmlLoadError(url, errMsg);
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void nativeNeedInfo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nativeNeedInfo(json);
        }
    }
    
    @JavascriptInterface
    public void getLocation(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation();
        }
    }
    
    @JavascriptInterface
    public void getImageByHtml(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml(json);
        }
    }
    
    @JavascriptInterface
    public void notifyH5NetworkError(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.notifyH5NetworkError();
        }
    }
    
    @JavascriptInterface
    public void setInitParams(String json) {
        if (mJsCallNativeFunction != null) {
            try {
                JSONObject infoObject = new JSONObject(json);
                String initParams = infoObject.optString("initParams");
                mJsCallNativeFunction.setInitParams(initParams);
            } catch (Exception e) {
            }
        }
    }
    
    @JavascriptInterface
    public void setAudioVolume(String url, float volume){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setAudioVolume(url, volume);
        }
    }
    
    @JavascriptInterface
    public void playAudioControl(String json){
        AudioControlInfo param=GsonUtils.getGson().fromJson(json, AudioControlInfo.class);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudioControl(param.url, param.action, param.value, param.extra);
        }
    }
    
    @JavascriptInterface
    public void openSecondWebview(String url){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openSecondWebview(url);
        }
    }
    
    @JavascriptInterface
    public void disMissView(){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.dismissView();
        }
    }
    
    @JavascriptInterface
    public void playerVideo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playerVideo2(json);
        }
    }
    @JavascriptInterface
    public void openLiveStream(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openLiveStream(json);
        }
    }
    
    @JavascriptInterface
    public void timeStatistics(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.timeStatistics(json);
        }
    }
    
    @JavascriptInterface
    public String isExistApp(String json) {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.isExistApp(json);
        }
        return "";
    }
    
    @JavascriptInterface
    public void payOrder(String json) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.payOrder(json);
        }
    }
    
    @JavascriptInterface
    public void openFairylandPage(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage(json);
        }
    }
    
    @JavascriptInterface
    public void setCloseBtnVisible(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setCloseBtnVisible(json);
        }
    }
    
    @JavascriptInterface
    public void setBackKeyUnEnable(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setBackKeyUnEnable(json);
        }
    }
    
    @JavascriptInterface
    public void showHandWritingPanel(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showHandWritingPanel(json);
        }
    }
    
    @JavascriptInterface
    public void setHandWritingInfo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.setHandWritingInfo(json);
        }
    }
    
    @JavascriptInterface
    public void closeVideo(String json){
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.closeVideo(json);
        }
    }
}
