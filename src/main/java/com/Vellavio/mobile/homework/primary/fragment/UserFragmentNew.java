/*
 * Shows a student's personal tab: a summary of homework statistics above a list of feature
 * entries, and sends taps to the matching screens. Creating the view calls refresh(), which sends
 * the overall status request. Its success callback reads the class id, fills the summary, then
 * sends the feature list request, whose callbacks end the loading state and rebuild the list. The
 * network callbacks and the click handlers share classId and hasLoaded. A class id of 0 sends
 * every tap except settings to the no-class screen. Retrying from the error view, or any of the
 * subscribed events while attached, reruns the same chain.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.OverallStatusRequest;
import com.Vellavio.mobile.homework.primary.api.OverallStatusResponse;
import com.Vellavio.mobile.homework.primary.api.RequestCallback;
import com.Vellavio.mobile.homework.primary.api.RequestSender;
import com.Vellavio.mobile.homework.primary.api.FeatureListRequest;
import com.Vellavio.mobile.homework.primary.api.FeatureListResponse;
import com.Vellavio.mobile.homework.primary.activity.CommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyHomeworkReportActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyTeacherActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NoClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.my.TeacherRewardActivity;
import com.Vellavio.mobile.homework.primary.activity.my.WrongTestPointsListActivity;
import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;
import com.Vellavio.mobile.homework.primary.bean.OverallStatus;
import com.Vellavio.mobile.homework.primary.helper.UrlHelper;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.view.ReloadListener;
import com.sybelio.event.EventCenter;
import com.sybelio.utils.ContextHolder;
import com.sybelio.utils.PackageUtils;
import com.sybelio.utils.SharedPreferencesUtils;
import com.sybelio.network.api.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

public class UserFragmentNew extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ReloadListener, EventCenter.EventSubscriber {
    private View rootView;

    private Context context;

    private CustomTextView avgScoreText;

    private CustomTextView surpassText;

    private CustomTextView testPointsText;

    private CustomTextView finishOverTotalText;

    private CustomErrorInfoView errorView;

    private ListView infoList;

    private View totalNumView;

    private View totalNumEmptyView;

    private View totalNumNoClazzView;

    private FeatureAdapter adapter;

    private OverallStatusRequest statusRequest = new OverallStatusRequest();

    private FeatureListRequest featureRequest = new FeatureListRequest();

    /**
     * Starts at -1, so before the first status response arrives, taps open the real screens rather
     * than the no-class screen; loadClassId overwrites it on each completed status response.
     */
    private long classId = -1;
    
    /**
     * Set by the first successful load; it decides whether later failures replace the content with
     * an error page or only show a toast.
     */
    private boolean hasLoaded = false;

    /**
     * Backing data for the adapter, which reads it directly; the feature callbacks clear and
     * refill it, so its position 0 is the fixed teacher-reward row.
     */
    private List<FeatureInfo> featureList = new ArrayList<FeatureInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // attaches it.
        rootView = inflater.inflate(R.layout.user_fragment_new, container, false);
        // Taken from the container and reused for every Intent the fragment starts.
        context = container.getContext();
        totalNumView = rootView.findViewById(R.id.total_num);
        totalNumEmptyView = rootView.findViewById(R.id.total_num_empty);
        totalNumNoClazzView = rootView.findViewById(R.id.total_num_no_clazz);
        avgScoreText = (CustomTextView) rootView.findViewById(R.id.num_total);
        surpassText = (CustomTextView) rootView.findViewById(R.id.num_surpass);
        testPointsText = (CustomTextView) rootView.findViewById(R.id.num_test_points);
        finishOverTotalText = (CustomTextView) rootView.findViewById(R.id.num_finish_over_total);
        errorView = (CustomErrorInfoView) rootView.findViewById(R.id.error_view);

        infoList = (ListView) rootView.findViewById(R.id.user_info_list);
        // The adapter has no copy of the data, so any change to featureList needs refreshList()
        // before the list shows it.
        adapter = new FeatureAdapter();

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

        EventLogger.logEvent("main", "tab_user");

        // Runs only after onCreateView, because the request callbacks write into the views found
        // there.
        refresh();
    }

    /**
     * Sends the status request first, then shows the loading state only if nothing has loaded yet,
     * so later reloads keep the old numbers on screen.
     */
    private void refresh() {
        requestStatus();
        if (!hasLoaded) {
            if(errorView != null){
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            }
        }
    }

    /**
     * Prefers the in-memory user; otherwise the preference key is built from the stored login user
     * id, e.g. id "42" gives key "42_class_id". With no stored value the default "0" parses to
     * class id 0, the no-class case.
     */
    private void loadClassId() {
        UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
        if (null != userInfo) {
            classId = userInfo.getClassId();
        } else {
            // Fall back to the class id stored for the last logged-in user
            classId = Long.parseLong(SharedPreferencesUtils.getString(
                    "shared_preferences_set",
                    SharedPreferencesUtils.getString("shared_preferences_set",
                            "login_user_id", "")
                            + "_class_id", "0"));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and removed in onDetach, so these events only trigger a refresh while
        // the fragment is attached.
        EventCenter.addEventListener(1020, this);
        EventCenter.addEventListener(1002, this);
        EventCenter.addEventListener(1032, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventCenter.removeEventListener(1020, this);
        EventCenter.removeEventListener(1002, this);
        EventCenter.removeEventListener(1032, this);
    }

    /**
     * A failure after a successful load only shows a toast and keeps the content. A failure before
     * any success shows the error page and makes it tappable to retry. Success clears that click
     * listener so the view stops re-requesting.
     */
    private void showLoadResult(boolean loadSuccess, String errorMessage) {
        if (loadSuccess) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
            hasLoaded = true;
        } else {
            if (hasLoaded) {
                ToastHelper.makeToast(errorMessage).show();
                errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                errorView.setOnClickListener(null);
            } else {
                errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
                errorView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        refresh();
                        
                    }
                });
            }
        }
    }

    private void requestStatus() {
        // Skips the request entirely when the fragment is not attached, e.g. an event arriving
        // during a transition.
        if (isAdded()) {
        	RequestSender.send(statusRequest, new RequestCallback() {
				
				@Override
				public void onApiError(int ecode, String emsg) {
					// The response can come back after the fragment has been removed, so the view
					// is only touched while still added.
					if (isAdded()) {
						showLoadResult(false, emsg);
					}
					
				}
				
				@Override
				public void onApiCompleted(ApiResponseData response) {
					// The class id is reloaded on each response, before it is checked, so a user
					// who joins or leaves a class is picked up on the next refresh.
					loadClassId();
					// With no class the summary shows the no-class panel and the status data is
					// ignored, but the feature list is still requested.
					if (classId == 0) {
						showNoClazzState();
						requestFeatures();
						return;
					}
					if (null != response && response instanceof OverallStatusResponse) {
						OverallStatusResponse orig = (OverallStatusResponse) response;
						showStatus(orig.getOverallStatus());
						requestFeatures();
					} else {
						// A missing or unexpected response counts as a failure with an empty
						// message, and the feature list is not requested.
						showLoadResult(false, "");
						return;
					}
				}
			});
        }
    }
    
    /**
     * Takes a View to match a click-handler signature; the argument is not read.
     */
    public void openWrongTestPoints(View button) {
        startActivity(new Intent(context, WrongTestPointsListActivity.class));
    }

    /**
     * No attachment check before sending; both callbacks check isAdded instead. Both report
     * success, because the status step has already loaded.
     */
    private void requestFeatures() {
    	RequestSender.send(featureRequest, new RequestCallback() {
			
			@Override
			public void onApiError(int ecode, String emsg) {
				if (isAdded()) {
					// On error the list falls back to the single teacher-reward row.
					showLoadResult(true, "");
					featureList.clear();
					FeatureInfo errorInfo = new FeatureInfo();
					errorInfo.setInfoJumpType(1);
					errorInfo.setName("老师奖励");
					featureList.add(errorInfo);
					refreshList();
				}
			}
			
			@Override
			public void onApiCompleted(ApiResponseData response) {
				if (isAdded()) {
					// Cleared first so repeated refreshes do not stack duplicates; the fixed row
					// is added before the server entries, which keeps it at position 0.
					featureList.clear();
					FeatureInfo errorInfo = new FeatureInfo();
					errorInfo.setInfoJumpType(1);
					errorInfo.setName("老师奖励");
					featureList.add(errorInfo);
					if (null != response && response instanceof FeatureListResponse) {
						FeatureListResponse information = (FeatureListResponse) response;
						// Server features are appended only when the data and its list are present
						// and non-empty; otherwise only the fixed row remains.
						if (information.getData() != null && information.getData().getFeature_list() != null && information.getData().getFeature_list().size() > 0) {
							featureList.addAll(information.getData().getFeature_list());
						}
					}
					showLoadResult(true, "");
					refreshList();
				}
				
			}
		});
    }

    @Override
    public void onClick(View v) {
        // Each branch except settings checks classId == 0 and opens the no-class screen titled
        // with that feature's name.
        int viewId = v.getId();
        if (viewId == R.id.wrong_test_point) {
            if (classId == 0) {
                openNoClazz("错题考点");
            } else {
                openWrongTestPoints(v);
            }
        } else if (viewId == R.id.teacher_reward) {
            if (classId == 0) {
                openNoClazz("老师奖励");
            } else {
                startActivity(new Intent(context, TeacherRewardActivity.class));
            }
        } else if (viewId == R.id.my_teacher) {
            if (classId == 0) {
                openNoClazz("我的老师");
            } else {
                startActivity(new Intent(context, MyTeacherActivity.class));
            }
        } else if (viewId == R.id.my_homework_report) {
            // Logged before the class check, so taps are counted even for users without a class.
            EventLogger.logEvent("user", "page_homework_report_detail");
            if (classId == 0) {
                openNoClazz("成绩单");
            } else {
                UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
                // With no current user the tap does nothing.
                if (null != userInfo) {
                    if (userInfo.canViewHomeworkReport()) {
                        startActivity(new Intent(context, MyHomeworkReportActivity.class));
                    } else {
                        // Users who cannot view the report here are sent to the package named
                        // below, or to its web page.
                        openHomeworkReport("com.sybelio.jzt");
                    }
                }
            }
        } else if (viewId == R.id.setting) {
            startActivity(new Intent(context, SettingActivity.class));
        }
    }

    /**
     * Launches the given package when it is installed; otherwise it opens the report in the web
     * view at BASE_URL plus the fixed path. A failed launch is printed and nothing opens.
     */
    private void openHomeworkReport(String appName) {
        // Launch the installed app if present, otherwise show the report page in a web view
        if (PackageUtils.isAppInstalled(ContextHolder.getContext(), appName)) {
            try {
                PackageManager pm = getActivity().getPackageManager();
                Intent intent = new Intent();
                Intent i = pm.getLaunchIntentForPackage(appName);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            String url = AppConfig.BASE_URL + "/studentMobile/center/homeworkreport.vpage";
            intent.putExtra("load_url", url);
            intent.putExtra("load_title", getString(R.string.homework_report));
            intent.putExtra("from_module", "user");
            startActivity(intent);
            // Logged only on the web path, not when the other app is launched.
            EventLogger.logEvent("user", "page_homework_report_parent");
        }
    }

    /**
     * Row count comes from the outer featureList and item ids are positions, so onItemClick can
     * index featureList with the clicked position.
     */
    public class FeatureAdapter extends BaseAdapter {

        public class ViewHolder {
            private CustomTextView titleText;
        }

        @Override
        public int getCount() {
            return featureList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Looked up before the recycling check, since both branches fill the same title.
            FeatureInfo errorInfo = featureList.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.user_info_item_layout, null);
                viewHolder.titleText = (CustomTextView) convertView.findViewById(R.id.list_item_text);
                // The holder is stored as the tag so recycled rows skip findViewById.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleText.setText(errorInfo.getName());
            return convertView;
        }

    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The title travels as the "key_title" extra, so the no-class screen names the feature that
     * was tapped.
     */
    private void openNoClazz(String title) {
        Intent it = new Intent(context, NoClazzActivity.class);
        it.putExtra("key_title", title);
        startActivity(it);
    }

    /**
     * Shows only the no-class panel and zeroes three of the counters.
     */
    private void showNoClazzState() {
        totalNumView.setVisibility(View.INVISIBLE);
        totalNumEmptyView.setVisibility(View.INVISIBLE);
        totalNumNoClazzView.setVisibility(View.VISIBLE);
        surpassText.setText("0");
        testPointsText.setText("0");
        finishOverTotalText.setText("0");
    }

    /**
     * finishCount stays 0 when status is null, so a null status shows the empty panel. Example: 3
     * finished of 5 writes "3/5" and shows the main panel; 0 finished writes "0/5" but shows the
     * empty panel.
     */
    private void showStatus(OverallStatus status) {
        int finishCount = 0;
        if (null != status) {
            avgScoreText.setText("" + status.getHw_avg_score());
            surpassText.setText("" + status.getSurpass_count());
            testPointsText.setText("" + status.getQuestion_num());
            finishCount = status.getHw_finish_count();
            finishOverTotalText.setText(finishCount + "/" + status.getHw_count());
        } else {
            avgScoreText.setText("0");
            surpassText.setText("0");
            testPointsText.setText("0");
            finishOverTotalText.setText("0/0");
        }
        if (finishCount > 0) {
            totalNumView.setVisibility(View.VISIBLE);
            totalNumEmptyView.setVisibility(View.INVISIBLE);
            totalNumNoClazzView.setVisibility(View.INVISIBLE);
        } else {
            totalNumView.setVisibility(View.INVISIBLE);
            totalNumEmptyView.setVisibility(View.VISIBLE);
            totalNumNoClazzView.setVisibility(View.INVISIBLE);
        }
    }

    // Sample status data for testing
    private OverallStatusResponse createTestStatus() {
        // Carries the fields showStatus reads; passed through it, this would show an average of
        // 71, "3/5", and the filled panel.
        String data = "{ \"surpass_count\": 17,"
                + "\"hw_avg_score\": 71,"
                + "\"question_num\": 120, "
                + "\"hw_count\": 5, "
                + "\"hw_finish_count\": 3, "
                + "\"success\": true }";
        return OverallStatusResponse.parseRawData(data);
    }

    @Override
    public void onReload(int type, int networkStatus) {
        // Both arguments are ignored; any reload reruns the full refresh chain.
        refresh();
    }

    @Override
    public void onEvent(EventCenter.EventMessage message) {
        if (message != null) {
            // Only the three ids registered in onAttach trigger a reload; the fixed arguments do
            // not matter because onReload ignores them.
            if (message.eventId == 1020 || message.eventId == 1002
                    || message.eventId == 1032) {
                onReload(1, 1);
            }
        }

    }

    /**
     * No state goes into the bundle; the data is fetched again by refresh when the view is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing to do
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeatureInfo info = featureList.get(position);
        // Without a class the no-class screen opens, titled with the entry's own name, before the
        // jump type is looked at.
        if (classId == 0) {
            openNoClazz(info.getName());
        } else {
            switch (info.getInfoJumpType()) {
                // Type 1 is the fixed row added by requestFeatures and opens the teacher reward
                // screen.
                case 1:
                    // 老师奖励
                    EventLogger.logEvent("user", "page_teacher_reward");
                    startActivity(new Intent(context, TeacherRewardActivity.class));
                    break;
                case 2:
                    // 跳转link
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    String link = info.getLink();
                    // An empty or null link opens nothing.
                    if (!TextUtils.isEmpty(link)) {
                        // Absolute links are used as given. Relative ones are prefixed with
                        // BASE_URL, e.g. "/a/b.vpage" becomes BASE_URL + "/a/b.vpage". Both pass
                        // through UrlHelper.buildUrl.
                        if (link.startsWith("http://") || link.startsWith("https://")) {
                            intent.putExtra("load_url", UrlHelper.buildUrl(info.getLink()));
                        } else {
                            intent.putExtra("load_url", UrlHelper.buildUrl(AppConfig.BASE_URL + info.getLink()));
                        }
                        intent.putExtra("load_title", info.getName());
                        startActivity(intent);
                    }
                    break;
                // Other jump types are ignored.
                default:
                    break;
            }
        }
    }
}
