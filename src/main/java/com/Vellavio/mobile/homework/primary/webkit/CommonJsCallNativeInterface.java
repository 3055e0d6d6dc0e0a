/*
 * Gives WebView pages a second JavaScript bridge covering audio playback, sharing,
 * customer-service flows, paging, titles and navigation. Most annotated methods forward their
 * arguments unchanged to one method of the nested CommonJsCallNativeFunction callback. That
 * callback is set by the constructor and held in a single field. The forwarding methods skip the
 * call when the callback is null, and getInitParams then returns null.
 */
package com.Vellavio.mobile.homework.primary.webkit;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.sybelio.log.AppLogger;

/**
 * WebView invokes these annotated methods on a background thread, so the callback methods they
 * reach run off the main thread.
 */
public class CommonJsCallNativeInterface {
    /**
     * 和JS调用相关的回调方法
     */
    public interface CommonJsCallNativeFunction {
        /**
         * Receiver side: each bridge method below that forwards calls one of these with its
         * arguments unchanged, under the same name with a 2 suffix.
         */
        public void playAudio2(String mUrl);

        public void stopAudio2(String mUrl);

        /**
         * time comes straight from the page as an int, with no rounding step in between.
         */
        public void seekAudio2(String mUrl, int time);

        public void pauseAudio2(String url);

        public void loadAudio2(String url);

        public void doTest2(String testData, String homeworkid);

        /**
         * 重做作业
         */
        public void reDoHomework2(String deleteHomeworkUrl, String locateUrl);

        public void severityError2(String errorCode);

        public void getShareData2(String shareContent, String shareTitle, String imgUrl,
                String friendContent);

        public void doHomework2(String dstUrl);

        public void openparent2(String obj);

        /**
         * 获取初始化数据
         */
        public String getInitParams2();

        public void exitFromService2();

        /**
         * 点击问题解决按钮
         */
        public void questionSolveForHelp2();

        public void questionNotSolveForHelp2();

        /**
         * 分享
         */
        void shareInfo2(String info);

        /**
         * 弹出提示
         */
        void showToast2(String info);

        void openFairylandPage2(String info);

        /**
         * 跳转至客服页面
         */
        void jumpToCustomService2(String info);

        /**
         * 获取当前页面标题
         */
        void getSubTitle2(String chapter, String subTitle);

        /**
         * The arguments come from getParameterFromCustomService in the same order.
         */
        void getParameterFromCustomService2(String webId, String webAccess, String location);

        // 下一页
        void nextPage2();

        // 上一页
        void prevPage2();

        // 获取当前页面是否可以弹出弹窗
        void isCanShowDialog2();

        void getLocation2();

        void redirectLogin2(String data);

        // 从web获取图片序列
        void getImageByHtml2(String data);

        // 更新标题
        void updateTitle2(String data);

        void goHome2();

        // 唤起原生的文件选择
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

        /**
         * Reached from page script through log_b, whose subject is passed as module.
         */
        void log(String module, String action);
    }

    /**
     * Sole state of the bridge, possibly null, and checked before every forward.
     */
    private CommonJsCallNativeFunction mJsCallNativeFunction = null;

    /**
     * Passing null is allowed and leaves the forwarding methods doing nothing.
     */
    public CommonJsCallNativeInterface(CommonJsCallNativeFunction oJsCallNativeFunction) {
        this.mJsCallNativeFunction = oJsCallNativeFunction;
    }

    /**
     * The url is logged at debug level before the null check, so the line appears even without a
     * callback.
     */
    @JavascriptInterface
    public void playAudio(String mUrl) {
        AppLogger.debug("Player", "url--------------->" + mUrl);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.playAudio2(mUrl);
        }
    }

    @JavascriptInterface
    public void stopAudio(String mUrl) {
        AppLogger.debug("Player", "url--------------->" + mUrl);

        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.stopAudio2(mUrl);
        }
    }

    @JavascriptInterface
    public void doTest(String testData, String homeworkid) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doTest2(testData, homeworkid);
        }
    }

    @JavascriptInterface
    public void reDoHomework(String deleteHomeworkUrl, String locateUrl) {
    }

    @JavascriptInterface
    public void log_b(String subject, String action) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.log(subject, action);
        }
    }

    @JavascriptInterface
    public void severityError(String errorCode) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.severityError2(errorCode);
        }
    }

    /**
     * The four strings are forwarded in the same order, and nothing is returned to the page from
     * this call.
     */
    @JavascriptInterface
    public void getShareData(String shareContent, String shareTitle, String imgUrl,
            String friendContent) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getShareData2(shareContent, shareTitle, imgUrl, friendContent);
        }
    }

    @JavascriptInterface
    public void redirectLogin(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.redirectLogin2(data);
        }
    }

    @JavascriptInterface
    public void doHomework(String dstUrl) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.doHomework2(dstUrl);
        }
    }

    @JavascriptInterface
    public void openparent(String obj) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openparent2(obj);
        }
    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.pauseAudio2(url);
        }
    }

    /**
     * Takes time as an int, unlike AudioJsCallNativeInterface.seekAudio, which takes a float and
     * rounds it.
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

    /**
     * Returns null when no callback is set, whereas the audio bridge returns an empty string in
     * the same case.
     */
    @JavascriptInterface
    public String getInitParams() {
        if (mJsCallNativeFunction != null) {
            return mJsCallNativeFunction.getInitParams2();
        }
        return null;
    }

    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.exitFromService2();
        }
    }

    @JavascriptInterface
    public void questionSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionSolveForHelp2();
        }
    }

    @JavascriptInterface
    public void questionNotSolveForHelp() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.questionNotSolveForHelp2();
        }
    }

    @JavascriptInterface
    public void shareInfo(String shareInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.shareInfo2(shareInfo);
        }
    }

    @JavascriptInterface
    public void showToast(String shareInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.showToast2(shareInfo);
        }
    }

    @JavascriptInterface
    public void openFairylandPage(String shareInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.openFairylandPage2(shareInfo);
        }
    }

    @JavascriptInterface
    public void jumpToCustomService(String shareInfo) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.jumpToCustomService2(shareInfo);
        }
    }

    @JavascriptInterface
    public void getSubTitle(String chapter, String subTitle) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getSubTitle2(chapter, subTitle);
        }
    }

    /**
     * Writes all three values to the Android log at info level with tag QQQ before the null check.
     * The labels in that log line differ from the parameter names, so read the values by position.
     */
    @JavascriptInterface
    public void getParameterFromCustomService(String webId, String webAccess, String location) {
        Log.i("QQQ", "soid=" + webId + "_employeeId=" + webAccess + "_customerId=" + location);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getParameterFromCustomService2(webId, webAccess, location);
        }
    }

    @JavascriptInterface
    public void nextPage() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.nextPage2();
        }
    }

    @JavascriptInterface
    public void prevPage() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.prevPage2();
        }
    }

    /**
     * The call returns nothing to the script, so any answer about showing a dialog has to reach
     * the page by a route the callback chooses.
     */
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.isCanShowDialog2();
        }
    }

    /**
     * Like isCanShowDialog, the result cannot come back through this void call.
     */
    @JavascriptInterface
    public void getLocation() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getLocation2();
        }
    }

    @JavascriptInterface
    public void getImageByHtml(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.getImageByHtml2(data);
        }
    }

    /**
     * Unlike updateTitle in the audio bridge, this takes one raw string and does no color parsing.
     */
    @JavascriptInterface
    public void updateTitle(String data) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.updateTitle2(data);
        }
    }

    @JavascriptInterface
    public void goHome() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.goHome2();
        }
    }
}
