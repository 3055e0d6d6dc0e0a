/*
 * Runs a staged network diagnosis and shows it as a list with one row per name in
 * CheckNetUtils.checkItemNames. listView must be set and setupList called before startCheck. Each
 * CheckNetUtils callback marks its row OK or ERROR, sets the next row to loading and starts the
 * next check: connectivity, DNS, IP list, static page, then CDN nodes. Results gather in
 * resultJson and the first error text is kept in errorMessage. When every CDN URL has reported
 * complete, the report is logged, base64-encoded and uploaded.
 */
package com.sybelio.library.checknetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckNetWorkActivity extends MyBaseActivity implements CheckNetUtils.CheckCallback {

    /**
     * Intent extra key for the URL whose request failed; onCreate records it under check_from in
     * the report.
     */
    public static final String ERROR_URL_EXTRA = "check_network_error_url";
    private static final String EMPTY = "";
    protected ListView listView;
    protected CheckNetWorkAdapter adapter;
    protected List<CheckNetRow> rows = new ArrayList<CheckNetRow>();
    protected CheckNetUtils netUtils;
    // 请求失败的地址
    private String errorUrl = EMPTY;
    // 域名
    protected List<String> domains;
    // 最后的错误提示信息
    private String errorMessage;
    /**
     * Footer under the list; uploadReport puts the kept errorMessage in it, in red.
     */
    private TextView errorView;
    /**
     * Cleared by any CDN callback that reports failure, complete or partial; decides the final
     * status of the CDN row.
     */
    private boolean staticPassed = true;
    /**
     * Set by any CDN callback that reports success; if the CDN step fails, it picks which of two
     * error strings is shown.
     */
    private boolean hasStaticSource = false;
    /**
     * One section per distinct CDN section name, merged across callbacks and drawn again in full
     * on each call.
     */
    List<CheckNetSection> staticGroups = new ArrayList<>();
    /**
     * Collects every non-null per-call CDN JSON, written under static_res once the CDN step ends.
     */
    private JSONArray staticResults = new JSONArray();
    /**
     * Report built up step by step, under keys such as check_from, net_type, domain, static_page
     * and static_res.
     */
    JSONObject resultJson = new JSONObject();
    /**
     * Counts CDN callbacks that have isComplete set; the CDN step ends when it equals the length
     * of CheckNetUtils.cdnCheckUrls.
     */
    private int completedStaticCount = 0;

    /**
     * 初始化需要处理的检测
     */
    public abstract void prepareChecks();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra becomes the empty string, so check_from holds a string rather
        // than null.
        errorUrl = getIntent().getStringExtra(ERROR_URL_EXTRA);
        if (Utils.isStringEmpty(errorUrl)) {
            errorUrl = EMPTY;
        }
        // A JSONException is ignored, and the report then lacks the key.
        try {
            resultJson.put("check_from", errorUrl);
        } catch (JSONException e) {
            // ignore
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * init
     */
    protected void setupList() {
        // prepareChecks runs before CheckNetUtils.checkItemNames is read, and each name becomes
        // one row; the step indexes used later (retryCount, stepOne to stepFour) must be valid
        // positions in this list.
        prepareChecks();

        if (CheckNetUtils.checkItemNames != null && CheckNetUtils.checkItemNames.length > 0) {
            for (String name : CheckNetUtils.checkItemNames) {
                CheckNetRow row = new CheckNetRow();
                row.setName(name);
                rows.add(row);
            }
        }

        adapter = new CheckNetWorkAdapter(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        errorView = (TextView) inflater.inflate(R.layout.network_check_listview_footer, null);
        TextView proxyTv = (TextView) inflater.inflate(R.layout.network_check_listview_footer, null);
        // The proxy notice reuses the footer layout and is added as a header only when
        // NetConnSwitchManager reports a proxy in use; header and footer are attached before
        // setAdapter, as older ListView versions require.
        if (NetConnSwitchManager.getInstance().isUseProxy()) {
            proxyTv.setText("本地代理已开启");
            listView.addHeaderView(proxyTv);
        }
        listView.addFooterView(errorView);
        listView.setAdapter(adapter);
        // The adapter keeps its own copy of the list, so every status change below is followed by
        // another updateRows call.
        adapter.updateRows(rows);
    }

    /**
     * Needs setupList first, because it uses adapter and rows. It starts the connectivity check,
     * then shows the retryCount row as loading; the remaining steps are chained from the callbacks
     * below.
     */
    protected void startCheck() {
        netUtils = new CheckNetUtils(this);
        netUtils.setCheckListener(this);
        netUtils.checkNetworkConnectivity();
        rows.get(CheckNetUtils.retryCount).setStatus(CheckNetRow.STATUS_LOADING);
        adapter.updateRows(rows);
    }

    /**
     * First callback in the chain. It fills the retryCount row, turns the stepOne row to loading,
     * stores the result as net_type and starts DNS resolution. Only this step overwrites
     * errorMessage whenever it gets a non-empty message; later steps keep the one already stored.
     */
    @Override
    public void onNetworkChecked(final boolean success, final String name, final JSONObject networkResult, final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The UI work is skipped once the activity is finishing, but the next check below
                // still starts, because that call sits outside the runnable.
                if (isFinishing()) {
                    return;
                }
                CheckNetRow retryRow = rows.get(CheckNetUtils.retryCount);
                if (success) {
                    retryRow.setStatus(CheckNetRow.STATUS_OK);
                } else {
                    retryRow.setStatus(CheckNetRow.STATUS_ERROR);
                }
                retryRow.setDetail(name);
                rows.get(CheckNetUtils.stepOne).setStatus(CheckNetRow.STATUS_LOADING);
                adapter.updateRows(rows);
                try {
                    resultJson.put("net_type", networkResult);
                } catch (JSONException e) {
                    // ignore
                }
                if (!Utils.isStringEmpty(errorMessage)) {
                    CheckNetWorkActivity.this.errorMessage = errorMessage;
                }
            }
        });

        // With server type "test", the calling thread sleeps 5 seconds before the next check;
        // other types continue at once.
        if (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                // ignore
            }
        }
        netUtils.checkDnsResolve();
    }

    /**
     * Stores the resolved domains in the field, updates the stepOne row, stores the result under
     * domain, then passes the same list to the asynchronous IP check.
     */
    @Override
    public void onDomainChecked(final boolean success, final String name, final List<String> domains,
                                final JSONObject domainObject, final String errorMessage) {
        this.domains = domains;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckNetRow domainRow = rows.get(CheckNetUtils.stepOne);
                if (success) {
                    domainRow.setStatus(CheckNetRow.STATUS_OK);
                } else {
                    domainRow.setStatus(CheckNetRow.STATUS_ERROR);
                }
                domainRow.setDetail(name);
                rows.get(CheckNetUtils.stepTwo).setStatus(CheckNetRow.STATUS_LOADING);
                adapter.updateRows(rows);
                try {
                    resultJson.put("domain", domainObject);
                } catch (JSONException e) {
                    // ignore
                }
                // Only the first non-empty error is kept, so the footer names the earliest failing
                // step.
                if (Utils.isStringEmpty(CheckNetWorkActivity.this.errorMessage) && !Utils.isStringEmpty(errorMessage)) {
                    CheckNetWorkActivity.this.errorMessage = errorMessage;
                }
            }
        });

        if (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                // ignore
            }
        }
        netUtils.checkIpListAsync(this.domains);
    }

    /**
     * May be called several times. Each call redraws the stepTwo detail from the results it is
     * given, and only a call with isComplete finalises the row, stores ipObject and starts the
     * static page check.
     */
    @Override
    public void onIpChecked(final boolean success, final List<CheckNetResult> results, final JSONObject ipObject,
                            final String errorMessage, final boolean isComplete) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckNetRow row = rows.get(CheckNetUtils.stepTwo);
                StringBuffer sb = new StringBuffer();
                // splitIndexs holds the start offset of each line plus the end of the last, and
                // levels holds one entry per line, so line i spans splitIndexs[i] to
                // splitIndexs[i+1]. For example, results a and bb with details x and y give "a
                // x\n" and "bb y\n", so splitIndexs is 0, 4, 9.
                List<Integer> splitIndexs = new ArrayList<Integer>();
                List<Integer> levels = new ArrayList<Integer>();
                splitIndexs.add(0);
                for (CheckNetResult result : results) {
                    sb.append(EMPTY);
                    sb.append(result.getName()).append(" ").append(result.getDetail()).append("\n");
                    splitIndexs.add(sb.length());
                    levels.add(result.getLevel());
                }
                SpannableString str = new SpannableString(sb);
                // Level 1 gets the error style, level 2 the warning style and any other value the
                // OK style; with no results the text is empty and no span is set.
                for (int i = 0; i < splitIndexs.size() - 1; i++) {
                    int level = levels.get(i);
                    if (level == 1) {
                        str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                R.style.network_check_NetErrorTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (level == 2) {
                        str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                R.style.network_check_NetWarnTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                R.style.network_check_NetOKTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                row.setSpannedDetail(str);

                if (isComplete) {
                    if (success) {
                        row.setStatus(CheckNetRow.STATUS_OK);
                    } else {
                        row.setStatus(CheckNetRow.STATUS_ERROR);
                    }
                    rows.get(CheckNetUtils.stepThree).setStatus(CheckNetRow.STATUS_LOADING);
                    try {
                        resultJson.put("", ipObject);
                    } catch (JSONException e) {
                        // ignore
                    }
                    if (Utils.isStringEmpty(CheckNetWorkActivity.this.errorMessage)
                            && !Utils.isStringEmpty(errorMessage)) {
                        CheckNetWorkActivity.this.errorMessage = errorMessage;
                    }
                }
                adapter.updateRows(rows);
            }
        });
        // Partial results only refresh the display; the chain waits for the complete call.
        if (!isComplete) {
            return;
        }
        if (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                // ignore
            }
        }
        netUtils.checkStaticPage();
    }

    /**
     * Draws the section's header line followed by one line per result, each styled OK or error by
     * its isOk flag; a complete call finalises the stepThree row, stores static_page and starts
     * the CDN checks.
     */
    @Override
    public void onPageChecked(final boolean success, final CheckNetSection section, final JSONObject staticpObject,
                              final String errorMessage, final boolean isComplete) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                CheckNetRow row = rows.get(CheckNetUtils.stepThree);
                StringBuffer sb = new StringBuffer();
                List<Integer> splitIndexs = new ArrayList<>();
                // oks runs parallel to the lines, with the section's own flag first, so index i
                // styles the span from splitIndexs[i] to splitIndexs[i+1].
                List<Boolean> oks = new ArrayList<>();
                splitIndexs.add(0);

                sb.append(section.getName()).append(":").append(section.getDetail()).append("\n");
                splitIndexs.add(sb.length());
                oks.add(section.isOk());

                for (CheckNetResult result : section.getResults()) {
                    sb.append(result.getName()).append(" ").append(result.getDetail()).append("\n");
                    splitIndexs.add(sb.length());
                    oks.add(result.isOk());
                }
                SpannableString str = new SpannableString(sb);
                for (int i = 0; i < splitIndexs.size() - 1; i++) {
                    if (oks.get(i)) {
                        str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                        R.style.network_check_NetOKTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                        R.style.network_check_NetErrorTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                row.setSpannedDetail(str);

                if (isComplete) {
                    if (success) {
                        row.setStatus(CheckNetRow.STATUS_OK);
                    } else {
                        row.setStatus(CheckNetRow.STATUS_ERROR);
                    }
                    rows.get(CheckNetUtils.stepFour).setStatus(CheckNetRow.STATUS_LOADING);
                    try {
                        resultJson.put("static_page", staticpObject);
                    } catch (JSONException e) {
                        // ignore
                    }
                    if (Utils.isStringEmpty(CheckNetWorkActivity.this.errorMessage)
                            && !Utils.isStringEmpty(errorMessage)) {
                        CheckNetWorkActivity.this.errorMessage = errorMessage;
                    }
                }
                adapter.updateRows(rows);
            }
        });
        // Only the complete call moves on to checkAllCdnNodes.
        if (!isComplete) {
            return;
        }
        if (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test")) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                // ignore
            }
        }
        netUtils.checkAllCdnNodes();
    }

    /**
     * Called one or more times per CDN URL. Each call merges its result into staticGroups and
     * rebuilds the whole stepFour text from all groups, so earlier nodes stay visible. When the
     * number of complete calls reaches cdnCheckUrls.length, the report is finished and uploaded.
     */
    @Override
    public void onCdnChecked(final boolean success, final CheckNetSection result,
                             final JSONObject staticResult, final boolean isComplete) {
        // The lock covers only posting the runnable; the counters and lists are changed inside the
        // runnable, on the UI thread.
        synchronized (this) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Counted inside the runnable, so a call that runs while the activity is
                    // finishing is not counted.
                    if (isComplete) {
                        completedStaticCount ++;
                    }
                    CheckNetRow row = rows.get(CheckNetUtils.stepFour);
                    if (result != null) {
                        boolean isFound = false;
                        int size = staticGroups.size();
                        // A section already stored under the same name gets only its results
                        // replaced, and its header line keeps the detail and ok flag of the first
                        // stored instance. For example, sections A, B, then A again leave two
                        // groups, with A showing the newest results.
                        for (int i = 0; i < size; i++) {
                            CheckNetSection stored = staticGroups.get(i);
                            if (Utils.isStringEquals(stored.getName(), result.getName())) {
                                stored.setResults(result.getResults());
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            staticGroups.add(result);
                        }
                    }

                    StringBuffer sb = new StringBuffer();
                    List<Integer> splitIndexs = new ArrayList<Integer>();
                    List<Boolean> oks = new ArrayList<Boolean>();
                    splitIndexs.add(0);

                    for (CheckNetSection section : staticGroups) {
                        sb.append(section.getName()).append(":").append(section.getDetail()).append("\n");
                        splitIndexs.add(sb.length());
                        oks.add(section.isOk());

                        for (CheckNetResult nod : section.getResults()) {
                            sb.append(nod.getName()).append(" ").append(nod.getDetail()).append("\n");
                            splitIndexs.add(sb.length());
                            oks.add(nod.isOk());
                        }
                    }

                    SpannableString str = new SpannableString(sb);
                    for (int i = 0; i < splitIndexs.size() - 1; i++) {
                        if (oks.get(i)) {
                            str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                            R.style.network_check_NetOKTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            str.setSpan(new TextAppearanceSpan(CheckNetWorkActivity.this,
                                            R.style.network_check_NetErrorTextStyle), splitIndexs.get(i), splitIndexs.get(i + 1),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    row.setSpannedDetail(str);
                    // Any failed call, complete or partial, makes the whole CDN step fail; any
                    // successful call records that a static source was reached.
                    if (!success) {
                        staticPassed = false;
                    } else {
                        hasStaticSource = true;
                    }
                    if (staticResult != null) {
                        staticResults.put(staticResult);
                    }

                    // The equality test means the final block runs once, on the call that brings
                    // the count up to the URL count.
                    if (completedStaticCount == CheckNetUtils.cdnCheckUrls.length) {
                        try {
                            resultJson.put("static_res", staticResults);
                            // The report goes to LogHandlerManager before the row status is set;
                            // if put throws, the log call is skipped but the rest still runs.
                            LogHandlerManager.handleBaseLogData(resultJson);
                        } catch (JSONException e) {
                            // ignore
                        }
                        if (staticPassed) {
                            row.setStatus(CheckNetRow.STATUS_OK);
                        } else {
                            row.setStatus(CheckNetRow.STATUS_ERROR);
                            String errorMessage;
                            // Uses network_check_parse_static_source_failed when some CDN call
                            // succeeded, otherwise network_check_static_exception.
                            if (hasStaticSource) {
                                errorMessage = getString(R.string.network_check_parse_static_source_failed);
                            } else {
                                errorMessage = getString(R.string.network_check_static_exception);
                            }
                            if (Utils.isStringEmpty(CheckNetWorkActivity.this.errorMessage) && !Utils.isStringEmpty(errorMessage)) {
                                CheckNetWorkActivity.this.errorMessage = errorMessage;
                            }
                        }
                        // Runs after errorMessage is final, so the footer shows the first error
                        // from any step.
                        uploadReport(resultJson.toString());
                    }
                    adapter.updateRows(rows);
                }
            });
        }
    }

    /**
     * Shows the kept error in red in the footer when there is one, then sends the whole JSON
     * report base64-encoded through reportInfoAsync; with no error, the footer keeps its inflated
     * text.
     */
    private void uploadReport(final String info) {
        if (!Utils.isStringEmpty(errorMessage)) {
            errorView.setText(errorMessage);
            errorView.setTextColor(Color.RED);
            adapter.updateRows(rows);
        }
        netUtils.reportInfoAsync(Utils.base64Encode(info));
    }
}
