/*
 * Starts the recording session once the evaluation panel's reveal animation finishes.
 * FollowDigitalReadComponent attaches it to its background animator set. When the set ends, it
 * reads the component's current track, shows the countdown and posts the engine start, so that
 * start runs after the widgets' pending work.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brirafen.tools.utils.Logger;

import diyi.book.bean.PagesDTO;

final class EvaluationAnimatorListener extends AnimatorListenerAdapter {
    final FollowDigitalReadComponent component;

    EvaluationAnimatorListener(FollowDigitalReadComponent followDigitalReadComponent) {
        component = followDigitalReadComponent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Logger.i("DyFollowDigitalReadComponent", "评测界面显示动画结束，开始评测");
        if (component.currentTrackInfo != null) {
            PagesDTO.TrackInfoBean trackInfo = component.currentTrackInfo.trackInfoBean;
            component.evaluationWidgets.showCountDownView();
            component.evaluationWidgets.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the stopping flag here re-arms stopEvaluation, which only logs
                    // while this flag is true.
                    component.evaluationStopping = false;
                    // The track duration is in seconds and the engine takes milliseconds, so 2.5 s
                    // becomes 2500.
                    component.evaluationMediator.startEvaluation(
                            trackInfo.track_evaluation,
                            (long) (trackInfo.track_duration * 1000),
                            false,
                            false,
                            "",
                            -1);

                    component.evaluationWidgets.startCountDown(component.evaluationMediator.getMaxEvaluationDuration());
                    component.quitImg.setVisibility(View.VISIBLE);
                    component.quitTxt.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
