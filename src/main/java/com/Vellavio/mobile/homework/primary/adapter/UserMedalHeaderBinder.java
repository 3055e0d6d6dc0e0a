/*
 * Fills the header row from a UserMedalBean: like count, circular avatar, an optional head-wear
 * overlay, and the name and count for each of the gold, silver and bronze levels. The total medal
 * count is added up over every stat entry as the loop runs. The context for image loading is
 * captured when the header view is inflated.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class UserMedalHeaderBinder extends ItemViewBinder {

    /**
     * Captured in createHeaderHolder and used for every image load in bindUserMedal.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindUserMedal((BaseRecyclerViewHolder) holder, (UserMedalBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHeaderHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_student_medal_list_item_header, parent, false);
        context = view.getContext();
        return new BaseRecyclerViewHolder(view);
    }

    protected void bindUserMedal(BaseRecyclerViewHolder holder, UserMedalBean userMedalBean) {
        // A null bean leaves every header view as it was, including content from an earlier bind.
        if (userMedalBean != null) {
            // The like count is turned into text by concatenation with an empty string.
            holder.setText2(R.id.tv_medal_love_number, userMedalBean.getLikeNum() + "");
            ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
            ImageView iv_head_wear_img = (ImageView) holder.getView(R.id.iv_head_wear_img);
            ImageLoader.with(context)
                    .url(userMedalBean.getStudentImgUrl())
                    .asCircle()
                    .placeHolder(R.drawable.primary_main_user_icon_default)
                    .error(R.drawable.primary_main_user_icon_default)
                    .into(iv_user_icon);
            // The overlay is hidden when there is no head-wear URL, so a rebound header does not
            // keep showing an old overlay.
            if (!Utils.isStringEmpty(userMedalBean.getHeadWearImg())) {
                iv_head_wear_img.setVisibility(View.VISIBLE);
                ImageLoader.with(context)
                        .url(userMedalBean.getHeadWearImg())
                        .into(iv_head_wear_img);
            } else {
                iv_head_wear_img.setVisibility(View.GONE);
            }
            List<UserMedalBean.MedelStatBean> medelStat = userMedalBean.getMedelStat();

            ImageView ivReward = (ImageView) holder.getView(R.id.ivReward);
            ImageView ivSilverReward = (ImageView) holder.getView(R.id.ivSilverReward);
            ImageView ivCuprumReward = (ImageView) holder.getView(R.id.ivCuprumReward);

            // The total adds up every stat entry, including levels other than the three shown. For
            // example, gold 2, silver 3 and bronze 1 give 6.
            int medalNumber = 0;
            // A null or empty stat list leaves the total at 0 and the level views untouched.
            if (medelStat != null && medelStat.size() > 0) {
                for (UserMedalBean.MedelStatBean medalBean : medelStat) {
                    String medalLevelDesc = medalBean.getMedalLevelDesc();
                    String medalLevel = medalBean.getMedalLevel();
                    String icon = medalBean.getIcon();
                    int itemMedalNumber = medalBean.getMedalNum();
                    medalNumber += itemMedalNumber;
                    // Levels are matched exactly and case-sensitively. Each level fills its own
                    // icon, name and count views, and any other level only adds to the total. An
                    // empty icon URL skips the load, so the view keeps the image it already has.
                    if ("GOLD".equals(medalLevel)) {
                        if (!Utils.isStringEmpty(icon)) {
                            ImageLoader.with(context)
                                    .url(icon)
                                    .placeHolder(R.drawable.user_medal_gold)
                                    .error(R.drawable.user_medal_gold)
                                    .into(ivReward);
                        }
                        holder.setText2(R.id.tvName, medalBean.getMedalLevelDesc());
                        // Shown as a multiplication sign followed by the count, for example ×2.
                        holder.setText2(R.id.tvGoldNumber, "×" + medalBean.getMedalNum());
                    } else if ("SILVER".equals(medalLevel)) {
                        if (!Utils.isStringEmpty(icon)) {
                            ImageLoader.with(context)
                                    .url(icon)
                                    .placeHolder(R.drawable.user_medal_silver)
                                    .error(R.drawable.user_medal_silver)
                                    .into(ivSilverReward);
                        }
                        holder.setText2(R.id.tvSilverName, medalBean.getMedalLevelDesc());
                        holder.setText2(R.id.tvSilverNumber, "×" + medalBean.getMedalNum());
                    } else if ("BRONZE".equals(medalLevel)) {
                        if (!Utils.isStringEmpty(icon)) {
                            ImageLoader.with(context)
                                    .url(icon)
                                    .placeHolder(R.drawable.user_medal_cuprum)
                                    .error(R.drawable.user_medal_cuprum)
                                    .into(ivCuprumReward);
                        }
                        holder.setText2(R.id.tvCuprumName, medalBean.getMedalLevelDesc());
                        holder.setText2(R.id.tvCuprumNumber, "×" + medalBean.getMedalNum());
                    }
                }
            }
            holder.setText2(R.id.tv_medal_number_view, medalNumber + "");
        }
    }

}
