/*
 * Visitor version of a primary-student home screen: it sizes a top card and its looping Lottie
 * animation from the screen width, then routes taps. onViewCreated calls initViews, which sets the
 * sizes, starts the animation, and registers this fragment as the click listener on the card, four
 * feature rows, two study items and a login text. Depending on the view, a tap opens a web page,
 * asks the user to log in, or shows the privacy prompt, all through helpers inherited from the
 * base fragment. onDestroyView cancels the animation and clears its image.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.main.R;
import com.airbnb.lottie.LottieAnimationView;

public class PrimaryStudentFirstMainVisitorFragment extends StudentVisitorBaseFragment implements
        View.OnClickListener {

    private RelativeLayout cardLayout;

    private LottieAnimationView studyAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so the layout params come from that
        // parent.
        return inflater.inflate(R.layout.primary_student_first_main_fragment_layout_visitor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        studyAnimation = (LottieAnimationView) view
                .findViewById(R.id.primary_study_card_lottie);
        cardLayout = (RelativeLayout) view
                .findViewById(R.id.primary_visitor_card);

        ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
        float width = getResources().getDisplayMetrics().widthPixels;
        // Card height is width / 1.8; on a screen 1080 px wide that is 600 px.
        params.height = (int) (width / 1.8f);
        cardLayout.setLayoutParams(params);

        ViewGroup.LayoutParams animationParams = studyAnimation.getLayoutParams();
        // The animation takes 63% of the width and keeps a width-to-height ratio of 1.217: 1080 px
        // gives 680 px wide and 558 px tall after truncation.
        animationParams.width = (int) (width * 0.63f);
        animationParams.height = (int) (animationParams.width / 1.217f);
        studyAnimation.setLayoutParams(animationParams);
        // Starts as soon as the views exist; onDestroyView stops it.
        playAnimation();
        cardLayout.setOnClickListener(this);

        view.findViewById(R.id.primary_visitor_card)
                .setOnClickListener(this);
        view.findViewById(R.id.rl_visitor_wrong_book)
                .setOnClickListener(this);
        view.findViewById(R.id.rl_visitor_record)
                .setOnClickListener(this);
        view.findViewById(R.id.rl_visitor_reward)
                .setOnClickListener(this);
        view.findViewById(R.id.rl_visitor_habit)
                .setOnClickListener(this);

        view.findViewById(R.id.every_one_study_item1_layout)
                .setOnClickListener(this);

        view.findViewById(R.id.every_one_study_item2_layout)
                .setOnClickListener(this);

        view.findViewById(R.id.tv_visitor_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Card taps open the reading message page, while the feature rows below need a logged-in
        // user and only prompt for login.
        if (id == R.id.primary_visitor_card) {
            openWebPage("/karp/plat/parent_reading/index/message");
        } else if (id == R.id.primary_visitor_card) {
            showLoginRequiredDialog();
        } else if (id == R.id.rl_visitor_wrong_book) { // 错词本
            showLoginRequiredDialog();
        } else if (id == R.id.rl_visitor_record) {  // 学习记录
            showLoginRequiredDialog();
        } else if (id == R.id.rl_visitor_reward) {  // 学习奖励
            showLoginRequiredDialog();
        } else if (id == R.id.rl_visitor_habit) {  // 好习惯养成
            showLoginRequiredDialog();
        } else if (id == R.id.every_one_study_item1_layout) {  // 英语口语
            openWebPage("/view/mobile/student/junior/activity/oralcommunication?from=index&showBtn=false");
        } else if (id == R.id.every_one_study_item2_layout) {
            openWebPage(
                    "/view/mobile/teacher/activity2019/intelligent_teaching/index.vpage?showBtn=false");
        } else if (id == R.id.tv_visitor_login) {  // 登录
            // Login taps call the privacy prompt helper inherited from the base fragment.
            showNextPrivacyPrompt();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view, because the animation view belongs to the destroyed
        // hierarchy.
        releaseAnimation();
    }

    /**
     * The first pass plays the whole file; on its first repeat the listener narrows playback to
     * frames 37–107 and removes itself, so later loops repeat only that range.
     */
    private void setupAnimation() {
        studyAnimation.setImageAssetsFolder("home_no_homework_lottie");
        studyAnimation.setAnimation("home_no_homework_lottie.json");
        studyAnimation.setRepeatCount(ValueAnimator.INFINITE);
        studyAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                studyAnimation.setMinAndMaxFrame(37, 107);
                studyAnimation.removeAllAnimatorListeners();
            }
        });
    }

    public void playAnimation() {
        // Returning while the animation runs avoids adding another listener and restarting from
        // the full range.
        if (studyAnimation.isAnimating()) {
            return;
        }
        setupAnimation();
        studyAnimation.playAnimation();
    }

    public void releaseAnimation() {
        studyAnimation.removeAllAnimatorListeners();
        studyAnimation.cancelAnimation();
        // Swapping in a transparent drawable drops the animation's content from the view.
        studyAnimation.setImageResource(com.Vellavio.mobile.homework.primary.R.drawable.primary_transparent_bg);
    }
}
