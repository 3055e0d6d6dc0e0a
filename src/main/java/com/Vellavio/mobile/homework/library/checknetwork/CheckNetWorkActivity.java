/*
 * Runs a chain of network diagnostics, showing each step as a row in a list and gathering the
 * results into one JSON report. A subclass calls setupList, which calls runCheck first and then
 * builds one row per CheckNetUtils.checkItemNames, and then calls startChecks. The steps run in
 * order: connectivity, DNS, IP, static page and CDN nodes. Each callback posts a row update to the
 * UI thread, marks the next row as loading, stores its JSON under its own key and keeps an error
 * message, then starts the next check on the thread that delivered the callback. When every CDN
 * URL has reported finished, the report is logged, the footer shows the error and the encoded
 * report is sent.
 */
package com.Vellavio.mobile.homework.library.checknetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.R;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.library.checknetwork.CheckNetResult;
import com.sybelio.library.checknetwork.CheckNetRow;
import com.sybelio.library.checknetwork.CheckNetSection;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.library.checknetwork.CheckNetWorkAdapter;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckNetWorkActivity extends BaseActivity implements CheckNetUtils.CheckCallback {

	/**
	 * Created in startChecks; every callback calls the next check on it, so startChecks must run
	 * before any callback arrives.
	 */
	CheckNetUtils checker;
	/**
	 * Rows are looked up by CheckNetUtils.retryCount and stepOne through stepFour, so
	 * checkItemNames must have an entry at each of those indices.
	 */
	private List<CheckNetRow> items = new ArrayList<CheckNetRow>();
	private CheckNetWorkAdapter adapter;
	private List<String> domains;
	/**
	 * Shown in red in the footer. The connectivity step replaces it whenever its message is
	 * non-empty, while later steps set it only if it is still empty.
	 */
	private String errorMessage;
	/**
	 * Report holding check_from, net_type, domain, ip, static_page and static_res.
	 */
	JSONObject resultJson = new JSONObject();

	private String checkFromUrl = "";

	/**
	 * Both flags collect the results of every CDN callback and decide the final message: any
	 * failure marks the row as an error, and hasSuccess chooses between the two error strings.
	 */
	private boolean allPassed = true;
	private boolean hasSuccess = false;
	/**
	 * Non-null JSON from every CDN callback, added to the report under static_res once all URLs
	 * are finished.
	 */
	private JSONArray staticResults = new JSONArray();
	/**
	 * CDN groups, one per name; a repeated name replaces that group's results in place, so its
	 * position in the list stays the same.
	 */
	List<CheckNetSection> groupResults = new ArrayList<CheckNetSection>();

	/**
	 * Counts only callbacks flagged as finished; the report fires when this count equals
	 * cdnCheckUrls.length.
	 */
	private int completedCount = 0;
	private TextView statusView;
    protected ListView listView;

	private static final String defaultUrl = "http://www.homework.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkFromUrl = getIntent().getStringExtra("check_network_error_url");
		// A missing or empty extra falls back to defaultUrl.
		checkFromUrl = StringUtils.isEmpty(checkFromUrl) ? defaultUrl : checkFromUrl;
		try {
			// If adding a field fails, the report simply goes without that field.
			resultJson.put("check_from", checkFromUrl);
		} catch (JSONException e) {
		}

	}

	protected void setupList() {
		// Runs before the rows are built, and listView must be non-null by the time it is used
		// below.
		runCheck();
		if (CheckNetUtils.checkItemNames != null && CheckNetUtils.checkItemNames.length > 0) {
			for (String string : CheckNetUtils.checkItemNames) {
				CheckNetRow item = new CheckNetRow();
				item.setName(string);
				items.add(item);
			}
		}
		adapter = new CheckNetWorkAdapter(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer stays blank until showReport writes the error into it.
		statusView = (TextView) inflater.inflate(R.layout.student_listview_footer, null);
		TextView headerView = (TextView)inflater.inflate(R.layout.student_listview_footer, null);
		// The header line appears only while the local proxy is on.
		if(NetConnSwitchManager.getInstance().isUseProxy()){
			headerView.setText("本地代理已开启");
			listView.addHeaderView(headerView);
		}
		listView.addFooterView(statusView);
		listView.setAdapter(adapter);
		// The first draw shows names only; statuses are filled in by startChecks and the
		// callbacks.
		adapter.updateRows(items);
	}

	protected void startChecks() {
		checker = new CheckNetUtils(this);
		checker.setCheckListener(this);
		checker.checkNetworkConnectivity();
		// Marks the first row as loading straight after the first check begins; its result arrives
		// in onNetworkChecked.
		items.get(CheckNetUtils.retryCount).setStatus(CheckNetRow.STATUS_LOADING);
		adapter.updateRows(items);
	}

	public abstract void runCheck();

	@Override
	public void onNetworkChecked(boolean result, String tips, JSONObject json, String msg) {
		// Only the view and report updates go to the UI thread; the rest of this method keeps
		// running on the caller's thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A finishing activity skips its UI updates, but the chain still goes on, because
				// the next check is called outside this block.
				if(!isFinishing()){
					CheckNetRow item = items.get(CheckNetUtils.retryCount);
					if (result)
						item.setStatus(CheckNetRow.STATUS_OK);
					else
						item.setStatus(CheckNetRow.STATUS_ERROR);
					item.setDetail(tips);
					// Marks the next step as loading before that step has been started.
					items.get(CheckNetUtils.stepOne).setStatus(CheckNetRow.STATUS_LOADING);
					adapter.updateRows(items);
					try {
						resultJson.put("net_type", json);
					} catch (JSONException e) {
					}
					// Unlike the later steps, this message overwrites any earlier one.
					if (!StringUtils.isEmpty(msg))
						errorMessage = msg;
				}
				
			}
		});
		// Debug builds pause for five seconds on the callback thread, which holds each step on
		// screen before the next begins.
		if (NativeLogger.isDebug()) {
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}
		checker.checkDnsResolve();
	}

	@Override
	public void onDomainChecked(boolean result, String tips, List<String> d, JSONObject json, String msg) {
		// Kept in a field because the IP check needs the resolved domain list.
		domains = d;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(!isFinishing()){
					CheckNetRow item = items.get(CheckNetUtils.stepOne);
					if (result)
						item.setStatus(CheckNetRow.STATUS_OK);
					else
						item.setStatus(CheckNetRow.STATUS_ERROR);
					item.setDetail(tips);
					items.get(CheckNetUtils.stepTwo).setStatus(CheckNetRow.STATUS_LOADING);
					adapter.updateRows(items);
					try {
						resultJson.put("domain", json);
					} catch (JSONException e) {
					}
					// Keeps only the first error message from the steps that follow.
					if (StringUtils.isEmpty(errorMessage) && !StringUtils.isEmpty(msg))
						errorMessage = msg;
				}
				
			}
		});
		if (NativeLogger.isDebug()) {
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}
		checker.checkIpListAsync(domains);
	}

	@Override
	public void onIpChecked(boolean result, List<CheckNetResult> details, JSONObject json, String msg, boolean enabled) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(!isFinishing()){
					CheckNetRow item = items.get(CheckNetUtils.stepTwo);
					// Builds one line per IP and records where each line ends. For example, two
					// results give offsets [0, e1, e2], which are then styled as [0, e1) and [e1,
					// e2) using each result's level.
					StringBuffer sb = new StringBuffer();
					List<Integer> offsets = new ArrayList<Integer>();
					List<Integer> textColors = new ArrayList<Integer>();
					offsets.add(0);
					for (CheckNetResult detail : details) {
						sb.append("IP:").append(detail.getName()).append(" ").append(detail.getDetail()).append("\n");
						offsets.add(sb.length());
						textColors.add(detail.getLevel());
					}
					SpannableString span = new SpannableString(sb);
					for (int i = 0; i < offsets.size() - 1; i++) {
						int colorType = textColors.get(i);
						// Level 1 uses the error style, 2 the warning style and any other value
						// the OK style.
						if (colorType == 1) {
							TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
									R.style.student_NetErrorTextStyle);
							span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (colorType == 2) {
							TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
									R.style.student_NetWarnTextStyle);
							span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
									R.style.student_NetOKTextStyle);
							span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					item.setSpannedDetail(span);
					// When the check is disabled, the details are still shown, but the status,
					// next row, JSON and message are skipped, and the chain stops because
					// checkStaticPage is not called.
					if (enabled) {
						if (result)
							item.setStatus(CheckNetRow.STATUS_OK);
						else
							item.setStatus(CheckNetRow.STATUS_ERROR);
						items.get(CheckNetUtils.stepThree).setStatus(CheckNetRow.STATUS_LOADING);
						try {
							resultJson.put("ip", json);
						} catch (JSONException e) {
						}
						if (StringUtils.isEmpty(errorMessage) && !StringUtils.isEmpty(msg))
							errorMessage = msg;
					}
					adapter.updateRows(items);

				}
				
			}
		});
		if (enabled) {
			if (NativeLogger.isDebug()) {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
			}
			checker.checkStaticPage();
		}
	}

	@Override
	public void onPageChecked(boolean result, CheckNetSection group, JSONObject json, String msg, boolean enabled) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(!isFinishing()){
					CheckNetRow item = items.get(CheckNetUtils.stepThree);
					StringBuffer sb = new StringBuffer();
					List<Integer> offsets = new ArrayList<Integer>();
					List<Boolean> textColors = new ArrayList<Boolean>();
					offsets.add(0);
					// The group's summary line comes first and is styled by group.isOk(); each
					// result line follows, styled by its own isOk().
					sb.append(group.getName()).append(":").append(group.getDetail()).append("\n");
					offsets.add(sb.length());
					textColors.add(group.isOk());
					List<CheckNetResult> details = group.getResults();
					for (CheckNetResult detail : details) {
						sb.append(detail.getName()).append(" ").append(detail.getDetail()).append("\n");
						offsets.add(sb.length());
						textColors.add(detail.isOk());
					}
					SpannableString span = new SpannableString(sb);
					for (int i = 0; i < offsets.size() - 1; i++) {
						boolean colorType = textColors.get(i);
						if (colorType) {
							TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
									R.style.student_NetOKTextStyle);
							span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
									R.style.student_NetErrorTextStyle);
							span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					item.setSpannedDetail(span);
					if (enabled) {
						if (result)
							item.setStatus(CheckNetRow.STATUS_OK);
						else
							item.setStatus(CheckNetRow.STATUS_ERROR);
						items.get(CheckNetUtils.stepFour).setStatus(CheckNetRow.STATUS_LOADING);
						try {
							resultJson.put("static_page", json);
						} catch (JSONException e) {
						}
						if (StringUtils.isEmpty(errorMessage) && !StringUtils.isEmpty(msg))
							errorMessage = msg;
					}
					adapter.updateRows(items);
				}
				
			}
		});
		// A disabled page check ends the chain here, before the CDN checks.
		if (enabled) {
			if (NativeLogger.isDebug()) {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
			}
			checker.checkAllCdnNodes();
		}
	}

	@Override
	public void onCdnChecked(boolean result, CheckNetSection group, JSONObject json, boolean isFinished) {
		// The lock covers only the posting of the Runnable; its body runs later on the UI thread.
		synchronized (CheckNetWorkActivity.this) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(!isFinishing()){
						if (isFinished)
							completedCount++;
						CheckNetRow item = items.get(CheckNetUtils.stepFour);
						// A null group leaves groupResults unchanged, but the detail text is still
						// rebuilt and the counters still update.
						if (group != null) {
							boolean groupExist = false;
							int size = groupResults.size();
							for (int i = 0; i < size; i++) {
								CheckNetSection g = groupResults.get(i);
								if (StringUtils.equals(g.getName(), group.getName())) {
									g.setResults(group.getResults());
									groupExist = true;
									break;
								}
							}
							if (!groupExist)
								groupResults.add(group);
						}
						StringBuffer sb = new StringBuffer();
						List<Integer> offsets = new ArrayList<Integer>();
						List<Boolean> textColors = new ArrayList<Boolean>();
						offsets.add(0);
						// The whole detail text is rebuilt from every group on each callback, so
						// earlier groups stay visible.
						for(CheckNetSection g : groupResults){
							sb.append(g.getName()).append(":").append(g.getDetail()).append("\n");
							offsets.add(sb.length());
							textColors.add(g.isOk());
							for (CheckNetResult detail : g.getResults()) {
								sb.append(detail.getName()).append(" ").append(detail.getDetail()).append("\n");
								offsets.add(sb.length());
								textColors.add(detail.isOk());
							}
						}              
						SpannableString span = new SpannableString(sb);
						for (int i = 0; i < offsets.size() - 1; i++) {
							boolean colorType = textColors.get(i);
							if (colorType) {
								TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
										R.style.student_NetOKTextStyle);
								span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(CheckNetWorkActivity.this,
										R.style.student_NetErrorTextStyle);
								span.setSpan(textAppearanceSpan, offsets.get(i), offsets.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						item.setSpannedDetail(span);
						// Set on every callback, whether or not it is marked finished.
						if (!result)
							allPassed = false;
						else
							hasSuccess = true;
						if (json != null)
							staticResults.put(json);
						// For example, with three CDN URLs the third finished callback triggers
						// this block. Because the test is equality, it runs only once.
						if (completedCount == CheckNetUtils.cdnCheckUrls.length) {
							try {
								resultJson.put("static_res", staticResults);
								// The finished report goes to the log upload handler.
								LogHandlerManager.handleBaseLogData(resultJson);
							} catch (JSONException e) {
							}
							if (allPassed)
								item.setStatus(CheckNetRow.STATUS_OK);
							else {
								item.setStatus(CheckNetRow.STATUS_ERROR);
								String msg;
								// Some CDN checks passed but others failed, so the parse-failure
								// text is used; if none passed, the exception text is used.
								if (hasSuccess)
									msg = getString(R.string.student_parse_static_source_failed);
								else
									msg = getString(R.string.student_check_static_exception);
								if (StringUtils.isEmpty(errorMessage) && !StringUtils.isEmpty(msg))
									errorMessage = msg;
							}
							showReport(resultJson.toString());
						}
						adapter.updateRows(items);

					}
					
				}
			});
		}
	}

	private void showReport(String report) {
		// The footer is written only when some step reported an error.
		if (!StringUtils.isEmpty(errorMessage)) {
			statusView.setText(errorMessage);
			statusView.setTextColor(Color.RED);
			adapter.updateRows(items);
		}
		// The encoded report is sent whatever the outcome of the checks.
		checker.reportInfoAsync(StringUtils.encode(report));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are forwarded to the analytics and push SDKs.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
