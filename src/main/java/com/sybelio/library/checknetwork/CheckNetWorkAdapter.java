/*
 * Feeds CheckNetRow entries to a ListView as items with a name, an optional detail line and a
 * progress bar. The activity calls updateRows after each change; the adapter copies the list, asks
 * the view to refresh, and getView maps each row's status onto the reused item views.
 */
package com.sybelio.library.checknetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *  列表上的内容适配器
 *
 */
public class CheckNetWorkAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter's own list; it holds the same CheckNetRow objects as the caller's list.
     */
    private List<CheckNetRow> rows = new ArrayList<CheckNetRow>();

    public CheckNetWorkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新每行状态内容
     */
    public void updateRows(List<CheckNetRow> updateRows) {
        // A null list is ignored and the current rows stay; otherwise the contents are replaced
        // and the list view is told to refresh.
        if(updateRows != null){
            rows.clear();
            rows.addAll(updateRows);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CheckNetRow row = rows.get(position);
        View requestedView;
        // New item views are inflated once and their child views cached in a ViewHolder tag, and
        // recycled views reuse that holder; the progress bar's loading duration is set to 2000
        // only at inflation.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            requestedView = inflater.inflate(R.layout.network_check_network_item, null);
            viewHolder.nameView = (TextView) requestedView.findViewById(R.id.network_check_name);
            viewHolder.detailView = (TextView) requestedView.findViewById(R.id.network_check_detail);
            viewHolder.statusView = (TextView) requestedView.findViewById(R.id.network_check_status);
            viewHolder.progressBar = (CustomProgressBar) requestedView
                    .findViewById(R.id.network_check_loading_view_progressBar);
            viewHolder.progressBar.setLoadingDuration(2000);
            requestedView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            requestedView = convertView;
        }
        viewHolder.nameView.setText(row.getName());
        // The detail line is hidden only when both the plain and the spanned detail are empty;
        // plain detail wins when both are set.
        if (Utils.isStringEmpty(row.getDetail()) && Utils.isStringEmpty(row.getSpannedDetail().toString())) {
            viewHolder.detailView.setVisibility(View.GONE);
        } else {
            viewHolder.detailView.setVisibility(View.VISIBLE);
            viewHolder.detailView.setText(Utils.isStringEmpty(row.getDetail()) ? row.getSpannedDetail() : row
                    .getDetail());
        }

        // The progress bar shows only for STATUS_LOADING, STATUS_ERROR also turns the detail and
        // status text red, and the status text is cleared in each of the four handled states.
        if (row.getStatus() == CheckNetRow.STATUS_OK) {
            viewHolder.statusView.setText("");
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (row.getStatus() == CheckNetRow.STATUS_ERROR) {
            viewHolder.statusView.setText("");
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.detailView.setTextColor(Color.RED);
            viewHolder.statusView.setTextColor(Color.RED);
        } else if (row.getStatus() == CheckNetRow.STATUS_LOADING) {
            viewHolder.statusView.setText("");
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else if (row.getStatus() == CheckNetRow.STATUS_NONE) {
            viewHolder.statusView.setText("");
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        return requestedView;
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView detailView;
        private TextView statusView;
        private CustomProgressBar progressBar;
    }
}
