package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.util.PageParamsCodec;
import com.b.a.l;
import com.b.a.n;
import com.umeng.a.c_2;
import com.sybelio.log.AppLogger;
import com.sybelio.util.DeviceUtils;
import com.sybelio.util.StringUtils;

public class GuideActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String IS_ANIM_EXTRA = "is_anim";

    private static final int ANIM_DURATION_MS = 1000;

    /** The guide word */
    private ImageView guideImage;

    private ImageView logoImage;

    private ImageView fireImage;

    private ImageView lightBgImage;

    private LinearLayout headLayout;

    private LinearLayout userOpLayout;

    private RelativeLayout containerLayout;

    private int screenHeight;

    private String thirdPackageName;
    private String thirdDownloadUrl;

    AppLogger logger = new AppLogger("GuideActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_guide);
        initViews();
    }

    private int animDuration = ANIM_DURATION_MS;

    private int lightBgHeight;

    private int logoHeight;

    /**
     * Init views
     */
    private void initViews() {
        // Load the layout and button views
        containerLayout = ((RelativeLayout) findViewById(R.id.rel_contain));
        guideImage = (ImageView) findViewById(R.id.guide);
        logoImage = (ImageView) findViewById(R.id.logo);
        fireImage = (ImageView) findViewById(R.id.guide_fire);
        headLayout = (LinearLayout) findViewById(R.id.lin_head);
        lightBgImage = (ImageView) findViewById(R.id.guide_light_bg);
        userOpLayout = (LinearLayout) findViewById(R.id.user_op);

        fireImage.setImageResource(R.drawable.main_anim_list);        
        
        // Set button listeners
        findViewById(R.id.guid_login_btn).setOnClickListener(this);
        findViewById(R.id.guid_register_btn).setOnClickListener(this);
        
        // Measure the views unconstrained to get their natural heights
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        containerLayout.measure(width, height);
        lightBgImage.measure(width, height);
        logoImage.measure(width, height);

        lightBgHeight = lightBgImage.getMeasuredHeight();
        logoHeight = logoImage.getMeasuredHeight();
        screenHeight = DeviceUtils.getScreenHeight() - StringUtils.getStatusBarHeight();

        if (getIntent().getBooleanExtra(IS_ANIM_EXTRA, false)) {
            animDuration = ANIM_DURATION_MS;
        } else {
            animDuration = 0;
        }

        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {

                    containerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                screenHeight = containerLayout.getHeight();

                logger.e(" height onGlobalLayout" + (screenHeight));

                startAnimations();
            }
        });

        thirdPackageName = getIntent().getStringExtra("student_third_package_name");
        thirdDownloadUrl = getIntent().getStringExtra("student_third_download_url");
        if (!StringUtils.isEmpty(thirdPackageName)) {
            PageParamsCodec.openThirdApp(this, thirdPackageName, thirdDownloadUrl);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guid_register_btn) {
            Intent registerIt = new Intent(this, TeacherSearchActivity.class);
            registerIt.putExtra("is_from_regist", true);
            startActivity(registerIt);
        } else if (id == R.id.guid_login_btn) {
            // Direct login
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Plays the intro animation, then loops the floating motion.
     */
    private void startAnimations() {

        AnimationDrawable drawable = (AnimationDrawable) fireImage.getDrawable();
        drawable.start();

        Rect r = new Rect();
        //r measure the view of android.R.id.content , exclude action bar height. 
        getWindow().findViewById(android.R.id.content).getDrawingRect(r);

        com.b.a.d animatorSet = new com.b.a.d();
        l logoAnim = l.a(guideImage, "y", new float[] { 0,
                -(screenHeight / 2) });
        logoAnim.a(new AccelerateInterpolator());
        logoAnim.a_(animDuration);
        l headAnim = l.a(headLayout, "y", new float[] {
                (screenHeight / 2) - StringUtils.dip2px(this, 110),
                (screenHeight / 2) - StringUtils.dip2px(this, 110) - (screenHeight / 3) });

        headAnim.a(new AccelerateInterpolator());
        headAnim.a_(animDuration);

        l logoTextAnim = l.a(logoImage, "y", new float[] {
                (screenHeight / 2) + StringUtils.dip2px(this, 55) + StringUtils.dip2px(this, 100),
                (screenHeight / 2) + -logoHeight - StringUtils.dip2px(this, 20) });

        logoTextAnim.a(new AccelerateInterpolator());
        logoTextAnim.a_(animDuration);

        n holderT1 = n.a("y", new float[] {
                StringUtils.dip2px(this, 100), -StringUtils.dip2px(this, 20) });
        n holderA1 = n.a("alpha", new float[] { 1, 0 });

        l titleMotionAnim = l.a(

        findViewById(R.id.guid_title), new n[] { holderT1, holderA1 });

        titleMotionAnim.a(new AccelerateInterpolator());
        titleMotionAnim.a_(animDuration);

        l ninjaMotionAnim = l.a(fireImage, "y", new float[] {
                (screenHeight / 2) + StringUtils.dip2px(this, 35),
                (screenHeight / 2) + StringUtils.dip2px(this, 35) - StringUtils.dip2px(this, 200) });
        
        ninjaMotionAnim.a(new AccelerateInterpolator());
        ninjaMotionAnim.a_(animDuration);

        n holderT = n.a("y",
                new float[] { (screenHeight / 2) - lightBgHeight / 2, (screenHeight / 2) });
        n holderA = n.a("alpha", new float[] { 1, 0 });

        l lightBgAnim = l.a(lightBgImage, new n[] { holderT,
                holderA });

        lightBgAnim.a(new AccelerateInterpolator());
        lightBgAnim.a_(animDuration);

        l userOpAnim = l.a(userOpLayout, "y", new float[] {
                screenHeight, (screenHeight / 2)
                + ((screenHeight / 2) - StringUtils.dip2px(this, 130)) / 2 });

        userOpAnim.a(new AccelerateInterpolator());
        userOpAnim.a_(animDuration);

        animatorSet.a(logoAnim, headAnim, logoTextAnim, ninjaMotionAnim, lightBgAnim,
                userOpAnim, titleMotionAnim);

        //start up motion
        com.b.a.d upAnimatorSet = new com.b.a.d();

        l headUpAnim = l.a(headLayout, "y", new float[] {( screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight  / 3 - 20,
                                                          (screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight / 3 });
        // reverse on each repeat
        headUpAnim.b(2);
        headUpAnim.a(new LinearInterpolator());
        headUpAnim.a_(1000L);

        // repeat forever
        headUpAnim.a(-1);

        l titleUpAnim = l.a(fireImage, "y", new float[] {( screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight  / 3 + StringUtils.dip2px(this ,150) - 20,
                                                          (screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight / 3 + StringUtils.dip2px(this ,150) });

        titleUpAnim.b(2);
        titleUpAnim.a(new LinearInterpolator());
        titleUpAnim.a_(1000L);

        titleUpAnim.a(-1);

        upAnimatorSet.a(headUpAnim, titleUpAnim);

        // loop the up motion after the intro animation
        com.b.a.d allAnimatorSet = new com.b.a.d();
        allAnimatorSet.a(upAnimatorSet).c(animatorSet);

        allAnimatorSet.a();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        View view = findViewById(R.id.rel_contain);
        Log.i("DDDD", " height onResume:" + view.getHeight());

        String logString = "iv1' width:" + view.getWidth() + " height:" + view.getHeight()
                + "  measuredWidth:" + view.getMeasuredWidth() + "measuredHeight:"
                + view.getMeasuredHeight();

        screenHeight = view.getHeight();

        c_2.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
