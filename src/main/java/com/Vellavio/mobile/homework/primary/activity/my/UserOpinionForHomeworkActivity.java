/*
 * Shows a grid of homework feedback choices, fetched for the entrance key taken from the intent,
 * or defaultEntrance when none is given. loadOpinionList requests the items, keeps the returned
 * help link and image domain, and fills the adapter, while showLoadResult switches the error view
 * between success and a tap-to-retry error. Tapping a "feedback" item opens UserOpinionActivity,
 * and a "solution" item opens PrimaryHelpActiivty with that item's details. A child that returns
 * RESULT_OK closes this page as well. The link and domain are carried across recreation in the
 * saved-instance bundle.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.FeedBackTypeResponse;
import com.Vellavio.mobile.homework.primary.api.SourceParameter;
import com.Vellavio.mobile.homework.primary.adapter.FeedBackAdapter;
import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 作业点评的意见反馈
 * 
 */
public class UserOpinionForHomeworkActivity extends MyBaseActivity {

    /** 意见反馈页面，获取入口数据的 Key */
    public static final String EXTRA_OPINION_ENTRANCE = "opinion_entrance";
    /**
     * Key of an optional string that is passed on to both child pages as "opinion_info"; a missing
     * value becomes an empty string.
     */
    public static final String EXTRA_OPINION_INFO = "opinion_info";

    // 意见反馈入口
    public static String defaultEntrance = "setting";
    public static String defaultType = "homework";

    // 错误控制
    private CustomErrorInfoView errorView;
    // 标题栏
    private CommonHeaderView headerView;
    // 意见反馈列表
    private GridView opinionGrid;
    // 列表适配器
    private FeedBackAdapter adapter;

    // 入口类型
    private String entrance;
    // 意见反馈关联数据
    private String opinionInfo;
    // h5 连接
    private String h5Link;
    /**
     * Image domain from the last successful load, sent to the help page inside its JSON parameter.
     */
    private String imgDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_user_opinion_view_homework);

        // Restores the link and domain saved in onSaveInstanceState; the reload below replaces
        // them once it succeeds.
        if (savedInstanceState != null) {
            h5Link = savedInstanceState.getString("h5_link");
            imgDomain = savedInstanceState.getString("img_domain");
        }

        entrance = getIntent().getStringExtra(EXTRA_OPINION_ENTRANCE);
        opinionInfo = getIntent().getStringExtra(EXTRA_OPINION_INFO);

        // A missing or empty entrance falls back to the static defaultEntrance, and that value is
        // what SourceParameter sends.
        if (StringUtils.isEmpty(entrance)) {
            entrance = defaultEntrance;
        }

        if (StringUtils.isEmpty(opinionInfo)) {
            opinionInfo = "";
        }

        initViews();

        loadOpinionList();

        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

        LogWriter.onEvent("user_set", "user_page_feedback");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /********************** 私有方法 **********************/

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_user_other_header_title);
        headerView.setLeftText(getResources().getString(R.string.primary_normal_back));
        headerView.setButtonVisibility(0, 4);
        headerView.setTitle(getResources().getString(R.string.primary_opinion_homework));
        headerView.applyTitleStyle();
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int buttonId) {
                // Only button id 0 closes the page.
                if (buttonId == 0) {
                    finish();
                }
            }
        });
        errorView = (CustomErrorInfoView) findViewById(R.id.primary_error);
        opinionGrid = (GridView) findViewById(R.id.primary_opinion_list);
        opinionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int pos, long id) {
                // A null item from the adapter is ignored, and so is an item whose type is neither
                // "feedback" nor "solution".
                FeedBackItem item = adapter.getFeedBackItem(pos);
                if (item != null) {
                    if (StringUtils.isEqual(item.getType(), "feedback")) {
                        Intent intent = new Intent(UserOpinionForHomeworkActivity.this,
                                UserOpinionActivity.class);
                        intent.putExtra("opinion_info", opinionInfo);
                        intent.putExtra("question_type", item.getTitle());
                        // Request code 212; onActivityResult checks only for RESULT_OK and ignores
                        // the code.
                        startActivityForResult(intent, 212);
                    } else if (StringUtils.isEqual(item.getType(), "solution")) {
                        // Solution items do nothing until a load has supplied a non-empty h5Link.
                        if (!StringUtils.isEmpty(h5Link)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // A JSONException from put is only printed, so a field that failed
                                // is left out of the JSON and the page still opens.
                                jsonObject.put("error_type", item.getError_type());
                                jsonObject.put("img_domain", imgDomain);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(UserOpinionForHomeworkActivity.this,
                                    PrimaryHelpActiivty.class);
                            // Intent extras are keyed by name, so the later load_url put with
                            // h5Link replaces this value and the help page receives h5Link.
                            intent.putExtra("load_url", AppUrls.HOMEWORK_HELP_URL);
                            intent.putExtra("not_support_homework_link_param",
                                    jsonObject.toString());
                            intent.putExtra("homework_feedback_type", item.getTitle());
                            intent.putExtra("key_question_type", item.getQuestion_type());
                            intent.putExtra("key_dest_id", item.getDest_id());
                            intent.putExtra("service_open", item.isGray_flag());
                            intent.putExtra("load_title",
                                    getResources().getString(
                                            R.string.primary_homework_solution));
                            intent.putExtra("load_url", h5Link);
                            intent.putExtra("is_from_homework", true);
                            intent.putExtra("opinion_info", opinionInfo);
                            startActivityForResult(intent, 213);
                        }
                    }
                }
            }
        });
        // The adapter is given the screen orientation at the time it is created.
        adapter = new FeedBackAdapter(this, getResources().getConfiguration().orientation);
        opinionGrid.setAdapter(adapter);
    }

    private void loadOpinionList() {
        // Both listener branches check isFinishing, so the views of a closing page are left alone.
        RequestDispatcher.dispatchRequest(new SourceParameter(entrance), new ApiRequestListener() {

            @Override
            public void onError(int errorCode, String message) {
                if (!isFinishing()) {
                    showLoadResult(false, message);
                }
            }

            @Override
            public void onSuccess(ApiResponseData result) {
                // A response of any other type is dropped, and the error view stays in its loading
                // state.
                if (!isFinishing() && result instanceof FeedBackTypeResponse) {
                    FeedBackTypeResponse response = (FeedBackTypeResponse) result;
                    h5Link = response.getH5Link();
                    imgDomain = response.getImgDomain();
                    ArrayList<FeedBackItem> items = response.getFeedBackItems();
                    if (items != null && items.size() > 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) opinionGrid
                                .getLayoutParams();
                        opinionGrid.setLayoutParams(params);
                    }
                    // setItems is called even when the list is null or empty, and the view still
                    // reports success.
                    adapter.setItems(items);
                    showLoadResult(true, "");
                }
            }
        });
    }

    private void showLoadResult(boolean success, String errorMessage) {
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            // Clearing the listener on success stops taps on the view from starting another load.
            errorView.setOnClickListener(null);
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            // Tapping the error view shows the loading state again and repeats the same request.
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadOpinionList();
                }
            });
        }
    }

    /********************* 父类方法 *********************/

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the link and domain; the item list is fetched again on recreation.
        outState.putString("h5_link", h5Link);
        outState.putString("img_domain", imgDomain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child that returns RESULT_OK closes this page too, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
