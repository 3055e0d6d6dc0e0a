/*
 * RecyclerView adapter for the account-switch list. The constructor reads the maximum user count
 * (default 5) and the current user id from shared preferences once. Positions below users.size
 * show a user. One extra trailing add row appears when edit mode is off and the list is below
 * maxUsers. Clicks go to OnUserActionListener: add or switch when edit mode is off, and remove
 * through a button shown only on other users' rows in edit mode. setUsers and setEditMode do not
 * refresh the list, so the caller must notify the adapter.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

public class ChangeUserAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LoginAccountInfoManager.LoginChangeUserInfo> users;
    private boolean editMode;
    /**
     * Read once at construction, so a later login change is not seen by this adapter.
     */
    private final String currentUserId;
    private OnUserActionListener listener;
    private int maxUsers;

    public ChangeUserAdapter(Context context) {
        this.context = context;
        // Falls back to 5 when the preference is unset.
        maxUsers = SharedPreferencesManager.getInt("shared_preferences_set", "login_user_info_to_change_users_num", 5);
        currentUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
    }

    public void setUsers(List<LoginAccountInfoManager.LoginChangeUserInfo> users) {
        this.users = users;
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemViewHolder(parent,viewType);
    }

   public MyViewHolder inflateItemViewHolder(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_login_user, parent, false);
       return new MyViewHolder(view);
   }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem( (MyViewHolder)holder, position);

    }
    public void bindItem(MyViewHolder holder,final int position){
        try {
            // A position at or past the user count is the trailing add row. For example, with 3
            // users the row at position 3 is the add row.
            if (position >= users.size()) {
                holder.userLayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
            } else {
                holder.userLayout.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
                LoginAccountInfoManager.LoginChangeUserInfo user = users.get(position);
                // Users without an avatar url get the default icon.
                if (Utils.isStringEmpty(user.avatar_url)) {
                    holder.avatarView.setImageResource(R.drawable.medal_list_default_icon);

                } else {
                    holder.avatarView.setUrl(user.avatar_url);
                }
                holder.nameView.setText(formatName(user.real_name));

                if (Utils.isStringEmpty(user.clazz_name)) {
                    holder.clazzView.setText("暂未加入班级");
                } else {
                    holder.clazzView.setText(user.clazz_name);
                }

                // user_id is turned into a string to compare it with the stored id. The current
                // user gets the selected mark and never shows the remove button.
                if (currentUserId.equals("" + user.user_id)) {
                    holder.selectedView.setVisibility(View.VISIBLE);
                    holder.removeView.setVisibility(View.GONE);
                } else {
                    holder.selectedView.setVisibility(View.GONE);
                    if (editMode) {
                        holder.removeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.removeView.setVisibility(View.GONE);
                    }
                }

            }
            // The listener captures this bind's position, so it is set again on every bind. Clicks
            // are ignored in edit mode, when no listener is set, and on the current user's row.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!editMode) {
                        if (listener != null) {
                            if (position >= users.size()) {
                                listener.onAddClick();
                            } else {
                                if(!currentUserId.equals("" + users.get(position).user_id)){
                                    listener.onUserClick(users.get(position));
                                }
                            }
                        }
                    }
                }
            });
            // Remove clicks are reported whatever the edit mode. The button itself is visible only
            // in edit mode on other users' rows.
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemoveClick(users.get(position));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        if(users != null){
            // The add row is counted only outside edit mode and while under the limit. For
            // example, 3 users with max 5 gives 4 rows, and 5 users with max 5 gives 5 rows.
            return  (users.size() < maxUsers && !editMode) ? (users.size()+1) : users.size();
        }else{
            return 0;
        }
    }
    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout userLayout;
        AutoDownloadImgView avatarView;
        TextView nameView;
        TextView clazzView;
        TextView removeView;
        ImageView selectedView;
        LinearLayout addLayout;

        MyViewHolder(final View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.rl_user);
            avatarView = (AutoDownloadImgView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.primary_student_name);
            clazzView = (TextView) itemView.findViewById(R.id.primary_clazz_name);
            removeView = (TextView) itemView.findViewById(R.id.rv_remove_user);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_user_selected);
            addLayout = (LinearLayout)itemView.findViewById(R.id.ll_add);
        }

    }

    /**
     * An empty name becomes a fixed default name. Names longer than 5 characters keep their first
     * 5 characters plus "...", so "Alexandra" becomes "Alexa...".
     */
    private String formatName(String name) {
        if (Utils.isStringEmpty(name)) {
            return "托比宝贝";
        } else {
            if (name.length() > 5) {
                return name.substring(0, 5) + "...";
            } else {
                return name;
            }
        }
    }

    /**
     * Callbacks for the add row, switching to another user, and removing a user.
     */
    public interface OnUserActionListener {
        void onAddClick();

        void onUserClick(LoginAccountInfoManager.LoginChangeUserInfo userInfo);

        void onRemoveClick(LoginAccountInfoManager.LoginChangeUserInfo userInfo);
    }
}
