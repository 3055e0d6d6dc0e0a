/*
 * Each call a page can make into the app is a method that the implementing screen carries out.
 * Most methods are void, so the page gets no value back from them. The ones declared to return
 * String hand their result back to the page as text. Structured arguments arrive as a single
 * string, often named jsonObj or param, rather than as typed objects, and the implementer reads
 * them.
 */
package com.Vellavio.mobile.homework.primary.webkit;

/**
 * What the primary web pages may call in the app. PrimaryCommonJsCallNativeInterface (WebView) and
 * PrimaryXWalkJsCallNativeInterface (XWalk) expose these methods to the page and hand each call to
 * the screen that implements this interface (PrimaryAbstractWebViewFragment and its subclasses).
 */
public interface IPrimaryJsCallNativeFunction {

    /**
     * The audio methods identify the sound by a path or URL string; setAudioVolume uses an audioId
     * instead, and seekAudio takes its position as a float.
     */
    void playAudio(String filePath);

    /**
     * duration comes as text, not a number, so converting it and handling a bad value are left to
     * the implementer.
     */
    void startRecord(String filepath, String duration, boolean canStop);

    void stopRecord(String filepath);

    void playRecord(String filepath);

    /**
     * Two separate flags come with this call, one for going back to the homework list and one for
     * submitting.
     */
    void quitHomework(boolean needHomeworkListBack, boolean needSubmit);

    /**
     * The answer comes back as a String, not a boolean, so the page receives it as text.
     */
    String getAppIsLogin();

    /**
     * Overloaded by the one-argument updateTitle further down; an implementer has to provide both.
     */
    void updateTitle(String params, String url, String title);

    void log_b(String type, String jsonStr);

    void severityError(String msg);

    void stopAudio(String filePath);

    void setMinScore(int minScore);

    void redirectLogin(String str);

    void pauseAudio(String url);

    void seekAudio(String filePath, float playPoint);

    void loadAudio(String url);

    void refreshState(String state);

    /**
     * One of the few methods whose result goes back to the page, as a String.
     */
    String getInitParams();

    void homeworkHTMLLoaded();

    void saveDumpInfo(String dump);

    void requestProxy(String failUrl);

    void showTakePhotoBtn(String title);

    void uploadSubjectPhoto(String title);

    void openparent(String url);

    void showTakePhoto(String title);

    void pageQueueNew(String url);

    void pageQueueBack(String url);

    void pageQueueRefresh(String url);

    void pageQueueQuit();

    void showLoading(String tips);

    void showPhotoBrowser(String jsonstr);

    void showVoicePanel(String jsonObj);

    void externalConfig(String jsonObj);

    void completehomework();

    void shareInfo(String jsonObj);

    /**
     * Each of the oral methods takes one file path, except oralScoreTimeout, which takes none.
     */
    void oralStartRecord(String filepath);

    void oralStartPlayback(String filepath);

    void oralStopRecord(String filepath);

    void oralStopPlayback(String filepath);

    void oralCancelRecord(String filepath);

    void oralScoreTimeout();

    void showToast(String jsonObj);

    void payOrder(String jsonObj);

    void htmlLoadStart(String url, int timeout);

    void htmlLoadError(String url, String errMsg);

    void innerJump(String jsonObj);

    /**
     * All four storage methods take one string and return a String, so the page gets a text result
     * from each of them, clear included.
     */
    String localStorageSet(String jsonObj);

    String localStorageGet(String jsonObj);

    String localStorageRemove(String jsonObj);

    String localStorageClear(String jsonObj);

    void registerCallBackFunction(String callFuc);

    void unregisterCallBackFunction(String callFuc);

    void setScreenOrientation(String jsonObj);

    void playAudioControl(String url);

    void setAudioVolume(String audioId, float volume);

    void setInitParams(String params);

    void openFairylandPage(String params);

    void getLocation();

    void getImageByHtml(String params);

    void nextPage();

    void prevPage();

    void getShareData(String audioId, String name, String classId, String playSpeed);

    void doHomework(String doHomeworkSpeed);

    void getParameterFromCustomService(String soid, String employeeId, String customerId);

    void isCanShowDialog();

    void doTest(String doExerciseSuccess, String doThisWeekExerciseSuccess);

    /**
     * goHome() and goHome(String) are two separate methods, and an implementer has to define both.
     */
    void goHome();

    void goHome(String param);

    void jumpToCustomService(String url);

    void syncCookies(String url);

    void exitFromService();

    void questionSolveForHelp();

    void questionNotSolveForHelp();

    void getSubTitle(String subTitle, String classId);

    void updateTitle(String title);

    /**
     * Unlike most of these methods, this one takes an int rather than text.
     */
    void sendNotification(int type);

    void usePullRefresh(boolean canUse);

    void openApp(String param);

    /**
     * The answer comes back as a String, not a boolean.
     */
    String isExistApp(String pkgName);

    void playVideo(String videoUrl);

    void goNativePage(String url);

    void notifyH5NetworkError();

    void closeLoading(String state);

    void openSecondWebview(String url);

    void disMissView();

    void playerVideo(String param);

    void setCanGoBack();

    void setTopBarInfo(String param);

    void openLiveStream(String videoUrl);

    void hideHomeworkRefresh();

    void timeStatistics(String param);

    void setCloseBtnVisible(String param);

    void setBackKeyUnEnable(String param);

    void showHandWritingPanel(String param);

    void setHandWritingInfo(String param);

    void setSettingSwitch(String param);

    void closeVideo(String param);

    void openHwSetting(String param);

    void openBrowser(String url);

    void memorySet(String param);

    /**
     * Returns a String to the page, unlike the other oral methods, which return nothing.
     */
    String oralGetLocalRecord(String param);

    /**
     * Returns a String to the page; memorySet above takes its value as one string param.
     */
    String memoryGet(String param);

    void pauseVideo(String param);

    void threePartyAuth(String param);

    void openRoute(String param);

    void send2Server(String params);

    void send2Native(String params);

    void setLongLinkConnection(String params);

    void commonJs(String jsonObj);

    void setWebViewGoBack(String jsonObj);

    void setCalendar(String jsonObj);

    void showDraft(String subject);

    void uploadDraft(String param);

    void deleteDraft(String param);

    void uploadLog(String json);

    void setWebviewColor(String json);

    void playVideoAtTime(String param);

    void uploadFileCloud(String path);

    void appointVideoPart(String param);

    void showNativeDialog(String param);

    void openMiniProgram(String id);

    void takeVideo(String param);

    void takeCanvasPanel(String callBackName);

    /**
     * Like takeCanvasPanel, this takes a callback name as its only argument.
     */
    void uploadImageCloud(String callbackName);
}
