/*
 * Inflates the follow-read evaluation layout into this frame, keeps references to its child views
 * and hands them to the caller along with a few show and hide operations. Clicks on the progress
 * icon go to one registered listener. showCountDownView makes two looping voice animations visible
 * and slides them in from opposite sides, and hide() stops the countdown and both animations
 * together. Content text scrolls inside its own TextView, and the typeface captured on the first
 * content update is applied again for non-English text.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

public class FollowReadEvaluationWidgets extends FrameLayout {
    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }

    private View rootEvaluationView;
    private View contentGroup;
    private View bgContentBottom;
    private AppCompatImageView ivProgress;
    private AppCompatImageView ivTitle;
    private AppCompatTextView tvContent;
    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewRight;
    private WaveRecordingView recordingView;
    private OnEvaluationProgressIconClickListener clickListener;
    private TextView tvLoading;
    private Typeface typeface;

    public FollowReadEvaluationWidgets(Context context) {
        this(context, null);
    }

    public FollowReadEvaluationWidgets(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadEvaluationWidgets(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the layout is attached to this frame, inflate returns the frame itself, so the
        // transparent background and the lookups in initView apply to this view and its inflated
        // children.
        View view = inflate(context, R.layout.follow_read_evaluation, this);
        view.setBackgroundColor(Color.TRANSPARENT);
        initView(view);
    }

    private void initView(View view) {
        rootEvaluationView = view.findViewById(R.id.root);
        lottieView = view.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = view.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = view.findViewById(R.id.follow_read_evaluation_recording);
        tvContent = view.findViewById(R.id.follow_read_evaluation_tv_content);
        contentGroup = view.findViewById(R.id.follow_read_evaluation_content_group);
        bgContentBottom = view.findViewById(R.id.follow_read_bg_content_bottom);
        ivProgress = view.findViewById(R.id.follow_read_iv_evaluation_progress);
        ivTitle = view.findViewById(R.id.follow_read_evaluation_bottom_iv_title);
        tvLoading = view.findViewById(R.id.tv_follow_read_evaluation_loading);
        // The listener field is read at click time, so setOnEvaluationProgressIconClickListener
        // can be called before or after inflation; with no listener the click is ignored.
        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        // Both animations use the same asset and loop until hide() cancels them; showCountDownView
        // starts them.
        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);

        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);

        // Lets the content scroll once its text is taller than the limit given to setMaxHeight.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Returns the icon's bounds in screen coordinates from its measured size, e.g. an icon at
     * (100, 200) measuring 48x48 gives (100, 200, 148, 248); before measurement the size is 0 and
     * the rect is empty.
     */
    public RectF getEvaluationRect() {
        if (ivProgress == null) {
            return null;
        }
        int width = ivProgress.getMeasuredWidth();
        int height = ivProgress.getMeasuredHeight();
        int[] location = new int[2];
        ivProgress.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        RectF rectF = new RectF(x, y, x + width, y + height);
        return rectF;
    }

    public void setMaxHeight(int height) {
        tvContent.setMaxHeight(height);
    }

    public void showCountDownView() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();

        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();

        // Each animation starts offset by its own width toward the centre and slides back to 0 in
        // 100 ms; getWidth() is the last laid-out width, so a view never laid out has no slide
        // distance.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();

        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();

        // Only prepares the recording view; the timed countdown starts with a separate
        // startCountDown(duration) call.
        recordingView.showCountDown();
    }

    public void startCountDown(long duration) {
        recordingView.startCountDown(duration);
    }

    public void hide() {
        // Hiding the whole widget also stops the countdown and cancels both animations, so the
        // next showCountDownView starts them from a stopped state.
        setVisibility(View.GONE);
        recordingView.stopCountDown();

        lottieView.setVisibility(View.GONE);
        lottieViewRight.setVisibility(View.GONE);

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

    public void setEvaluationContent(String content, boolean isEnglishContent) {
        // The typeface is captured once, on the first call, and reused for every later non-English
        // text; English text leaves the TextView's current typeface unchanged.
        if (typeface == null) {
            typeface = tvContent.getTypeface();
        }
        // Null or empty content hides the text view instead of clearing it.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            if (!isEnglishContent) {
                tvContent.setTypeface(typeface);
            }
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            // Resets any scroll position left over from the previous content.
            tvContent.scrollTo(0, 0);
        }
    }

    public void setEvaluationLoadingShowing(boolean showing) {
        tvLoading.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener listener) {
        clickListener = listener;
    }
}
