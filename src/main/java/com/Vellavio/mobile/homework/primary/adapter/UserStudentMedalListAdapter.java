/*
 * Shows classmates' medal records in a RecyclerView, one row per ClassmateMedalsBean, with a round
 * avatar, name, medal total and like total. onCreateViewHolder and onBindViewHolder only forward
 * to inflateViewHolder and bindItemView. A tap on a row logs a statistics event and then opens a
 * medal screen. The screen is the current user's own one or the classmate's one, chosen by
 * comparing the row's student id with the stored login id.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.UserMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserStudentMedalActivity;
import com.Vellavio.mobile.homework.primary.bean.UserStudentMedalListBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 描述：同学勋章适配器
 */

public class UserStudentMedalListAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Held by reference, and getItemCount calls size on it directly, so it must be non-null.
     */
    private List<UserStudentMedalListBean.ClassmateMedalsBean> classmateMedals;//同学勋章列表
    private Context context;


    public UserStudentMedalListAdapter(Context context, List<UserStudentMedalListBean.ClassmateMedalsBean> classmateMedals) {
        this.context = context;
        this.classmateMedals = classmateMedals;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return classmateMedals.size();
    }


    /**
     * 描述：创建View Holder
     * 方法名：inflateViewHolder
     * 输入：[parent, viewType]
     * 返回值：com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder
     */
    public BaseRecyclerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView can add the view with
        // the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.user_student_medal_list_item, parent, false);
        BaseRecyclerViewHolder itemViewHolder = new BaseRecyclerViewHolder(view);
        return itemViewHolder;
    }


    /**
     * 描述：绑定item控件并监听
     * 方法名：bindItemView
     * 输入：[holder, position]
     * 返回值：void
     */
    public void bindItemView(BaseRecyclerViewHolder holder, final int position) {
        if (classmateMedals != null) {
            // position comes from the RecyclerView and lies in 0 to size minus 1.
            final UserStudentMedalListBean.ClassmateMedalsBean medal = classmateMedals.get(position);

            int likeCount = medal.getLikeCount();
            String studentImgUrl = medal.getStudentImgUrl();
            int medalCount = medal.getMedalCount();
            String studentName = medal.getStudentName();

            // The four child views are looked up through the holder. The avatar is then loaded as
            // a circle, with the default user icon shown while loading and also when the load
            // fails.
            ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_medal_number = (TextView) holder.getView(R.id.tv_medal_number);
            TextView tv_love_number = (TextView) holder.getView(R.id.tv_love_number);

            //加载图片
            ImageLoader.with(context).url(studentImgUrl).asCircle()
                    .placeHolder(R.drawable.primary_main_user_icon_default)
                    .error(R.drawable.primary_main_user_icon_default)
                    .into(iv_user_icon);

            //学生姓名等等属性
            tv_name.setText(studentName);
            // Each label is a fixed Chinese prefix followed by a number; for example, medalCount 5
            // shows 勋章总数：5.
            tv_medal_number.setText("勋章总数：" + medalCount);
            tv_love_number.setText("总获赞：" + likeCount);

            //学生item点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login id is read when the row is tapped, not when it is bound.
                    String user_id = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                    // Logs the event with these fixed id strings before any navigation.
                    StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_vwj9ddJjoy");

                    // The user's own row opens UserMedalActivity with no extras. Any other row
                    // passes the classmate's id, the fixed source label 同学勋章 and the name to use
                    // as the title.
                    if (Utils.isStringEquals(medal.getStudentId(), user_id)) {//是自己
                        Intent intent = new Intent(context, UserMedalActivity.class);
                        context.startActivity(intent);
                    } else {//不是自己
                        Intent intent = new Intent(context, UserStudentMedalActivity.class);
                        intent.putExtra("key_is_id", medal.getStudentId());
                        intent.putExtra("key_is_from", "同学勋章");
                        intent.putExtra("key_is_title_name", medal.getStudentName());
                        context.startActivity(intent);
                    }
                }
            });

        }
    }


}
