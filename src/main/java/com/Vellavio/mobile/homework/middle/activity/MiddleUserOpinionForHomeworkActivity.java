/*
 * Shows a grid of feedback entries for one homework question, loaded from the server, and opens a
 * web page for the tapped entry. onCreate restores the saved links and image domain, reads the
 * opinion text from the intent, builds the views and starts the request. The request callback sets
 * the detail link, the feedback link, the image domain and the adapter data. The item click
 * handler reads those values to build a JSON parameter string and choose a page: "feedback"
 * entries open the feedback link and "solution" entries open the detail link. When either page
 * returns RESULT_OK, this screen closes too.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.FeedbackResponse;
import com.Vellavio.mobile.homework.middle.api.JuniorHomeworkRequest;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.adapter.FeedbackAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看每道题反馈的Activity
 *
 */
public class MiddleUserOpinionForHomeworkActivity extends MyBaseActivity {

    /* 需要传递的反馈信息 */
    public static final String OPINION_INFO_KEY = "opinion_info";
    /* 作业反馈 */
    private static final String JUNIOR_HOMEWORK = "junior_homework";

    /* 头部 */
    private MiddleCommonHeaderView headerView;
    /* 错误提示 */
    private MiddleCustomErrorInfoView errorView;
    /* 反馈列表 */
    private GridView opinionList;
    /* 与h5交互的信息 */
    private String opinionInfo;
    /* 反馈适配器 */
    private FeedbackAdapter adapter;
    /* 解析详情 H5 */
    private String h5Link;
    /* 反馈 H5 */
    private String juniorH5FeedbackLink;
    /* 图片ip地址 */
    private String imgDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_user_opinion_view_homework);
        // Restores the values stored by onSaveInstanceState; a successful reply to the request
        // started below overwrites them.
        if (savedInstanceState != null) {
            h5Link = savedInstanceState.getString("h5_link");
            imgDomain = savedInstanceState.getString("img_domain");
            juniorH5FeedbackLink = savedInstanceState.getString("junior_h5_feedback_link");
        }
        opinionInfo = getIntent().getStringExtra(OPINION_INFO_KEY);
        // A missing or empty extra becomes "", so the "h5_info" key is always put into the click
        // parameters.
        if (StringUtils.isEmpty(opinionInfo)) {
            opinionInfo = "";
        }
        initViews();
        loadFeedbackData();
        // Stays in the loading state until showLoadResult switches it to success or error; a reply
        // of an unexpected type leaves it loading.
        errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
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

    /**
     * 控件初始化
     */
    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title1);
        headerView.setButtonVisibility(0, 4);
        headerView.setCenterText(getResources().getString(R.string.middle_opinion_homework));
        headerView.applyDefaultStyle();
        headerView.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // Only header button id 0 is handled, and it closes this screen.
                switch (id) {
                    case 0:
                        finish();
                        break;
                }
            }
        });

        errorView = (MiddleCustomErrorInfoView) findViewById(R.id.middle_error_view);
        opinionList = (GridView) findViewById(R.id.middle_opinion_list);
        opinionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The links and image domain stay null until the request succeeds or state is
                // restored; with an empty link, a click opens nothing.
                MiddleFeedBackItem item = adapter.getFeedBackItem(position);
                if (item != null) {
                    JSONObject params = new JSONObject();
                    // A JSONException is only printed, so the intent still carries any keys that
                    // were put before it.
                    try {
                        params.put("error_type", item.getError_type());
                        params.put("img_domain", imgDomain);
                        params.put("gray_flag", item.isGray_flag());
                        params.put("h5_info", opinionInfo);
                        params.put("sub_type", item.getTitle());
                        params.put("dest_id", item.getDest_id());
                        params.put("question_type", item.getQuestion_type());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Entry types other than "feedback" and "solution" are ignored.
                    if (StringUtils.equals(item.getType(), "feedback")) {
                        if (!StringUtils.isEmpty(juniorH5FeedbackLink)) {
                            Intent intent = new Intent(MiddleUserOpinionForHomeworkActivity.this, MiddleCommonWebViewActivity.class);
                            intent.putExtra("key_params", params.toString());
                            intent.putExtra("load_url", juniorH5FeedbackLink);
                            // Both pages use request code 300, and onActivityResult does not check
                            // the code.
                            startActivityForResult(intent, 300);
                        }
                    } else if (StringUtils.equals(item.getType(), "solution")) {
                        if (!StringUtils.isEmpty(h5Link)) {
                            Intent viewIntent = new Intent(MiddleUserOpinionForHomeworkActivity.this, MiddleCommonWebViewActivity.class);
                            viewIntent.putExtra("key_params", params.toString());
                            viewIntent.putExtra("load_url", h5Link);
                            startActivityForResult(viewIntent, 300);
                        }
                    }
                }
            }
        });

        adapter = new FeedbackAdapter(this);
        opinionList.setAdapter(adapter);
    }

    /**
     * 加载每道题反馈 json
     */
    private void loadFeedbackData() {
        JuniorHomeworkRequest request = new JuniorHomeworkRequest(JUNIOR_HOMEWORK);
        RequestManager.request(request, new RequestCallback() {

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                // Replies that arrive while the activity is finishing are dropped, so the views of
                // a closing screen are not touched.
                if (!isFinishing()) {
                    showLoadResult(false, errorMsg);
                }
            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                if (!isFinishing()) {
                    if (response instanceof FeedbackResponse) {
                        FeedbackResponse feedbackResponse = (FeedbackResponse) response;
                        h5Link = feedbackResponse.getH5Link();
                        juniorH5FeedbackLink = feedbackResponse.getFeedbackLink();
                        // 相对地址补全为完整地址
                        if (!juniorH5FeedbackLink.startsWith("http://") && !juniorH5FeedbackLink.startsWith("https://")) {
                            juniorH5FeedbackLink = ApiConfig.BASE_URL + juniorH5FeedbackLink;
                        }
                        if (!h5Link.startsWith("http://") && !h5Link.startsWith("https://")) {
                            h5Link = ApiConfig.BASE_URL + h5Link;
                        }
                        imgDomain = feedbackResponse.getImgDomain();
                        ArrayList<MiddleFeedBackItem> items = feedbackResponse.getItems();
                        // Sets the grid's current layout params back unchanged when items exist;
                        // setLayoutParams requests a new layout pass.
                        if (items != null && items.size() > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) opinionList.getLayoutParams();
                            opinionList.setLayoutParams(params);
                        }
                        // The adapter gets the list even when it is null or empty, and the state
                        // is still set to success.
                        adapter.setData(items);
                        showLoadResult(true, "");
                    }
                }
            }
        });
    }

    /**
     * 展示加载结果
     * 
     * @param hasData
     */
    private void showLoadResult(boolean hasData, String errorMsg) {
        // On success, any retry listener is removed. On error, tapping the error view shows
        // loading again and repeats the whole request.
        if (hasData) {
            errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                    loadFeedbackData();
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the values that came from the reply are saved; the opinion text is read from the
        // intent again on recreation.
        outState.putString("h5_link", h5Link);
        outState.putString("junior_h5_feedback_link", juniorH5FeedbackLink);
        outState.putString("img_domain", imgDomain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from any started page, whatever the request code, also finishes this screen.
        if (resultCode == RESULT_OK) {
            this.finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
