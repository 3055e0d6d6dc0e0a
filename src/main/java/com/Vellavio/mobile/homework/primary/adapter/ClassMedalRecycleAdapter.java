/*
 * Lists medal contributors in a RecyclerView. Each row shows a name, an avatar, a contribution
 * value, and a like button with a count. getItemViewType picks one of four holder types from
 * position alone, and each holder sets its own background. onBindViewHolder fills every holder
 * type the same way. A tap on the like icon records its position and passes the holder's Lottie
 * view and count text to LikeClickListener, which is left to play the animation and change the
 * count. Each holder wires its like animation once, in its constructor.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.List;

public class ClassMedalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Mapping used by getItemViewType: FIRST for row 0, and also for row 1 when it is the last
     * row. SECOND for row 1 otherwise. THIRD for the last row when its index is 2 or more. LAST
     * for rows in between.
     */
    private static final int VIEW_TYPE_FIRST = 0;
    private static final int VIEW_TYPE_SECOND = 1;
    private static final int VIEW_TYPE_THIRD = 2;
    private static final int VIEW_TYPE_LAST = 3;

    /**
     * Null until setClickListener is called; taps on the like icon do nothing while it is null.
     */
    private LikeClickListener clickListener;
    /**
     * Held by reference as passed in, so changes to that list show up on the next bind or count.
     */
    private List<PersonalMedalBean.MedalContributesBean> contributes;

    /**
     * 点赞的pos位置
     */
    private int lastClickedPosition;

    /**
     * The parameter named icon is the Context, used for inflating rows and for ImageLoader.
     */
    public ClassMedalRecycleAdapter(Context icon, List<PersonalMedalBean.MedalContributesBean> contributes) {
        this.contributes = contributes;
        this.context = icon;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        if (viewType == VIEW_TYPE_FIRST) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.class_medal_recycle_item1, viewGroup, false);
            return new ViewHolder1(rootView);
        } else if (viewType == VIEW_TYPE_SECOND) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.class_medal_recycle_item2, viewGroup, false);
            return new ViewHolder2(rootView);
        } else if (viewType == VIEW_TYPE_THIRD) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.class_medal_recycle_item3, viewGroup, false);
            return new ViewHolder3(rootView);
        } else {
            // VIEW_TYPE_LAST, and any other value, inflate the same item2 layout as the SECOND
            // type but use ViewHolder4 with its own background.
            View rootView = LayoutInflater.from(context).inflate(R.layout.class_medal_recycle_item2, viewGroup, false);
            return new ViewHolder4(rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // With a null or empty list, nothing is bound.
        if (null == contributes || contributes.size() == 0) {
            return;
        }
        // This position is captured in the click listener below as it was at bind time.
        final PersonalMedalBean.MedalContributesBean contributesBean = contributes.get(position);
        //1
        if (viewHolder instanceof ViewHolder1) {
            final ViewHolder1 holder = (ViewHolder1) viewHolder;
            // Name and avatar are written only when non-empty; otherwise the view keeps whatever
            // it already shows.
            if (!Utils.isStringEmpty(contributesBean.userName)) {
                holder.nameText.setText(contributesBean.userName);
            }
            if (!Utils.isStringEmpty(contributesBean.userImgUrl)) {
                ImageLoader.with(context).asCircle().url(contributesBean.userImgUrl).into(holder.headImage);
            }
            // The label prefix is followed by the raw number; a contributeNum of 12 gives the
            // prefix then "12".
            holder.contentText.setText("贡献值" + contributesBean.contributeNum);
            // 是否显示点赞 点赞按钮
            if (contributesBean.contributeNum == 0) {
                holder.likeImage.setVisibility(View.INVISIBLE);
                holder.likeCountText.setVisibility(View.INVISIBLE);
            } else {
                holder.likeImage.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);
            }
            // Both branches set the colour and the drawable, so a recycled holder never keeps the
            // previous row's liked state.
            if(contributesBean.isLike){
                holder.likeCountText.setTextColor(Color.parseColor("#FA6400"));
                holder.likeImage.setImageResource(R.drawable.like_personal_medal);
            }else{
                holder.likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
                holder.likeImage.setImageResource(R.drawable.unlike_personal_medal);
            }
            // Concatenating with an empty string hands setText a String, so the count is shown as
            // text.
            holder.likeCountText.setText(contributesBean.likeNum + "");
            // A new listener replaces the one from any earlier bind of this holder.
            // lastClickedPosition is written just before the callback runs.
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        lastClickedPosition = position;
                        clickListener.onLikeClick(position, v, holder.likeAnimation, holder.likeCountText);
                    }
                }
            });
        }
        //2
        else if (viewHolder instanceof ViewHolder2) {
            // Same binding as the first type; here the count text is set after the click listener,
            // which changes nothing visible.
            final ViewHolder2 holder = (ViewHolder2) viewHolder;
            if (!Utils.isStringEmpty(contributesBean.userName)) {
                holder.nameText.setText(contributesBean.userName);
            }
            if (!Utils.isStringEmpty(contributesBean.userImgUrl)) {
                ImageLoader.with(context).asCircle().url(contributesBean.userImgUrl).into(holder.headImage);
            }
            holder.contentText.setText("贡献值" + contributesBean.contributeNum);
            // 是否显示点赞 点赞按钮
            if (contributesBean.contributeNum == 0) {
                holder.likeImage.setVisibility(View.INVISIBLE);
                holder.likeCountText.setVisibility(View.INVISIBLE);
            } else {
                holder.likeImage.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);
            }
            if(contributesBean.isLike){
                holder.likeCountText.setTextColor(Color.parseColor("#FA6400"));
                holder.likeImage.setImageResource(R.drawable.like_personal_medal);
            }else{
                holder.likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
                holder.likeImage.setImageResource(R.drawable.unlike_personal_medal);
            }
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        lastClickedPosition = position;
                        clickListener.onLikeClick(position, v, holder.likeAnimation, holder.likeCountText);
                    }
                }
            });
            holder.likeCountText.setText(contributesBean.likeNum + "");
        }
        //3
        else if (viewHolder instanceof ViewHolder3) {
            // Binds the last row, when its index is 2 or more, with the same rules as the other
            // types.
            final ViewHolder3 holder = (ViewHolder3) viewHolder;
            if (!Utils.isStringEmpty(contributesBean.userName)) {
                holder.nameText.setText(contributesBean.userName);
            }
            if (!Utils.isStringEmpty(contributesBean.userImgUrl)) {
                ImageLoader.with(context).asCircle().url(contributesBean.userImgUrl).into(holder.headImage);
            }
            holder.contentText.setText("贡献值" + contributesBean.contributeNum);
            // 是否显示点赞 点赞按钮
            if (contributesBean.contributeNum == 0) {
                holder.likeImage.setVisibility(View.INVISIBLE);
                holder.likeCountText.setVisibility(View.INVISIBLE);
            } else {
                holder.likeImage.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);
            }
            if(contributesBean.isLike){
                holder.likeCountText.setTextColor(Color.parseColor("#FA6400"));
                holder.likeImage.setImageResource(R.drawable.like_personal_medal);
            }else{
                holder.likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
                holder.likeImage.setImageResource(R.drawable.unlike_personal_medal);
            }
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        lastClickedPosition = position;
                        clickListener.onLikeClick(position, v, holder.likeAnimation, holder.likeCountText);
                    }
                }
            });
            holder.likeCountText.setText(contributesBean.likeNum + "");
        }
        //4
        else if (viewHolder instanceof ViewHolder4) {
            // Binds the rows between the second and the last, with the same rules as the other
            // types.
            final ViewHolder4 holder = (ViewHolder4) viewHolder;
            if (!Utils.isStringEmpty(contributesBean.userName)) {
                holder.nameText.setText(contributesBean.userName);
            }
            if (!Utils.isStringEmpty(contributesBean.userImgUrl)) {
                ImageLoader.with(context).asCircle().url(contributesBean.userImgUrl).into(holder.headImage);
            }
            holder.contentText.setText("贡献值" + contributesBean.contributeNum);
            // 是否显示点赞 点赞按钮
            if (contributesBean.contributeNum == 0) {
                holder.likeImage.setVisibility(View.INVISIBLE);
                holder.likeCountText.setVisibility(View.INVISIBLE);
            } else {
                holder.likeImage.setVisibility(View.VISIBLE);
                holder.likeCountText.setVisibility(View.VISIBLE);
            }
            if(contributesBean.isLike){
                holder.likeCountText.setTextColor(Color.parseColor("#FA6400"));
                holder.likeImage.setImageResource(R.drawable.like_personal_medal);
            }else{
                holder.likeCountText.setTextColor(Color.parseColor("#ABB5BC"));
                holder.likeImage.setImageResource(R.drawable.unlike_personal_medal);
            }
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        lastClickedPosition = position;
                        clickListener.onLikeClick(position, v, holder.likeAnimation, holder.likeCountText);
                    }
                }
            });
            holder.likeCountText.setText(contributesBean.likeNum + "");
        }
    }

    /**
     * Depends only on position and list size. For 4 rows the types are FIRST, SECOND, LAST, THIRD.
     * For 2 rows both are FIRST, and a single row is FIRST.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_FIRST;
        } else if (position == 1) {
            return (contributes.size() - 1 == position) ? VIEW_TYPE_FIRST : VIEW_TYPE_SECOND;
        } else {
            return (contributes.size() - 1 == position) ? VIEW_TYPE_THIRD : VIEW_TYPE_LAST;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never asked for
        // a position.
        return contributes == null ? 0 : contributes.size();
    }

    /**布局1*/
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Holder for type FIRST. likeImage is a Lottie view used as a static icon, and
         * likeAnimation is the separate Lottie view that plays the like effect.
         */
        private ViewGroup container;
        private TextView nameText;
        private ImageView headImage;
        private TextView contentText;
        private LottieAnimationView likeImage;
        private TextView likeCountText;
        private LottieAnimationView likeAnimation;

        public ViewHolder1(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.relative_layout);
            nameText = view.findViewById(R.id.name_tv);
            headImage = view.findViewById(R.id.head_img);
            contentText = view.findViewById(R.id.content_tv);
            likeImage = view.findViewById(R.id.like_img);
            likeCountText = view.findViewById(R.id.like_num);
            // The background is fixed per holder type, so it is set once here rather than on each
            // bind.
            container.setBackgroundResource(R.drawable.around_corner_medal_class_item1);
            likeAnimation = view.findViewById(R.id.like_lottie);
            // Once the like animation passes 80% of its progress, the liked icon reappears before
            // playback ends.
            likeAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                   if(0.8 < animation.getAnimatedFraction()){
                        likeImage.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.like_personal_medal);
                   }
                }
            });
            // The static icon is hidden while the animation starts. End or cancel leaves the liked
            // drawable in place whatever the row's isLike was.
            likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    likeImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**布局2*/
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView nameText;
        private View dividerView;
        private ImageView headImage;
        private TextView contentText;
        private LottieAnimationView likeImage;
        private TextView likeCountText;
        private LottieAnimationView likeAnimation;

        /**
         * Holder for type SECOND, using the item2 layout with its divider made visible.
         */
        public ViewHolder2(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.relative_layout);
            nameText = view.findViewById(R.id.name_tv);
            dividerView = view.findViewById(R.id.line_view);
            headImage = view.findViewById(R.id.head_img);
            // The divider is shown once here and never hidden on bind, so it stays visible for
            // every row this holder serves.
            dividerView.setVisibility(View.VISIBLE);
            contentText = view.findViewById(R.id.content_tv);
            likeImage = view.findViewById(R.id.like_img);
            likeCountText = view.findViewById(R.id.like_num);
            container.setBackgroundResource(R.drawable.around_corner_medal_class_item2);
            likeAnimation = view.findViewById(R.id.like_lottie);
            // Uses the same 0.8 progress threshold as the other holders to bring the liked icon
            // back near the end of the animation.
            likeAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(0.8 < animation.getAnimatedFraction()){
                        likeImage.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.like_personal_medal);
                    }
                }
            });
            // On start, the static icon is hidden so only the animation shows. End and cancel both
            // leave the liked drawable set.
            likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    likeImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**布局3*/
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView nameText;
        private ImageView headImage;
        private TextView contentText;
        private LottieAnimationView likeImage;
        private TextView likeCountText;
        private LottieAnimationView likeAnimation;

        /**
         * Holder for type THIRD, using the item3 layout and its own background; it has no divider.
         */
        public ViewHolder3(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.relative_layout);
            nameText = view.findViewById(R.id.name_tv);
            headImage = view.findViewById(R.id.head_img);
            contentText = view.findViewById(R.id.content_tv);
            likeImage = view.findViewById(R.id.like_img);
            likeCountText = view.findViewById(R.id.like_num);
            container.setBackgroundResource(R.drawable.around_corner_medal_class_item3);
            likeAnimation = view.findViewById(R.id.like_lottie);
            likeAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Above 0.8 of the animated fraction, the icon is made visible and switched to
                    // the liked drawable on every update frame.
                    if(0.8 < animation.getAnimatedFraction()){
                        likeImage.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.like_personal_medal);
                    }
                }
            });
            // Cancel is handled like end, so an interrupted animation still leaves the icon in the
            // liked state.
            likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    likeImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**布局4*/
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private TextView nameText;
        private View dividerView;
        private ImageView headImage;
        private TextView contentText;
        private LottieAnimationView likeImage;
        private TextView likeCountText;
        private LottieAnimationView likeAnimation;

        /**
         * Holder for type LAST, built on the item2 layout like ViewHolder2 but with the item4
         * background.
         */
        public ViewHolder4(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.relative_layout);
            dividerView = view.findViewById(R.id.line_view);
            nameText = view.findViewById(R.id.name_tv);
            // The item2 divider is shown for these rows too.
            dividerView.setVisibility(View.VISIBLE);
            headImage = view.findViewById(R.id.head_img);
            contentText = view.findViewById(R.id.content_tv);
            likeImage = view.findViewById(R.id.like_img);
            likeCountText = view.findViewById(R.id.like_num);
            container.setBackgroundResource(R.drawable.around_corner_medal_class_item4);
            likeAnimation = view.findViewById(R.id.like_lottie);
            // Same threshold behaviour as the other holders, applied to this holder's own like
            // animation.
            likeAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(0.8 < animation.getAnimatedFraction()){
                        likeImage.setVisibility(View.VISIBLE);
                        likeImage.setImageResource(R.drawable.like_personal_medal);
                    }
                }
            });
            // Start hides the static icon, and end or cancel switch it to the liked drawable.
            likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    likeImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 设置点赞事件回调
     */
    public void setClickListener(LikeClickListener clickListener) {
        // Replaces any previous listener; rows already bound read the field on each tap, so they
        // use the new one.
        this.clickListener = clickListener;
    }

    /**
     * 点赞事件回调
     */
    public interface LikeClickListener {
        /**
         * Receives the tapped row's bind-time position, the tapped icon, and that row's like
         * animation and count text, so the receiver can play the animation and update the count in
         * place.
         */
        void onLikeClick(int position, View clickedView, View likeAnimation, View likeCountText);
    }

}
