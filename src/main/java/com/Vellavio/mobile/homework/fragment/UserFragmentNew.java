/*
 * Shows the student's overall homework statistics and a list of feature entries, with fixed
 * shortcut buttons to class-related screens and settings. onViewCreated calls refreshData, which
 * sends the status request through RequestSender with a ClazzStatusCallback built from this
 * fragment; the feature list is requested the same way with a FeatureCallback. showResult switches
 * the error view between loading, a full error with a retry listener, and a toast once data has
 * been shown, tracked by the loaded flag. Each shortcut except settings, and each list item, opens
 * a no-class page instead when clazzId is 0. Events 1020, 1002 and 1032, registered between
 * onAttach and onDetach, each rerun refreshData.
 */
package com.Vellavio.mobile.homework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.OverallStatusRequest;
import com.Vellavio.mobile.homework.api.OverallStatusResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.FeatureListRequest;
import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.activity.CommonWebViewActiivty;
import com.Vellavio.mobile.homework.activity.SettingActivity;
import com.Vellavio.mobile.homework.activity.my.MyHomeworkReportActivity;
import com.Vellavio.mobile.homework.activity.my.MyTeacherActivity;
import com.Vellavio.mobile.homework.activity.my.NoClazzActivity;
import com.Vellavio.mobile.homework.activity.my.TeacherRewardActivity;
import com.Vellavio.mobile.homework.activity.my.WrongTestPointsListActivity;
import com.Vellavio.mobile.homework.bean.FeatureInfo;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.bean.OverallStatus;
import com.Vellavio.mobile.homework.data.UserManager;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.OnRefreshListener;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFragmentNew extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        EventManager.EventListener, OnRefreshListener {
    private View rootView;

    Context context;


    private CustomTextView totalText;
    private CustomTextView surpassText;
    private CustomTextView testPointsText;
    private CustomTextView finishOverTotalText;
    private CustomErrorInfoView errorView;
    private ListView infoList;
    private View totalLayout;
    private View emptyLayout;
    private View noClazzLayout;
    private FeatureAdapter adapter;

    private OverallStatusRequest statusRequest = new OverallStatusRequest();
    private FeatureListRequest featureRequest = new FeatureListRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound here, before onViewCreated starts the first request, so the
        // display methods can use them.
        rootView = inflater.inflate(R.layout.user_fragment_new, container, false);
        context = container.getContext();
        totalLayout = rootView.findViewById(R.id.total_num);
        emptyLayout = rootView.findViewById(R.id.total_num_empty);
        noClazzLayout = rootView.findViewById(R.id.total_num_no_clazz);
        totalText = (CustomTextView) rootView.findViewById(R.id.num_total);
        surpassText = (CustomTextView) rootView.findViewById(R.id.num_surpass);
        testPointsText = (CustomTextView) rootView.findViewById(R.id.num_test_points);
        finishOverTotalText = (CustomTextView) rootView.findViewById(R.id.num_finish_over_total);
        errorView = (CustomErrorInfoView) rootView.findViewById(R.id.error_view);
        infoList = (ListView) rootView.findViewById(R.id.user_info_list);
        adapter = new FeatureAdapter();
        // All five shortcut buttons share onClick and are told apart by view id.
        rootView.findViewById(R.id.wrong_test_point).setOnClickListener(this);
        rootView.findViewById(R.id.teacher_reward).setOnClickListener(this);
        rootView.findViewById(R.id.my_teacher).setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.my_homework_report).setOnClickListener(this);
        infoList.setOnItemClickListener(this);
        infoList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticsManager.onEvent("main", "tab_user");
        this.refreshData();
    }

    /**
     * The loading state is shown only until the first successful result, so later refreshes keep
     * the current figures on screen.
     */
    final void refreshData() {
        this.requestStatus();
        if (!loaded && errorView != null) errorView.setErrorState(ErrorState.LOADING);
    }

    /**
     * Takes the class id from the cached profile; with no profile it reads the last login user id,
     * then the key "<userId>_class_id", so user "42" reads "42_class_id". When nothing is stored,
     * the default "0" gives clazzId 0, which the click handlers treat as having no class.
     */
    final void loadClazzId() {
        MyInfoItem info = UserManager.getInstance(1).getUserInfo();
        if (info != null) {
            clazzId = info.getClazz_id();
        } else {
            String last_login_userid = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
            clazzId = Long.parseLong(PreferenceUtils.getString("shared_preferences_set", last_login_userid + "_class_id", "0"));
        }
    }

    /**
     * Starts at -1 until loadClazzId runs; only 0 sends the user to the no-class page, so -1 lets
     * actions go through.
     */
    long clazzId = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventManager.register(1020, this);
        EventManager.register(1002, this);
        EventManager.register(1032, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventManager.unregister(1020, this);
        EventManager.unregister(1002, this);
        EventManager.unregister(1032, this);
    }

    /**
     * Set by the first successful showResult and never cleared here; after that, failures show
     * only a toast.
     */
    private boolean loaded = false;

    /**
     * On failure before any success, the error view shows the message and gets a retry listener;
     * after a success, the error view is put back to SUCCESS with no listener and the message is
     * shown as a toast.
     */
    private void showResult(boolean success, String errorMessage) {
        if (success) {
            errorView.setErrorState(ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
            loaded = true;
        } else {
            if (loaded) {
                ToastUtil.make(errorMessage).show();
                errorView.setErrorState(ErrorState.SUCCESS);
                errorView.setOnClickListener(null);
            } else {
                errorView.setErrorState(ErrorState.ERROR, errorMessage);
                errorView.setOnClickListener(new RetryClickListener(this));
            }
        }
    }

    /**
     * Shared list that FeatureAdapter reads directly; notifyFeaturesChanged must be called after
     * it changes so the ListView redraws.
     */
    List<FeatureInfo> features = new ArrayList<FeatureInfo>();

    private void requestStatus() {
        // The request is sent only while attached; otherwise the call does nothing and no loading
        // result arrives.
        if (isAdded()) {
            RequestSender.send(statusRequest, new ClazzStatusCallback(this));
        }
    }

    public void onWrongTestPointClick(View view) {
        Intent intent = new Intent(context, WrongTestPointsListActivity.class);
        startActivity(intent);
    }

    final void requestFeatures() {
        RequestSender.send(featureRequest, new FeatureCallback(this));
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.setting:
                intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.my_homework_report:
                // A report needs a class; with one, a profile linked to a parent opens the report
                // screen, and any other profile tries the external package. If no profile is
                // cached, the tap does nothing.
                if (clazzId == 0) {
                    showNoClazzPage("成绩单");
                } else {
                    MyInfoItem info = UserManager.getInstance(1).getUserInfo();
                    if (info != null) {
                        if (info.isBinding_parent()) {
                            intent = new Intent(context, MyHomeworkReportActivity.class);
                            startActivity(intent);
                        } else {
                            String packageName = "com.sybelio.jzt";
                            openPackageOrReport(packageName);
                        }
                    }
                }
                break;
            case R.id.wrong_test_point:
                if (clazzId == 0) {
                    showNoClazzPage("错题考点");
                } else {
                    onWrongTestPointClick(view);
                }
                break;
            case R.id.teacher_reward:
                if (clazzId == 0) {
                    showNoClazzPage("老师奖励");
                } else {
                    intent = new Intent(context, TeacherRewardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_teacher:
                if (clazzId == 0) {
                    showNoClazzPage("我的老师");
                } else {
                    intent = new Intent(context, MyTeacherActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    // Launches the installed app, otherwise opens the homework report web page.
    private void openPackageOrReport(String packageName) {
        // When the package is installed, its launch intent is started; any exception from that
        // lookup or start is caught and printed, and the web page is not opened in that case.
        if (DisplayUtil.isAppInstalled(ContextProvider.getContext(), packageName)) {
            try {
                PackageManager manager = getActivity().getPackageManager();
                Intent i = new Intent();
                i = manager.getLaunchIntentForPackage(packageName);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(getActivity(), CommonWebViewActiivty.class);
            // The web page URL is BASE_URL plus a fixed path, passed with a title and "user" as
            // the source module.
            String url = AppConfig.BASE_URL + "/studentMobile/center/homeworkreport.vpage";
            intent.putExtra("load_url", url);
            intent.putExtra("key_title", getString(R.string.homework_report));
            intent.putExtra("from_module", "user");
            startActivity(intent);
            StatisticsManager.onEvent("user", "page_homework_report_parent");
        }

    }

    /**
     * Redraws the list from the current features; call it after the list changes.
     */
    final void notifyFeaturesChanged() {
        adapter.notifyDataSetChanged();
    }

    public class FeatureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object, so callers such as onItemClick read the features list by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeatureInfo feature = features.get(position);
            ViewHolder holder;
            // Inflated rows are reused: a new row stores its holder as a tag, and a recycled row
            // takes the holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.user_info_item_layout, null);
                holder.nameText = (CustomTextView) convertView.findViewById(R.id.list_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(feature.getName());
            return convertView;
        }

        public class ViewHolder {
            private CustomTextView nameText;
        }
    }

    private void showNoClazzPage(String title) {
        Intent intent = new Intent(context, NoClazzActivity.class);
        intent.putExtra("key_title", title);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Shows the no-class panel and resets three counters to "0"; the average score text is left as
     * it was.
     */
    final void showNoData() {
        totalLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);
        noClazzLayout.setVisibility(View.VISIBLE);
        surpassText.setText("0");
        testPointsText.setText("0");
        finishOverTotalText.setText("0");
    }

    /**
     * A null status shows zeros and "0/0". A finish count above zero shows the totals panel,
     * otherwise the empty panel; for example, 3 finished of 5 shows "3/5" with totals visible.
     */
    private void showStatus(OverallStatus status) {
        int finishCount;
        if (status != null) {
            totalText.setText(status.getHw_avg_score() + "");
            surpassText.setText(status.getSurpass_count() + "");
            testPointsText.setText(status.getQuestion_num() + "");
            finishCount = status.getHw_finish_count();
            finishOverTotalText.setText(finishCount + "/" + status.getHw_count());
        } else {
            totalText.setText("0");
            surpassText.setText("0");
            testPointsText.setText("0");
            finishOverTotalText.setText("0/0");
            finishCount = 0;
        }
        // A finish count of zero or less, including the null case, hides the totals in favour of
        // the empty panel.
        if (finishCount > 0) {
            totalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            noClazzLayout.setVisibility(View.INVISIBLE);
        } else {
            totalLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            noClazzLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Parses a fixed JSON sample: average 71, surpass 17, 120 questions, 3 of 5 homework finished.
     * Passed to showStatus, it would show "3/5" with the totals panel.
     */
    private OverallStatusResponse sampleStatus() {
        String rawData = "{ \"surpass_count\": 17," +
                "\"hw_avg_score\": 71," +
                "\"question_num\": 120, \"hw_count\": 5, \"hw_finish_count\": 3, \"success\": true }";
        return OverallStatusResponse.parseRawData(rawData);
    }

    @Override
    public void refresh(int refresh_type, int event_type) {
        refreshData();
    }

    @Override
    public void onEventReceived(EventManager.Event event) {
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            case 1020:
            case 1002:
            case 1032:
                refresh(1, 1);
                break;
        }
    }

    /**
     * A non-empty server message is returned as it is, whatever the code; with an empty message,
     * code 1003 maps to no network, 1001 to connection failure, 2002 to a parse failure, and any
     * other code gives null.
     */
    public static String errorMessageFor(Context context, int errorCode, String errorMessage) {
        String message = null;
        if (DisplayUtil.isEmpty(errorMessage)) {
            if (errorCode == 1003) {
                message = context.getString(R.string.error_no_network);
            } else if (errorCode == 1001) {
                message = context.getString(R.string.error_network_connect);
            } else if (errorCode == 2002) {
                message = context.getString(R.string.error_data_parse);
            }
        } else {
            message = errorMessage;
        }
        return message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeatureInfo feature = features.get(position);
        // Without a class, each item opens the no-class page titled with the feature name.
        if (this.clazzId == 0) {
            showNoClazzPage(feature.getName());
            return;
        }
        Intent intent = null;
        String title = feature.getName();
        // Jump type 1 opens teacher rewards, and type 2 opens a web view at BASE_URL plus the
        // feature link after UrlUtil.buildUrl; any other type does nothing.
        switch (feature.getInfoJumpType()) {
            case 1:
                intent = new Intent(context, TeacherRewardActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, CommonWebViewActiivty.class);
                String url = AppConfig.BASE_URL + feature.getLink();
                intent.putExtra("load_url", UrlUtil.buildUrl(url));
                intent.putExtra("key_title", title);
                startActivity(intent);
                break;
        }
    }
}
