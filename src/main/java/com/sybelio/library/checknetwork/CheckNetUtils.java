/*
 * Runs network diagnostics for the app's portal host and its CDN nodes, each on its own background
 * thread, and reports the outcomes through the CheckCallback set with setCheckListener. The
 * connectivity check pings and fetches one of two public hosts. The DNS check resolves wwwHost,
 * and the IP check pings and fetches against the resolved addresses. The page and CDN checks
 * download a date-stamped check page and compare its MD5 with expectedPageMd5. Pings run as a
 * shell ping process whose exit code is collected by ProcessWaiter, and HTTP goes through
 * fetchPageHash and checkHttpOk. Host names, check URLs and the CDN list are static fields that
 * every constructor call rewrites, so all instances share them.
 */
package com.sybelio.library.checknetwork;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.widget.Toast;

import com.sybelio.network.HttpManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNetUtils {

    private static final int httpTimeoutMillis = 20000;
    /**
     * Used as the ping -w deadline in seconds (20000 / 1000 = 20), and, plus 10000, as the 30000
     * ms bound on waiting for the ping process to exit.
     */
    private static final int pingTimeoutMillis = 20000;

    public static int retryCount = 0;

    protected Context context;

    /**
     * The IP check records error step 1 for a failed ping and 2 for a failed HTTP fetch after a
     * successful ping, matching the values of stepOne and stepTwo.
     */
    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree = 3;
    public static int stepFour = 4;

    /**
     * Appended to the CDN host prefixes at class initialization; changing it later does not
     * rebuild bsyHost, aliHost or cncHost.
     */
    public static String domainSuffix = ".edu-portal.example";
    public static final String checkPagePrefix = "/public/check/check-V";
    public static final String htmlSuffix = ".html";

    public static String bsyHost = "cdn-bsy" + domainSuffix;
    public static String aliHost = "cdn-ali" + domainSuffix;
    public static String cncHost = "cdn-cnc" + domainSuffix;
    public static String wwwHost = "www.edu-portal.example";

    /**
     * These URLs carry no scheme: callers prepend httpScheme, such as "https", to form the full
     * URL. The constructor replaces these defaults with date-stamped paths through
     * refreshCheckUrls.
     */
    public static String bsyCheckUrl = "://cdn-bsy.edu-portal.example/public/check/check.html";
    public static String aliCheckUrl = "://cdn-ali.edu-portal.example/public/check/check.html";
    public static String cncCheckUrl = "://cdn-cnc.edu-portal.example/public/check/check.html";
    public static String wwwCheckUrl = "://www.edu-portal.example/public/check/check.html";
    public static String checkPagePath = "/public/check/check.html"; // 静态网页资源检测使用域名总称

    /**
     * Five display labels for the check stages, in the order connection, domain resolution, IP,
     * static page and static resource.
     */
    public static String[] checkItemNames = new String[] { "检测网络连接", "检测域名解析", "检测IP", "检测静态页面", "检测静态资源" };

    /**
     * Its elements are copied from the URL fields at class initialization, so later reassignment
     * of those fields by refreshCheckUrls does not reach this array; only loadCdnList replaces it.
     */
    public static String[] cdnCheckUrls = new String[] { bsyCheckUrl, aliCheckUrl, cncCheckUrl };
    public static String[] cdnHosts = new String[] { bsyHost, aliHost, cncHost };

    /**
     * Compared case-insensitively with the MD5 of the fetched page text in checkStaticPage,
     * checkCdnNode and checkHttpOk in MD5 mode.
     */
    public static String expectedPageMd5 = "93ab35c31d691bc31c01e41df1355352"; // 期待的静态页面 md5
                                                                              // 值

    protected String httpScheme; // http/https

    /**
     * Every method is invoked directly from the worker thread started by a check method, not on
     * the UI thread, so implementations that touch views must switch threads themselves.
     */
    public interface CheckCallback {
        /**
         * 网络检测结果回调
         * 
         * @param succeed
         *            操作是否成功
         * @param detail
         *            详细描述
         * @param jsonResult
         *            json 检测结果
         * @param errorMsg
         *            错误描述，当失败时
         */
        void onNetworkChecked(boolean succeed, String detail, JSONObject jsonResult, String errorMsg);

        /**
         * 域名解析回调
         * 
         * @param succeed
         *            操作是否成功
         * @param detail
         *            详细描述
         * @param ipList
         *            域名对应的 IP 地址列表
         * @param jsonResult
         *            json 检测结果
         * @param errorMsg
         *            错误描述，当失败时
         */
        void onDomainChecked(boolean succeed, String detail, List<String> ipList, JSONObject jsonResult, String errorMsg);

        /**
         * IP 检测回调
         * 
         * @param succeed
         *            操作是否成功
         * @param checkIpSections
         *            检测结果，与域名解析返回的 IP 列表对应
         * @param jsonResult
         *            json 检测结果
         * @param errorMsg
         *            错误描述，当失败时
         * @param lastResult
         *            是否为最后一个结果
         */
        void onIpChecked(boolean succeed, List<CheckNetResult> checkIpSections, JSONObject jsonResult, String errorMsg,
                boolean lastResult);

        /**
         * 静态页面检测回调
         * 
         * @param succeed
         *            操作是否成功
         * @param section
         *            页面检测结果
         * @param jsonResult
         *            json 检测结果
         * @param errorMsg
         *            错误描述，当失败时
         */
        void onPageChecked(boolean succeed, CheckNetSection section, JSONObject jsonResult, String errorMsg, boolean lastResult);

        /**
         * Cdn 检测回调
         * 
         * @param succeed
         *            操作是否成功
         * @param section
         *            Cdn检测结果
         * @param jsonResult
         *            json 检测结果
         * @param errorMsg
         *            错误描述，当失败时
         */
        void onCdnChecked(boolean succeed, CheckNetSection section, JSONObject jsonResult, boolean lastResult);

    }

    /**
     * Called once per checkSmoothAsync run, from its worker thread, with the domain string that
     * was passed in.
     */
    public interface SmoothCheckCallback {
        /**
         * 检测域名流畅度回调
         * 
         * @param smooth
         *            操作是否成功
         * @param url
         *            流畅的域名
         */
        public void checkSmoothComplete(boolean smooth, String url);
    }

    /**
     * May stay null; every callback site tests for null, so the checks still run but report
     * nothing.
     */
    private CheckCallback listener;
    /**
     * Target of the form POST sent by reportInfoAsync.
     */
    private String logUrl = "http://203.0.113.10/eZs21mH6";

    public void setCheckListener(CheckCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads the scheme from preferences, defaulting to "https". It refreshes the dated URLs before
     * loading the stored CDN list, because loadCdnList builds each CDN URL from checkPagePath and
     * would otherwise use the previous path.
     */
    public CheckNetUtils(Context context) {
        this.context = context;

        this.httpScheme = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_http_scheme", "https");

        refreshCheckUrls();

        loadCdnList();
    }

    /**
     * Rewrites the shared static URLs so that the checked page is check-V<date>.html for the
     * current time as TimeFormatter.DATE_FORMAT renders it; a date string D gives checkPagePath
     * "/public/check/check-VD.html" and wwwCheckUrl "://" + wwwHost + that path.
     */
    protected void refreshCheckUrls() {
        String currentStampDateStr = TimeFormatter.format(System.currentTimeMillis(), TimeFormatter.DATE_FORMAT);
        bsyCheckUrl = "://" + bsyHost + checkPagePrefix + currentStampDateStr + htmlSuffix;
        aliCheckUrl = "://" + aliHost + checkPagePrefix + currentStampDateStr + htmlSuffix;
        cncCheckUrl = "://" + cncHost + checkPagePrefix + currentStampDateStr + htmlSuffix;
        wwwCheckUrl = "://" + wwwHost + checkPagePrefix + currentStampDateStr + htmlSuffix;
        checkPagePath = checkPagePrefix + currentStampDateStr + htmlSuffix;
    }

    protected void loadCdnList() {
        String cdnListPathJsonStr = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path",
                "");
        if (!Utils.isStringEmpty(cdnListPathJsonStr)) {
            try {
                JSONArray array = new JSONArray(cdnListPathJsonStr);
                cdnCheckUrls = new String[array.length()];
                cdnHosts = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String httpUrl = array.optString(i);
                    Uri httpUri = Uri.parse(httpUrl);
                    cdnHosts[i] = httpUri.getAuthority();
                    cdnCheckUrls[i] = "://" + httpUri.getAuthority() + checkPagePath;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Resolves wwwHost on a new thread and reports every address through onDomainChecked. Success
     * means at least one address was found, and the error text is left as an empty string unless
     * resolution failed.
     */
    public void checkDnsResolve() {
        Thread checkIt = new Thread() {
            @Override
            public void run() {
                StringBuffer detail = new StringBuffer();
                JSONObject jsonObject = new JSONObject();
                List<String> ipList = resolveAllAddresses(wwwHost);
                boolean succeed = !(ipList == null || ipList.size() == 0);

                detail.append(wwwHost);

                try {
                    jsonObject.put("domain", wwwHost);
                    jsonObject.put("IPs", ipList);

                    // The callback runs inside the try, so a JSONException or an exception thrown
                    // by the listener ends the thread without any further report.
                    if (listener != null) {
                        String errorStr = "";
                        if (!succeed) {
                            jsonObject.put("errorStr", "get_ip_error");
                            errorStr = context.getString(R.string.network_check_domain_parse_failed);
                        }
                        listener.onDomainChecked(succeed, detail.toString(), ipList, jsonObject, errorStr);
                    }
                } catch (Throwable exception) {

                }
            }
        };
        checkIt.start();
    }

    /**
     * 尝试解析域名获取 IP
     * 
     * @param domain
     * @return 成功时返回 IP 地址字符串（如224.1.1.1），失败时返回空字符串
     */
    private static String resolveHostAddress(String domain) {
        // getByName yields a single address, so for a host with several addresses the rest are
        // ignored. For an IP literal the string is parsed without a lookup.
        try {
            InetAddress address = InetAddress.getByName(domain);
            return address.getHostAddress();
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Failures are printed and swallowed, so the list comes back empty, never null, when
     * resolution fails.
     */
    private static List<String> resolveAllAddresses(String domain) {
        List<String> ipList = new ArrayList<String>();

        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            for (InetAddress address : addresses) {
                ipList.add(address.getHostAddress());
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        }

        return ipList;
    }

    /**
     * Reports through onNetworkChecked on a worker thread. Success requires both a ping and an
     * HTTP 200 from a public host, and the error string records which of the two failed.
     */
    public void checkNetworkConnectivity() {
        Thread checkIt = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The proxy settings are read only to be shown in the detail text; they do not
                    // affect the checks.
                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    StringBuffer detail = new StringBuffer();
                    JSONObject jsonObject = new JSONObject();

                    boolean succeed = false;
                    String netType = "";
                    String errorReason = "";
                    String errorStr = "";
                    if (!NetworkUtils.isNetworkAvailable()) {
                        netType = "no network";
                        errorReason = context.getString(R.string.network_check_not_network);
                    } else { // 网络可用
                        boolean pingSuccess = false;
                        boolean httpSuccess = false;
                        netType = NetworkUtils.getCurrentNetType(context);

                        // The second host is resolved only when the first gives no address. If
                        // both fail, pingHost receives "" and returns false at once.
                        String baiduIpAddress = resolveHostAddress("www.baidu.com");
                        String tsinghuaIpAddress = "";
                        if (Utils.isStringEmpty(baiduIpAddress)) {
                            tsinghuaIpAddress = resolveHostAddress("www.tsinghua.edu.cn");
                        }

                        pingSuccess = pingHost(Utils.isStringEmpty(baiduIpAddress) ? tsinghuaIpAddress : baiduIpAddress);

                        // The HTTP check is independent of the ping result: it compares status
                        // codes only and falls back to the second host just when the first does
                        // not return 200.
                        httpSuccess = checkHttpOk("https://www.baidu.com/", "www.baidu.com", false, false);
                        if (!httpSuccess) {
                            httpSuccess = checkHttpOk("https://www.tsinghua.edu.cn/", "www.tsinghua.edu.cn", false, false);
                        }

                        succeed = (pingSuccess && httpSuccess);

                        if (Utils.isStringEmpty(netType)) {
                            netType = "未知网络";
                        }

                        if (!succeed) {
                            // Exact, case-sensitive comparison with the type string from
                            // NetworkUtils; any other value, including the unknown-network label,
                            // selects the mobile-network message.
                            if ("wifi".equals(netType)) {
                                errorReason = context.getString(R.string.network_check_wifi_exception);
                            } else {
                                errorReason = context.getString(R.string.network_check_mobile_net_exception);
                            }

                            // Combines both outcomes, so a passing ping with a failed fetch gives
                            // "ping_success/get_error".
                            StringBuffer errorStrBuffer = new StringBuffer();
                            if (pingSuccess) {
                                errorStrBuffer.append("ping_success/");
                            } else {
                                errorStrBuffer.append("ping_error/");
                            }
                            if (httpSuccess) {
                                errorStrBuffer.append("get_success");
                            } else {
                                errorStrBuffer.append("get_error");
                            }
                            errorStr = errorStrBuffer.toString();
                        }
                    }

                    // With a proxy set and a failed check, the detail looks like "wifi
                    // 当前代理:proxy.example:8080\nping_error/get_success".
                    detail.append(netType);
                    if (!Utils.isStringEmpty(proxyHost)) {
                        detail.append("   当前代理:");
                        detail.append(proxyHost).append(":").append(proxyPort);
                    }
                    if (!Utils.isStringEmpty(errorStr)) {
                        detail.append("\n").append(errorStr);
                    }
                    try {
                        jsonObject.put("connect", succeed);
                        jsonObject.put("type", netType);
                        jsonObject.put("errorStr", errorStr);
                    } catch (JSONException exception) {
                    }

                    // errorReason stays "" when the check succeeds or when the network is
                    // available; it is filled only on a failure path.
                    if (listener != null) {
                        listener.onNetworkChecked(succeed, detail.toString(), jsonObject, errorReason);
                    }
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        };
        checkIt.start();
    }

    /**
     * Only the first address gets both a ping and an HTTP fetch; the fetch goes to wwwHost by name
     * through the resolver, not to that IP. The remaining addresses are pinged only when the first
     * one fails, and each of those pings triggers an intermediate onIpChecked with lastResult
     * false. The run ends with one onIpChecked call whose lastResult is true, carrying the whole
     * sectionList.
     */
    public void checkIpListAsync(final List<String> ipList) {
        Thread checkIt = new Thread() {
            @Override
            public void run() {
                super.run();

                String errorReason = "";
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                List<CheckNetResult> sectionList = new ArrayList<CheckNetResult>();

                if (ipList != null && ipList.size() > 0) {

                    String ip = ipList.get(0);

                    boolean succeed = true;
                    boolean pingSuccess = pingHost(ip);
                    boolean httpSuccess = checkHttpOk(httpScheme + "://" + wwwHost + "/", wwwHost, false, false);
                    CheckNetResult sectionResult = new CheckNetResult();
                    sectionResult.setIp(ip);
                    // 判断一下此 IP 能否连通
                    try {
                        JSONObject ipJsonObject = new JSONObject();
                        ipJsonObject.put("ip", ip);
                        ipJsonObject.put("connect", pingSuccess && httpSuccess);
                        // When the first address passes, succeed stays true, its detail is "" and
                        // no other address is checked or reported before the final callback.
                        if (pingSuccess && httpSuccess) {
                            sectionResult.setDetail("");
                            sectionList.add(sectionResult);
                        } else {
                            StringBuffer detailStr = new StringBuffer();
                            if (pingSuccess) {
                                detailStr.append("  ping_success/");
                                sectionResult.setDetail("ping_success");
                            } else {
                                detailStr.append("  ping_error/");
                                sectionResult.setDetail("ping_error");
                                sectionResult.setErrorStep(1);
                                succeed = false;
                            }

                            if (httpSuccess) {
                                detailStr.append("get_success");
                            } else {
                                detailStr.append("get_error");
                                // Error step 2 is set only when the ping passed, so a double
                                // failure keeps error step 1.
                                if (pingSuccess) {
                                    sectionResult.setErrorStep(2);
                                }
                            }

                            ipJsonObject.put("errorStr", detailStr.toString());

                            sectionList.add(sectionResult);

                            // This intermediate call passes jsonObject before "IPs" is added to
                            // it, so its JSON is still empty at this point.
                            if (listener != null) {
                                listener.onIpChecked(succeed, sectionList, jsonObject, "", false);
                            }

                            // 依次检测其余 IP，任一不通则认为检测失败
                            if (ipList.size() > 1) {
                                for (int i = 1; i < ipList.size(); i++) {
                                    CheckNetResult multiSection = new CheckNetResult();
                                    ip = ipList.get(i);
                                    multiSection.setIp(ip);
                                    boolean ipSuccess = pingHost(ip);

                                    StringBuffer multiDetailStr = new StringBuffer();
                                    if (ipSuccess) {
                                        multiDetailStr.append("  ping_success/");
                                        multiSection.setDetail("ping_success");
                                    } else {
                                        multiDetailStr.append("  ping_error/");
                                        multiSection.setDetail("ping_error");
                                        multiSection.setErrorStep(1);
                                        succeed = false;
                                    }

                                    sectionList.add(multiSection);

                                    JSONObject multiJsonObject = new JSONObject();
                                    multiJsonObject.put("ip", ip);

                                    multiJsonObject.put("connect", ipSuccess);

                                    if (!pingSuccess) {
                                        multiJsonObject.put("errorStr", multiDetailStr.toString());
                                    }

                                    // Entries for later addresses go into jsonArray before the
                                    // first address's entry, which is appended after the loop, so
                                    // the first address comes last in the JSON.
                                    jsonArray.put(multiJsonObject);

                                    if (listener != null) {
                                        listener.onIpChecked(succeed, sectionList, jsonObject, "", false);
                                    }
                                }
                            }

                            errorReason = context.getString(R.string.network_check_ping_ip_failed);
                        }

                        jsonArray.put(ipJsonObject);
                        jsonObject.put("IPs", jsonArray);
                    } catch (JSONException e) {
                    }

                    if (listener != null) {
                        listener.onIpChecked(succeed, sectionList, jsonObject, errorReason, true);
                    }
                } else {
                    // A null or empty list is reported as a failure with an empty "IPs" array and
                    // an empty sectionList.
                    try {
                        jsonObject.put("IPs", jsonArray);
                    } catch (JSONException exception) {

                    }

                    errorReason = context.getString(R.string.network_check_ping_ip_failed);
                    if (listener != null) {
                        listener.onIpChecked(false, sectionList, jsonObject, errorReason, true);
                    }
                }
            }
        };
        checkIt.start();
    }

    /**
     * Fire-and-forget: sends content as the "info" form field using the compressed POST method on
     * a new thread, and any failure is swallowed without a report.
     */
    public void reportInfoAsync(final String content) {
        Thread reportIt = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    FormBody body = new FormBody.Builder().add("info", content).build();
                    HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS, logUrl, body, "");
                } catch (Throwable exception) {

                }
            }
        };
        reportIt.start();
    }

    /**
     * An IPv6 literal such as "2001:db8::1" selects "ping6"; anything else, including strings that
     * fail to parse or resolve, selects "ping".
     */
    public static String getPingCommand(String ipAddress) {
        String result = "ping";
        if (isIpv6Host(ipAddress)) {
            result = "ping6";
        }
        return result;
    }

    /**
     * For a host name, getByName resolves it and tests the first address returned. Any failure
     * reads as false, so an unresolvable name falls back to plain ping.
     */
    public static boolean isIpv6Host(String ipAddress) {
        try {
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            return (inetAddress instanceof Inet6Address);
        } catch (Throwable exception) {

        }
        return false;
    }

    /**
     * Counterpart of isIpv6Host for IPv4; any failure reads as false.
     */
    public static boolean isIpv4Host(String ipAddress) {
        try {
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            return (inetAddress instanceof Inet4Address);
        } catch (Throwable exception) {

        }
        return false;
    }

    /**
     * Returns true only when the ping process exits with 0 within the wait and the output test
     * below passes. Empty input, exceptions, interruption and timeouts all give false.
     */
    private static boolean pingHost(String ipAddress) {
        if (Utils.isStringEmpty(ipAddress)) {
            return false;
        }

        try {
            String cmd = getPingCommand(ipAddress) + " -c 3 -w " + (pingTimeoutMillis / 1000) + " " + ipAddress;
            Process process = Runtime.getRuntime().exec(cmd);
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";

            boolean selectResultSuccess = false;
            // Reading to the end of output blocks until ping closes its stdout, which the -w
            // deadline bounds. The output is accumulated across lines and the test is re-run after
            // each line on everything read so far, so only the outcome for the full output counts:
            // true when the call leaves the builder non-empty.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);

                StringBuilder stringBuilder = new StringBuilder();
                com.jalvitia.LDNetDiagnoService.e.a(stringBuffer.toString(), stringBuilder);

                selectResultSuccess = !stringBuilder.toString().isEmpty();
            }

            boolean ping = false;

            // Wait for the ping process to exit (or timeout)
            Integer exitValue = -1;
            // The waiter thread allows the exit code to be collected with a bounded join. If the
            // join times out, exitCode is still -1 and the ping counts as failed.
            ProcessWaiter processWaiter = new ProcessWaiter(process);
            processWaiter.start();
            try {
                processWaiter.join(pingTimeoutMillis + 10000);
                exitValue = processWaiter.exitCode;
                ping = (exitValue != null) ? exitValue == 0 : false;
            } catch (InterruptedException ie) {
                ping = false;
                processWaiter.interrupt();
                // reset interrupted flag
                Thread.currentThread().interrupt();
                // The rethrown exception is caught by the outer catch, so the method still returns
                // false, but the calling thread's interrupt flag stays set.
                throw ie;
            } finally {
                // Runs on every path, killing the ping process if it is still alive after the join
                // timed out.
                process.destroy();
            }

            if (exitValue == 0) {
                return ping && selectResultSuccess;
            }
            return false;
        } catch (Throwable exception) {
        }
        return false;
    }

    /**
     * Fetches the date-stamped page from wwwHost and reports once through onPageChecked with
     * lastResult true, sending remote and expected MD5 in the JSON.
     */
    public void checkStaticPage() {
        Thread pageIt = new Thread() {
            @Override
            public void run() {
                super.run();

                boolean succeed = false;
                String errorReason = "";
                CheckNetSection section = new CheckNetSection();
                long startTime = System.currentTimeMillis();
                StringBuffer detailStr = new StringBuffer();
                // Called in MD5 mode, so a non-200 status, an empty body or any exception all come
                // back as "" and are reported as the failure "失败(0)" with remote_md5 "0".
                String pageMd5 = fetchPageHash(httpScheme + wwwCheckUrl, "", false, true);
                // The time covers the whole request, download and hashing, not only the
                // connection.
                long spendTime = System.currentTimeMillis() - startTime;
                JSONObject jsonObject = new JSONObject();

                try {
                    if (Utils.isStringEmpty(pageMd5)) {
                        pageMd5 = "0";
                        detailStr.append("失败(0)");
                        jsonObject.put("errorStr", "get_error");
                        errorReason = context.getString(R.string.network_check_static_exception);
                    } else {
                        if (Utils.isStringEquals(pageMd5.toLowerCase(), expectedPageMd5.toLowerCase())) {
                            succeed = true;
                            detailStr.append("成功(" + spendTime + "ms)");
                        } else {
                            detailStr.append("失败(不匹配)");
                            jsonObject.put("errorStr", "mismatch_error");
                            errorReason = context.getString(R.string.network_check_parse_static_page_failed);
                        }
                    }

                    jsonObject.put("domain", wwwHost);
                    jsonObject.put("remote_md5", pageMd5);
                    jsonObject.put("local_md5", expectedPageMd5);

                    section.setSuccess(succeed);
                    section.setDetail(detailStr.toString());
                    section.setDomain(wwwHost);
                } catch (Throwable throwable) {

                }

                if (listener != null) {
                    listener.onPageChecked(succeed, section, jsonObject, errorReason, true);
                }
            }
        };
        pageIt.start();
    }

    /**
     * Starts one thread per entry in cdnCheckUrls at once, so callbacks for different nodes can
     * interleave in any order.
     */
    public void checkAllCdnNodes() {
        for (int i = 0; i < cdnCheckUrls.length; i++) {
            checkCdnNode(i);
        }
    }

    /**
     * On success, makes one onCdnChecked call with lastResult true. On failure, it first reports
     * the section with null JSON, then re-resolves the node's host and pings every address,
     * reporting after each ping, and finally calls with a null section and the full JSON.
     * Listeners must therefore accept a null section on the last failure call and null JSON on the
     * intermediate ones. index must be valid for both cdnHosts and cdnCheckUrls.
     */
    private void checkCdnNode(final int index) {
        Thread cdnIt = new Thread() {
            @Override
            public void run() {
                super.run();

                boolean succeed = false;
                CheckNetSection section = new CheckNetSection();
                section.setDomain(cdnHosts[index]);
                String checkUrl = httpScheme + cdnCheckUrls[index];
                StringBuffer detailStr = new StringBuffer();

                long startTime = System.currentTimeMillis();
                String pageMd5 = fetchPageHash(checkUrl, "", false, true);
                long spendTime = System.currentTimeMillis() - startTime;
                if (!Utils.isStringEmpty(pageMd5)) {
                    if (Utils.isStringEquals(pageMd5.toLowerCase(), expectedPageMd5.toLowerCase())) {
                        succeed = true;
                        detailStr.append("成功(" + spendTime + "ms)");

                    } else {
                        detailStr.append("失败(不匹配)");
                    }
                } else {
                    detailStr.append("失败(0)");
                    pageMd5 = "0";
                }

                section.setDetail(detailStr.toString());
                section.setSuccess(succeed);

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("domain", cdnHosts[index]);
                    jsonObject.put("remote_md5", pageMd5);
                    jsonObject.put("local_md5", expectedPageMd5);
                    if (succeed) {
                        if (listener != null) {
                            listener.onCdnChecked(succeed, section, jsonObject, true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCdnChecked(succeed, section, null, false);
                        }

                        // Addresses are checked only when resolution succeeds; otherwise the final
                        // callback follows at once, with no "IPs" key in the JSON.
                        List<String> ipList = resolveAllAddresses(cdnHosts[index]);
                        if (ipList != null && ipList.size() > 0) {
                            List<CheckNetResult> ipSectionList = new ArrayList<CheckNetResult>();
                            // 解析成功，但检测失败时，判断 IP 是否连通
                            section.setIpResults(ipSectionList);

                            JSONArray jsonArray = new JSONArray();

                            for (String ip : ipList) {
                                boolean pingSuccess = false;
                                CheckNetResult checkNetResult = new CheckNetResult();
                                checkNetResult.setIp(ip);

                                StringBuffer stringBuffer = new StringBuffer();

                                JSONObject ipJsonObject = new JSONObject();
                                ipJsonObject.put("ip", ip);

                                pingSuccess = pingHost(ip);
                                StringBuffer errorStr = new StringBuffer();
                                if (pingSuccess) {
                                    stringBuffer.append("ping_success/");
                                } else {
                                    stringBuffer.append("ping_error/");
                                    errorStr.append("ping_error");
                                }

                                ipJsonObject.put("connect", pingSuccess);
                                if (!pingSuccess) {
                                    ipJsonObject.put("errorStr", errorStr.toString());
                                }
                                jsonArray.put(ipJsonObject);
                                // Re-put on every iteration with the same growing array, so the
                                // JSON always lists all addresses checked so far.
                                jsonObject.put("IPs", jsonArray);

                                checkNetResult.setDetail(stringBuffer.toString());
                                checkNetResult.setSuccess(pingSuccess);

                                ipSectionList.add(checkNetResult);

                                if (listener != null) {
                                    listener.onCdnChecked(pingSuccess, section, null, false);
                                }
                            }
                        }

                        if (listener != null) {
                            listener.onCdnChecked(succeed, null, jsonObject, true);
                        }
                    }
                } catch (Throwable throwable) {

                }
            }
        };
        cdnIt.start();
    }

    /**
     * Has two modes: with computeMd5 it returns the MD5 of the body text of a 200 response, or ""
     * for any other status, an empty body or an error; without it, it returns the status code as a
     * string, for example "404", and "" only when the request throws.
     */
    public static String fetchPageHash(String url, String host, boolean connectWithHost, boolean computeMd5) {
        String pageMd5 = "";

        Response response = null;

        InputStream inputStream = null;

        ResponseBody responseBody = null;

        try {
            Request.Builder builder = new Request.Builder();

            builder.url(url);

            // Lets a caller request a URL built on an IP while still naming the virtual host;
            // every call in this class passes false.
            if (connectWithHost) {
                builder.header("Host", host);
            }

            response = HttpManager.execute(builder, false);
            int responseCode = response.code();
            if (computeMd5) {
                if (responseCode == 200) {
                    responseBody = response.body();
                    inputStream = responseBody.byteStream();
                    // The body is decoded to a String before hashing, so the hash is taken over
                    // the converted text rather than the raw bytes.
                    String pageContent = Utils.convertStreamToString(inputStream);
                    if (!Utils.isStringEmpty(pageContent)) {
                        pageMd5 = Utils.md5(pageContent);
                    }
                }
            } else {
                pageMd5 = String.valueOf(responseCode);
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        } finally {
            // Runs on every path, including errors and responses whose body was never read.
            IOUtils.closeStream(inputStream);
            HttpManager.consumeContent(responseBody);
        }

        return pageMd5;
    }

    /**
     * 检测 Http(s) 返回值是否正确
     * 
     * @param url
     *            URL 地址
     * @param host
     *            domain 名称
     * @param connectWithHost
     *            是否使用 domain 而不使用 IP
     * @param computeMd5
     *            是否计算MD5( true 计算MD5和预期值对比, false 返回 responseCode 和200对比)
     * @return
     */
    public static boolean checkHttpOk(String url, String host, boolean connectWithHost, boolean computeMd5) {
        // An empty result, meaning the request failed, is false in both modes. In status mode the
        // string is the decimal code from fetchPageHash, so "200" gives true and "301" gives
        // false.
        boolean httpSuccessed = false;

        String responseValue = fetchPageHash(url, host, connectWithHost, computeMd5);
        if (!Utils.isStringEmpty(responseValue)) {
            if (computeMd5) {
                httpSuccessed = Utils.isStringEquals(responseValue.toLowerCase(), expectedPageMd5.toLowerCase());
            } else {
                if (!Utils.isStringEmpty(responseValue)) {
                    int responseCode = Integer.parseInt(responseValue);
                    httpSuccessed = (responseCode == 200);
                }
            }
        }

        return httpSuccessed;
    }

    public static void checkSmoothAsync(final String domain, final SmoothCheckCallback callback) {
        Thread smoothIt = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String checkUrl = domain + checkPagePath;

                    Uri uri = Uri.parse(checkUrl);
                    // The authority is passed as host, but with connectWithHost false no Host
                    // header is set, so only the status code of the plain request decides the
                    // result.
                    boolean checkSmooth = checkHttpOk(checkUrl, uri.getAuthority(), false, false);

                    if (callback != null) {
                        callback.checkSmoothComplete(checkSmooth, domain);
                    }
                } catch (Throwable exception) {
                    if (callback != null) {
                        callback.checkSmoothComplete(false, domain);
                    }
                }
            }
        });
        smoothIt.start();
    }

    /**
     * Returns at once when the proxy is already in use. Otherwise, on a worker thread, it pings a
     * public host by name and, if the ping passes, turns on the local proxy switch and shows a
     * toast on the UI thread. context must be an Activity: the cast happens after the switch is
     * set, so a different context leaves the switch on and the ClassCastException is swallowed
     * without a toast.
     */
    public void enableProxyOptimize() {
        if (NetConnSwitchManager.getInstance().isUseProxy()) {
            return;
        }

        Thread directPingIt = new Thread() {
            @Override
            public void run() {
                super.run();

                boolean ping = false;
                try {
                    ping = pingHost("www.baidu.com");
                    if (ping) {
                        // 自动开启网络优化
                        NetConnSwitchManager.getInstance().setUseProxyLocal(true);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (context != null) {
                                    Toast.makeText(context, String.format(Locale.getDefault(), "已开启网络优化，请重试之前的操作"),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Throwable exception) {

                }
            }
        };

        directPingIt.start();
    }

    /**
     * Runs traceroute with at most 10 hops, a 5 second wait per probe and a packet length of 32,
     * printing each output line to standard output; errors are printed and the method returns
     * nothing.
     */
    public static void traceRoute(String domainName) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            Process ping = Runtime.getRuntime()
                    .exec("traceroute -m 10 -w 5 www.edu-portal.example 32");
            inputStream = ping.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String pingInfo;
            while ((pingInfo = reader.readLine()) != null) {
                System.out.println(pingInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // All three are closed together, and only when the stream was obtained; the reader
                // wraps the stream reader, which wraps the input stream.
                if (inputStream != null) {
                    inputStream.close();
                    inputStreamReader.close();
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects a process's exit code on a separate thread so that pingHost can bound the wait with
     * join. exitCode starts at -1 and stays there if waitFor fails or has not returned when
     * pingHost reads it.
     */
    static class ProcessWaiter extends Thread {
        private final Process process;
        private Integer exitCode = -1;

        public ProcessWaiter(Process process) {
            this.process = process;
        }

        public void run() {
            try {
                exitCode = process.waitFor();
            } catch (Throwable exception) {
            }
        }
    }
}
