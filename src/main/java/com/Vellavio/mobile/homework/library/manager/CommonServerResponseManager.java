/*
 * Process-wide singleton that turns server response codes into one listener callback and gates a
 * retry control. setReponseCallBackCode stores the last code in a static field. Code "999" reports
 * an error with the message and linkUrl parsed from the JSON body, and a change to "success" from
 * any other code reports recovery once. setViewEnable reads that last code: after an error it
 * disables the view and its text during a 30-second TimerControler countdown, and otherwise it
 * re-enables them. The listener slot holds one listener, so registering replaces the previous one.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.view.View;
import android.widget.TextView;

import com.sybelio.utils.TimerControler;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonServerResponseManager {

    private static final String RESULT_RESPONSE_ERROR_SERVER = "999";// 网络错误

    private static final String RESULT_RESPONSE_SUCCESS_SERVER = "success";// 成功
    
    /**
     * Created lazily in getInstance; the method is synchronized, so concurrent first calls share
     * one instance.
     */
    private static CommonServerResponseManager sRequestServerManager = null;

    /**
     * Compared on each call to detect a change to "success", and read by setViewEnable.
     */
    private static String mLastResponeCode;

    private ResponseServerListener mResponseLiserner;

    /**
     * Stops a second countdown from starting while one runs; the timeOut and stop callbacks reset
     * it.
     */
    private boolean mIsStartConuter = false;

    public interface ResponseServerListener {
        void onResponseCallBackInfo(boolean isNetWorkError, String errorMessage, String action);
    };

    public static synchronized CommonServerResponseManager getInstance() {
        if (sRequestServerManager == null) {
            sRequestServerManager = new CommonServerResponseManager();
        }
        return sRequestServerManager;
    }

    public synchronized void registerResponseListener(ResponseServerListener tResponseLiserner) {
        mResponseLiserner = tResponseLiserner;
    }

    protected synchronized void destoryResponseLinstener() {
        mResponseLiserner = null;
    }

    /**
     * 网络回调接口吗、
     * 
     * @param responseCode
     */
    public void setReponseCallBackCode(String responseCode, String responseMessage) {
        // Trace for the codes "999", "success", "success": the first reports (true, message,
        // linkUrl), the second differs from the stored "999" and reports (false, "", ""), and the
        // third equals the stored code and reports nothing. A "999" with an empty or non-JSON
        // message reports nothing but still stores "999".
        if (!Utils.isStringEmpty(responseCode) && Utils.isStringEquals(responseCode, RESULT_RESPONSE_ERROR_SERVER)) {
            mLastResponeCode = RESULT_RESPONSE_ERROR_SERVER;
            if (!Utils.isStringEmpty(responseMessage)) {
                try {
                    JSONObject dataJson = new JSONObject(responseMessage);
                    String message = dataJson.optString("message");
                    String linkUrl = dataJson.optString("linkUrl");
                    if (mResponseLiserner != null) {
                        mResponseLiserner.onResponseCallBackInfo(true, message, linkUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!Utils.isStringEmpty(responseCode)
                && !Utils.isStringEquals(responseCode, mLastResponeCode)
                && Utils.isStringEquals(responseCode, RESULT_RESPONSE_SUCCESS_SERVER)) {
            // 由其他状态变为成功时，只提示一次
            if (mResponseLiserner != null) {
                mResponseLiserner.onResponseCallBackInfo(false, "", "");
            }
        }

        // Stored after either branch, including for null or empty codes, so a later "success"
        // after them counts as a change.
        mLastResponeCode = responseCode;
    }

    /**
     * 动态设置是否可点击
     * @param view
     * @param mErrorText
     */
    public void setViewEnable(final View view, final TextView mErrorText) {
        // Without the error text there is nowhere to show the countdown, so nothing changes.
        if (mErrorText == null) {
            return;
        }

        // Calling equals on the constant lets a null last code fall to the else branch.
        if (RESULT_RESPONSE_ERROR_SERVER.equals(mLastResponeCode)) {
            view.setEnabled(false);
            mErrorText.setEnabled(false);

            if (!mIsStartConuter) {
                // 30 * 1000L is 30000 ms.
                TimerControler.getInstance().setDuration(30 * 1000L);
                TimerControler.getInstance().setOnChangeDurationLinter(new TimerControler.OnChangeDurationLinter() {

                    @Override
                    public void timeOut() {
                        mErrorText.setText("点击重试");
                        view.setEnabled(true);
                        mErrorText.setEnabled(true);
                        mIsStartConuter = false;
                        TimerControler.getInstance().setOnChangeDurationLinter(null);
                    }

                    @Override
                    public void stop() {
                        mErrorText.setText("点击重试");
                        view.setEnabled(true);
                        mErrorText.setEnabled(true);
                        mIsStartConuter = false;
                        TimerControler.getInstance().setOnChangeDurationLinter(null);
                    }

                    @Override
                    public void changeDuration(long duration) {
                        // Integer division: 29999 ms shows "29s"; under 1000 ms no count is
                        // written, so the previous text stays.
                        int remainS = (int) (duration / 1000);
                        if (remainS > 0) {
                            mErrorText.setText("点击重试" + "(" + remainS + "s)");
                        }
                    }
                });
                TimerControler.getInstance().start();
                mIsStartConuter = true;
            }
        } else {
            // In a non-error state this releases the shared timer and restores the text and both
            // enabled states, even if no countdown ran.
            TimerControler.releaseInstance();
            mErrorText.setText("点击重试");
            view.setEnabled(true);
            mErrorText.setEnabled(true);
        }
    }

}
