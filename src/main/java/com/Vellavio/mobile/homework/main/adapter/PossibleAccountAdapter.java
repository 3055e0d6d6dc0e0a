/*
 * Supplies rows for a list of candidate accounts, each showing an avatar, an account label and a
 * class name. The label is the mobile number when one is present and the user id otherwise.
 * setAccounts only swaps the list, so the caller must notify the adapter for a change to appear.
 * Row views are inflated once and recycled through a holder stored as the tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.AccountItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PossibleAccountAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts empty; setAccounts may replace it with null, which getCount treats as zero rows.
     */
    private List<AccountItem> accounts = new ArrayList<AccountItem>();

    public PossibleAccountAdapter(Context context) {
        this.context = context;
    }

    public List<AccountItem> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountItem> accounts) {
        // Stores the given reference as is, without copying it and without redrawing.
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        if (accounts == null) {
            return 0;
        }
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position outside 0 to getCount() minus 1, including every position
        // when the list is null.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no accounts there is nothing to bind, so the recycled view, which may be null, is
        // returned unchanged.
        if (getAccounts() == null || getAccounts().size() == 0) {
            return convertView;
        }

        PossibleAccountViewHolder holder;

        // A new row inflates the layout and caches its three views in a holder; a recycled row
        // reads the holder from its tag.
        if (convertView == null) {
            holder = new PossibleAccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_possible_accout_list_item, null);
            holder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.main_possible_account_list_item_icon);
            holder.accountView = (TextView) convertView.findViewById(R.id.main_possible_account_list_item_account);
            holder.classView = (TextView) convertView.findViewById(R.id.main_possible_account_list_item_class);
            convertView.setTag(holder);
        } else {
            holder = (PossibleAccountViewHolder) convertView.getTag();
        }

        AccountItem current = getAccounts().get(position);
        // The avatar is set only when a URL is present; otherwise a recycled row keeps the image
        // from its previous account.
        if (!Utils.isStringEmpty(current.getImg_url())) {
            holder.avatarView.setUrl(current.getImg_url());
        }
        // Falls back to the user id when the mobile number is empty; for example, an empty mobile
        // and user id 1024 show the text 1024.
        if (!Utils.isStringEmpty(current.getMobile())) {
            holder.accountView.setText(current.getMobile());
        } else {
            holder.accountView.setText("" + current.getUser_id());
        }
        // Concatenation shows a null class name as the word null rather than throwing.
        holder.classView.setText("" + current.getClass_name());

        return convertView;
    }

    public class PossibleAccountViewHolder {
        AutoDownloadImgView avatarView;
        TextView accountView;
        TextView classView;
    }
}
