/*
 * Builds the recite-success popup once the opening animation ends. It hides the helper's first
 * animation and fills the score and message from the helper's strings. After 500 ms the
 * background, score, text and close button slide in, and a looping Lottie scales in after 800 ms.
 * It then plays the success Lottie and chains DigitalScoreAnimListener onto it, which starts the
 * star flight in ReciteSuccessHelper; the close button routes to the helper's onPopupCloseClick.
 * The helper's popupView and transitionRoot must be set before this runs.
 */
package app.book.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.brirafen.tools.utils.CommonLogger;
import com.transitionseverywhere.extra.Scale;

import diyi.book.R;
import diyi.book.controller.DyBaseClickReadController;

public final class ReciteAnimEndListener extends AnimatorListenerAdapter {
    final ReciteSuccessHelper helper;
    final DyBaseClickReadController controller;

    public ReciteAnimEndListener(ReciteSuccessHelper helper, DyBaseClickReadController controller) {
        this.helper = helper;
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.firstAnimView.setVisibility(View.GONE);
        // 第一个动画播放完 执行第二个动画
        CommonLogger.INSTANCE.functionEnter("背诵 showDigitalScoreAnimator");
        // Stored on the helper because its later runnable reads this view's window position and
        // real score.
        helper.scoreView = helper.popupView.findViewById(R.id.recite_success_title);
        TextView successText = helper.popupView.findViewById(R.id.recite_success_text);
        ImageView siLiView = helper.popupView.findViewById(R.id.recite_success_bg);
        View closeView = helper.popupView.findViewById(R.id.recite_success_closed);
        LottieAnimationView anim1View = helper.popupView.findViewById(R.id.recite_success_anim1);
        LottieAnimationView anim2View = helper.popupView.findViewById(R.id.recite_success_anim2);
        anim1View.setRenderMode(RenderMode.HARDWARE);
        anim1View.loop(false);
        anim2View.setAnimation("recite_success/level2/data.json");
        anim2View.setRenderMode(RenderMode.HARDWARE);
        anim2View.loop(true);
        anim2View.setImageAssetsFolder("recite_success/level2/images");
        // 1 and -1 are ValueAnimator.RESTART and INFINITE, so the second Lottie restarts forever.
        anim2View.setRepeatMode(1);
        anim2View.setRepeatCount(-1);
        ((ViewGroup.MarginLayoutParams) anim1View.getLayoutParams()).setMargins(0, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) anim2View.getLayoutParams()).setMargins(0, 0, 0, 0);
        // scoreText must hold a plain integer; "95" works, while "95分" or null throws
        // NumberFormatException.
        helper.scoreView.setScore(Integer.parseInt(helper.scoreText));
        successText.setText(helper.successText);
        // 使弹框中的View执行滑入动画
        TransitionSet simpleTransition = new TransitionSet();
        simpleTransition.addTransition(new Slide().setStartDelay(500).addTarget(siLiView));
        simpleTransition.addTransition(new Slide().setStartDelay(500).addTarget(helper.scoreView));
        simpleTransition.addTransition(new Slide().setStartDelay(500).addTarget(successText));
        simpleTransition.addTransition(new Slide().setStartDelay(500).addTarget(closeView));
        simpleTransition.addTransition(new Scale().setStartDelay(800).addTarget(anim2View)
                .addListener(new ScaleTransitionListener(helper, anim2View)));
        // 开始过渡动画
        TransitionManager.beginDelayedTransition(helper.transitionRoot, simpleTransition);
        // These visibility changes come after beginDelayedTransition so the transitions capture
        // them; made earlier, the views would simply appear without animating.
        siLiView.setVisibility(View.VISIBLE);
        helper.scoreView.setVisibility(View.VISIBLE);
        successText.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        anim2View.setVisibility(View.VISIBLE);
        anim1View.setAnimation("dy_recite_success/data.json");
        anim1View.setImageAssetsFolder("dy_recite_success/images");
        anim1View.setVisibility(View.VISIBLE);
        anim1View.playAnimation();
        anim1View.addAnimatorListener((Animator.AnimatorListener) new DigitalScoreAnimListener(helper));
        closeView.setOnClickListener(v -> helper.onPopupCloseClick(v));
    }
}
