/*
 * Runs the start screen. It shows the login and register buttons and a line of privacy links, each
 * of which opens a web page. onCreate calls initViews, which builds the links, picks the animation
 * length from an intent extra and adds a one-shot layout listener. That listener reads the real
 * container height and starts startEntranceAnimation. When that animation set ends,
 * showMainContent makes the controls visible and turns on a hidden five-tap shortcut on the white
 * head icon. The screen closes itself after a successful login result (request 404) or when event
 * 6000 arrives.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGifAnimationView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 启动界面
 */
public class GuideActivity extends MyBaseActivity implements View.OnClickListener {

    private static final int FLAG_ONE = 1;

    /**
     * Boolean intent extra. True gives 500 ms animations. False or absent gives 0 ms, so every
     * animator ends at once and the controls show with no visible motion.
     */
    public static final String IS_ANIM_KEY = "is_anim";

    /**
     * The window in milliseconds, counted from the first tap of a series and not from the latest
     * one. When it runs out, tapResetTask sets the count back to zero.
     */
    private static final long CLICK_RESET_DELAY = 2500L;

    /**
     * Number of taps on the white head icon, all inside the reset window, that opens the network
     * check screen.
     */
    private static final int CLICK_TAP_LIMIT = 5;

    /**
     * Static, so one handler serves every instance. It is used only to post and cancel
     * tapResetTask.
     */
    private static Handler handler = new Handler();

    /**
     * 组件
     */
    private RelativeLayout containerLayout;
    private ImageView guideImage; // 引导图片
    private View logoView; // logo
    private ImageView headIcon; // 头像
    /**
     * Start point of the head move. It slides onto headIcon's position and is hidden in
     * showMainContent.
     */
    private ImageView biHeadIcon;
    /**
     * Fades in during the entrance. It gets the hidden-tap listener only after showMainContent
     * runs.
     */
    private ImageView headWhiteIcon;
    private PrimaryStudentGifAnimationView monstersView; // 怪兽
    private LinearLayout userOpLayout; // 用户操作布局
    private TextView privacyText;
    YrLogger logger = new YrLogger("GuideActivity");
    /**
     * 动画快/慢标志
     */
    private int animDuration = 500;

