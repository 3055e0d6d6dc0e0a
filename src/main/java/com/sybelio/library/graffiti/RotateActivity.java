/*
 * Lets the user turn the shared CorrectActivity.doodleBitmap in quarter turns, undo the turns, or
 * save the result. onCreate reads the starting angle from the intent, puts the static bitmap in a
 * GraffitiView, and sends all five buttons to onClick. Rotate and restore share one ValueAnimator
 * that is created on first use, and a tap while it runs is ignored. Save reports the total angle
 * both as a result extra and through the static RotateSaveInterface registered with
 * setScratchListener. onDestroy clears that listener and the shared bitmap reference.
 */
package com.sybelio.library.graffiti;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.widget.FrameLayout;

import com.sybelio.library.graffiti.core.IDoodle;

public class RotateActivity extends Activity implements View.OnClickListener {

    public interface RotateSaveInterface {
        void rotateSaveClick(int angle);
    }

    /**
     * Degrees per button press: subtracted for left, added for right.
     */
    private int INITIAL_ROTATE_ANGLE = 90;
    private ValueAnimator mRotateAnimator;
    private FrameLayout mFrameLayout;
    private GraffitiView mGraffitiView;
    private IDoodle mDoodle;
    private View mRotateLeft;
    private View mRotateRight;
    private View mBtnOut;
    private View mBtnSave;
    private View mBtnRestore;
    /**
     * Starting angle passed in as "ROTATE_ANGLE"; -1 means none was given. Save adds it to the
     * doodle's own rotation.
     */
    private int angle;
    /**
     * Set true by restore and false by either rotate button; while true, save reports 0 instead of
     * the computed angle.
     */
    private boolean angleTag = false;
    /**
     * Static so a caller can register it before this activity starts; onDestroy sets it back to
     * null.
     */
    private static RotateSaveInterface rotateSaveInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.tans);
        setContentView(R.layout.rotate_activity_layout);
        setupWindowAnimations();
        initIntent();
        initView();
        initListener();
    }

    /**
     * 进入动画
     */
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(500);
            getWindow().setEnterTransition(fade);
        }
    }


    private void initListener() {
        mRotateLeft.setOnClickListener(this);
        mRotateRight.setOnClickListener(this);
        mBtnOut.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnRestore.setOnClickListener(this);
    }

    private void initIntent() {
        // Falls back to -1 when the extra is missing, which the save and restore branches treat as
        // "no starting angle".
        angle = getIntent().getExtras().getInt("ROTATE_ANGLE", -1);
        angleTag = false;
        if (CorrectActivity.doodleBitmap == null) {
            finish();
        }
    }


    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.doodle_container);
        mRotateLeft = findViewById(R.id.btn_rotate_left);
        mRotateRight = findViewById(R.id.btn_rotate_right);
        mBtnOut = findViewById(R.id.btn_out);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnRestore = findViewById(R.id.btn_restore);

        if (CorrectActivity.doodleBitmap == null) {
            finish();
        }

        mGraffitiView = new GraffitiView(this, CorrectActivity.doodleBitmap, false, new IGraffitListener() {
            @Override
            public void onSaved(IDoodle view, Bitmap bitmap, Runnable callback) {

            }

            @Override
            public void onReady(IDoodle doodle) {

            }
        }, null);
        mDoodle = mGraffitiView;
        // The two -1 values are MATCH_PARENT, so the view fills the container in both width and
        // height.
        mFrameLayout.addView(mGraffitiView, -1, -1);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // This only drops the static reference and does not recycle the bitmap.
        if (CorrectActivity.doodleBitmap != null && !CorrectActivity.doodleBitmap.isRecycled()) {
            CorrectActivity.doodleBitmap = null;
        }
        if (rotateSaveInterface != null) {
            rotateSaveInterface = null;
        }
        mGraffitiView = null;
        super.onDestroy();
    }

    /**
     * Registers the callback that the save button calls with the final angle.
     */
    public static void setScratchListener(RotateSaveInterface rotateSaveInterface) {
        RotateActivity.rotateSaveInterface = rotateSaveInterface;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_rotate_left) {
            angleTag = false;
            if (null == mRotateAnimator) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int angle = (int) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(angle);
                    }
                });
                mRotateAnimator.setDuration(250);
            }
            // Ignoring taps during a running animation keeps each turn a full 90 degree step from
            // a settled angle.
            if (mRotateAnimator.isRunning()) {
                return;
            }
            // Animates from the current rotation to 90 degrees less, for example 90 to 0; each
            // animated value is applied through the listener above.
            mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() - INITIAL_ROTATE_ANGLE);
            mRotateAnimator.start();
        } else if (i == R.id.btn_rotate_right) {
            angleTag = false;
            if (null == mRotateAnimator) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int angle = (int) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(angle);
                    }
                });
                mRotateAnimator.setDuration(250);
            }
            if (mRotateAnimator.isRunning()) {
                return;
            }
            mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() + INITIAL_ROTATE_ANGLE);
            mRotateAnimator.start();
        } else if (i == R.id.btn_out) {
            // Puts the rotation back to 0 before leaving, and no result is set.
            mDoodle.setDoodleRotation(0);
            onBackPressed();
        } else if (i == R.id.btn_save) {
            Intent intent = new Intent();
            if (angleTag) {
                intent.putExtra("ROTATE_ANGLE", 0);
            } else {
                // The total is not reduced modulo 360: with a starting angle of 90 and a doodle
                // rotation of 180, the extra is 270.
                intent.putExtra("ROTATE_ANGLE", angle != -1 ? mDoodle.getDoodleRotation() + angle : mDoodle.getDoodleRotation());
            }

            if (rotateSaveInterface != null) {
                if (angleTag) {
                    rotateSaveInterface.rotateSaveClick(0);
                } else {
                    rotateSaveInterface.rotateSaveClick(angle != -1 ? mDoodle.getDoodleRotation() + angle : mDoodle.getDoodleRotation());
                }
            }
            // The caller receives CorrectActivity.RESULT_CODE together with the angle extra.
            setResult(CorrectActivity.RESULT_CODE, intent);
            onBackPressed();
        } else if (i == R.id.btn_restore) {
            if (angle != -1) {
                // Returns early when the doodle already shows its starting orientation, for
                // example a starting angle of 270 plus a rotation of 90 gives 360.
                if ((mDoodle.getDoodleRotation() + angle) == 360) {
                    return;
                }
            } else {
                if (mDoodle.getDoodleRotation() == 0) {
                    return;
                }
            }
            angleTag = true;
            if (null == mRotateAnimator) {
                mRotateAnimator = new ValueAnimator();
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int angle = (int) animation.getAnimatedValue();
                        mDoodle.setDoodleRotation(angle);
                    }
                });
                mRotateAnimator.setDuration(250);
            }
            if (mRotateAnimator.isRunning()) {
                return;
            }
            // Maps rotations above 180 to negative values, for example 270 becomes -90, so the
            // animation goes the shorter way back.
            int angles = mDoodle.getDoodleRotation() > 180 ? mDoodle.getDoodleRotation() - 360 : mDoodle.getDoodleRotation();
            // Target rotation: 0 with no starting angle, 360 - angle when the angle is 180 or more
            // (270 gives 90), otherwise -angle (90 gives -90); either way it undoes the starting
            // angle.
            mRotateAnimator.setIntValues(angles, angle == -1 ? 0
                    : angle >= 180 ? 360 - angle : -angle);
            mRotateAnimator.start();
        }
    }
}
