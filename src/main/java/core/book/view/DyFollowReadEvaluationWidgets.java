package core.book.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

/**
 * Wraps the evaluation layout and drives its countdown phase. showCountDownView makes the two
 * looping voice animations visible, slides them in from opposite sides over 100 ms, and asks the
 * recording view to show its countdown. startCountDown then starts the timing, and hide stops it
 * and cancels both animations. The class also shows the evaluation text or a loading label and
 * reports the progress icon's screen rect. Clicks on that icon go to the listener registered by
 * the caller.
 */
public class DyFollowReadEvaluationWidgets extends FrameLayout {

    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewRight;
    private WaveRecordingView recordingView;
    private AppCompatTextView tvContent;
    private View contentGroup;
    private View bgContentBottom;
    private AppCompatImageView ivProgress;
    private AppCompatImageView ivTitle;
    private View rootEvaluationView;
    private TextView tvLoading;


    public DyFollowReadEvaluationWidgets(@NonNull Context context) {
        this(context, null);
    }

    public DyFollowReadEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyFollowReadEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view passed as root, inflate attaches the layout and returns this FrameLayout,
        // so the transparent background is set on this view.
        View rootView = inflate(context, R.layout.dy_follow_read_evaluation, this);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        initView(rootView);
    }

    private void initView(View rootView) {
        rootEvaluationView = rootView.findViewById(R.id.root);
        lottieView = rootView.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = rootView.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = rootView.findViewById(R.id.follow_read_evaluation_recording);
        tvContent = rootView.findViewById(R.id.follow_read_evaluation_tv_content);
        contentGroup = rootView.findViewById(R.id.follow_read_evaluation_content_group);
        bgContentBottom = rootView.findViewById(R.id.follow_read_bg_content_bottom);
        ivProgress = rootView.findViewById(R.id.follow_read_iv_evaluation_progress);
        ivTitle = rootView.findViewById(R.id.follow_read_evaluation_bottom_iv_title);
        tvLoading = rootView.findViewById(R.id.tv_follow_read_evaluation_loading);

        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it may be registered after
                // construction; if none is set, clicks do nothing.
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });

        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);

        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);

        // Lets the content text scroll by touch once it exceeds the max height set through
        // setMaxHeight.
        tvContent.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * 返回跟读评测的rect
     */
    public RectF getEvaluationRect() {
        // Returns null when the progress icon is missing from the layout.
        if (ivProgress == null) {
            return null;
        }
        // Measured sizes are 0 before the first layout pass, so callers get a meaningful rect only
        // after the icon has been measured.
        int evaluationWidth = ivProgress.getMeasuredWidth();
        int evaluationHeight = ivProgress.getMeasuredHeight();

        int[] location1 = new int[2];
        ivProgress.getLocationOnScreen(location1);
        // Screen coordinates: a 48x48 icon at (300,900) gives RectF(300,900,348,948).
        return new RectF(location1[0], location1[1], evaluationWidth+location1[0], evaluationHeight+location1[1]);
    }

    /**
     * 设置跟读评测内容View的最大高度
     * @param height
     */
    public void setMaxHeight(int height){
        tvContent.setMaxHeight(height);
    }

    public void showCountDownView() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        // Each animation starts offset by its own width toward the centre and slides back to 0.
        // Before layout the width is 0, so it appears without sliding.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();
        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();
        // The countdown is shown here but only starts timing when startCountDown is called.
        recordingView.showCountDown();
    }

    public void startCountDown(long timeInMillis) {
        recordingView.startCountDown(timeInMillis);
    }


    public void hide() {
        // Hides the whole widget and also stops the countdown and both looping animations, so
        // nothing keeps running while it is gone.
        setVisibility(GONE);
        recordingView.stopCountDown();
        lottieView.setVisibility(GONE);
        lottieViewRight.setVisibility(GONE);
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    public View getEvaluationView() {
        return rootEvaluationView;
    }


    public View getEvaluationContentView() {
        return contentGroup;
    }

    public View getBgContentBottom() {
        return bgContentBottom;
    }

    public View getEvaluationProgressView() {
        return ivProgress;
    }

    public View getEvaluationTitle() {
        return ivTitle;
    }

    public void setEvaluationContent(String content) {
        // Null or empty text hides the content view instead of showing an empty box.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(VISIBLE);
            // Resets the scroll offset left over from earlier content, so new text is shown from
            // its first line.
            tvContent.scrollTo(0, 0);
        }
    }

    public void setEvaluationLoadingShowing(boolean show) {
        tvLoading.setVisibility(show?VISIBLE:GONE);
    }

    public interface OnEvaluationProgressIconClickListener{
        void onClick();
    }

    private OnEvaluationProgressIconClickListener clickListener;

    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener listener){
        this.clickListener = listener;
    }
}
