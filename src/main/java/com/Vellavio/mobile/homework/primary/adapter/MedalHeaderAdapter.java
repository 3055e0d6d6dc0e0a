/*
 * Binds the header of a class medal list. For each medal statistic it fills the gold, silver or
 * bronze slot with that level's icon, description and count. The Context used for image loading is
 * captured when the holder is created.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.UserClazzMedalBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MedalHeaderAdapter extends ItemViewBinder {
    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMedals((BaseRecyclerViewHolder) holder, (UserClazzMedalBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_clazz_medal_header_layout, parent, false);
        // Kept for ImageLoader in bindMedals. It stays null until a holder has been created.
        context = view.getContext();
        return new BaseRecyclerViewHolder(view);
    }

    protected void bindMedals(BaseRecyclerViewHolder holder, UserClazzMedalBean data) {
        ImageView goldImageView = (ImageView) holder.getView(R.id.ivReward);
        ImageView silverImageView = (ImageView) holder.getView(R.id.ivSilverReward);
        ImageView cuprumImageView = (ImageView) holder.getView(R.id.ivCuprumReward);

        List<UserClazzMedalBean.MedelStatBean> medalStatList = data.getMedelStat();
        // A null or empty statistics list leaves the three slots as the layout or a recycled
        // holder had them.
        if (medalStatList != null && medalStatList.size() > 0) {
            for (UserClazzMedalBean.MedelStatBean bean : medalStatList) {
                String url = bean.getIcon();
                String medelLevel = bean.getMedalLevel();
                // Each level fills its own icon, name and count views, and entries with any other
                // level are skipped. If a level appears twice, the later entry overwrites the
                // earlier one.
                if ("GOLD".equals(medelLevel)) {
                    // An empty icon URL skips loading and keeps the image already in the view.
                    // Otherwise the level's built-in drawable shows while loading and on error.
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_gold).error(R.drawable.user_medal_gold).into(goldImageView);
                    }
                    holder.setText2(R.id.tvName, bean.getMedalLevelDesc());
                    // The count gets a multiplication sign in front, so 5 is shown as "×5".
                    holder.setText2(R.id.tvGoldNumber, "×" + bean.getMedalNum());
                } else if ("SILVER".equals(medelLevel)) {
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_silver).error(R.drawable.user_medal_silver).into(silverImageView);
                    }
                    holder.setText2(R.id.tvSilverName, bean.getMedalLevelDesc());
                    holder.setText2(R.id.tvSilverNumber, "×" + bean.getMedalNum());
                } else if ("BRONZE".equals(medelLevel)) {
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_cuprum).error(R.drawable.user_medal_cuprum).into(cuprumImageView);
                    }
                    holder.setText2(R.id.tvCuprumName, bean.getMedalLevelDesc());
                    holder.setText2(R.id.tvCuprumNumber, "×" + bean.getMedalNum());
                }
            }
        }
    }
}
