/*
 * Finds a working server address for a websocket connection and reports it to a listener. A round
 * first tries a cached domain/IP pair. Otherwise it walks a fixed list of config hosts, fetches an
 * entry config listing endpoints, resolves host names through a resolver service at fixed
 * addresses, and health-checks each resulting IP over HTTPS. Requests run on a two-thread pool,
 * and each callback starts the next step, so the step methods call one another across threads
 * while sharing the index fields and the endpoint list. A ten-second timer races each round, and
 * an AtomicBoolean lets the first outcome reach the listener and drops the next one.
 */
package com.xs.dynvisit;

import android.content.Context;
import android.text.TextUtils;

import com.core.ByteStreamReader;
import com.core.JsCallNativeFunction;
import com.core.cache.IpCacheManager;
import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;
import com.core.entity.ServiceConfigEntity;
import com.core.entity.StaticGingerEndpointsEntity;
import com.xs.utils.IpUtils;
import com.xs.utils.JsonUtils;
import com.xs.utils.LocalLog;
import com.xs.utils.UploadLoggerLightUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDNS2 {
    private static final String TAG = "HttpDns2";
    private static final boolean IS_DEBUG = false;
    /**
     * Delay in milliseconds (10 000) after which startTimer reports failure.
     */
    private static final long COUNT_DOWN_TIME = 10 * 1000;
    private Context mContext;
    private JsCallNativeFunction mHttpDnsListener;
    /**
     * Selects the control host list, adds init_servers=static to config URLs, and makes getNewUrls
     * read the static endpoint set.
     */
    private boolean mIsControlDevice = false;
    /**
     * Chooses the https or http scheme for resolver requests in httpDnsReqeust.
     */
    private boolean mIsHttpsDNSRequest = false;
    /**
     * Host list walked by pollingDomainNameUrl; the constructor picks one of the two release
     * lists.
     */
    private String[] mDomainNameArr;
    private static final String[] NATIVE_URLS_RELEASE = new String[]{
            "api.backend.example",
            "gate-01.backend.example",
            "gate-02.backend.example",
            "gate-03.backend.example",
            "203.0.113.10",
            "203.0.113.11",
    };

    public static final String[] CONTROL_NATIVE_URLS_RELEASE = new String[]{
            "static-gate-01.backend.example",
            "static-gate-02.backend.example",
            "static-gate-03.backend.example",
    };
    public static final String[] NATIVE_URLS_DEBUG = new String[]{
            "api.backend.example",
            "gate-01.backend.example",
            "gate-02.backend.example",
            "gate-03.backend.example",
            "203.0.113.10",
            "203.0.113.11",
            "trial.backend.example",
    };
    public static final String[] CONTROL_NATIVE_URLS_DEBUG = new String[]{
            "control-trial.backend.example",
    };
    /**
     * Next host to try in mDomainNameArr; it is advanced after a request is launched and reset to
     * 0 once the list is used up.
     */
    private int mCurrentDomainNameIndex;
    /**
     * Next endpoint to try in mWssList, advanced by updateWssUrl.
     */
    private int mCurrentIpIndex;
    /**
     * Endpoints from the latest config response, which may be IP literals or host names.
     */
    private ArrayList<String> mWssList = new ArrayList<>();
    private String userId;
    private String mAppKey;
    private String mAccountId;
    private String mDeviceId;
    private String mWarrantId;
    private static final String SPLIT = "_Sep_";
    /**
     * Handshake between report paths: the first report sets it and reaches the listener; the next
     * report finds it set, clears it and returns without notifying.
     */
    private AtomicBoolean isReturnIp = new AtomicBoolean(false);
    /**
     * Shared by the timer and every request; while a timer sleeps it holds one thread, leaving one
     * for requests.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    /**
     * Resolver addresses that httpDnsReqeust tries in order; an index past the last one reports
     * failure.
     */
    private static final String[] SERVER_IP = new String[]{"203.107.1.1", "203.107.1.33", "203.107.1.34", "203.107.1.35"};
    private static final String[] VERIFY_HOST_NAME_ARRAY = new String[]{};


    /**
     * Stores the ids and flags, starts both indexes at 0 and creates the upload logger instance
     * that later getInstance calls return.
     */
    public HttpDNS2(Context activity, String deviceKey, String deviceSecret, String accountId,
                    String deviceId, String warrantId, boolean isControl, boolean isHttpsDNSRequest) {
        mContext = activity;
        mAppKey = deviceKey;
        mAccountId = accountId;
        mDeviceId = deviceId;
        mWarrantId = warrantId;
        mIsControlDevice = isControl;
        mIsHttpsDNSRequest = isHttpsDNSRequest;
        mDomainNameArr = mIsControlDevice ? CONTROL_NATIVE_URLS_RELEASE : NATIVE_URLS_RELEASE;
        mCurrentDomainNameIndex = 0;
        mCurrentIpIndex = 0;
        UploadLoggerLightUtils.newInstance(mAppKey, mDeviceId, mWarrantId);
    }

    /**
     * The listener is called from pool threads; with none set, outcomes are silently dropped.
     */
    public void setHttpDnsListener(JsCallNativeFunction listener) {
        mHttpDnsListener = listener;
    }

    /**
     * step-a：get the useful domain name and ip
     */
    public void getCurrentUsableIp() {
        // The timer starts before any branch, so the cached path and the host walk are both
        // bounded by ten seconds.
        startTimer();
        if (isHaveUsableIp()) {
            String domainAndIp = IpCacheManager.getInstance(mContext).getCachedDomainAndIp();
            String[] domainAndIpArray = domainAndIp.split(SPLIT);
            // A cached value without the separator yields one part, so it is treated as malformed:
            // the host list is walked and the cache is dropped.
            if (domainAndIpArray.length >= 2) {
                String domainName = domainAndIpArray[0];
                String ip = domainAndIpArray[1];
                LocalLog.w(TAG, "domainName: " + domainName + "   ip: " + ip);
                // The cached IP is queried directly; the domain is kept so the later health check
                // can verify the certificate against it.
                recursionGetEvaluatingUrlsByIp(ip, domainName);
            } else {
                pollingDomainNameUrl();
                IpCacheManager.getInstance(mContext).clear();
            }
        } else {
            pollingDomainNameUrl();
        }
    }


    /**
     * step-1：if the cached domainName and ip is not available， go through the domainName
     */
    private void pollingDomainNameUrl() {
        LocalLog.w(TAG, "mCurrentDomainNameIndex: " + mCurrentDomainNameIndex + "  mDomainNameArr size: " + mDomainNameArr.length);
        // Reaching the end (for example index 6 with the six-entry non-control list) means every
        // host failed; the index resets for the next round and failure is reported.
        if (mCurrentDomainNameIndex >= mDomainNameArr.length) {
            mCurrentDomainNameIndex = 0;
            httpDNSDataFail();
        } else {
            getNewEvaluatingUrls();
            // recursionGetEvaluatingUrls reads the index synchronously while building its URL, so
            // incrementing afterwards still targets the current host and leaves the next one for
            // the following call.
            mCurrentDomainNameIndex++;
        }
    }

    /**
     * step-2：go through the domain name to get the new IP set of websocket connection.
     */
    private void getNewEvaluatingUrls() {
        // On success the body goes to getNewUrls; an empty string there means the next host is
        // tried.
        ByteStreamReader responseCallback = new ByteStreamReader() {
            @Override
            public void responseSuccess(String responses) {
                getNewUrls(responses);
            }

            @Override
            public void responseFail() {
                getNewUrls("");
            }
        };
        recursionGetEvaluatingUrls(responseCallback);
    }

    private void recursionGetEvaluatingUrls(ByteStreamReader responseCallback) {
        String urls = "mCurrentDomainNameIndex: " + mCurrentDomainNameIndex + " urls: " + Arrays.toString(mDomainNameArr);
        try {
            // An out-of-range index throws here, and the catch returns to pollingDomainNameUrl,
            // which then reports failure.
            String domainName = mDomainNameArr[mCurrentDomainNameIndex];
            // The config URL carries the app key, device and warrant ids; control devices also
            // send init_servers=static.
            String currentNativeUrl = "https://" + domainName
                    + "/entry_param_config?application_id=" + mAppKey + "&client_type=app"
                    + (mIsControlDevice ? "&init_servers=static" : "")
                    + "&device_id=" + mDeviceId + "&warrant_id=" + mWarrantId + "&userid=" + userId;
            ByteStreamReader callback = new ByteStreamReader() {
                @Override
                public void responseSuccess(String responses) {
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(responses);
                    }
                }

                @Override
                public void responseFail() {
                    // A failed request moves straight to the next host.
                    pollingDomainNameUrl();
                }
            };
            // A null domain makes hostname verification use the URL's own host.
            basicReqeust(null, currentNativeUrl, callback);
        } catch (Exception e) {
            pollingDomainNameUrl();
        }
    }

    /**
     * The scheme is chosen by substring match: "https" is tested first because every https URL
     * also contains "http". Any other string reports failure.
     */
    private void basicReqeust(String domainName, String urlStr, ByteStreamReader callback) {
        if (TextUtils.isEmpty(urlStr)) {
            httpDNSDataFail();
        }
        if (urlStr.contains("https")) {
            httpsReqeust(domainName, urlStr, callback);
        } else if (urlStr.contains("http")) {
            httpReqeust(urlStr, callback);
        } else {
            httpDNSDataFail();
        }
    }

    private void httpsReqeust(final String domainName, final String urlStr, final ByteStreamReader callback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            if (TextUtils.isEmpty(hostname)) {
                                return false;
                            }
                            // With no override, the verifier falls back to the connection's own
                            // hostname.
                            String expectedHost = TextUtils.isEmpty(domainName) ? hostname : domainName;
                            return defaultVerifier.verify(expectedHost, session);
                        }
                    };
                    URL url = new URL(urlStr);
                    HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                    con.setHostnameVerifier(hostnameVerifier);
                    // Connect and read time out after one second each.
                    con.setConnectTimeout(1000);
                    con.setReadTimeout(1000);
                    if (!TextUtils.isEmpty(domainName)) {
                        con.setRequestProperty("Host", domainName);
                    }
                    con.disconnect();
                    LocalLog.w(TAG, "originalUrl: " + urlStr);
                    DataInputStream input = new DataInputStream(con.getInputStream());
                    byte[] buf = new byte[4096];
                    int length;
                    StringBuilder sb = new StringBuilder();
                    // Reads until end of stream, 4096 bytes at a time, decoding each chunk with
                    // the platform default charset.
                    while ((length = input.read(buf)) != -1) {
                        sb.append(new String(buf, 0, length));
                    }
                    LocalLog.w(TAG, "Response: " + sb.toString());
                    if (callback != null) {
                        // The callback runs on this pool thread, so the next step of the chain
                        // starts here.
                        callback.responseSuccess(sb.toString());
                    }
                    UploadLoggerLightUtils utils = UploadLoggerLightUtils.getInstance();
                    // The outcome is also sent to the upload logger when an instance exists.
                    if (utils != null) {
                        utils.sendRoutResultMsg(urlStr, sb.toString());
                    }
                } catch (Throwable throwable) {
                    if (callback != null) {
                        callback.responseFail();
                    }
                    UploadLoggerLightUtils utils = UploadLoggerLightUtils.getInstance();
                    if (utils != null) {
                        utils.sendRouteErrMsg(urlStr, throwable.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Plain-HTTP counterpart, with no Host override and no upload logging.
     */
    private void httpReqeust(final String urlStr, final ByteStreamReader callback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setConnectTimeout(1000);
                    con.setReadTimeout(1000);
                    DataInputStream inputStream = new DataInputStream(con.getInputStream());
                    byte[] buf = new byte[4096];
                    int length;
                    StringBuilder sb = new StringBuilder();
                    while ((length = inputStream.read(buf)) != -1) {
                        sb.append(new String(buf, 0, length));
                    }
                    LocalLog.w(TAG, "Response: " + sb.toString());
                    if (callback != null) {
                        callback.responseSuccess(sb.toString());
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.responseFail();
                    }
                }
            }
        });
    }

    /**
     * step-3：get new IP set，save it, and check the ip useful or not.
     */
    private void getNewUrls(String responses) {
        LocalLog.w(TAG, "getNewUrls: " + responses);
        // An empty body, which is also what the config failure path passes, moves on to the next
        // host.
        if (TextUtils.isEmpty(responses)) {
            pollingDomainNameUrl();
        } else {
            BasicUrlsEntity basicUrlsEntity = JsonUtils.parseBasicJson(responses, mIsControlDevice);
            // The service config is handed to the logger even when parsing yields null.
            ServiceConfigEntity serviceConfigEntity = JsonUtils.parseServiceConfigJson(responses);
            UploadLoggerLightUtils utils = UploadLoggerLightUtils.getInstance();
            if (utils != null) {
                utils.setServiceConfigEntity(serviceConfigEntity);
            }
            if (null == basicUrlsEntity) {
                pollingDomainNameUrl();
            } else {
                ArrayList<String> wssList;
                // Control devices read the static endpoint set. If it is missing, the round fails
                // outright, whereas the non-control branch tries the next host.
                if (mIsControlDevice) {
                    StaticGingerEndpointsEntity staticGingerEndpointsEntity = basicUrlsEntity.getStaticGingerEndpointsEntity();
                    if (staticGingerEndpointsEntity == null) {
                        httpDNSDataFail();
                        return;
                    }
                    wssList = staticGingerEndpointsEntity.getIpList();
                } else {
                    GingerEndpointsEntity gingerEndpointsEntity = basicUrlsEntity.getGingerEndpointsEntity();
                    if (gingerEndpointsEntity == null) {
                        pollingDomainNameUrl();
                        return;
                    }
                    wssList = gingerEndpointsEntity.getIpList();
                }
                if (wssList != null && !wssList.isEmpty()) {
                    // The new list replaces the old one and is walked from its first entry.
                    mCurrentIpIndex = 0;
                    mWssList = wssList;
                    updateWssUrl();
                } else {
                    pollingDomainNameUrl();
                }
            }
        }
    }

    /**
     * step-4：switch the wss ip all tested useless
     */
    private void updateWssUrl() {
        LocalLog.w(TAG, "mCurrentIpIndex: " + mCurrentIpIndex + "  mWssList size: " + mWssList.size());
        if (mWssList == null || mWssList.isEmpty()) {
            IpCacheManager.getInstance(mContext).clear();
            pollingDomainNameUrl();//now goto step-1
        } else {
            // All endpoints have been tried (for example index 3 of a three-entry list), so the
            // index resets and the next config host is tried.
            if (mCurrentIpIndex >= mWssList.size()) {
                mCurrentIpIndex = 0;
                pollingDomainNameUrl();//now goto step-1
            } else {
                String wssUrl = mWssList.get(mCurrentIpIndex);
                // IP literals skip resolution and are checked with a fixed name for certificate
                // verification; host names are resolved first.
                if (IpUtils.isIp(wssUrl)) {
                    LocalLog.d(TAG, "is ip yes");
                    JSONArray ipArray = new JSONArray();
                    ipArray.put(wssUrl);
                    //now goto step-6
                    ipHealthyCheck(0, ipArray, "api.backend.example");
                } else {
                    LocalLog.d(TAG, "is ip no");
                    //now goto step-5
                    httpDnsReqeust(0, wssUrl);
                }
                // Incremented after the asynchronous step is launched; the next updateWssUrl call,
                // made from a later callback, reads the advanced value.
                mCurrentIpIndex++;
            }
        }
    }


    /**
     * step-5：parse the domain Name url to ip
     */
    private void httpDnsReqeust(final int index, final String originalUrl) {
        LocalLog.d(TAG, "httpDnsReqeust originalUrl: " + originalUrl);
        // A one-element array lets the runnable read and bump the index. Each retry is a fresh
        // call with index + 1.
        final int[] count = {index};
        // All four resolver addresses have been tried.
        if (count[0] >= SERVER_IP.length) {
            httpDNSDataFail();
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String curIp = SERVER_IP[count[0]];
                    LocalLog.w(TAG, "ali server ip: " + curIp);
                    String resolveUrl;
                    if (mIsHttpsDNSRequest) {
                        // Path carries the account id and the query names the host to resolve; the
                        // scheme follows mIsHttpsDNSRequest.
                        resolveUrl = "https://" + curIp + "/" + mAccountId + "/d?host=" + originalUrl;
                    } else {
                        resolveUrl = "http://" + curIp + "/" + mAccountId + "/d?host=" + originalUrl;
                    }
                    LocalLog.d(TAG, "resolveUrl: " + resolveUrl);
                    URL url = new URL(resolveUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);
                    int responseCode = connection.getResponseCode();
                    // Any non-200 status retries with the next resolver address.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Reader reader;
                        InputStream in = connection.getInputStream();
                        reader = new InputStreamReader(in, "UTF-8");
                        BufferedReader bufferedReader = new BufferedReader(reader);
                        StringBuilder result = new StringBuilder();
                        String readLine;
                        while ((readLine = bufferedReader.readLine()) != null) {
                            result.append(readLine);
                        }
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // A missing "ips" key throws, which the catch turns into a retry with the
                        // next resolver.
                        JSONArray ips = jsonObject.getJSONArray("ips");
                        if (ips == null || ips.length() == 0) {
                            LocalLog.e(TAG, "ips.length() is 0...");
                            // An empty answer skips to the next endpoint rather than the next
                            // resolver.
                            updateWssUrl();//now goto step-4
                        } else {
                            LocalLog.d(TAG, "httpDns ip: " + ips.toString());
                            //now goto step-6
                            ipHealthyCheck(0, ips, originalUrl);
                        }
                    } else {
                        count[0]++;
                        httpDnsReqeust(count[0], originalUrl);
                        LocalLog.w(TAG, "parse ip failed");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    count[0]++;
                    httpDnsReqeust(count[0], originalUrl);
                    LocalLog.e(TAG, "parse ip failed");
                }
            }
        });
    }


    /**
     * step-6：recursive every ip to check ip health
     */
    private void ipHealthyCheck(int index, final JSONArray ips, final String domainName) {
        final int[] count = {index};
        // Past the last IP, the next endpoint is tried.
        if (count[0] >= ips.length()) {
            updateWssUrl();//now goto step-4
        } else {
            String str = ips.optString(count[0]);
            final String ip = str;
            // Targets the IP directly; domainName passed to basicReqeust supplies the Host header
            // and the verified name.
            String url = "https://" + ip + "/" + "healthy_check";
            ByteStreamReader callback = new ByteStreamReader() {
                @Override
                public void responseSuccess(String responses) {
                    LocalLog.w(TAG, "OkReqeust responseSuccess");
                    // Only a body of exactly "OK" counts as healthy; anything else falls through
                    // to the next IP.
                    if ("OK".equals(responses) && !TextUtils.isEmpty(ip)) {//the useful ip
                        // The cache is written only when empty, so an existing pair is never
                        // overwritten here.
                        if (!isHaveUsableIp()) {
                            String domainAndIp = domainName + SPLIT + ip;
                            IpCacheManager.getInstance(mContext).saveDomainAndIp(domainAndIp);//save the domain name and an ip to local
                        }
                        LocalLog.w(TAG, "ipHealthyCheck  isReturnIp: " + isReturnIp.get());
                        // If an earlier report already set the flag, this one clears it and is
                        // dropped.
                        if (isReturnIp.compareAndSet(true, false)) {//if true, set false and return
                            return;
                        }
                        // Marks the round as reported, so the pending timer's failure call is
                        // dropped and resets the flag.
                        isReturnIp.set(true);
                        if (mHttpDnsListener != null) {
                            mHttpDnsListener.httpDNSDataSuccess(ip);
                        }
                    } else {
                        responseFail();
                    }
                }

                @Override
                public void responseFail() {
                    LocalLog.w(TAG, "OkReqeust responseFail");
                    count[0]++;
                    ipHealthyCheck(count[0], ips, domainName);//check the next ip
                }
            };

            basicReqeust(domainName, url, callback);
        }
    }

    private void httpDNSDataFail() {
        LocalLog.w(TAG, "httpDNSDataFail,  isReturnIp: " + isReturnIp.get());
        // Same handshake as on success: whichever of failure or success comes second in a round is
        // dropped and clears the flag.
        if (isReturnIp.compareAndSet(true, false)) {//if true, set false and return
            return;
        }
        isReturnIp.set(true);
        if (mHttpDnsListener != null) {
            mHttpDnsListener.httpDNSDataFail();
        }
    }


    private boolean isHaveUsableIp() {
        // Any non-empty string counts; its format is checked by the caller.
        String domainAndIp = IpCacheManager.getInstance(mContext).getCachedDomainAndIp();
        boolean isHaveUsefulIp = !TextUtils.isEmpty(domainAndIp);
        LocalLog.w(TAG, "isHaveUsefulIp: " + isHaveUsefulIp);
        return isHaveUsefulIp;
    }

    private void recursionGetEvaluatingUrlsByIp(final String ip, final String domainName) {
        // Queries the cached IP directly, skipping the host list.
        String currentNativeUrl = "https://" + ip
                + "/entry_param_config?application_id=" + mAppKey + "&client_type=app"
                + (mIsControlDevice ? "&init_servers=static" : "") + "&device_id=" + mDeviceId +
                "&warrant_id=" + mWarrantId + "&userid=" + userId;
        LocalLog.d(TAG, "recursionGetEvaluatingUrlsByIp，currentNativeUrl：" + currentNativeUrl);
        ByteStreamReader callback = new ByteStreamReader() {
            @Override
            public void responseSuccess(String responses) {
                // An empty body drops the cache and falls back to the host list.
                if (TextUtils.isEmpty(responses)) {
                    pollingDomainNameUrl();
                    IpCacheManager.getInstance(mContext).clear();
                } else {
                    ServiceConfigEntity serviceConfigEntity = JsonUtils.parseServiceConfigJson(responses);
                    UploadLoggerLightUtils utils = UploadLoggerLightUtils.getInstance();
                    if (utils != null) {
                        utils.setServiceConfigEntity(serviceConfigEntity);
                    }
                    // Without a service config or route bean, the cached IP just gets
                    // health-checked.
                    if (serviceConfigEntity == null) {
                        checkIpByLocalInfo(ip, domainName);
                    } else {
                        ServiceConfigEntity.GingerDynamicRouteBean bean = serviceConfigEntity.getGingerDynamicRoute();
                        if (bean == null) {
                            checkIpByLocalInfo(ip, domainName);
                        } else {
                            // A route status of 1 discards the cached pair and walks the host
                            // list; any other status keeps the cached IP for a health check.
                            if (bean.getStatus() == 1) {
                                pollingDomainNameUrl();
                                IpCacheManager.getInstance(mContext).clear();
                            } else {
                                checkIpByLocalInfo(ip, domainName);
                            }
                        }
                    }
                }
            }

            @Override
            public void responseFail() {
                pollingDomainNameUrl();
                IpCacheManager.getInstance(mContext).clear();
            }
        };

        // The null domain means the certificate is checked against the IP literal itself.
        basicReqeust(null, currentNativeUrl, callback);
    }

    private void checkIpByLocalInfo(String ip, String domainName) {
        // Wraps the single IP so the list-based health check can be reused.
        JSONArray ipArray = new JSONArray();
        ipArray.put(ip);
        ipHealthyCheck(0, ipArray, domainName);//goto step-6
    }


    /**
     * Each call queues a new timer, and nothing cancels it, so every round gets its own failure
     * call after ten seconds. An interrupt skips the report.
     */
    private void startTimer() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(COUNT_DOWN_TIME);
                    httpDNSDataFail();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Restarts at the next endpoint of the last fetched list under a new timer, without fetching
     * the config again; once the list is used up it falls back to the host list.
     */
    public void updateWssUrlWithTimer() {
        LocalLog.w(TAG, "updateWssUrlWithTimer");
        startTimer();
        updateWssUrl();
    }

}
