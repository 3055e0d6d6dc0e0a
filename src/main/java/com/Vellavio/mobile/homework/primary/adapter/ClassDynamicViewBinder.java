/*
 * Binds one class feed entry (MyClassDynamicItemBean) into a row of a multi-type RecyclerView
 * list: a circular avatar, name, description, and a like icon with its count. createViewHolder
 * inflates the row and keeps its Context, which bindItem, the image load and both click handlers
 * use, so a holder must exist before any bind. Tapping the like icon sends a request through
 * RequestDispatcher; the bean's like flag and count change only when the reply is a
 * StudentMetalResponse, and then the optional ClassDynamicListener is told to refresh. Tapping the
 * row opens the logged-in user's own medal screen when the ids match, otherwise another student's
 * medal screen.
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
import com.Vellavio.mobile.homework.primary.api.MedalCancelApiParameter;
import com.Vellavio.mobile.homework.primary.api.StudentMetalResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.MyClassDynamicItemBean;
import com.bumptech.glide.request.RequestOptions;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 班级动态
 */
public class ClassDynamicViewBinder extends ItemViewBinder {
    private RequestOptions requestOptions;
    /**
     * Context of the most recently inflated row, set in createViewHolder; it is null until the
     * first holder is created.
     */
    private Context context;
    /**
     * Optional callback set through setListener; when it is null, a successful like toggle changes
     * the bean but nothing asks the list to redraw.
     */
    ClassDynamicListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast assumes this binder is registered only for MyClassDynamicItemBean; any other
        // item type throws ClassCastException here.
        MyClassDynamicItemBean itemBean = (MyClassDynamicItemBean) item;
        // This cast holds because createViewHolder always returns a BaseRecyclerViewHolder.
        bindItem((BaseRecyclerViewHolder) holder, itemBean);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.user_medal_dynamic_data_item, parent, false);
        context = root.getContext();
        return new BaseRecyclerViewHolder(root);
    }

    protected void bindItem(@NonNull final BaseRecyclerViewHolder holder, final MyClassDynamicItemBean item) {
        ImageView iconImg = (ImageView) holder.getView(R.id.dynamic_item_head_img);//头像
        TextView nameTv = (TextView) holder.getView(R.id.dynamic_item_name);//姓名
        TextView describeTv = (TextView) holder.getView(R.id.dynamic_item_desc);//描述
        final ImageView thumbUpImg = (ImageView) holder.getView(R.id.dynamic_item_thumb_up_img);//点赞按钮
        final TextView thumbUpNumTv = (TextView) holder.getView(R.id.dynamic_item_thumb_up_num);//点赞数量

        ImageLoader.with(context)
                .placeHolder(R.drawable.medal_list_default_icon)
                .asCircle()
                .url(item.getStudentImgUrl())
                .into(iconImg);

        nameTv.setText(item.getStudentName());
        describeTv.setText(item.getDescribe());
        thumbUpImg.setVisibility(View.VISIBLE);
        thumbUpNumTv.setVisibility(View.VISIBLE);
        // Both branches set the icon and the text colour, so a recycled row never keeps the
        // previous item's liked or unliked look.
        if (item.isLike()) {
            thumbUpImg.setImageResource(R.drawable.dynamic_like_icon);
            thumbUpNumTv.setTextColor(context.getResources().getColor(R.color.color_fa6400));
        } else {
            thumbUpImg.setImageResource(R.drawable.dynamic_like_normal);
            thumbUpNumTv.setTextColor(context.getResources().getColor(R.color.primary_student_bottom_text_normal_color));
        }
        thumbUpNumTv.setText(String.valueOf(item.getLikeNum()));

        // The handler reads the captured bean when tapped, not when bound, so it sees the like
        // state left by any earlier successful toggle.
        thumbUpImg.setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(View v) {
                // The action label sent with the event comes from the state before the tap: the
                // cancel label when already liked, the like label otherwise.
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_2eAGHF2UIv", item.isLike() ? "取消" : "点赞");
                toggleLike(item);

            }
        });

        holder.setOnClickListener(R.id.dynamic_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_NZaxAnV4SQ");
                String loginStudentId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                // The numeric student id is turned into a string so it can be compared with the
                // login id stored in preferences.
                if (Utils.isStringEquals(String.valueOf(item.getStudentId()), loginStudentId)) {
                    Intent intent = new Intent(context, UserMedalActivity.class);
                    context.startActivity(intent);
                } else {
                    // Another student's screen gets the display name, the id as a string and this
                    // list's source label.
                    Intent intent = new Intent(context, UserStudentMedalActivity.class);
                    intent.putExtra("key_is_title_name", item.getStudentName());
                    intent.putExtra("key_is_id", String.valueOf(item.getStudentId()));
                    intent.putExtra("key_is_from", "班级勋章动态");
                    context.startActivity(intent);
                }
            }
        });
    }

    private void toggleLike(final MyClassDynamicItemBean item) {
        // The request carries the medal result id and the like state as it was before the tap.
        MedalCancelApiParameter apiParameter = new MedalCancelApiParameter(item.getMedalResultId(), item.isLike());
        RequestDispatcher.dispatchRequest(apiParameter, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData response) {
                // Only a StudentMetalResponse counts as success; any other response type leaves
                // the bean unchanged.
                if (response instanceof StudentMetalResponse) {
                    item.setLike(!item.isLike());
                    // The count uses the flag after it was flipped: liked with 5 becomes unliked
                    // with 4, and unliked with 5 becomes liked with 6.
                    item.setLikeNum(item.isLike() ? item.getLikeNum() + 1 : item.getLikeNum() - 1);
                    // The bean is changed in place; the row shows the new state only after the
                    // listener triggers a rebind.
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }
            }

            // Failures are ignored, so the bean and the row keep their previous like state.
            @Override
            public void onError(int failureCode, String errorMessage) {

            }
        });
    }

    public void setListener(ClassDynamicListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the list's owner to refresh after a like toggle succeeds.
     */
    public interface ClassDynamicListener {
        void onDataChanged();
    }
}
