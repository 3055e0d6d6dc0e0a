/*
 * Feeds a RecyclerView of recommendation cards laid out two per row, and each card opens its URL
 * in the in-app web page when tapped. setCardItems turns the flat card list into rows of pairs,
 * fills an odd last slot with a fixed placeholder card, and reports one show event listing every
 * card id and name. Binding draws both halves of a row and, on a tap, reports a click event with
 * the card's 1-based place in the original list before launching the web page. At bind time the
 * placeholder is recognised only by its empty second URL.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentRecommendCardItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentRecommendDoubleCardItem;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EveryOneStudyAdapter extends RecyclerView.Adapter<EveryOneStudyAdapter.EveryOneStudyViewHolder> {

    private Context context;
    /**
     * Created here and afterwards only cleared and refilled, so it always holds an instance.
     */
    private List<PrimaryStudentRecommendDoubleCardItem> cardItems = new ArrayList<>();

    public EveryOneStudyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows are rebuilt without notifying the adapter, so a caller that needs the list redrawn has
     * to notify it after this call.
     */
    public void setCardItems(List<PrimaryStudentRecommendCardItem> cards) {
        cardItems.clear();
        StringBuilder eventIds = new StringBuilder();
        StringBuilder itemNames = new StringBuilder();
        // Builds comma-joined id and name strings in card order, with no trailing comma: ids 7, 8,
        // 9 give "7,8,9".
        for (int i = 0; i < cards.size(); i++) {
            eventIds.append(cards.get(i).cardId);
            itemNames.append(cards.get(i).cardName);
            if (i != cards.size() - 1) {
                eventIds.append(",");
                itemNames.append(",");
            }
        }
        StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "recommend_card_show", eventIds.toString(), itemNames.toString());
        // Walks the cards two at a time, and the extra i += 1 skips the card already placed on the
        // right. Five cards give the rows (0,1), (2,3) and (4, placeholder).
        for (int i = 0; i < cards.size(); i++) {
            PrimaryStudentRecommendDoubleCardItem item = new PrimaryStudentRecommendDoubleCardItem();
            PrimaryStudentRecommendCardItem cardItem1 = cards.get(i);
            item.cardName1 = cardItem1.cardName;
            item.cardSubTitle1 = cardItem1.cardSubTitle;
            item.cardImage1 = cardItem1.cardImage;
            item.cardUrl1 = cardItem1.cardUrl;
            item.cardId1 = cardItem1.cardId;
            if ((i + 1) < cards.size()) {
                PrimaryStudentRecommendCardItem cardItem2 = cards.get(i + 1);
                item.cardName2 = cardItem2.cardName;
                item.cardImage2 = cardItem2.cardImage;
                item.cardSubTitle2 = cardItem2.cardSubTitle;
                item.cardUrl2 = cardItem2.cardUrl;
                item.cardId2 = cardItem2.cardId;
                i += 1;
            } else {
                // With an odd card count, the right half of the last row gets a fixed placeholder
                // title and subtitle with an empty image and URL; its id is left unset.
                item.cardName2 = "\u671f\u5f85\u66f4\u591a\u7cbe\u5f69";
                item.cardImage2 = "";
                item.cardSubTitle2 = "\u8ba9\u77e5\u8bc6\u9047\u89c1\u4e50\u8da3";
                item.cardUrl2 = "";
            }
            cardItems.add(item);
        }
    }

    @NonNull
    @Override
    public EveryOneStudyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull EveryOneStudyViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return cardItems != null ? cardItems.size() : 0;
    }

    public EveryOneStudyViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.primary_every_one_study_item, parent, false);
        return new EveryOneStudyViewHolder(view);
    }

    public void bindItemViewHolder(EveryOneStudyViewHolder holder, final int position) {
        if (cardItems == null || position >= cardItems.size()) {
            return;
        }
        final PrimaryStudentRecommendDoubleCardItem item = cardItems.get(position);
        if (item == null) {
            return;
        }
        holder.cardTitle1.setText(item.cardName1);
        holder.cardTitle1.setTextColor(Color.parseColor("#4A5060"));
        holder.cardDescription1.setText(item.cardSubTitle1);
        ImageLoader.with(context).url(item.cardImage1).placeHolder(R.drawable.primary_every_one_study_holder).into(holder.cardImage1);
        holder.cardIcon1.setVisibility(View.VISIBLE);
        holder.cardLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is the card's 1-based place in the list given to setCardItems:
                // row 2 reports 5 for its left card and, below, 6 for its right card.
                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "recommend_card_click", "" + item.cardId1, item.cardName1, "" + (position * 2 + 1));
                Intent webIntent = new Intent(context, PrimaryCommonWebViewActivity.class);
                webIntent.putExtra("load_url", item.cardUrl1);
                context.startActivity(webIntent);
            }
        });
        // An empty second URL is treated as the placeholder, so a real card that has no URL is
        // also drawn greyed and cannot be clicked.
        if (!Utils.isStringEmpty(item.cardUrl2)) {
            holder.cardTitle2.setText(item.cardName2);
            // The dark colour and visible icon are restored here because this holder may last have
            // shown a placeholder, which greys the title and hides the icon.
            holder.cardTitle2.setTextColor(Color.parseColor("#4A5060"));
            holder.cardDescription2.setText(item.cardSubTitle2);
            ImageLoader.with(context).url(item.cardImage2).placeHolder(R.drawable.primary_every_one_study_holder).into(holder.cardImage2);
            holder.cardIcon2.setVisibility(View.VISIBLE);
            holder.cardLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "recommend_card_click", "" + item.cardId2, item.cardName2, "" + (position * 2 + 2));
                    Intent webIntent = new Intent(context, PrimaryCommonWebViewActivity.class);
                    webIntent.putExtra("load_url", item.cardUrl2);
                    context.startActivity(webIntent);
                }
            });
        } else {
            holder.cardTitle2.setText(item.cardName2);
            holder.cardTitle2.setTextColor(Color.parseColor("#ADAFB4"));
            holder.cardDescription2.setText(item.cardSubTitle2);
            holder.cardIcon2.setVisibility(View.GONE);
            ImageLoader.with(context).res(R.drawable.primary_every_one_study_place_holder_icon).into(holder.cardImage2);
            // Clearing the listener stops a recycled holder from still opening the right card of
            // the row it showed before.
            holder.cardLayout2.setOnClickListener(null);
        }
    }

    /**
     * Holds the views for both halves of one row; each half has a layout that takes the tap, plus
     * an image, an icon, a title and a description.
     */
    class EveryOneStudyViewHolder extends RecyclerView.ViewHolder {

        View cardLayout1;
        ImageView cardImage1;
        ImageView cardIcon1;
        CustomTextView cardTitle1;
        CustomTextView cardDescription1;

        View cardLayout2;
        ImageView cardImage2;
        ImageView cardIcon2;
        CustomTextView cardTitle2;
        CustomTextView cardDescription2;

        public EveryOneStudyViewHolder(View itemView) {
            super(itemView);
            cardLayout1 = itemView.findViewById(R.id.every_one_study_item1_layout);
            cardImage1 = itemView.findViewById(R.id.every_one_study_item1_img);
            cardIcon1 = itemView.findViewById(R.id.every_one_study_item1_icon);
            cardTitle1 = itemView.findViewById(R.id.every_one_study_item1_title);
            cardDescription1 = itemView.findViewById(R.id.every_one_study_item1_description);

            cardLayout2 = itemView.findViewById(R.id.every_one_study_item2_layout);
            cardImage2 = itemView.findViewById(R.id.every_one_study_item2_img);
            cardIcon2 = itemView.findViewById(R.id.every_one_study_item2_icon);
            cardTitle2 = itemView.findViewById(R.id.every_one_study_item2_title);
            cardDescription2 = itemView.findViewById(R.id.every_one_study_item2_description);
        }
    }
}
