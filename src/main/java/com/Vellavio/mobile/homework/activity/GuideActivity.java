/*
 * Shows the entry screen with login and register buttons. It slides a guide image, header, logo,
 * fire image, light background, title and button row into place, then bobs the header and fire
 * image without end. onCreate calls initViews, which caches views, measures natural heights and
 * picks the intro duration from IS_ANIM_EXTRA. initViews also registers a one-shot layout listener
 * that stores the container's real height in screenHeight and only then calls startAnimations,
 * whose positions all derive from screenHeight.
 */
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.a.c_2;
import com.sybelio.log.AppLogger;
import com.sybelio.util.DeviceUtils;
import com.sybelio.util.StringUtils;

public class GuideActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key: when true the intro runs for ANIM_DURATION_MS; when absent or false
     * animDuration becomes 0 and the views jump straight to their end positions before the loop
     * starts.
     */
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

    /**
     * Pixel height that every animation position is computed from; initViews seeds it from the
     * screen minus the status bar, then the layout listener and onResume overwrite it with the
     * container's height.
     */
    private int screenHeight;

    /**
     * Read from intent extras; a non-empty package name makes initViews pass both values to
     * PageParamsCodec.openThirdApp.
     */
    private String thirdPackageName;
    private String thirdDownloadUrl;

    AppLogger logger = new AppLogger("GuideActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_guide);
        initViews();
    }

    /**
     * Reassigned in initViews before any animator reads it, so this initial value matters only
     * until then.
     */
    private int animDuration = ANIM_DURATION_MS;

    /**
     * Natural height from the unconstrained measure in initViews; it centres the light background
     * at the start of its animation, and logoHeight places the logo's end position.
     */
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

        // startAnimations casts this image's drawable to AnimationDrawable, so this resource has
        // to stay a frame-animation list or that cast fails.
        fireImage.setImageResource(R.drawable.main_anim_list);        
        
        // Set button listeners
        findViewById(R.id.guid_login_btn).setOnClickListener(this);
        findViewById(R.id.guid_register_btn).setOnClickListener(this);
        
        // Measure the views unconstrained to get their natural heights
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let each view report its natural size before any layout pass, which is
        // what getMeasuredHeight reads below.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        containerLayout.measure(width, height);
        lightBgImage.measure(width, height);
        logoImage.measure(width, height);

        lightBgHeight = lightBgImage.getMeasuredHeight();
        logoHeight = logoImage.getMeasuredHeight();
        // Provisional only; the layout listener replaces it before startAnimations runs.
        screenHeight = DeviceUtils.getScreenHeight() - StringUtils.getStatusBarHeight();

        if (getIntent().getBooleanExtra(IS_ANIM_EXTRA, false)) {
            animDuration = ANIM_DURATION_MS;
        } else {
            animDuration = 0;
        }

        ViewTreeObserver vto = containerLayout.getViewTreeObserver();
        // Fires after a layout pass, when getHeight returns the container's real size; the
        // listener removes itself first, so startAnimations runs once rather than on every later
        // layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener exists only from API 16; older devices need the
                // deprecated name.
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
        // Registration goes through TeacherSearchActivity flagged with is_from_regist; login opens
        // LoginActivity directly.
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

        // Starts the fire image's frame animation, which runs on its own alongside the animator
        // sets below.
        AnimationDrawable drawable = (AnimationDrawable) fireImage.getDrawable();
        drawable.start();

        Rect r = new Rect();
        //r measure the view of android.R.id.content , exclude action bar height. 
        getWindow().findViewById(android.R.id.content).getDrawingRect(r);

        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the guide image from y 0 to minus half the height, off the top; with screenHeight
        // 1800 that is 0 to -900. screenHeight / 2 is integer division, so an odd height drops the
        // half pixel.
        ObjectAnimator logoAnim = ObjectAnimator.ofFloat(guideImage, "y", new float[] { 0,
                -(screenHeight / 2) });
        logoAnim.setInterpolator(new AccelerateInterpolator());
        logoAnim.setDuration(animDuration);
        // The header rises by a third of the height from 110dp above the middle; with screenHeight
        // 1800 and dip2px(110) returning 330, y goes from 570 to 570 - 600 = -30.
        ObjectAnimator headAnim = ObjectAnimator.ofFloat(headLayout, "y", new float[] {
                (screenHeight / 2) - StringUtils.dip2px(this, 110),
                (screenHeight / 2) - StringUtils.dip2px(this, 110) - (screenHeight / 3) });

        headAnim.setInterpolator(new AccelerateInterpolator());
        headAnim.setDuration(animDuration);

        // The logo starts 155dp below the middle and ends with its bottom 20dp above the middle,
        // using the measured logoHeight.
        ObjectAnimator logoTextAnim = ObjectAnimator.ofFloat(logoImage, "y", new float[] {
                (screenHeight / 2) + StringUtils.dip2px(this, 55) + StringUtils.dip2px(this, 100),
                (screenHeight / 2) + -logoHeight - StringUtils.dip2px(this, 20) });

        logoTextAnim.setInterpolator(new AccelerateInterpolator());
        logoTextAnim.setDuration(animDuration);

        // One animator drives both values: the title climbs from 100dp to -20dp while fading from
        // opaque to invisible.
        PropertyValuesHolder holderT1 = PropertyValuesHolder.ofFloat("y", new float[] {
                StringUtils.dip2px(this, 100), -StringUtils.dip2px(this, 20) });
        PropertyValuesHolder holderA1 = PropertyValuesHolder.ofFloat("alpha", new float[] { 1, 0 });

        ObjectAnimator titleMotionAnim = ObjectAnimator.ofPropertyValuesHolder(

        findViewById(R.id.guid_title), new PropertyValuesHolder[] { holderT1, holderA1 });

        titleMotionAnim.setInterpolator(new AccelerateInterpolator());
        titleMotionAnim.setDuration(animDuration);

        // The fire image starts 35dp below the middle and rises 200dp.
        ObjectAnimator ninjaMotionAnim = ObjectAnimator.ofFloat(fireImage, "y", new float[] {
                (screenHeight / 2) + StringUtils.dip2px(this, 35),
                (screenHeight / 2) + StringUtils.dip2px(this, 35) - StringUtils.dip2px(this, 200) });
        
        ninjaMotionAnim.setInterpolator(new AccelerateInterpolator());
        ninjaMotionAnim.setDuration(animDuration);

        // The light background starts centred on the middle (top at half minus half its height)
        // and slides down until its top reaches the middle while fading out.
        PropertyValuesHolder holderT = PropertyValuesHolder.ofFloat("y",
                new float[] { (screenHeight / 2) - lightBgHeight / 2, (screenHeight / 2) });
        PropertyValuesHolder holderA = PropertyValuesHolder.ofFloat("alpha", new float[] { 1, 0 });

        ObjectAnimator lightBgAnim = ObjectAnimator.ofPropertyValuesHolder(lightBgImage, new PropertyValuesHolder[] { holderT,
                holderA });

        lightBgAnim.setInterpolator(new AccelerateInterpolator());
        lightBgAnim.setDuration(animDuration);

        // The button row enters from the bottom edge and stops halfway between the middle and
        // 130dp above the bottom; with screenHeight 1800 and dip2px(130) returning 390, y goes
        // from 1800 to 900 + 255 = 1155.
        ObjectAnimator userOpAnim = ObjectAnimator.ofFloat(userOpLayout, "y", new float[] {
                screenHeight, (screenHeight / 2)
                + ((screenHeight / 2) - StringUtils.dip2px(this, 130)) / 2 });

        userOpAnim.setInterpolator(new AccelerateInterpolator());
        userOpAnim.setDuration(animDuration);

        // All seven intro animators share animDuration and an accelerating curve, so they start
        // and finish together.
        animatorSet.playTogether(logoAnim, headAnim, logoTextAnim, ninjaMotionAnim, lightBgAnim,
                userOpAnim, titleMotionAnim);

        //start up motion
        AnimatorSet upAnimatorSet = new AnimatorSet();

        // Loops between 20 pixels above and exactly at headAnim's end y, so the bob continues from
        // where the intro left the header; the 20 is raw pixels, not dp.
        ObjectAnimator headUpAnim = ObjectAnimator.ofFloat(headLayout, "y", new float[] {( screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight  / 3 - 20,
                                                          (screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight / 3 });
        // reverse on each repeat
        headUpAnim.setRepeatMode(2);
        headUpAnim.setInterpolator(new LinearInterpolator());
        headUpAnim.setDuration(1000L);

        // repeat forever
        headUpAnim.setRepeatCount(-1);

        // Loops the fire image over the same 20-pixel range shifted 150dp below the header's loop,
        // so the two move in step.
        ObjectAnimator titleUpAnim = ObjectAnimator.ofFloat(fireImage, "y", new float[] {( screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight  / 3 + StringUtils.dip2px(this ,150) - 20,
                                                          (screenHeight / 2) - StringUtils.dip2px(this, 110) - screenHeight / 3 + StringUtils.dip2px(this ,150) });

        titleUpAnim.setRepeatMode(2);
        titleUpAnim.setInterpolator(new LinearInterpolator());
        titleUpAnim.setDuration(1000L);

        titleUpAnim.setRepeatCount(-1);

        upAnimatorSet.playTogether(headUpAnim, titleUpAnim);

        // loop the up motion after the intro animation
        AnimatorSet allAnimatorSet = new AnimatorSet();
        // The endless loop starts only after the intro set ends; because its animators repeat
        // forever, allAnimatorSet never reports completion.
        allAnimatorSet.play(upAnimatorSet).after(animatorSet);

        allAnimatorSet.start();
    }

    /**
     * Does not call super, so no view state is saved for recreation.
     */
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

        // On first launch this runs before the first layout pass, so the height here is usually 0,
        // but the layout listener overwrites it before startAnimations reads it.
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
