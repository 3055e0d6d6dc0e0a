/*
 * Feeds a ListView of listening items, each drawn by a ListenListItemView, and marks one selected
 * row. getView reuses convertView through a tag holder and binds the item. It then styles the row
 * as selected, with a blue background, the play layout shown and the playing state taken from
 * animateSelected. Otherwise it styles the row as unselected, paused and with the play layout
 * hidden. Items whose mType is 1 are highlighted in both cases. setBooks fills the list, and
 * setSelectedPosition or selectPosition move the selection and redraw.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ListenBookDetailData;
import com.Vellavio.mobile.homework.primary.view.ListenListItemView;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.logger.YrLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力列表适配器
 */
public class ListenListAdapter extends BaseAdapter {

    private YrLogger logger = new YrLogger("ListenListAdapter");

    /**
     * Created empty in the constructor and only refilled in place by setBooks, so getBookList
     * callers always see the same list object.
     */
    private List<ListenBookDetailData> bookList;

    private Context context = null;

    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selectedPosition = -1;

    /**
     * Passed to setPlaying on the selected row only; defaults to true.
     */
    private boolean animateSelected = true;

    public ListenListAdapter(Context c) {
        bookList = new ArrayList<ListenBookDetailData>();
        this.context = c;
    }

    @Override
    public int getCount() {
        return getBookList().size();
    }

    /**
     * Positions at or past the end return null, which getView treats as nothing to bind.
     */
    @Override
    public Object getItem(int position) {
        if (position < getBookList().size()) {
            return getBookList().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListenItemHolder holder = null;
        if (convertView == null) {
            holder = new ListenItemHolder();
            // Inflated with a null parent, and the root itself is cast to ListenListItemView, so
            // the layout's root element must be that view type.
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_listen_list_view_item, null);

            holder.itemView = (ListenListItemView) convertView;

            convertView.setTag(holder);
        } else {
            holder = (ListenItemHolder) convertView.getTag();
        }

        ListenBookDetailData itemData = (ListenBookDetailData) getItem(position);
        if (itemData != null) {
            holder.itemView.bindData(itemData, position);
        }
        // Reset on every bind, before the selection styling, so a recycled view does not carry the
        // setting over from another row.
        holder.itemView.setShowAnimaView(false);
        if (selectedPosition == position) {
            holder.itemView.setContentTextSizeColor(true);
            holder.itemView.setLayoutBgDrawable(R.drawable.primary_round_blue_bg);
            holder.itemView.setPlayLayoutVisible(true);
            holder.itemView.setPlaying(animateSelected);
            if (itemData != null && itemData.getmType() == 1) {
                holder.itemView.setHighlighted(true);
            } else {
                holder.itemView.setHighlighted(false);
            }
        } else {
            // Unselected rows are forced to Pause. Items with mType 1 get the transparent
            // background and stay highlighted, while other items get the default item background.
            holder.itemView.setAudioPlayState(AudioPlayStatus.Pause);
            if (itemData != null && itemData.getmType() == 1) {
                holder.itemView.setLayoutBgDrawable(R.drawable.primary_transprant);
                holder.itemView.setHighlighted(true);
            } else {
                holder.itemView.setLayoutBgDrawable(R.drawable.primary_listen_list_view_item_bg);
                holder.itemView.setHighlighted(false);
            }
            holder.itemView.setPlayLayoutVisible(false);
            holder.itemView.setContentTextSizeColor(false);
        }
        return convertView;
    }

    /**
     * Takes effect on the next redraw; this setter does not notify by itself.
     */
    public void setAnimateSelected(boolean animateSelected) {
        this.animateSelected = animateSelected;
    }

    public class ListenItemHolder {

        ListenListItemView itemView;

    }

    public List<ListenBookDetailData> getBookList() {
        return bookList;
    }

    /**
     * A null or empty argument leaves the current books untouched; otherwise the list is replaced
     * in place. No redraw is triggered here.
     */
    public void setBooks(List<ListenBookDetailData> books) {
        if (books != null && books.size() > 0) {
            bookList.clear();
            bookList.addAll(books);
        }
    }

    /**
     * Both selection setters do the same thing: store the position and redraw every row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
