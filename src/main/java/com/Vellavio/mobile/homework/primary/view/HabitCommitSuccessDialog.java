/*
 * Confirmation dialog that shows an optional reward count and an optional star animation. The
 * setters must be called before show, because onCreate reads rewardNum, haveStar and star while it
 * builds the content. The confirm button dismisses the dialog and then calls the OnCommitListener,
 * and dismiss also stops any running animation.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;

public class HabitCommitSuccessDialog extends BaseDialog {
    //奖励的数量
    private int rewardNum = 0;
    //是否有星星
    private boolean haveStar = false;
    //星星的数量
    private int star;
    private Context context;
    private LottieAnimationView lottieView;

    public HabitCommitSuccessDialog(Context context) {
        super(context, R.style.primary_normal_tran_dialog_style);
        this.context = context;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setHaveStar(boolean haveStar) {
        this.haveStar = haveStar;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setListener(OnCommitListener listener) {
        this.listener = listener;
    }

    private OnCommitListener listener;

    @Override
    public void dismiss() {
        // lottieView is null until onCreate has run, so dismissing before the first show skips the
        // cancel.
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout params go to setContentView: 250 dp wide,
        // content height, centred.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_habit_task_commit_success, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(250), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(view, params);
        // A zero reward leaves the reward text as the layout defines it; otherwise it reads, for
        // example, "+5".
        if (rewardNum != 0) {
            findViewById(R.id.tvRewardNum).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvRewardNum)).setText("+" + rewardNum);
        }
        findViewById(R.id.tvINow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        lottieView = (LottieAnimationView) findViewById(R.id.lottieView);
        if (haveStar) {
            lottieView.setVisibility(View.VISIBLE);
            // Each star count from 0 to 3 picks a matching asset folder and JSON file; any other
            // count leaves the animation view visible with nothing loaded. The folder is set
            // before the animation so that the JSON's images are looked up in it.
            switch (star) {
                case 0:
                    lottieView.setImageAssetsFolder("habit_star_zero_lottie");
                    lottieView.setAnimation("habit_star_zero_lottie.json");
                    lottieView.playAnimation();
                    break;
                case 1:
                    lottieView.setImageAssetsFolder("habit_star_one_lottie");
                    lottieView.setAnimation("habit_star_one_lottie.json");
                    lottieView.playAnimation();
                    break;
                case 2:
                    lottieView.setImageAssetsFolder("habit_star_two_lottie");
                    lottieView.setAnimation("habit_star_two_lottie.json");
                    lottieView.playAnimation();
                    break;
                case 3:
                    lottieView.setImageAssetsFolder("habit_star_three_lottie");
                    lottieView.setAnimation("habit_star_three_lottie.json");
                    lottieView.playAnimation();
                    break;
            }
        } else {
            lottieView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callback fired after the confirm button has dismissed the dialog.
     */
    public interface OnCommitListener {
        void onConfirm();
    }
}
