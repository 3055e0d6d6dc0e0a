/*
 * Builds one ViewPager page per medal level up front and hands those prebuilt views to the pager.
 * Each page gets the medal's name, task and shared image, the level's own image, a progress line
 * and a level badge. setData replaces the inputs, rebuilds the pages and notifies the pager, while
 * refreshConditionText rewrites only the progress lines of the current pages. playMedalAnimation
 * fades in a page's level image and plays two Lottie animations chosen by level, forwarding the
 * top animation's events to the listener set with setAnimationListener. Once buildPages has run
 * with a non-null bean, page i belongs to level i.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PersonalMedalPagerAdapter extends PagerAdapter {
    /**
     * Prebuilt pages in level order; getCount reports this size, so the pager shows nothing when
     * buildPages returned early.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private Context context;
    private PersonalMedalBean medalBean;
    private MedalAnimationListener listener;
    /**
     * Read by index in refreshConditionText and playMedalAnimation, so it must be the list the
     * pages were built from.
     */
    public List<PersonalMedalBean.MedalLevelsBean> medalLevels;

    public PersonalMedalPagerAdapter(Context context, List<PersonalMedalBean.MedalLevelsBean> medalLevels, PersonalMedalBean medalBean) {
        this.context = context;
        this.medalLevels = medalLevels;
        this.medalBean = medalBean;
        // Pages are built here, so the pager has its views before it first asks for a count.
        buildPages();
    }

    public void setData(List<PersonalMedalBean.MedalLevelsBean> medalLevels, PersonalMedalBean medalBean) {
        this.medalLevels = medalLevels;
        this.medalBean = medalBean;
        buildPages();
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page already exists in pageViews; it is only attached here, not inflated.
        view.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2) {
        // Detaches the view but keeps it in pageViews, so the same view can be attached again
        // later.
        container.removeView((View) arg2);

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged drop and re-instantiate all
        // pages, which setData needs because buildPages replaced every view object.
        return POSITION_NONE;
    }

    public void buildPages() {
        // Clearing first means a null bean or an empty level list leaves zero pages.
        pageViews.clear();
        if (medalBean == null || medalLevels == null || medalLevels.size() == 0) return;
        int targetNum = medalLevels.get(medalLevels.size() - 1).targetNum;
        for (PersonalMedalBean.MedalLevelsBean levelsBean : medalLevels) {
            View itemView = View.inflate(context, R.layout.personal_medal_pager_layout, null);
            ImageView iconImg = itemView.findViewById(R.id.icon_img);
            ImageView iconImg2 = itemView.findViewById(R.id.icon_img2);
            TextView titleTv = itemView.findViewById(R.id.title_tv);
            TextView contentTv = itemView.findViewById(R.id.content_tv);
            TextView conditionTv = itemView.findViewById(R.id.condition_tv);

            if (medalBean != null) {
                if (!Utils.isStringEmpty(medalBean.medalName)) {
                    titleTv.setText(medalBean.medalName);
                }
                if (!Utils.isStringEmpty(medalBean.task)) {
                    contentTv.setText(medalBean.task);
                }
            }


            // Image URLs are the bean's imgDomain with the relative path appended; the medal-null
            // drawable covers loading, failure and an empty path.
            if (!Utils.isStringEmpty(medalBean.medalImg0Url)) {
                ImageLoader.with(context)
                        .error(R.drawable.medal_null)
                        .placeHolder(R.drawable.medal_null)
                        .url(medalBean.imgDomain + medalBean.medalImg0Url)
                        .into(iconImg);
            } else {
                iconImg.setImageResource(R.drawable.medal_null);
            }

            if (!Utils.isStringEmpty(levelsBean.imgUrl)) {
                ImageLoader.with(context)
                        .error(R.drawable.medal_null)
                        .placeHolder(R.drawable.medal_null)
                        .url(medalBean.imgDomain + levelsBean.imgUrl)
                        .into(iconImg2);
            } else {
                iconImg2.setImageResource(R.drawable.medal_null);
            }


            // An obtained level shows target/target; otherwise the shared progress number over
            // this level's target. Only the leading number is coloured: with progress 3 and target
            // 10 the text is 3/10 and the span covers index 0 to 1, the 3.
            if (levelsBean.obtain) {
                String targetTip = levelsBean.targetNum + "/" + levelsBean.targetNum;
                String f = levelsBean.targetNum + "";
                SpannableString spannableString = new SpannableString(targetTip);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#019AFF")),
                        0,
                        f.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                conditionTv.setText(spannableString);
            } else {
                String targetTip = medalBean.progressNumber + "/" + levelsBean.targetNum;
                String f = medalBean.progressNumber + "";
                SpannableString spannableString = new SpannableString(targetTip);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#019AFF")),
                        0,
                        f.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                conditionTv.setText(spannableString);
            }

            // The level name picks the badge drawn left of the title; names other than BRONZE,
            // SILVER and GOLD get the empty badge.
            if (Utils.isStringEquals(levelsBean.levelName, "BRONZE")) {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_cuprum_icon, 0, 0, 0);
            } else if (Utils.isStringEquals(levelsBean.levelName, "SILVER")) {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_silver_icon, 0, 0, 0);
            } else if (Utils.isStringEquals(levelsBean.levelName, "GOLD")) {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_gold_icon, 0, 0, 0);
            } else {
                titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_null_icon, 0, 0, 0);
            }
            pageViews.add(itemView);
        }

    }

    /**
     * Recomputes only the progress text from the current bean and obtain flags, in the same format
     * as buildPages. It looks each page up by its level's index, so pageViews must have been built
     * from this same medalLevels list.
     */
    public void refreshConditionText() {
        for (PersonalMedalBean.MedalLevelsBean levelsBean : medalLevels) {
            TextView conditionTv = pageViews.get(medalLevels.indexOf(levelsBean)).findViewById(R.id.condition_tv);
            if (levelsBean.obtain) {
                String targetTip = levelsBean.targetNum + "/" + levelsBean.targetNum;
                String f = levelsBean.targetNum + "";
                SpannableString spannableString = new SpannableString(targetTip);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#019AFF")),
                        0,
                        f.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                conditionTv.setText(spannableString);
            } else {
                String targetTip = medalBean.progressNumber + "/" + levelsBean.targetNum;
                String f = medalBean.progressNumber + "";
                SpannableString spannableString = new SpannableString(targetTip);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#019AFF")),
                        0,
                        f.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                conditionTv.setText(spannableString);
            }
        }
    }


    public void playMedalAnimation(int position) {
        // position must be a valid page index; all three views are looked up inside that page.
        LottieAnimationView bottomLottie = pageViews.get(position).findViewById(R.id.bottom_lottie);
        LottieAnimationView topLottie = pageViews.get(position).findViewById(R.id.top_lottie);
        ImageView iconImg2 = pageViews.get(position).findViewById(R.id.icon_img2);
        // Fades the level image from fully transparent to opaque over 800 ms; the listener makes
        // it visible when the fade starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(800);
        iconImg2.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iconImg2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only a level named GOLD gets the gold asset pair; any other name, or a position beyond
        // medalLevels, uses the other pair. Each Lottie view reads its images from the folder set
        // just before its JSON.
        if (medalLevels != null && medalLevels.size() > position) {
            if (Utils.isStringEquals(medalLevels.get(position).levelName, "GOLD")) {
                bottomLottie.setImageAssetsFolder("medal_gold_bottom_lottie");
                bottomLottie.setAnimation("medal_gold_bottom_lottie.json");
                bottomLottie.playAnimation();

                topLottie.setImageAssetsFolder("medal_gold_top_lottie");
                topLottie.setAnimation("medal_gold_top_lottie.json");
                topLottie.playAnimation();
            } else {
                bottomLottie.setImageAssetsFolder("medal_other_bottom_lottie");
                bottomLottie.setAnimation("medal_other_bottom_lottie.json");
                bottomLottie.playAnimation();

                topLottie.setImageAssetsFolder("medal_other_top_lottie");
                topLottie.setAnimation("medal_other_top_lottie.json");
                topLottie.playAnimation();
            }
        } else {
            bottomLottie.setImageAssetsFolder("medal_other_bottom_lottie");
            bottomLottie.setAnimation("medal_other_bottom_lottie.json");
            bottomLottie.playAnimation();

            topLottie.setImageAssetsFolder("medal_other_top_lottie");
            topLottie.setAnimation("medal_other_top_lottie.json");
            topLottie.playAnimation();
        }

        // Clearing old listeners first keeps repeated calls on the same page from forwarding each
        // event more than once.
        topLottie.removeAllAnimatorListeners();
        topLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Events come from the top animation only; with no listener set they are dropped.
                if (listener != null) {
                    listener.onStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onRepeat(animation);
                }
            }
        });

    }

    /**
     * Can be set before or after playMedalAnimation, since the forwarder reads this field each
     * time an event fires.
     */
    public void setAnimationListener(MedalAnimationListener listener) {
        this.listener = listener;
    }

    public interface MedalAnimationListener {
        void onStart(Animator animation);

        void onEnd(Animator animation);

        void onCancel(Animator animation);

        void onRepeat(Animator animation);
    }
}
