/*
 * Binds MyThumbUpItemBean entries into the same row layout the class feed uses, showing a circular
 * avatar, name and description but no like controls. The Context kept at holder creation is used
 * by the image load and the click handler. Tapping a row logs an event, then opens the user's own
 * medal screen when the student id matches the stored login id, and otherwise another student's
 * medal screen labelled with this list as its source.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.UserMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserStudentMedalActivity;
import com.Vellavio.mobile.homework.primary.bean.MyThumbUpItemBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的获赞
 */
public class ThumbUpViewBinder extends ItemViewBinder {

    /**
     * Context of the most recently inflated row; it is null until a holder is created.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The binder must be registered only for MyThumbUpItemBean; any other type fails this
        // cast.
        MyThumbUpItemBean thumbUpItemBean = (MyThumbUpItemBean) item;
        bindItem((BaseRecyclerViewHolder) holder, thumbUpItemBean);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shares its layout with the class feed; the like icon and count views in it are not
        // touched here.
        View root = inflater.inflate(R.layout.user_medal_dynamic_data_item, parent, false);
        context = root.getContext();
        return new BaseRecyclerViewHolder(root);
    }

    protected void bindItem(@NonNull final BaseRecyclerViewHolder holder, final MyThumbUpItemBean item) {
        ImageView iconImg = (ImageView) holder.getView(R.id.dynamic_item_head_img);//头像
        TextView nameTv = (TextView) holder.getView(R.id.dynamic_item_name);//姓名
        TextView describeTv = (TextView) holder.getView(R.id.dynamic_item_desc);//描述

        // The placeholder shows until the avatar URL loads, and the image is cropped to a circle.
        ImageLoader.with(context)
                .placeHolder(R.drawable.medal_list_default_icon)
                .asCircle()
                .url(item.getStudentImgUrl())
                .into(iconImg);

        nameTv.setText(item.getStudentName());
        describeTv.setText(item.getDescribe());

        holder.setOnClickListener(R.id.dynamic_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_ypq85x79ka");
                // The login id is read from preferences, with an empty string when none is stored.
                String loginStudentId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                // The student id is turned into a string so it can be compared with the stored
                // login id.
                if (Utils.isStringEquals(String.valueOf(item.getStudentId()), loginStudentId)) {
                    Intent intent = new Intent(context, UserMedalActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserStudentMedalActivity.class);
                    intent.putExtra("key_is_title_name", item.getStudentName());
                    intent.putExtra("key_is_id", String.valueOf(item.getStudentId()));
                    // This source label tells the other student's screen which list opened it.
                    intent.putExtra("key_is_from", "我的获赞");
                    context.startActivity(intent);
                }
            }
        });

    }
}