    /**
     * Link span. A tap opens MainCommonWebViewActivity with the given url in the "load_url" extra.
     */
    class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            // super is not called, so ClickableSpan's default link colour and underline are never
            // applied. The blue comes from the separate ForegroundColorSpan over the same range.
            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            Intent mIntent = new Intent(GuideActivity.this, MainCommonWebViewActivity.class);
            mIntent.putExtra("load_url", url);
            startActivity(mIntent);
        }

    }

    /**
     * Start y of the guide image slide. It begins as screen height minus status bar and is
     * replaced by the measured container height in onGlobalLayout and onResume.
     */
    private int containerHeight;

    /**
     * Taps so far in the current window. handleHiddenTap raises it and tapResetTask or the fifth
     * tap zeroes it.
     */
    private int tapCount = 0;

    private Runnable tapResetTask = new Runnable() {

        public void run() {
            tapCount = 0; // 停顿过久, 重新计算.
        }
    };

    private String thirdPackageName;

    private String thirdDownloadUrl;

    /**
     * Read from the launching intent and passed on to the register flow unchanged.
     */
    private boolean fromChangeUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_guide);
        fromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user", false);
        initViews();
        // Listens for event 6000, which onHandleEvent answers by closing the screen. The listener
        // is removed in onDestroy.
        EventCenterManager.addEventListener(6000, this);
    }

    /**
     * super is not called, so the platform's view-hierarchy state is not written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存Activity状态。
    }

    @Override
    protected void initStatusBar() {
        // Window features must be requested before setContentView, so this runs ahead of the base
        // status bar setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 填充成无标题栏
        super.initStatusBar();
    }


    private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.main_rel_contain);
        guideImage = (ImageView) findViewById(R.id.main_guide);
        logoView = findViewById(R.id.main_logo);
        headIcon = (ImageView) findViewById(R.id.main_guide_icon_head); // 头像
        monstersView = (PrimaryStudentGifAnimationView) findViewById(R.id.main_guide_icon_monsters); // 怪兽
        userOpLayout = (LinearLayout) findViewById(R.id.main_user_op); // 用户操作按钮
        biHeadIcon = (ImageView) findViewById(R.id.main_guide_bi_head_icon);
        headWhiteIcon = (ImageView) findViewById(R.id.main_guide_icon_head_white);
        
        privacyText = (TextView) findViewById(R.id.user_privacy);
        // The link ranges are fixed character indices into the layout text: 3–11, 12–20 and 21 to
        // the end. If the string resource changes, the links shift. An index past the text length
        // makes setSpan throw.
        SpannableString spStr = new SpannableString(privacyText.getText().toString());
        spStr.setSpan(new UrlClickableSpan(StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP), 3, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(0xFF0589F5), 3, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spStr.setSpan(new UrlClickableSpan(StaticResourceDataManager.PATH_PROTECTION_URL), 12, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(0xFF0589F5), 12, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spStr.setSpan(new UrlClickableSpan(StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL), 21, spStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(0xFF0589F5), 21, spStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // ClickableSpan gets taps only when the TextView has a LinkMovementMethod.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Fully transparent highlight, so a tapped link does not flash a background colour.
        privacyText.setHighlightColor(Color.parseColor("#00FFFFFF")); // 设置点击后的颜色为透明  
        privacyText.setText(spStr);
        findViewById(R.id.main_guid_login_btn).setOnClickListener(this);
        findViewById(R.id.main_guid_register_btn).setOnClickListener(this);
        // UNSPECIFIED specs let the views report their natural size before the first real layout
        // pass.
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        containerLayout.measure(measureSpecWidth, measureSpecHeight);
        logoView.measure(measureSpecWidth, measureSpecHeight);

        // Provisional value, used only until the layout listener reads the container's real
        // height.
        containerHeight = DeviceInfo.getScreenHeight()-Utils.getStatusBarHeight();

        // 检测是否需要动画
        if (getIntent().getBooleanExtra(IS_ANIM_KEY, false)) {
            // 需要动画
            animDuration = 500;
        } else {
            // 不需要动画
            animDuration = 0;
        }

        // 动画演示
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the entrance animation runs
                // once. Before API 16 only the older, deprecated method name exists.
                if (Build.VERSION.SDK_INT >= 16) {
                    containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    containerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                containerHeight = containerLayout.getHeight(); // 容器高度
                logger.i(" height onGlobalLayout" + containerHeight);
                // Starts only now, because the view y positions read in startEntranceAnimation are
                // real only after layout.
                startEntranceAnimation();
            }
        });

        // When a third-party package name is passed in, ToolUtil is handed that package and its
        // download url at once. This does not stop the rest of the screen from showing.
        thirdPackageName = getIntent().getStringExtra("student_third_package_name");
        thirdDownloadUrl = getIntent().getStringExtra("student_third_download_url");
        if (!Utils.isStringEmpty(thirdPackageName)) {
            ToolUtil.openOrDownloadThirdApp(this, thirdPackageName, thirdDownloadUrl);
        }

    }

    @Override
    public void onClick(View v) {
        // Register opens the teacher search screen marked as a registration from the guide. Login
        // opens LoginActivity for a result. The white head icon counts hidden taps.
        int i = v.getId();
        if (i == R.id.main_guid_register_btn) {
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P",
                    "start_click_register");
            Intent mIntent = new Intent(this, TeacherSearchActivity.class);
            mIntent.putExtra("key_login_from_change_user", fromChangeUser);
            mIntent.putExtra("is_from_regist", true);
            mIntent.putExtra("is_from_guide", true);
            startActivity(mIntent);

        } else if (i == R.id.main_guid_login_btn) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                    "start_click_sign_in");
            Intent openAccountIntent = new Intent(GuideActivity.this, LoginActivity.class);
            openAccountIntent.putExtra("key_from_guide", true);
            // Request code 404 is the one onActivityResult checks before closing this screen.
            startActivityForResult(openAccountIntent, 404);

        } else if (i == R.id.main_guide_icon_head_white) {
            handleHiddenTap();
        }
    }

    /**
     * 逐一显示元素, 开始动画
     */
    private void startEntranceAnimation() {

        // Five animators run together. headIcon fades out, headWhiteIcon and the background fade
        // in, biHeadIcon moves to headIcon's y, and the guide image fades in while sliding up. For
        // example, with containerHeight 1800 and a laid-out guide image y of 400, the image
        // travels 1400 px up over animDuration.
        AnimatorSet set = new AnimatorSet();

        // Keeps headIcon drawn above the other children while it fades.
        headIcon.bringToFront(); // 将头像带到最前面

        // Moves from biHeadIcon's own y to headIcon's y, so the large head ends where the small
        // one sits.
        PropertyValuesHolder holderTranslationY = PropertyValuesHolder.ofFloat("y",
                biHeadIcon.getY(), headIcon.getY());
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(headIcon, "alpha", 1f, 0f);
        animator1.setInterpolator(new AccelerateInterpolator());
        animator1.setDuration(animDuration);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(headWhiteIcon, "alpha", 0f, 1f);
        animator2.setInterpolator(new AccelerateInterpolator());
        animator2.setDuration(animDuration);

        ObjectAnimator animatorToBiHead = ObjectAnimator.ofPropertyValuesHolder(biHeadIcon, holderTranslationY);
        animatorToBiHead.setInterpolator(new AccelerateInterpolator());
        animatorToBiHead.setDuration(animDuration);

        PropertyValuesHolder viewBgAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator animatorViewBg = ObjectAnimator.ofPropertyValuesHolder(
                findViewById(R.id.main_guide_view_bg), viewBgAlpha);
        animatorViewBg.setInterpolator(new AccelerateInterpolator());
        animatorViewBg.setDuration(animDuration);

        PropertyValuesHolder maintalkAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder maintalkTranslationY = PropertyValuesHolder.ofFloat("y",
                containerHeight, guideImage.getY());
        ObjectAnimator maintalkAnimator = ObjectAnimator.ofPropertyValuesHolder(guideImage, maintalkAlpha,
                maintalkTranslationY);
        maintalkAnimator.setInterpolator(new AccelerateInterpolator());
        maintalkAnimator.setDuration(animDuration);

        // 动画顺序配置
        set.playTogether(animator1, animator2, animatorViewBg, animatorToBiHead, maintalkAnimator);

        // 开始动画
        set.start();

        // Once the whole set ends, showMainContent reveals the controls. Cancelling the set does
        // not call it.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMainContent(); // 展示首页内容
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * 逐一显示元素, 开始动画
     */
    private void showMainContent() {

        // 显示
        biHeadIcon.setVisibility(View.GONE);
        // Every control hidden in the entrance is made visible here, before the fade-ins start
        // from alpha 0.
        headIcon.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        monstersView.setVisibility(View.VISIBLE);
        userOpLayout.setVisibility(View.VISIBLE);
        headWhiteIcon.setVisibility(View.VISIBLE);
        privacyText.setVisibility(View.VISIBLE);
        // The hidden tap works only after the entrance finishes.
        headWhiteIcon.setOnClickListener(this);

        AnimatorSet set = new AnimatorSet();

        // 怪兽

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(monstersView, "alpha", 0f, 1f);
        animator3.setInterpolator(new AccelerateInterpolator());
        animator3.setDuration(animDuration);

        // Keyframes spread evenly over 3 × animDuration. At 500 ms that is 1500 ms split into four
        // segments of 375 ms, giving the scale steps 0.98, 1.02, 0.999, 1.01 and 1.
        PropertyValuesHolder holderScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.98f, 1.02f, 0.999f, 1.01f, 1f);
        PropertyValuesHolder holderScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.98f, 1.02f, 0.999f, 1.01f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(userOpLayout, holderScaleX2, holderScaleY2);
        animator4.setDuration(animDuration * 3);

        PropertyValuesHolder layoutAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(userOpLayout, layoutAlpha);
        animator5.setDuration(animDuration);

        set.playTogether(animator3, animator4, animator5);

        // 开始动画
        set.start();

        monstersView.setSingleImage(R.drawable.primary_guide_toby_new);
    }

    @Override
    protected void onResume() {
        super.onResume();
        View view = findViewById(R.id.main_rel_contain);
        Log.i("DDDD", " height onResume:" + view.getHeight());
        view.getWidth();
        view.getHeight();
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        // Refreshes the slide start height. Before the first layout getHeight returns 0.
        containerHeight = view.getHeight();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Removed before super.onDestroy so the event center stops calling into a destroyed
        // activity.
        EventCenterManager.deleteEventListener(6000, this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login launched from this screen closes it. A cancelled login comes
        // back to the guide.
        if (resultCode == RESULT_OK && requestCode == 404
                && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        super.onHandleEvent(eventMessage);
        if (eventMessage.mEvent == 6000 && !isFinishing()) {
            finish();
        }
    }

    /**
     * Only the first tap of a series posts the reset. For example, taps at 0, 0.4, 0.8, 1.2 and
     * 2.0 s reach 5 and open the network tool. If only four taps land before 2.5 s, the count
     * resets and the next tap starts a new window.
     */
    private void handleHiddenTap() {
        if (tapCount == 0) {
            // 首次点击加上重置的延迟.
            handler.postDelayed(tapResetTask, CLICK_RESET_DELAY);
        }
        tapCount++;
        if (tapCount >= CLICK_TAP_LIMIT) {
            // The pending reset is cancelled so it cannot zero a new series started right after.
            handler.removeCallbacks(tapResetTask); // 去除重置的定时器.
            tapCount = 0; // 重置次数
            // 进入网络配置页面
            Intent mIntent = new Intent(GuideActivity.this, MainCheckNetworkToolActivity.class);
            mIntent.putExtra("key_intent_from_where", "welcome_icon");
            startActivity(mIntent);

            // 点击过 5 次后后将状态值记录在本地存贮当中
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "shared_preferences_click_five_setting", true);
        }
    }
}
