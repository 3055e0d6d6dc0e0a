/*
 * Shows a homework or exam page inside a web fragment, and the intent extras decide how that page
 * is found. onCreate reads the extras and, on a fresh start only, calls loadHomework. loadHomework
 * either shows the fragment at once from the link and params passed in, or sends a NewExamRequest,
 * ExamHistoryRequest or HomeworkRequest with this activity as the callback. onSuccess turns a
 * HomeworkResponse or ExamInfoResponse into a URL, params, voice ratio, timeout and
 * background-score flag for showWebFragment, while onError shows an error view whose click
 * retries. The fragment is added under the tag "homework" on the back stack, and the back key goes
 * to its handleBack while that stack is non-empty.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.app.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.model.TimeoutParam;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.ExamHistoryRequest;
import com.Vellavio.mobile.homework.middle.api.ExamInfoResponse;
import com.Vellavio.mobile.homework.middle.api.HomeworkRequest;
import com.Vellavio.mobile.homework.middle.api.HomeworkResponse;
import com.Vellavio.mobile.homework.middle.api.NewExamRequest;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.bean.MiddleExamInfoItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkItem;
import com.Vellavio.mobile.homework.middle.tracking.ActivityTracker;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleAbstractWebViewFragment;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonCrossWalkFragment;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonWebViewFragment;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

public class MiddleHomeworkActivity extends MyBaseFragmentActivity implements RequestCallback {
    
    private String homeworkId = "";
    private View errorLayout;
    private MiddleCustomErrorInfoView errorView;
    private MiddleCommonHeaderView headerView;
    /**
     * Picks the request in loadHomework: "newexam", "examination_history", or any other value for
     * a plain homework request.
     */
    private String whichGoApi = "";
    /**
     * On both exam paths, 0 shows supportHomeworkLink with noSupportParams and sends no request;
     * in onSuccess for an exam response, 0 also picks supportHomeworkLink over the returned html5
     * URL.
     */
    private int supportFlag = 0;
    private String supportHomeworkLink = "";
    private String noSupportParams = "";
    private String loadUrlHeader = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppLifecycleHelper.attach(this);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.middle_common_webview_activity);
		
		// getStringExtra returns null for a missing extra, so these reads can replace the
		// empty-string defaults with null.
		homeworkId = getIntent().getStringExtra("key_homework_id");
		whichGoApi = getIntent().getStringExtra("which_go_api");
		supportFlag = getIntent().getIntExtra("support_flag",0);
		supportHomeworkLink = getIntent().getStringExtra("support_homework_link");
		noSupportParams = getIntent().getStringExtra("no_support_params");
		loadUrlHeader = getIntent().getStringExtra("load_url_header");
		
		errorLayout = findViewById(R.id.middle_homework_error_layout);
		errorView = (MiddleCustomErrorInfoView) findViewById(R.id.middle_common_error_view);
		headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_homework_error_title);
		// The header stays hidden until onError shows it, so its close button is only reachable on
		// the error screen.
		headerView.setVisibility(View.GONE);
		headerView.setLeftAndRightVisibility(MiddleCommonHeaderView.VISIBLE,
                MiddleCommonHeaderView.GONE);
		headerView.setCenterTitleBold();
		headerView.setClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int whichView) {
                // Index 0 closes the screen; other indices are ignored.
                switch (whichView) {
                    case 0:
                    	finish();
                        break;
                }
            }
        });
		// After a recreation the fragment manager restores the fragment it already added, so
		// loading again here would stack a second one on top.
		if(savedInstanceState == null){
			loadHomework();
			ActivityTracker.track(this);
		}
	}
	
	private void loadHomework() {
		// The loading state is set first so that a retry from the error view also shows progress
		// while the request runs.
		errorView.setLoadingInfo(getString(R.string.middle_common_load_text));
		errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
		if(StringUtils.isEqual("newexam",whichGoApi)){
			if(supportFlag == 0){
				// This path uses fixed values: voice rate 1.0, a 15000 ms timeout, and false for
				// both the H5 flag and the background-score flag.
				showWebFragment(supportHomeworkLink, noSupportParams, Float.valueOf(1.0f), 15000L, false,false);
			}else{
				RequestManager.send(new NewExamRequest(homeworkId), this);
			}
		}else if(StringUtils.isEqual("examination_history",whichGoApi)){
			if(supportFlag == 0){
				showWebFragment(supportHomeworkLink, noSupportParams, Float.valueOf(1.0f), 15000L, false,false);
			}else{
				RequestManager.send(new ExamHistoryRequest(homeworkId), this);
			}
		}else{
			RequestManager.send(new HomeworkRequest(homeworkId), this);
		}
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		// A response can arrive after the user has closed the screen; returning early keeps the
		// views of a finishing activity untouched.
		if (isFinishing()) {
            return;
        }
		errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
		String params = "";
		String webUrl = "";
		// These defaults stay in place when the response carries no item or no timeout_param, e.g.
		// a 15000 ms load timeout and a voice rate of 1.0.
		long timeout = 15000L;
		float voiceRate = 1.0f;
		boolean needSelf = false;
		if(response != null && response instanceof HomeworkResponse){
			MiddleHomeworkItem homework = ((HomeworkResponse) response).getHomeworkItem();
			if(homework != null){
				params = ((HomeworkResponse) response).getParams();
				String link = "";
				// Flag 0 picks the not-supported link, otherwise html5_url; the link is appended
				// to BASE_URL and then passed through buildUrlByDefaultParams.
				if(homework.getHw_card_support_flag()==0){
					link = homework.getNot_support_homework_link();
				}else{
					link = homework.getHtml5_url();
				}
				webUrl = ToolUtil.buildUrlByDefaultParams(ApiConfig.BASE_URL + link);
				voiceRate = homework.getVoice_ratio();
				TimeoutParam timeout_param = homework.getTimeout_param();
				if (timeout_param != null) {
					timeout = timeout_param.getTimeout();
				}
				needSelf = homework.isNeed_background_score();
			}
		}else if(response instanceof ExamInfoResponse){
			MiddleExamInfoItem item = ((ExamInfoResponse) response).getExamInfoItem();
			if(item != null){
				TimeoutParam timeout_param = item.getTimeout_param();
				if (timeout_param != null) {
					timeout = timeout_param.getTimeout();
				}
				voiceRate = item.getVoice_ratio();
				String link = "";
				// The exam path decides with the activity's own supportFlag from the intent, not a
				// flag in the response item, and needSelf stays false here.
				if(supportFlag == 0){
					//如果不支持，使用从上页面获取的link
					link = supportHomeworkLink;
				}else{
					link = item.getHtml5_url();
				}
				webUrl = ToolUtil.buildUrlByDefaultParams(ApiConfig.BASE_URL + link);
				params = ((ExamInfoResponse) response).getParams();
			}
		}
		// The fragment is shown only when the response carries non-empty params; otherwise the
		// error view is left in the SUCCESS state with nothing added.
		if (!StringUtils.isEmpty(params)) {
			errorLayout.setVisibility(View.GONE);
			showWebFragment(webUrl,params,Float.valueOf(voiceRate), timeout,true,needSelf);
		}
	}
	
	@Override
	public void onError(int errorCode, String errorMessage) {
        if (isFinishing()) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        // Each failure replaces the click listener, so tapping the error view always reruns
        // loadHomework with the current extras.
        errorView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, errorMessage);
		errorView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadHomework();
			}
		});
	}
	
	/**
     * 显示做题Fragment
     */
    private void showWebFragment(String webUri, String params, Float voiceRate, long overTime,boolean isH5,boolean needSelf) {
        // Every value the fragment needs travels in its argument Bundle under fixed keys, with
        // "key_from_where" always set to "homework".
        errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
        errorLayout.setVisibility(View.GONE);
        MiddleAbstractWebViewFragment fragment = createFragment(whichGoApi);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", webUri);
        bundle.putString("key_params", params);
        bundle.putFloat("key_voice_rate", voiceRate);
        bundle.putString("key_homework_id", homeworkId);
        bundle.putLong("key_load_timeout", overTime);
        bundle.putBoolean("key_from_homework",isH5);
        bundle.putBoolean("key_need_self",needSelf);
        bundle.putString("load_url_header", loadUrlHeader);
        bundle.putString("key_from_where", "homework");
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The "homework" tag is what onBackPressed looks up, and addToBackStack is what makes its
        // back-stack count non-zero.
        transaction.add(R.id.middle_fragment_group, fragment, "homework");
        transaction.addToBackStack("homework");
        // commitAllowingStateLoss lets the commit go through even when the request callback
        // arrives after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }
    
    private MiddleAbstractWebViewFragment createFragment(String whichGoApi){
    	// The fragment type depends only on AppLifecycleHelper.useCrossWalk for "homework"; the
    	// whichGoApi argument does not affect the choice.
    	if (AppLifecycleHelper.useCrossWalk(this,"homework")) {
    		return new MiddleCommonCrossWalkFragment();
		}else{
			return new MiddleCommonWebViewFragment();
		}
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus listeners receive code 3003 once the activity is destroyed.
        EventBus.post(new EventBus.Event(3003));
    }

    @Override
    public void finish() {
        super.finish();
        // Code 3001 is posted on every finish call, whether from the header, the back handling or
        // anywhere else.
        EventBus.post(new EventBus.Event(3001));
    }

    /**
     * 返回键抬起时交给onBackPressed处理，不再继续分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Only the key-up of the back key is intercepted and returns false; its key-down and all
        // other keys go through the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            ret = false;
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            // While a fragment is on the back stack, back is handed to its handleBack and nothing
            // is popped here; the activity closes only when the stack is empty or the lookup
            // throws.
            if (count > 0) {
                Bundle data = new Bundle();
                data.putInt("index", count - 1);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("homework");
                if (fragment != null && fragment instanceof MiddleAbstractWebViewFragment) {
                    MiddleAbstractWebViewFragment currFragment = (MiddleAbstractWebViewFragment) fragment;
                    currFragment.handleBack();
                }
            } else{
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Both SDKs are told about every resume, and onPause sends the matching pause, so their
        // session tracking sees this screen.
        MobclickAgent.onResume(this); // umeng 统计需要
        JPushInterface.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // umeng 统计需要
        JPushInterface.onPause(this);
    }
	
	
}
