/*
 * Shows one ViewPager page per medal level. Each page holds the medal's shared image and that
 * level's own image, loaded from imgDomain plus a relative url, with medal_null as the fallback.
 * The constructor and updateData both call createPageViews, which builds every page in advance
 * into pageViews. getCount and instantiateItem then only read that list. playMedalAnimation fades
 * in one page's level image and plays a pair of Lottie animations picked by level name. It passes
 * events from the top animation on to the listener registered through setAnimationListener.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassMedalPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Public, and read again by playMedalAnimation to choose the animation assets. Reassigning it
     * does not rebuild pages; only updateData does that.
     */
    public List<PersonalMedalBean.MedalLevelsBean> medalLevels;

    private PersonalMedalBean medalBean;

    /**
     * May stay null. Each forwarded callback checks it when the event fires, so a listener set
     * after playback has started still gets the later events.
     */
    private PagerAnimationListener animationListener;

    /**
     * Indexed by pager position. instantiateItem and playMedalAnimation rely on it
     * holding a view for every position below getCount().
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    public ClassMedalPagerAdapter(Context context, List<PersonalMedalBean.MedalLevelsBean> dataList, PersonalMedalBean medalBean) {
        this.context = context;
        this.medalLevels = dataList;
        this.medalBean = medalBean;
        // Pages are built before the adapter is attached, so the first getCount already matches
        // the data.
        createPageViews();
    }

    public void updateData(List<PersonalMedalBean.MedalLevelsBean> dataList, PersonalMedalBean medalBean) {
        this.medalLevels = dataList;
        this.medalBean = medalBean;
        // The views are rebuilt before the notify, because the pager reads getCount and the new
        // view objects during that call.
        createPageViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the built views, not medalLevels. With a null bean it is 0 even when
        // levels exist.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key returned by instantiateItem is the page view itself, so the two are matched by
        // identity.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cached view is added as is; destroyItem detaches it, so the same view object can be
        // attached again later.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager drop every page on notifyDataSetChanged. This is needed because
        // createPageViews replaces all view objects, and old keys would otherwise refer to views
        // that are no longer in pageViews.
        return POSITION_NONE;
    }

    public void createPageViews() {
        // Nothing is built with no bean or no levels.
        pageViews.clear();
        if (null == medalBean || null == medalLevels || medalLevels.size() == 0) {
            return;
        }
        int totalValue = medalLevels.get(medalLevels.size() - 1).targetNum;
        for (PersonalMedalBean.MedalLevelsBean medalLevelsBean : medalLevels) {
            // Inflated with no parent; the page only gets a parent when instantiateItem adds it to
            // the container.
            View view = View.inflate(context, R.layout.class_medal_pager_layout, null);
            ImageView icon_img = view.findViewById(R.id.icon_img);
            ImageView icon_img2 = view.findViewById(R.id.icon_img2);
            if (!Utils.isStringEmpty(medalBean.medalImg0Url)) {
                // Every page shows the same medalImg0Url image, and only icon_img2 varies by
                // level.
                ImageLoader.with(context).error(R.drawable.medal_null).placeHolder(R.drawable.medal_null).url(medalBean.imgDomain + medalBean.medalImg0Url).into(icon_img);
            } else {
                icon_img.setImageResource(R.drawable.medal_null);
            }
            if (!Utils.isStringEmpty(medalLevelsBean.imgUrl)) {
                ImageLoader.with(context).error(R.drawable.medal_null).placeHolder(R.drawable.medal_null).url(medalBean.imgDomain + medalLevelsBean.imgUrl).into(icon_img2);
            } else {
                icon_img2.setImageResource(R.drawable.medal_null);
            }

            // Pages are added in medalLevels order, so page index equals level index.
            pageViews.add(view);
        }
    }

    /**
     * 播放动画
     */
    public void playMedalAnimation(int position) {
        // position must be below getCount(), or pageViews.get throws IndexOutOfBoundsException.
        final LottieAnimationView bottom_lottie = pageViews.get(position).findViewById(R.id.bottom_lottie);
        final LottieAnimationView top_lottie = pageViews.get(position).findViewById(R.id.top_lottie);
        final ImageView icon_img2 = pageViews.get(position).findViewById(R.id.icon_img2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(800);
        icon_img2.startAnimation(alphaAnimation);
        // When the fade starts, icon_img2 is made visible so the 0.5 to 1.0 alpha over 800 ms is
        // actually seen.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                icon_img2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Guards a medalLevels that was reassigned or shortened after the pages were built; such
        // pages get the non-gold assets.
        if (medalLevels == null || medalLevels.size() <= position) {
            bottom_lottie.setImageAssetsFolder("medal_other_bottom_lottie");
            bottom_lottie.setAnimation("medal_other_bottom_lottie.json");
            bottom_lottie.playAnimation();
            top_lottie.setImageAssetsFolder("medal_other_top_lottie");
            top_lottie.setAnimation("medal_other_top_lottie.json");
            top_lottie.playAnimation();
        } else {
            // Only a levelName equal to "GOLD" gets the gold asset set. For example, "SILVER" or a
            // null name falls to the other set.
            if (Utils.isStringEquals(medalLevels.get(position).levelName, "GOLD")) {
                bottom_lottie.setImageAssetsFolder("medal_gold_bottom_lottie");
                bottom_lottie.setAnimation("medal_gold_bottom_lottie.json");
                bottom_lottie.playAnimation();
                top_lottie.setImageAssetsFolder("medal_gold_top_lottie");
                top_lottie.setAnimation("medal_gold_top_lottie.json");
                top_lottie.playAnimation();
            } else {
                bottom_lottie.setImageAssetsFolder("medal_other_bottom_lottie");
                bottom_lottie.setAnimation("medal_other_bottom_lottie.json");
                bottom_lottie.playAnimation();
                top_lottie.setImageAssetsFolder("medal_other_top_lottie");
                top_lottie.setAnimation("medal_other_top_lottie.json");
                top_lottie.playAnimation();
            }
        }
        // Clears earlier listeners first, so calling this again on the same page does not stack
        // forwarders and deliver each event several times.
        top_lottie.removeAllAnimatorListeners();
        top_lottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart2(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd2(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationCancel2(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat2(animation);
                }
            }
        });
    }

    /**
     * Receives only the top Lottie animation's events. The bottom animation and the alpha fade are
     * not reported.
     */
    public interface PagerAnimationListener {
        void onAnimationStart2(Animator animation);

        void onAnimationEnd2(Animator animation);

        void onAnimationCancel2(Animator animation);

        void onAnimationRepeat2(Animator animation);
    }

    /**
     * 设置勋章动画监听
     */
    public void setAnimationListener(PagerAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

}
