/*
 * Binds MyVisitingItemBean entries into the shared row layout with a circular avatar, name and
 * description. Unlike the other two row binders, a tap always opens the other-student medal
 * screen, with no check against the logged-in id, passing the name, the id as a string and this
 * list's source label.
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
import com.Vellavio.mobile.homework.primary.activity.my.UserStudentMedalActivity;
import com.Vellavio.mobile.homework.primary.bean.MyVisitingItemBean;
import com.sybelio.library.imageloader.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 最近来访
 */
public class VisitingViewBinder extends ItemViewBinder {
    /**
     * Context of the most recently inflated row, set in createViewHolder and used for image
     * loading and starting the activity.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The binder must be registered only for MyVisitingItemBean; any other type fails this
        // cast.
        MyVisitingItemBean visitingItemBean = (MyVisitingItemBean) item;
        bindItem((BaseRecyclerViewHolder) holder, visitingItemBean);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shares its layout with the class feed; the like views in it are left as the layout
        // declares them.
        View root = inflater.inflate(R.layout.user_medal_dynamic_data_item, parent, false);
        context = root.getContext();
        return new BaseRecyclerViewHolder(root);
    }

    protected void bindItem(@NonNull final BaseRecyclerViewHolder holder, final MyVisitingItemBean item) {
        ImageView iconImg = (ImageView) holder.getView(R.id.dynamic_item_head_img);//头像
        TextView nameTv = (TextView) holder.getView(R.id.dynamic_item_name);//姓名
        TextView describeTv = (TextView) holder.getView(R.id.dynamic_item_desc);//描述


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
                // Logs the tap event before opening the medal screen.
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_9GSOz8QcPO");
                Intent intent = new Intent(context, UserStudentMedalActivity.class);
                intent.putExtra("key_is_title_name", item.getStudentName());
                // The id is passed as a String, the same form the other binders send.
                intent.putExtra("key_is_id", String.valueOf(item.getStudentId()));
                intent.putExtra("key_is_from", "最近来访");
                context.startActivity(intent);
            }
        });
    }
}
