/*
 * Runs when the first Lottie success animation ends. It reveals and plays the helper's second
 * animation, then posts the helper's star-flight runnable to its main-looper handler 500 ms later.
 */
package app.book.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brirafen.tools.utils.CommonLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

final class DigitalScoreAnimListener extends AnimatorListenerAdapter {
    final ReciteSuccessHelper helper;
    DigitalScoreAnimListener(ReciteSuccessHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.secondAnimView.setVisibility(View.VISIBLE);
        helper.secondAnimView.playAnimation();
        // 开始执行得分View飞出动画
        CommonLogger.INSTANCE.functionEnter("背诵 准备执行动画");
        // The runnable reads helper.scoreView, which ReciteAnimEndListener assigned before
        // attaching this listener.
        helper.animHandler.postDelayed(helper.evaluationAnimRunnable
                , 500L);
        // A 2-second main-thread timer whose only action is disposing its own subscription through
        // the shared field.
        helper.timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(helper.timerDisposable!=null) helper.timerDisposable.dispose();
                    }
                });
    }
}
