/*
 * Binds the personal medal header. It shows medal counts by level and their total, visit and like
 * counts with new-item markers, an optional advance notice link, and a rotating strip of class
 * activity lines. Tapping visits or likes clears the matching new flag on the bean, refreshes the
 * outer MultiTypeAdapter given to the constructor so the marker disappears, and opens the matching
 * list screen. Context and display metrics are captured in createHolder, so a holder must exist
 * before any bind.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.MyClassDynamicListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyThumbUpListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyVisitListActivity;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.Vellavio.mobile.homework.primary.bean.UserMedalNoticeBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserMedalAdapter extends ItemViewBinder {
    private Context context;
    private DisplayMetrics metrics;
    /**
     * The outer list adapter. It is refreshed after a tap clears a new flag so that this header
     * binds again.
     */
    private MultiTypeAdapter adapter;

    public UserMedalAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMedal((BaseRecyclerViewHolder) holder, (UserMedalBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_medal_header_layout, parent, false);
        context = view.getContext();
        // Read from the view's resources each time a holder is created.
        metrics = context.getResources().getDisplayMetrics();
        return new BaseRecyclerViewHolder(view);
    }

    protected void bindMedal(BaseRecyclerViewHolder holder, UserMedalBean bean) {
        ViewFlipper viewFlipper = (ViewFlipper) holder.getView(R.id.filpper);
        bean.getTotalMedalNum();
        // The new-like and new-visit markers follow the bean's flags. They are bound again on
        // every refresh, which is how clearing a flag hides them.
        holder.setVisibleOrInvisible(R.id.ivLove, bean.getHasNewLike());
        holder.setVisibleOrInvisible(R.id.ivComeIcon, bean.getHasNewVisit());
        //适配控件
        ImageView goldImageView = (ImageView) holder.getView(R.id.ivReward);
        ImageView silverImageView = (ImageView) holder.getView(R.id.ivSilverReward);
        ImageView cuprumImageView = (ImageView) holder.getView(R.id.ivCuprumReward);
        // Sums the counts over every statistic entry, including levels other than the three shown:
        // gold 2, silver 3 and bronze 1 give 6. It stays 0 for a null or empty list.
        int totalNum = 0;
        List<UserMedalBean.MedelStatBean> medalStatList = bean.getMedelStat();
        if (medalStatList != null && medalStatList.size() > 0) {
            //勋章总数
            for (UserMedalBean.MedelStatBean data : medalStatList) {
                data.getMedalLevelDesc();
                String medelLevel = data.getMedalLevel();
                String url = data.getIcon();
                totalNum += data.getMedalNum();
                // Each level fills its slot as in the class header. Unknown levels are skipped, a
                // later duplicate of a level overwrites the earlier one, and an empty icon URL
                // keeps the current image.
                if ("GOLD".equals(medelLevel)) {
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_gold).error(R.drawable.user_medal_gold).into(goldImageView);
                    }
                    holder.setText2(R.id.tvName, data.getMedalLevelDesc());
                    holder.setText2(R.id.tvGoldNumber, "×" + data.getMedalNum());
                } else if ("SILVER".equals(medelLevel)) {
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_silver).error(R.drawable.user_medal_silver).into(silverImageView);
                    }
                    holder.setText2(R.id.tvSilverName, data.getMedalLevelDesc());
                    holder.setText2(R.id.tvSilverNumber, "×" + data.getMedalNum());
                } else if ("BRONZE".equals(medelLevel)) {
                    if (!Utils.isStringEmpty(url)) {
                        ImageLoader.with(context).url(url).placeHolder(R.drawable.user_medal_cuprum).error(R.drawable.user_medal_cuprum).into(cuprumImageView);
                    }
                    holder.setText2(R.id.tvCuprumName, data.getMedalLevelDesc());
                    holder.setText2(R.id.tvCuprumNumber, "×" + data.getMedalNum());
                }
            }
        }


        ConstraintLayout layout_come_to = (ConstraintLayout) holder.getView(R.id.cons_come_to);
        ConstraintLayout layout_love_to = (ConstraintLayout) holder.getView(R.id.cons_love_to);
        int measuredWidth = metrics.widthPixels;

        //勋章总数
        holder.setText2(R.id.tv_medal_number, ""+totalNum);
        holder.setText2(R.id.tvComeNumber, ""+bean.getVisitNum());
        holder.setText2(R.id.tvLoveNumber, ""+bean.getLikeNum());
        //最近造访
        holder.setOnClickListener(R.id.cons_come_to, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                        "o_Nf2C7r4X6n",
                        bean.getHasNewVisit() ? "1" : "0");
                if (bean.getHasNewVisit()) {
                    bean.setHasNewVisit(false);
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(context, MyVisitListActivity.class);
                context.startActivity(intent);
            }
        });
        //获赞列表
        holder.setOnClickListener(R.id.cons_love_to, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                        "o_frGz1uO7kv",
                        bean.getHasNewLike() ? "1" : "0");
                if (bean.getHasNewLike()) {
                    bean.setHasNewLike(false);
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(context, MyThumbUpListActivity.class);//点赞列表
                intent.putExtra("key_is_from", "个人首页获赞总数");
                context.startActivity(intent);
            }
        });

        //跳转尊享预告
        holder.getView(R.id.tv_advance_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件
                EventCenterManager.synSendEvent(
                        new EventCenterManager.EventMessage(1041));
            }
        });

        //是否显示尊享预告
        List<UserMedalNoticeBean> medalTrailer = bean.getMedalTrailer();
        // The notice link shows only when the trailer list has at least one entry.
        if (medalTrailer == null || medalTrailer.size() == 0) {
            holder.setVisible(R.id.tv_advance_notice, false);
        } else {
            holder.setVisible(R.id.tv_advance_notice, true);
        }

        //跳转班级动态
        View filpper_view = holder.getView(R.id.con_filpper);
        // Tapping anywhere on the strip's container logs the tap and opens the class activity
        // list.
        filpper_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_ervOMjcGNw");

                Intent intent = new Intent(context, MyClassDynamicListActivity.class);//班级动态
                context.startActivity(intent);
            }
        });

        //填充滚动动态
        List<String> data_dynamic = bean.getDynamic();
        // A null or empty activity list hides the whole strip container.
        if (data_dynamic == null || data_dynamic.size() == 0) {
            //隐藏动态(有横线隐藏)
            filpper_view.setVisibility(View.GONE);
        } else {
            // Logged on every bind that has activity lines, with "0" when a new like is pending
            // and "1" otherwise.
            StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                    "o_g254UzAQur",
                    bean.getHasNewLike() ? "0" : "1");
            //显示动态(有横线不隐藏)
            filpper_view.setVisibility(View.VISIBLE);

            //填充动态
            viewFlipper.removeAllViews();
            for (int i = 0; i < data_dynamic.size(); i++) {
                // Inflates one row per line of text, centred and in list order.
                View viewNew = LayoutInflater.from(context).inflate(R.layout.user_medal_viewflipper, null);
                TextView tvInfo = (TextView) viewNew.findViewById(R.id.tvInfo);
                tvInfo.setGravity(Gravity.CENTER);
                tvInfo.setText(data_dynamic.get(i));
                viewFlipper.addView(viewNew);
            }
            // Shows each line for 3000 ms before moving to the next, using the in and out
            // animations set here.
            viewFlipper.startFlipping();
            viewFlipper.setInAnimation(context, R.anim.user_medal_new_in);
            viewFlipper.setOutAnimation(context, R.anim.user_medal_new_out);
            viewFlipper.setAutoStart(true);
            viewFlipper.setFlipInterval(3000);//每条动态播放的时间(单位:毫秒)
        }
    }

}
