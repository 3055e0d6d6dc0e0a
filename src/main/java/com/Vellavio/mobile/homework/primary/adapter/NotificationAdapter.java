/*
 * Shows system notifications in a RecyclerView, each row with a coloured flag, title, date,
 * optional summary, picture and pinned label. bindHolder fills a row from the item at its position
 * and maps the message type to one of three flag images. Items with a link show a check hint.
 * Tapping them logs a statistics event tagged with sourcePage and opens
 * PrimaryCommonWebViewActivity with the link and title. setItems and addItems change the list
 * without notifying, so the caller must refresh the adapter.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.Utils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;

    /**
     * Flag codes returned by getFlagType; an unmatched type yields 0, which falls to the default
     * case in bindHolder.
     */
    private final int flagBlue = 1;
    private final int flagGreen = 2;
    private final int flagPurple = 3;

    private List<UserSysNotifyData.SystemNotifyItem> items;

    /**
     * Sent with the click statistics event; null if never set.
     */
    private String sourcePage;

    public NotificationAdapter(Context c) {
        super();
        this.context = c;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Keeps the caller's list reference and does not redraw.
     */
    public void setItems(List<UserSysNotifyData.SystemNotifyItem> items) {
        this.items = items;
    }

    /**
     * Appends into the same list object that setItems stored, so the caller's list grows too and
     * setItems must run first.
     */
    public void addItems(List<UserSysNotifyData.SystemNotifyItem> items) {
        this.items.addAll(items);
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NotificationAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        final UserSysNotifyData.SystemNotifyItem item = items.get(position);
        if (item != null) {
            String picurl = item.getMessage_imgurl();
            // An empty URL hides the picture; otherwise a placeholder shows while the image loads.
            if (Utils.isStringEmpty(picurl)) {
                holder.picImage.setVisibility(View.GONE);
            } else {
                holder.picImage.setVisibility(View.VISIBLE);
                ImageLoader.with(context).url(picurl).placeHolder(R.drawable.primary_default_photo_small_img).into(holder.picImage);
            }
            holder.titleText.setText(item.getMessage_title());
            // message_createtime is turned into a string before DateUtil formats it as month and
            // day.
            holder.timeText.setText(DateUtil.getTimeToDateFormat(item.getMessage_createtime() + "", "MM月dd日"));
            if (Utils.isStringEmpty(item.getMessage_summary())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(item.getMessage_summary());
            }

            // The check hint appears exactly when the item has a link, the same condition the
            // click handler tests.
            if (Utils.isStringEmpty(item.getMessage_link())) {
                holder.checkText.setVisibility(View.GONE);
            } else {
                holder.checkText.setVisibility(View.VISIBLE);
            }

            //类型31、32的内容只显示两行
            if (item.getMessage_type() == 31 || item.getMessage_type() == 32) {
                holder.contentText.setMaxLines(2);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Other types are reset to unlimited lines, so a recycled row does not keep the
                // two-line limit of a type 31 or 32 item.
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            }

            // For example, type 10 maps to flagGreen and the green flag, and type 2 maps to
            // purple. An unlisted type such as 31 gets 0 and, through the default case, the purple
            // flag as well.
            int messageFlag = getFlagType(item.getMessage_type());
            switch (messageFlag) {
                case flagBlue:
                    holder.flagImage.setImageResource(R.drawable.blue_flag);
                    break;
                case flagGreen:
                    holder.flagImage.setImageResource(R.drawable.green_flag);
                    break;
                case flagPurple:
                    holder.flagImage.setImageResource(R.drawable.purple_flag);
                    break;
                default:
                    holder.flagImage.setImageResource(R.drawable.purple_flag);
                    break;
            }

            // The pinned label is set on both branches so recycled rows match their item.
            if (item.isTop()) {
                holder.topText.setVisibility(View.VISIBLE);
            } else {
                holder.topText.setVisibility(View.GONE);
            }

            // Rows without a link still get a listener, but tapping them does nothing.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Utils.isStringEmpty(item.getMessage_link())) {
                        // The event is logged before the web view screen is started, and only for
                        // items that have a link.
                        StudentStatisticsManager.onEventInfo("m_K9zSW59m", "o_inzKNG6wYW", sourcePage);
                        Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
                        // The link and title are passed under the extras load_url and load_title.
                        intent.putExtra("load_url", item.getMessage_link());
                        intent.putExtra("load_title", item.getMessage_title());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView flagImage;
        TextView titleText;
        TextView topText;
        TextView contentText;
        ImageView picImage;
        TextView timeText;
        TextView checkText;
        View rootView;

        MyViewHolder(View view) {
            super(view);
            flagImage = view.findViewById(R.id.ivFlag);
            titleText = view.findViewById(R.id.tvTitle);
            topText = view.findViewById(R.id.tvTop);
            contentText = view.findViewById(R.id.tvContent);
            picImage = view.findViewById(R.id.ivPic);
            timeText = view.findViewById(R.id.tvTime);
            checkText = view.findViewById(R.id.tvCheck);
            rootView = view.findViewById(R.id.rootView);
        }

    }

    //根据消息的类型返回对应的展示的图标
    private int getFlagType(int messageType) {
        // Types 1, 3 and 9 are blue, 5, 10 and 14 to 17 are green, 2 is purple, and any other type
        // returns 0.
        switch (messageType) {
            case 1:
            case 3:
            case 9:
                return flagBlue;

            case 5:
            case 10:
            case 14:
            case 15:
            case 16:
            case 17:
                return flagGreen;

            case 2:
                return flagPurple;

            default:
                return 0;
        }
    }

}
