/*
 * Hosts a homework or exam web page. If the intent brings a URL, the page opens at once; otherwise
 * a request chosen by apiType fetches homework or exam info, and the response supplies the page
 * URL, raw params, timeout and voice ratio. A PrimaryWebViewFragment is then added to
 * R.id.primary_fragment_group with those values as arguments. While the request is loading or has
 * failed, an error layout with a header is shown, and onError decides between closing the screen
 * and retrying. Screen brightness lives in a static field that is captured once, updated by event
 * 1039 (registered in onCreate, removed in onDestroy) and passed to the page.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.Vellavio.mobile.homework.library.manager.FragmentNoteStateNotSaveManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.HomeWorkResponse;
import com.Vellavio.mobile.homework.primary.api.ExamInfoResponse;
import com.Vellavio.mobile.homework.primary.api.HomeworkIdParameter;
import com.Vellavio.mobile.homework.primary.api.NewExamIdParameter;
import com.Vellavio.mobile.homework.primary.api.ExamViewParameter;
import com.Vellavio.mobile.homework.primary.api.PackageHomeworkApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.ExamInfoItem;
import com.Vellavio.mobile.homework.primary.bean.HomeWorkItem;
import com.Vellavio.mobile.homework.primary.service.WebViewFragmentService;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.manager.MobileDataTipHelper;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.manager.RecordManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.datecollect.CollectDataManager;
import com.sybelio.library.datecollect.CollectManager;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventCenterManager.EventMessage;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.List;
import java.util.Locale;

public class PrimaryHomeWorkActivity extends MyBaseFragmentActivity implements ApiRequestListener {

    // 作业ID
    private String homeworkId = "";
    /**
     * Picks the request in requestHomeWork: "vh_homework", "newexam" and "examination_history"
     * each map to their own parameter class, and any other value, null included, falls back to
     * HomeworkIdParameter.
     */
    private String apiType = "";
    private String homeworkType = "";
    private String workType = "normal";
    
    /**
     * A non-empty load_url extra skips the network request; otherwise onSuccess fills loadUrl and
     * loadParams from the response.
     */
    private String loadUrl = "";
    private String loadParams = "";
    private String loadUrlHeader = "";
    
    /**
     * Defaults used when the response has no values of its own; timeOut is in milliseconds (15 *
     * 1000 = 15000) and later goes to the fragment as a float.
     */
    private float voiceRatio = 1.5f;
    private long timeOut = 15 * 1000;
    private boolean needBackgroundScore = false;
    /**
     * Static, so it outlives one instance of this activity and is shared by every later instance
     * in the process; -1 means not yet captured, and any other value is a 0..1 fraction of the 255
     * scale.
     */
    private static float originalScreenBrightness = -1;
    
    private View errorLayout;
    private CustomErrorInfoView errorInfoView;
    private CommonHeaderView headerView;
    
    private FragmentNoteStateNotSaveManager noteStateManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Dropping the saved fragment state before super.onCreate keeps FragmentActivity from
    	// restoring old fragments, so a web view fragment is only ever added by
    	// showWebViewFragment.
    	if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
    	}
    	
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        XWalkHelper.initXWalk(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.primary_homework_activity);
        // Each getStringExtra returns null for a missing extra, so these fields can be null rather
        // than "".
        homeworkId = getIntent().getStringExtra("homework_id");
        homeworkType = getIntent().getStringExtra("homework_type");
        apiType = getIntent().getStringExtra("which_go_api");
        workType = getIntent().getStringExtra("work_type");
        loadUrl = getIntent().getStringExtra("load_url");
        loadParams = getIntent().getStringExtra("load_params");
        loadUrlHeader = getIntent().getStringExtra("load_url_header");
        
        if(Utils.isStringEmpty(workType)){
        	workType = "normal";//默认做普通作业
        }
        
        errorLayout = findViewById(R.id.primary_homework_error_layout);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_common_error_view);
        headerView = (CommonHeaderView) findViewById(R.id.primary_homework_error_title);
        // Shows only the left (back) item; the listener below finishes only on click type 0 and
        // ignores other types.
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.release();
        headerView.setCenterText("");
        
        errorInfoView.setBackgroundColor(Color.WHITE);
        
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int clickType) {
                if(clickType == 0) {
                	finish();
                }
            }
        });
        
        // Reapplies a brightness captured by an earlier instance or set through event 1039 before
        // the page loads.
        if(originalScreenBrightness!=-1){
        	ToolUtil.setScreenBrightness(PrimaryHomeWorkActivity.this, originalScreenBrightness);
        }
        
        MobileDataTipHelper.showMobileDataTip(this);

        // Two start paths: with no URL the info request runs and onSuccess later shows the page;
        // with a URL the page is shown right away.
        if (Utils.isStringEmpty(loadUrl)) {
            requestHomeWork();
        } else {
            showWebViewFragment();
        }
        if (!Utils.isStringEmpty(homeworkId)) {
            RecordManager.getInstance().sendRecord();
        }
        
        noteStateManager = new FragmentNoteStateNotSaveManager();
        // Event 1039 is handled in onHandleEvent and unregistered in onDestroy.
        EventCenterManager.addEventListener(1039,this);
    }

    @Override
    protected void initStatusBar() {
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    /**
     * Also used as the retry action from onError. Results come back to this activity through
     * onSuccess or onError because it is passed as the listener.
     */
    private void requestHomeWork() {
        errorLayout.setVisibility(View.VISIBLE);
        errorInfoView.setState(ErrorViewState.LOADING);
        errorInfoView.setLoadingText("正在获取你的作业...");

        if (Utils.isStringEquals(apiType, "vh_homework")) {
            // Upper-casing with Locale.CHINA gives the same result whatever the device locale is,
            // e.g. "word" becomes "WORD".
            RequestDispatcher.dispatchRequest(new PackageHomeworkApiParameter(homeworkId, homeworkType.toUpperCase(Locale.CHINA)), this);
        } else if (Utils.isStringEquals(apiType, "newexam")) {
            RequestDispatcher.dispatchRequest(new NewExamIdParameter(homeworkId), this);
        } else if (Utils.isStringEquals(apiType, "examination_history")) {
            RequestDispatcher.dispatchRequest(new ExamViewParameter(homeworkId), this);
        } else {
            RequestDispatcher.dispatchRequest(new HomeworkIdParameter(homeworkId), this);
        }
    }

    @Override
    public void onSuccess(ApiResponseData result) {
        // Ignores late callbacks so no fragment is added to an activity that is closing.
        if (isFinishing()) {
            return;
        }
        headerView.setVisibility(View.GONE);
        errorInfoView.setState(ErrorViewState.SUCCESS);

        // Only these two response types update the load values; with any other type, or a null
        // data item, showWebViewFragment still runs with whatever loadUrl and loadParams already
        // hold.
        if (result instanceof HomeWorkResponse) {
            HomeWorkResponse requestResponse = (HomeWorkResponse) result;
            HomeWorkItem homeWorkItem = requestResponse.getData();
            if (null != homeWorkItem) {
            	
            	LoadUrlTimeOut loadTimeOut=homeWorkItem.getTimeout_param();
            	voiceRatio = homeWorkItem.getVoice_ratio();
            	// Without a timeout param, timeOut keeps its earlier value (15000 by default).
            	if(loadTimeOut!=null){
            		timeOut=loadTimeOut.getTimeOut();	
            	}
            	needBackgroundScore=homeWorkItem.isNeedBackgroundScore();
                // The whole raw response body is handed to the page unchanged as "load_params".
                loadParams = requestResponse.getRawData();
                loadUrl = homeWorkItem.getHtml5_nh_index_url();
            }

        } else if (result instanceof ExamInfoResponse) {
            ExamInfoResponse requestResponse = (ExamInfoResponse) result;

            ExamInfoItem examInfoItem = requestResponse.getExamInfo();
            if (null != examInfoItem) {
                LoadUrlTimeOut loadTimeOut=examInfoItem.getTimeout_param();
                if(loadTimeOut!=null){
            		timeOut=loadTimeOut.getTimeOut();	
            	}
                voiceRatio = examInfoItem.getVoice_ratio();
                loadParams = requestResponse.getRawData();
                loadUrl = examInfoItem.getHtml5_url();
            }
            // Exam pages switch eye protection off; onDestroy switches it back on.
            EyeProtectManager.setEnabled(false);
        }

        showWebViewFragment();
    }

    private void showWebViewFragment() {
    	
    	// Runs only while nothing has been captured: it switches to automatic mode, reads the
    	// system brightness as 0..255, stores it as a fraction and switches to manual mode.
    	// Example: 204 / 255f = 0.8. After that the field is no longer -1, so later calls skip
    	// this block.
    	if(originalScreenBrightness == -1){
    		ToolUtil.setScreenMode(PrimaryHomeWorkActivity.this,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    		int originalScreenBrightnessOld = ToolUtil.getScreenBrightness(PrimaryHomeWorkActivity.this);
    		originalScreenBrightness = originalScreenBrightnessOld/(float)255;
    		ToolUtil.setScreenMode(PrimaryHomeWorkActivity.this,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    	}	
    	Fragment webViewFragment = new PrimaryWebViewFragment(); 
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        bundle.putString("load_params", loadParams);
        
        bundle.putBoolean("key_is_record", false);
        // timeOut is a long but is stored with putFloat, so 15000 becomes 15000.0f.
        bundle.putFloat("key_load_timeout", timeOut);
        bundle.putFloat("key_voice_rate",voiceRatio);
        bundle.putBoolean("key_need_self",needBackgroundScore);
        bundle.putString("key_from_where", "homework");
        bundle.putString("load_url_header", loadUrlHeader);
        bundle.putString("new_web_core", "crosswalk");//强制使用crosswalk
        bundle.putInt("bind_fragment_id",R.id.primary_fragment_group);
        bundle.putBoolean("key_is_immersive", true);
        bundle.putBoolean("closeHelp", false);
        bundle.putFloat("screen_bri", originalScreenBrightness);//默认亮度
        bundle.putBoolean("has_time_out", true);
        webViewFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged "homework" and put on the back stack. commitAllowingStateLoss
        // avoids the IllegalStateException that commit throws when a callback arrives after
        // onSaveInstanceState.
        fragmentTransaction.add(R.id.primary_fragment_group, webViewFragment, "homework");
        fragmentTransaction.addToBackStack("homework");
        fragmentTransaction.commitAllowingStateLoss();
        
        CollectDataManager.getInstance().reportLocationForRule(this, CollectManager.getInstance().openHomeworkEvent);
        
    }

    @Override
    public void onError(int errorId, String error) {
        if (isFinishing()) {
            return;
        }

        // Brings the header back so the user has a back button on the error screen.
        headerView.setVisibility(View.VISIBLE);

        // Error id 500 shows the message and closes the screen on tap; any other id shows the
        // error and retries the request on tap.
        if (errorId == 500) {
            errorInfoView.setStateWithInfo(ErrorViewState.ERROR, "",error);
            errorInfoView.setErrorClick(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            errorInfoView.applyState(ErrorViewState.ERROR, error);
            errorInfoView.setErrorClick(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestHomeWork();
                }
            });
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		// Runs after super.onSaveInstanceState so the fragment manager has already recorded its
		// saved state; onStop repeats the same call.
		noteStateManager.invokeFragmentManagerNoteStateNotSaved(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        noteStateManager.invokeFragmentManagerNoteStateNotSaved(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The last entry in getFragments() is treated as the top fragment. A web view fragment
        // there receives the back press; any other fragment makes the press do nothing. An empty
        // list, or any exception, finishes the activity.
        try {
			int fragmentCount = getSupportFragmentManager().getFragments().size();
			if(fragmentCount > 0) {
				List<Fragment> fragments = getSupportFragmentManager().getFragments();
				Fragment fragment = fragments.get(fragmentCount - 1);
				if(fragment != null && fragment instanceof AbstractJsBridgeWebViewFragment){
					((AbstractJsBridgeWebViewFragment)fragment).onBackPressed();
				}
			}else{
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on only at key up and false is returned. Because super never sees the up
        // event, the default handling does not call onBackPressed a second time; the back down
        // event still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

	@Override
	public void onHandleEvent(EventMessage msg) {
		super.onHandleEvent(msg);
		// Event 1039 carries a Float brightness. It replaces the shared static value, goes to
		// WebViewFragmentService and is applied to this window.
		if(msg.mEvent==1039){
			originalScreenBrightness= (Float) msg.mObject;
			WebViewFragmentService.getInstance().setSettingScreenBri(originalScreenBrightness);
        	 ToolUtil.setScreenBrightness(PrimaryHomeWorkActivity.this, originalScreenBrightness);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores eye protection turned off for exam pages, sends events 1002 and 1018
		// asynchronously, then unregisters the 1039 listener added in onCreate.
		EyeProtectManager.setEnabled(true);
		EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
		EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1018));
		EventCenterManager.deleteEventListener(1039, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking: onResume here and onPause below must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

}
