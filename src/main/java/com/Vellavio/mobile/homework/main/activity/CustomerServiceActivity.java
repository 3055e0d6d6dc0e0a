/*
 * Runs a web-based customer service chat and asks the user to rate it before leaving. On creation
 * it reads the service params from the intent, sets up the header and posts them to the service
 * URL in the CommonWebView, showing a loading state. The WebViewListener callbacks switch between
 * the content and an error view whose tap retries the same post. They also store the session ids
 * (soid, employeeId, customerId) and arm the evaluation dialog once onCanShowDialog fires. From
 * then on, both the back key and the header back button open the EvaluateDialog instead of
 * closing; canShowDialog survives recreation through the saved state.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.customerservice.CustomerServiceApi;
import com.Vellavio.mobile.homework.library.customerservice.EvaluateDialog;
import com.Vellavio.mobile.homework.library.customerservice.EvaluationManager;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logging.DebugLogger;
import com.sybelio.utils.StringUtils;

public class CustomerServiceActivity extends BaseWebViewActivity implements CommonWebView.WebViewListener{
	/**
	 * Intent extra key; its string value is sent in the service post data and attached to every
	 * LogWriter record here.
	 */
	public static final String SERVICE_PARAMS_KEY = "service_params";
	
	private DebugLogger log = new DebugLogger("CustomerServiceActivity");

	private LinearLayout contentLayout;
	private CustomErrorInfoView errorView;

	/**
	 * Starts empty, so until onCustomerServiceInfo supplies an id, rating just finishes the
	 * activity; onDestroy clears it again.
	 */
	private String soid = "";
	private String employeeId;
	private String customerId;

	/**
	 * Set only by onCanShowDialog and kept across recreation; while false, back leaves the page
	 * directly.
	 */
	private boolean canShowDialog = false;
	private EvaluateDialog dialogHelper;
	private String serviceParams = "";
	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		log.e("onCreate");
		// Restores the flag written by onSaveInstanceState, so the rating prompt is still armed
		// after the activity is recreated.
		if(savedInstanceState!=null){
			canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
		}
		setContentView(R.layout.main_customer_service_activity);
		// Must be read before initHeader, which posts it to the service page; getStringExtra gives
		// null if the extra is absent.
		serviceParams = getIntent().getStringExtra(SERVICE_PARAMS_KEY);
		initHeader();
		LogWriter.recordLog("m_8cAdGwJ0","load_customer_service_page", new String[]{serviceParams});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		log.e("onNewIntent");
		super.onNewIntent(intent);
	}

	/**
	 * 初始化界面
	 */
	private void initHeader() {
		CommonHeaderView headerView = (CommonHeaderView)findViewById(R.id.main_customer_service_header);
		headerView.setButtonsVisibility(0,View.GONE);
		headerView.setCenterText("在线客服");
		headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
		headerView.setLeftImageResource(R.drawable.main_back_selector);
		headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {			
			@Override
			public void onHeaderClick(int state) {
				// Only state 0 is handled; any other header state does nothing.
				if (state == 0) {
					log.e("mSoid="+soid);
					if(canShowDialog){
						dialogHelper.show();
					}else{
						finish();
					}
				}
			}
		});
		headerView.setButtonBackgroundResource(android.R.color.transparent);
		contentLayout = (LinearLayout)findViewById(R.id.main_lin_content);
		webView = (CommonWebView)findViewById(R.id.main_webView);
		errorView = (CustomErrorInfoView)findViewById(R.id.main_error_view);
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewListener(this);
		
		// The dialog is built before the page loads, because a header or back press may show it
		// once canShowDialog is set.
		initDialogHelper();
		
		// The error view stays in LOADING until onPageLoadSuccess or onPageLoadError replaces that
		// state.
		webView.postUrl(CustomerServiceApi.getServiceUrl(), CustomerServiceApi.getPostData("17Student", serviceParams));
		errorView.setState(CustomErrorInfoView.State.LOADING);
	}

	private void initDialogHelper() {
		dialogHelper = new EvaluateDialog(this, new EvaluateDialog.OnEvaluateListener() {
			
			@Override
			public void onEvaluate(int evaluateHelp, int evaluateProfessional,
					int evaluateService, int evalateResolve, int evaluateTimely,
					int evaluateRank,boolean emailAnswer) {
				
				log.e(evaluateHelp+"---"+evaluateProfessional+"---"+evaluateService+"---"+evalateResolve
						+"---"+evaluateTimely+"---"+evaluateRank);
				
				// With no session id there is nothing to rate, so the activity simply closes.
				if (!StringUtils.isEmpty(soid)) {
					// The professional score is turned into a String, and the help score is passed
					// last, an order unlike the callback's own.
					EvaluationManager.getInstance().submitEvaluation(CustomerServiceActivity.this, soid, employeeId, customerId, ""
							+ evaluateProfessional, evaluateService, evalateResolve, evaluateTimely,
							evaluateRank, evaluateHelp, emailAnswer);

				} else {
					finish();
				}
				
			}
		});
	}

	@Override
	public void onPageLoadSuccess(String rawUrl) {
		log.e("onPageLoadSuccess");
		// runOnUiThread keeps the view changes on the main thread whichever thread delivers the
		// callback.
		runOnUiThread(new  Runnable() {			
			@Override
			public void run() {
				showErrorView(true, "");
				contentLayout.setVisibility(View.VISIBLE);
			}
		});		
	}

	@Override
	public void onPageLoadError(String rawUrl) {
		log.e("onPageLoadError");
		runOnUiThread(new  Runnable() {			
			@Override
			public void run() {
				// Hides the chat content and shows the network error text; tapping the error view
				// starts a retry.
				showErrorView(false, getString(R.string.student_error_network_connect));
				contentLayout.setVisibility(View.GONE);
			}
		});		

	}
	
	/**
	 * 展示错误页面
	 * @param isSuccess
	 * @param errorMsg
	 */
	private void showErrorView (boolean isSuccess,String errorMsg){
		log.e("showErrorView"+isSuccess +"  errorMsg="+errorMsg);
		// Clearing the listener stops taps on the view from reloading after a successful load.
		if(isSuccess){
			errorView.setState(CustomErrorInfoView.State.SUCCESS);
			errorView.setOnClickListener(null);
		}else{
			errorView.setState(CustomErrorInfoView.State.ERROR,errorMsg);
			errorView.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.State.LOADING);
					// The retry repeats the first post exactly, with the same serviceParams.
					webView.postUrl(CustomerServiceApi.getServiceUrl(), CustomerServiceApi.getPostData("17Student", serviceParams));
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		webView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown order: stop loading, run the page's closeWebCall script, detach from
		// contentLayout, then destroy the view.
		if (webView != null){
			log.e("onDestroy javascript:closeWebCall");
			webView.stopLoading();
			webView.loadUrl("javascript:closeWebCall()");
			contentLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			log.e("WebView.destroy()");
			soid = "";
		}
	}
	
	/**
	 * These WebViewListener callbacks are left empty; this screen acts only on load results,
	 * session info and the dialog signal.
	 */
	@Override
	public void onHideCustomView() {
		
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		
	}
	
	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		
	}

	@Override
	public void onPageStarted(String url) {
		
	}

	@Override
	public void onSetCookie(String url, String cookie) {
		
	}
	
	@Override
	public void onCustomerServiceInfo(String soid, String employeeId, String customerId) {
		LogWriter.recordLog("m_8cAdGwJ0","load_success_customer_service_page", new String[]{serviceParams});
		log.e("soid="+soid + "   employeeId="+employeeId+ "   customerId="+customerId);
		// Kept for the evaluation; a non-empty soid is what lets onEvaluate submit instead of
		// finishing.
		this.soid = soid;
		this.employeeId = employeeId;
		this.customerId= customerId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true (consumed) when the dialog is shown; other keys, and back before the flag
		// is set, get default handling.
		boolean deal = true;
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && canShowDialog) {
			dialogHelper.show();
		}else{
			deal = super.onKeyDown(keyCode, event);
		}
		return deal;
	}

	@Override
	public void onCanShowDialog() {
		log.e("isCanShowDialog");
		LogWriter.recordLog("m_8cAdGwJ0","send_a_sentence", new String[]{serviceParams});
		// From now on both back paths open the evaluation dialog instead of closing.
		canShowDialog = true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreateActivity when the activity is recreated.
		outState.putBoolean("isCanShowDialog", canShowDialog);
		super.onSaveInstanceState(outState);
	}
}
