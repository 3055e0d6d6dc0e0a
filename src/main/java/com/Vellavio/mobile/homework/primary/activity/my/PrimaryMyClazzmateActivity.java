/*
 * Lists the student's classmates and marks the signed-in user. The activity is its own
 * ApiRequestListener. loadClazzmates puts the error view into its loading state and dispatches an
 * EmptyRequestParameter request, and onSuccess or onError here receive the result. A
 * ClazzMateListResponse replaces the adapter's list. Each row shows the classmate's name, with a
 * suffix when that classmate's id equals the login user id read from shared preferences in
 * onCreate. An error shows the message and retries when tapped.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ClazzMateListResponse;
import com.Vellavio.mobile.homework.primary.api.EmptyRequestParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.PrimaryClazzMate;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级同学列表界面
 */
public class PrimaryMyClazzmateActivity extends MyBaseActivity implements ApiRequestListener {
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private ListView listView;

    private List<PrimaryClazzMate> clazzmates = new ArrayList<PrimaryClazzMate>();

    private ClazzmateAdapter clazzmateAdapter;

    /**
     * Read once in onCreate, with "" as the default. Each row compares it with the classmate's id.
     */
    private String loginUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_my_clazzmate_list_activity);
        errorView = (CustomErrorInfoView) findViewById(R.id.primary_my_clazzmate_error_layout);
        headerView = (CommonHeaderView) findViewById(R.id.primary_my_clazzmate_title);
        headerView.setCenterText("同学");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                switch (which) {
                    case 0:
                        finish();
                        return;
                }
            }
        });
        listView = (ListView) findViewById(R.id.primary_my_clazzmate_list);
        clazzmateAdapter = new ClazzmateAdapter(this);
        listView.setAdapter(clazzmateAdapter);
        // Read before loadClazzmates, so the id is set by the time any row is drawn.
        loginUserId = SharedPreferencesManager.getString(
                "shared_preferences_set",
                "login_user_id", "");
        loadClazzmates();
    }

    private void loadClazzmates() {
        errorView.setState(ErrorViewState.LOADING);
        EmptyRequestParameter parameter = new EmptyRequestParameter();
        RequestDispatcher.dispatchRequest(parameter, this);
    }

    private class ClazzmateAdapter extends BaseAdapter {

        /**
         * Starts empty, so getCount is 0 and no rows are drawn before the first response.
         */
        private List<PrimaryClazzMate> mates = new ArrayList<PrimaryClazzMate>();

        private Context context;

        public ClazzmateAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mates.size();
        }

        @Override
        public Object getItem(int position) {
            return getMateAt(position);
        }

        /**
         * Returns null for an index outside 0..count-1 instead of throwing. getView then leaves
         * that row's text as it was.
         */
        public PrimaryClazzMate getMateAt(int index) {
            if (index >= 0 && index < getCount()) {
                return mates.get(index);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row and its holder are inflated only when convertView is null;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.primary_my_clazzmate_item, null, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.primary_clazzmate_name);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final PrimaryClazzMate mate = getMateAt(position);
            if (mate != null) {
                String mateName = mate.getMateName();
                // Matching ids add the suffix, so a mate whose id equals loginUserId is shown as
                // the name followed by " (我)".
                if (Utils.isStringEquals(mate.getMateId(), loginUserId)) {
                    mateName = mateName + " (我)";
                }
                holder.nameView.setText(mateName);
            }
            return convertView;
        }

        public void setMates(List<PrimaryClazzMate> mates) {
            // Stores the given list itself, not a copy. Callers must call notifyDataSetChanged
            // afterwards for the rows to refresh.
            this.mates = mates;
        }
    }

    private class ViewHolder {
        public TextView nameView;
    }

    @Override
    public void onSuccess(ApiResponseData result) {
        // Results arriving while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        // The loading state ends on any success, even when the result is not a
        // ClazzMateListResponse and the list is left unchanged.
        errorView.setState(ErrorViewState.SUCCESS);
        if (result instanceof ClazzMateListResponse) {
            List<PrimaryClazzMate> mates = ((ClazzMateListResponse) result).getClazzMates();
            clazzmateAdapter.setMates(mates);
            clazzmateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        errorView.applyState(ErrorViewState.ERROR, errorMsg);
        // Tapping the error view repeats the request. The listener is replaced on each error.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClazzmates();

            }
        });

    }
}
