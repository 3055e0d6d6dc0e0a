/*
 * Shows a two-player duel with two head views, a progress bar comparing their totals and a
 * floating score animation supplied by setScoreAnimView. setPlayerOneScore and setPlayerTwoScore
 * store new totals and mark each answer right or wrong; only player one's call starts the
 * animation, placed at player one's head. When the animation reports done, both heads show the
 * stored totals, the bar is updated and the finish listener is told. The totals reach the heads
 * only through onAnimationDone.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.util.ProgressUtils;
import com.sybelio.utils.CommonUtils;

public class RapidPKBothSideView extends RelativeLayout implements RapidScoreAnimView.ScoreAnimListener {

    private RapidPKHeadView playerOneHead;
    private RapidPKHeadView playerTwoHead;
    private ProgressBar progressBar;
    private RapidScoreAnimView scoreAnim;
    private int scoreOne = 0;
    private int scoreTwo = 0;

    private PkFinishListener finishListener;

    public RapidPKBothSideView(Context context) {
        super(context);
    }

    public RapidPKBothSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        playerOneHead = (RapidPKHeadView) findViewById(R.id.rapid_play_1_info);
        playerTwoHead = (RapidPKHeadView) findViewById(R.id.rapid_play_2_info);
        progressBar = (ProgressBar) findViewById(R.id.rapid_pk_progress_bar);
    }

    public void setScoreAnimView(RapidScoreAnimView anim) {
        this.scoreAnim = anim;
    }

    public void setFinishListener(PkFinishListener listener) {
        this.finishListener = listener;
    }

    public void setPlayerNames(String one, String two) {
        playerOneHead.setAvatarUrl(one);
        playerTwoHead.setAvatarUrl(two);
    }

    public void setPlayerOneScore(int score, int diff, boolean right) {
        scoreOne = score;
        playerOneHead.setResultState(right);

        int[] loctions = new int[2];
        playerOneHead.getLocationOnScreen(loctions);
        int x = loctions[0] + playerOneHead.getWidth() / 2;
        // Target point in screen coordinates: horizontal centre of player one's head, 30 dp above
        // its bottom edge.
        int y = loctions[1] + playerOneHead.getHeight() - CommonUtils.dip2px(30.0F);
        if (null != scoreAnim) {
            scoreAnim.setScoreListener(this);
            // A negative diff starts no animation here, so this call does not lead to
            // onAnimationDone.
            if (diff > 0) {
                // Offsets are the target minus half the animation view's size; for example, width
                // 400 and x = 100 give −(200 − 100) = −100.
                scoreAnim.showScore("+" + diff, -(scoreAnim.getWidth() / 2 - x), -(scoreAnim.getHeight() / 2 - y));
            } else if (diff == 0) {
                scoreAnim.showScore("", -(scoreAnim.getWidth() / 2 - x), -(scoreAnim.getHeight() / 2 - y));
            }
        }
    }

    public void setPlayerTwoScore(int score, int diff, boolean right) {
        scoreTwo = score;
        playerTwoHead.setResultState(right);
    }

    @Override
    public void onAnimationDone() {
        playerOneHead.setScore(scoreOne);
        playerTwoHead.setScore(scoreTwo);

        refreshProgress();

        if (finishListener != null) {
            finishListener.onPkFinished();
        }
    }

    public void refreshProgress() {
        // Skipped when both totals are 0, which avoids dividing by zero and leaves the bar
        // unchanged.
        if (scoreOne + scoreTwo != 0) {
            //根据百分比获取相应的进度条图片
            int progress = Math.round(((float) scoreOne / (scoreOne + scoreTwo)) * 100);
            ProgressUtils.updateProgress(progress, progressBar);
        }
    }

    public interface PkFinishListener {
        public void onPkFinished();
    }
}
