/*
 * Shows each function item as a single picture 96dp high filling the row width, reusing
 * convertView when it is already an AutoDownloadImgView. An item can supply a drawable resource,
 * an image URL, or both. The resource is set first and the URL load is started after it.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoItem;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The function tiles of a book (read along, word list, ...): each item's picture.
 */
public class ParentBookFunAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: setItems turns null into an empty list.
     */
    private List<ParentBookDetailFunInfoItem> items = new ArrayList<ParentBookDetailFunInfoItem>();
    private String sdk;

    public ParentBookFunAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, so the caller's changes show after notifyDataSetChanged.
     */
    public List<ParentBookDetailFunInfoItem> getItems() {
        return items;
    }

    public void setItems(List<ParentBookDetailFunInfoItem> items) {
        this.items = items != null ? items : new ArrayList<ParentBookDetailFunInfoItem>();
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused only when the recycled view is of this type; any other view is replaced.
        AutoDownloadImgView image = convertView instanceof AutoDownloadImgView
                ? (AutoDownloadImgView) convertView : new AutoDownloadImgView(context);
        // At density 3 the row is 288 pixels high.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        ParentBookDetailFunInfoItem item = items.get(position);
        // A resource id of 0 means the item has no drawable.
        if (item.imageResource != 0) {
            image.setImageResource(item.imageResource);
        }
        if (item.img_url != null && item.img_url.length() > 0) {
            image.loadImage(item.img_url);
        }
        return image;
    }
}
