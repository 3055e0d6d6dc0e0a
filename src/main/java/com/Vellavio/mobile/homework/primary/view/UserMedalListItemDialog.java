/*
 * Shows a dialog listing medal notices; each row has an icon, a name, a like count and a star that
 * toggles a like. Whether a medal is liked is kept in shared preferences under a key built from
 * the medal id, and each row reads it when drawn. A star tap logs a statistics event, sends the
 * like or unlike request through loadDate, and changes the local count at once. A set of pending
 * medal ids blocks repeat taps on a medal until its request answers. On a "success" result the
 * stored flag is flipped and the list is redrawn.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.BaseApiResponse;
import com.Vellavio.mobile.homework.primary.api.MedalCancelParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.UserMedalNoticeBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMedalListItemDialog extends BaseDialog {

    private Context mContext = null;
    private SelectDialogCallBack mSelectDialogCallBack = null;
    private int mLayout = R.layout.user_medal_dialog_layout;
    private ListView ListView;
    private MedalListAdapter listAdapter;
    /**
     * Medal ids with a request in flight; add() returns false for an id already present, and both
     * request callbacks remove it again.
     */
    private final Set<String> mPendingMedalIds = new HashSet<String>();

    /**
     * The adapter keeps the caller's list reference as given; the list must be non-null because
     * getCount calls size() on it.
     */
    public UserMedalListItemDialog(Context context, int themeId, boolean cancelable, List<UserMedalNoticeBean> userMedalLists) {
        super(context, themeId, DialogPriority.MEDIUM);
        // The cancelable flag only controls whether touching outside the dialog closes it.
        setCanceledOnTouchOutside(cancelable);
        this.mContext = context;
        listAdapter = new MedalListAdapter(mContext, userMedalLists);
    }

    public void initLayout(int resId) {
        mLayout = resId;
    }

    /**
     * 设置选中的callback
     *
     * @param selectDialogCallBack
     */
    public void setOnSelectDialogCallBack(SelectDialogCallBack selectDialogCallBack) {
        this.mSelectDialogCallBack = selectDialogCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_medal_dialog_layout);
        ListView = (ListView) findViewById(R.id.listview);
        // The OK button only dismisses the dialog.
        this.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView.setAdapter(listAdapter);
        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void cancel() {
        // Catches IllegalArgumentException from the base cancel so callers never receive it; only
        // its stack trace is printed.
        try {
            super.cancel();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public class MedalListAdapter extends BaseAdapter {
        private List<UserMedalNoticeBean> medalList;
        private Context context;

        public MedalListAdapter(Context ctx, List<UserMedalNoticeBean> lists) {
            this.context = ctx;
            this.medalList = lists;
        }

        @Override
        public int getCount() {
            return medalList.size();
        }

        @Override
        public Object getItem(int position) {
            return getMedal(position);
        }

        /**
         * Returns null for any index outside 0..count-1; getView checks for that before binding.
         */
        public UserMedalNoticeBean getMedal(int index) {
            if (index < 0 || index >= getCount()) {
                return null;
            }
            return medalList.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MedalViewHolder viewHolder = null;
            // View-holder pattern: a new row is inflated once with its child views cached in a
            // holder stored as the tag, and a recycled row takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.user_medal_dialog_list_item, null, false);
                viewHolder = new MedalViewHolder();

                viewHolder.medalIcon = (ImageView) convertView.findViewById(R.id.iv_medal_icon);
                viewHolder.startIcon = (ImageView) convertView.findViewById(R.id.iv_start);
                viewHolder.startCountView = (TextView) convertView.findViewById(R.id.tv_medal_number_start);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_medal_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MedalViewHolder) convertView.getTag();
            }

            final UserMedalNoticeBean bean = getMedal(position);
            if (bean != null) {
                ImageLoader.with(context).url(bean.imgUrl).placeHolder(R.drawable.user_medal_notice_icon).error(R.drawable.user_medal_notice_icon)
                        .into(viewHolder.medalIcon);
                // Concatenating with an empty string turns the count into text, so setText does
                // not treat it as a resource id.
                viewHolder.startCountView.setText(bean.likeNum + "");
                viewHolder.nameView.setText(bean.medalName);

                ImageView starView = viewHolder.startIcon;
                // The liked state is read when the row is drawn and captured by the click listener
                // below. A redraw after a successful request binds the updated value.
                final boolean isLike = SharedPreferencesManager.getBoolean("shared_preferences_set",
                        "shared_preference_user_medal_id_" + bean.medalId, false);
                if (isLike) {
                    starView.setBackgroundResource(R.drawable.user_medal_start_select);
                } else {
                    starView.setBackgroundResource(R.drawable.user_medal_start_unselect);
                }

                starView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap on the same medal while its request is pending does
                        // nothing.
                        if (!mPendingMedalIds.add(bean.medalId)) {
                            return;
                        }
                        StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK",
                                "o_l6ko0g24m0",bean.medalName,bean.isLike+"");
                        //提交成就点赞
                        loadDate(bean.medalId, isLike);

                        // The count changes locally right away, e.g. likeNum 4 on an unliked medal
                        // becomes 5. The new number shows the next time the row is redrawn.
                        if (isLike) {
                            bean.likeNum--;
                        } else {
                            bean.likeNum++;
                        }
                    }
                });

            }
            return convertView;
        }

        public List<UserMedalNoticeBean> getMedalList() {
            return medalList;
        }

        public void setMedalList(List<UserMedalNoticeBean> medalList) {
            this.medalList = medalList;
        }

        private class MedalViewHolder {
            public ImageView medalIcon;
            public ImageView startIcon;
            public TextView startCountView;
            public TextView nameView;
        }
    }

    /**
     * Dispatches the like or unlike request asynchronously. Both callbacks first release the medal
     * id from the pending set so its star can be tapped again.
     */
    public void loadDate(final String medal_id, final boolean isLike) {

        RequestDispatcher.dispatchRequest(new MedalCancelParameter(medal_id, isLike), new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData response) {
                mPendingMedalIds.remove(medal_id);

                // Casts on the assumption that the dispatcher delivers a BaseApiResponse for this
                // request.
                BaseApiResponse statuesResponse = (BaseApiResponse) response;

                if (statuesResponse != null) {
                    String jsonString = statuesResponse.getRawData();
                    try {
                        // The raw body is parsed as JSON; only a "result" of "success" changes
                        // anything, and a parse failure is only logged.
                        JSONObject ovj = new JSONObject(jsonString);
                        String result = ovj.optString("result");
                        if ("success".equals(result)) {
                            // Stores the opposite of the state sent, e.g. a liked medal (true) is
                            // stored as false, then the redraw shows the new star.
                            SharedPreferencesManager.putBoolean("shared_preferences_set",
                                    "shared_preference_user_medal_id_" + medal_id, !isLike);
                            listAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error only the pending id is released; the stored liked flag is left as it
                // was.
                mPendingMedalIds.remove(medal_id);

            }
        });
    }

    public interface SelectDialogCallBack {
        void onSelected(int index);
    }
}
