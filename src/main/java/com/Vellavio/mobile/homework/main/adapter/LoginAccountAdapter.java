/*
 * Lists saved login accounts with an avatar and account text; each row has a close icon that asks
 * for confirmation before the account is removed. On confirm, the account is deleted from
 * LoginAccountInfoManager, removed from this adapter's list, reported to the
 * LoginAccountSelectListener, and the list is redrawn, in that order. The list passed to the
 * constructor is used directly, so a removal also changes the caller's list. A single
 * confirmDialog field holds the most recently built dialog.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager.LoginAccountInfo;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.manager.LoginAccountPopup.LoginAccountSelectListener;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.sybelio.library.dialogs.DialogFactory.ConfirmListener;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Overwritten by the constructor and may become null, in which case getCount reports zero
     * rows.
     */
    private List<LoginAccountInfo> accounts = new ArrayList<LoginAccountInfo>();
    private PrimaryNormalAlertDialog confirmDialog;
    private LoginAccountSelectListener listener;

    public LoginAccountAdapter(Context context, List<LoginAccountInfo> accountList, LoginAccountSelectListener listener) {
        this.context = context;
        this.accounts = accountList;
        this.listener = listener;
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
        return getAccount(position);
    }

    public LoginAccountInfo getAccount(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return accounts.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row builds and tags a holder; inflating with the parent and false applies
        // the parent's layout params without attaching the view.
        if (convertView == null) {
            AccountViewHolder holder = new AccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_login_account_item, parent, false);
            holder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.main_login_account_user_head_icon);
            holder.accountView = (TextView) convertView.findViewById(R.id.main_login_acount_edit_account);
            holder.closeView = (ImageView) convertView.findViewById(R.id.main_login_acount_close);

            convertView.setTag(holder);
        }

        // The holder is read back from the tag on both paths, so every row view passed in must
        // have come from this method.
        AccountViewHolder holder = (AccountViewHolder)convertView.getTag();
        final LoginAccountInfo account = getAccount(position);
        // A null account leaves the row's text, image and click listener as they were from its
        // previous use.
        if (account != null) {
            holder.accountView.setText(account.mAccount);
            // The default user icon resource is passed as the fallback image for this row's
            // avatar.
            holder.avatarView.setUrl(account.mHeadIcon, R.drawable.main_user_icon_default);
            // A new listener is set on each bind and captures this row's account, so a recycled
            // row deletes the account it currently shows.
            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(account);
                }
            });
        }

        return convertView;
    }

    private void showDeleteDialog(final LoginAccountInfo account) {
        // The dialog is rebuilt on every tap and stored in the field, which the confirm and cancel
        // callbacks then read to dismiss it.
        confirmDialog = DialogHelper.createPrimaryAlertDialog(context, "",
                "" + account.mAccount + "",
                new ConfirmListener() {
                    @Override
                    public void onClick() {
                        // The listener runs before the redraw and sees the list with the account
                        // already removed; the listener must be non-null.
                        confirmDialog.dismiss();
                        LoginAccountInfoManager.getInstance().delAccountInfo(account.mAccount);
                        accounts.remove(account);
                        listener.onAccountRemoved(account);
                        notifyDataSetChanged();
                    }
                }, new ConfirmListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.dismiss();
                    }
                }, true, "","");
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog.show();
    }

    private class AccountViewHolder {
        public AutoDownloadImgView avatarView;
        public TextView accountView;
        public ImageView closeView;
    }
}
