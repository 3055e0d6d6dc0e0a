/*
 * Shows a full-screen usage-limit notice in one of four layouts, chosen by the integer extra
 * primary_anti_addiction_mode, and keeps the user on it until a countdown ends, a button is
 * pressed, or a refreshed parent setting allows more time. onCreate reads the extras, binds the
 * views and calls showByMode. Modes 0 and 2 post a MSG_TICK that CountdownHandler reposts once per
 * second, and the handler tells the two countdowns apart only by which view is visible. Mode 3
 * offers logout or a server refresh through refreshUseTime. onResume and onPause switch
 * EyeProtectManager off and on, and stop and restart the mode 2 ticks.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.eyeprotect.EyeProtectSettingManager;
import com.Vellavio.mobile.homework.primary.eyeprotect.EyeProtectSetting;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingRequest;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingResponse;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;

public class PrimaryAntiAddictionActivity extends MyBaseActivity {
    /**
     * 控件们
     */
    private TextView           contentText;
    private TextView           timerText;
    private TextView           imageText;
    private TextView           confirmButton;
    //10分钟时间显示
    private TextView           minutesTensText;
    private TextView           minutesOnesText;
    private TextView           secondsTensText;
    private TextView           secondsOnesText;
    private RelativeLayout     tenMinTimerLayout;
    //退出
    private TextView           exitButton;//退出按钮
    private TextView           exitTipText;//退出提示文字
    private ImageView          timeOutMonsterView;//怪兽图片
    //加载中对话框
    private Dialog             progressDialog;

    /**
     * Delay between ticks; each MSG_TICK takes one second off remainingSeconds.
     */
    private static final int   TICK_DELAY_MS         = 1000;
    //消息
    private static final int   MSG_TICK              = 1;
    /**
     * Created in onCreate before showByMode, because the show methods post the first tick through
     * it.
     */
    private CountdownHandler   handler;

    //当前剩余时间，以秒为单位
    private int                remainingSeconds      = 0;
    //限用倒计时的分钟
    private int                timerMinutes;
    //家长设置的每天的可用分钟
    private int                parentSetMinutes      = 0;
    //第一次onResume需不启动timer
    private boolean            firstResume           = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.primary_anti_addiction_activity);
        // The mode selects the layout in showByMode, and a missing extra gives 0, the one-hour
        // state. The timer and parent-setting extras also default to 0 minutes.
        int mode = getIntent().getIntExtra("primary_anti_addiction_mode", 0);
        timerMinutes = getIntent().getIntExtra("primary_anti_addiction_timer", 0);
        handler = new CountdownHandler();
        parentSetMinutes = getIntent().getIntExtra("primary_anit_parent_setting", 0);
        initViews();
        showByMode(mode);
        StudentStatisticsManager.onEventInfo("m_wpNByBJO", "o_NebMrfJ3", timerMinutes + "");
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.primary_anti_addiction_content);
        timerText = (TextView) findViewById(R.id.primary_anti_addiction_timer);
        imageText = (TextView) findViewById(R.id.primary_anti_addiction_img_txt);
        confirmButton = (TextView) findViewById(R.id.priamry_anti_addiction_btn);
        //十分钟状态的时间显示
        minutesTensText = (TextView) findViewById(R.id.primary_anti_addiction_time_min_decade);
        minutesOnesText = (TextView) findViewById(R.id.primary_anti_addiction_time_min_bit);
        secondsTensText = (TextView) findViewById(R.id.primary_anti_addiction_time_second_decade);
        secondsOnesText = (TextView) findViewById(R.id.primary_anti_addiction_time_second_bit);
        tenMinTimerLayout = (RelativeLayout) findViewById(R.id.priamry_anti_addiction_10_min_timer);
        //退出功能
        exitButton = (TextView) findViewById(R.id.primary_anti_addiction_exit_btn);
        exitTipText = (TextView) findViewById(R.id.primary_anti_addiction_exit_tip);
        timeOutMonsterView = (ImageView) findViewById(R.id.primary_anti_addiction_time_out_monster);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

    }

    /**
     * Values other than 0 to 3 match no case, so the layout stays as inflated and no tick is
     * posted.
     */
    private void showByMode(int mode) {
        switch (mode) {
            case 0:
                showOneHourState();
                break;
            case 2:
                showCountdownState();
                break;
            case 1:
                showParentSetState();
                break;
            case 3:
                showDeadlineState();
                break;
        }
    }

    //对部分字加颜色
    private SpannableString highlightText(String source, String str) {
        // Colours only the first occurrence of str in source with the opaque colour 0xFFFF7200.
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take the colour
        // too. Callers build source from str with getString, so the span has text to cover.
        SpannableString style = new SpannableString(source);
        int startPosition = source.indexOf(str);
        //对字体加色
        style.setSpan(
                new ForegroundColorSpan(0xFFFF7200),
                startPosition,
                startPosition + str.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    //对部分字加下划线
    private SpannableString highlightUnderlined(String source, String str) {
        // Same lookup as highlightText, but it sets white plus an underline over the range of the
        // first match.
        SpannableString style = new SpannableString(source);
        int startPosition = source.indexOf(str);
        //颜色
        style.setSpan(
                new ForegroundColorSpan(Color.WHITE),
                startPosition,
                startPosition + str.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //下划线
        style.setSpan(
                new UnderlineSpan(),
                startPosition,
                startPosition + str.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


    //限用倒计时状态
    private void showCountdownState() {
        // The message names timerMinutes, while the clock below counts the minutes left until
        // parentSetMinutes.
        String highColorText = timerMinutes + "分钟";
        String string = getString(R.string.primary_anti_addiction_note_out_hour, highColorText);
        SpannableString span = highlightText(getString(R.string.primary_anti_addiction_note_content_coming, string), string);
        contentText.setText(span);
        //时间显示
        tenMinTimerLayout.setVisibility(View.VISIBLE);
        //转换时间：分转换为秒
        remainingSeconds = (parentSetMinutes - timerMinutes) * 60;
        updateTimeDisplay(remainingSeconds);
        imageText.setBackgroundResource(R.drawable.primary_anti_addiction_bean_small_icon);
        imageText.setText("");
        confirmButton.setVisibility(View.VISIBLE);
        // Confirm closes the screen, so the user can leave before the countdown ends.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the countdown. CountdownHandler picks the ten-minute branch because
        // tenMinTimerLayout was just made visible.
        handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
    }

    //家长登陆状态
    private void showParentSetState() {
        String highColorText = parentSetMinutes + "分钟";
        SpannableString span = highlightText(getString(R.string.primary_anti_addiction_note_content_parent_set, highColorText), highColorText);
        SpannableString timeSpan;
        // For 40 minutes this is "40\nmin". The span runs from index 2, the digit count, to the
        // end, so "\nmin" is drawn at 40% size under the large number.
        String clockNumber = parentSetMinutes + "\nmin";
        timeSpan = new SpannableString(clockNumber);
        timeSpan.setSpan(
                new RelativeSizeSpan(0.4f),
                String.valueOf(parentSetMinutes).length(),
                clockNumber.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        imageText.setBackgroundResource(R.drawable.primary_anti_addiction_clock_bg);
        imageText.setText(timeSpan);
        //背景图片，文字内容为分钟
        //内容
        contentText.setText(span);
        // This mode has no countdown: the screen stays until confirm is tapped, since onKeyUp
        // swallows the back key.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //到了deadline
    private void showDeadlineState() {
        String highColorText = parentSetMinutes + "分钟";
        String string = getString(R.string.primary_anti_addiction_note_out_hour, highColorText);
        //设置文字
        SpannableString span = highlightText(getString(R.string.primary_anti_addiction_note_content_deadline, string), string);
        contentText.setText(span);
        imageText.setBackgroundResource(R.drawable.primary_anti_addiction_time_out_icon);
        imageText.setText("");
        // The refresh phrase must appear in primary_anti_addiction_note_exit_tip for the underline
        // span to land on it.
        SpannableString timeOutTipSpan = highlightUnderlined(getString(R.string.primary_anti_addiction_note_exit_tip), "快点我刷新");
        exitTipText.setText(timeOutTipSpan);
        exitTipText.setVisibility(View.VISIBLE);
        timeOutMonsterView.setVisibility(View.VISIBLE);
        //退出功能
        exitButton.setVisibility(View.VISIBLE);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit ends the login session and releases HuJiaoPointReadHelper before finishing
                // the screen.
                LoginStateManager.logout(PrimaryAntiAddictionActivity.this);
                HuJiaoPointReadHelper.release();
                finish();
            }
        });
        //刷新功能
        exitTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip asks the server for the parent setting again. The screen closes
                // only if the new limit allows more use.
                refreshUseTime();
            }
        });
    }

    //刷新时间：请求家长设置
    private void refreshUseTime() {
        // Dismisses a dialog left from an earlier tap so repeated refreshes do not stack dialogs;
        // the field always holds the latest one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = PrimaryDialogFactory.createProgressDialog(this, "正在发送请求...");
        progressDialog.show();

        EyeProtectSettingRequest setRequest = new EyeProtectSettingRequest();
        RequestDispatcher.dispatchRequest(setRequest, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // The activity may have started closing while the request was in flight, and in
                // that case nothing is touched.
                if (isFinishing()) return;
                if (progressDialog.isShowing()) progressDialog.dismiss();
                if (responseData != null && responseData instanceof EyeProtectSettingResponse) {
                    EyeProtectSettingResponse response = (EyeProtectSettingResponse) responseData;
                    if (response.getSetting() != null) {
                        EyeProtectSetting setting = response.getSetting();
                        // The new setting is stored as JSON whether or not it unlocks the screen.
                        EyeProtectSettingManager.getInstance().saveSetting(GsonUtils.getGsson().toJson(setting));
                        //今日使用时间
                        String key = "shared_preferences_total_use_time_day_"
                                + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                        // Today's total is kept per user under a key ending in the stored
                        // login_user_id, and it is 0 when absent.
                        int timeSharedPrefernces = SharedPreferencesManager.getInt("shared_preferences_set", key, 0);
                        // A maximum above today's total, or a maximum of 0, lets the screen close:
                        // EyeProtectManager gets the new limit and is released and restarted. For
                        // example, a maximum of 60 with 45 stored passes, while a maximum of 30
                        // with 45 stored leaves the screen open with no message.
                        if (setting.getMaxTime() > timeSharedPrefernces || setting.getMaxTime() == 0) {
                            EyeProtectManager.getInstance().setParentLimitMinutes(setting.getMaxTime());//重新设置家长
                            EyeProtectManager.release();//清空当前控制器，重新获取
                            EyeProtectManager.getInstance().startMonitoring();//重新开始
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isFinishing()) return;
                if (progressDialog.isShowing()) progressDialog.dismiss();
                // Shows the server message and leaves the screen open, so the user can tap the tip
                // again.
                YQZYToast.getCustomToast(message).show();
            }
        });
    }

    //1小时状态
    private void showOneHourState() {
        // Only this mode shows timerText, which is how CountdownHandler knows to run the
        // seconds-only countdown.
        timerText.setVisibility(View.VISIBLE);
        String highColorText = "1小时";
        String string = getString(R.string.primary_anti_addiction_note_out_hour, highColorText);
        SpannableString span = highlightText(getString(R.string.primary_anti_addiction_note_content, string), string);
        contentText.setText(span);
        // A fixed 10-second countdown: after ten ticks remainingSeconds reaches 0, "0s" is shown
        // and the screen finishes by itself.
        remainingSeconds = 10;
        timerText.setText(10 + "s");
        imageText.setBackgroundResource(R.drawable.primary_anti_addiction_bean_icon);
        imageText.setText("");
        handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
    }

    //将s转化为 min:s，显示出来
    private void updateTimeDisplay(int seconds) {
        // For 125 seconds this gives minutes 2 and seconds 5, shown as 0,2 and 0,5. Each unit is
        // split into tens and ones, with a leading 0 below 10.
        int minutes = seconds / 60;
        int secondNo1 = seconds % 60;
        //设置分钟，最大为99分钟
        if (minutes > 9) {
            minutesTensText.setText(minutes / 10 + "");
            minutesOnesText.setText(minutes % 10 + "");
        } else {
            minutesTensText.setText("0");
            minutesOnesText.setText(minutes + "");
        }
        //设置秒钟
        if (secondNo1 > 9) {
            secondsTensText.setText(secondNo1 / 10 + "");
            secondsOnesText.setText(secondNo1 % 10 + "");
        } else {
            secondsTensText.setText("0");
            secondsOnesText.setText(secondNo1 + "");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Swallowing the back key stops back from dismissing the screen. Only the buttons, the
        // countdowns or a successful refresh close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Built with no looper argument on the main thread in onCreate, so it handles messages there
     * and can update views directly. Each message posts the next one only while time remains, so
     * one tick is pending at a time.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    remainingSeconds--;
                    // The checks run in this order: timerText is visible only in mode 0 and
                    // tenMinTimerLayout only in mode 2. In any other mode a tick does nothing and
                    // stops the chain.
                    if (timerText.getVisibility() == View.VISIBLE) {
                        if (remainingSeconds > 0) {
                            timerText.setText(remainingSeconds + "s");
                            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
                        } else {
                            timerText.setText("0s");
                            finish();
                        }
                    } else if (tenMinTimerLayout.getVisibility() == View.VISIBLE) {
                        if (remainingSeconds > 0) {
                            updateTimeDisplay(remainingSeconds);
                            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
                        } else {
                            updateTimeDisplay(0);
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Eye-protect monitoring is switched off while this screen is in front, and onPause
        // switches it back on.
        EyeProtectManager.setEnabled(false);
        // The first resume follows onCreate, where showCountdownState has already posted a tick;
        // posting again would run two ticks per second. Later resumes restart the ticks that
        // onPause removed.
        if (tenMinTimerLayout.getVisibility() == View.VISIBLE && firstResume == false) {
            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
        }
        firstResume = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        EyeProtectManager.setEnabled(true);
        // Only the mode 2 countdown pauses. The mode 0 ticks keep running while the activity is in
        // the background.
        if (tenMinTimerLayout.getVisibility() == View.VISIBLE) {
            handler.removeMessages(MSG_TICK);
        }
        super.onPause();
    }


}
