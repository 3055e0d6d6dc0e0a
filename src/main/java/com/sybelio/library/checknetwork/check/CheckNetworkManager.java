/*
 * Runs a once-per-process setup that fetches a remote task list of domains, then diagnoses those
 * domains one after another and uploads each result as a log event. onStart sends the request, and
 * its callback stores the domains, mode and interval in static fields and then calls delayInit.
 * delayInit schedules a first check 10 seconds later and, for modes containing "UP", also listens
 * for app resumes. check limits runs to one per interval, checkByIndex starts a DomainCheckRunner
 * for one domain, and onCheckFinished logs that result and starts the next index until the list
 * runs out.
 */
package com.sybelio.library.checknetwork.check;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.checknetwork.http.CheckRequest;
import com.sybelio.library.checknetwork.http.CheckResponseData;
import com.sybelio.library.checknetwork.http.UserIdParameter;
import com.sybelio.logger.BehaviourLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.jalvitia.LDNetDiagnoService.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  CheckNetworkManager implements DomainCheckRunner.CheckFinishedListener, LifecycleObserver {
    INSTANCE;
    private static final String           YR_UP_LOAD_LOG_V6_PATH = "https://log-v6.example/log?_l=alert&_type=2";
    private static final String           LOG_DB_NAME            = "applog";
    private static final String           LOG_DB_TABLE_NAME      = "trace";
    /**
     * Live list handed out by getDomains; the request callback clears and refills it in place
     * rather than replacing it.
     */
    private static       List<String>     domains     = new ArrayList<String>();
    /**
     * Only substring tests read this: "START_UP" contains both "START" and "UP", so the default
     * enables both the delayed start check and resume checks, while an empty string disables both.
     */
    private static       String           executionType = "START_UP";
    /**
     * Minimum gap between check runs in milliseconds, 30 minutes by default; the server interval
     * is in minutes, so 15 becomes 15*1000*60 = 900000.
     */
    private static       long          TIME = 1000 * 60 * 30;
    private static boolean isInit = false;
    private DomainCheckRunner check;
    private long        lastTime = 0;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first
     * initializes INSTANCE.
     */
    private Handler     handler  = new Handler();

    public static List<String> getDomains(){
        return domains;
    }

    public void onStart() {
        if (isInit){
            return;
        }
        // Set before the early return below, so a later call stops here even if this one stopped
        // at a missing table list.
        isInit = true;
        if (BehaviourLogger.getAllTable() == null){
            return;
        }
        if (!BehaviourLogger.getAllTable().contains(LOG_DB_NAME+"#"+LOG_DB_TABLE_NAME)) {
            BehaviourLogger.addTable(LOG_DB_NAME+"#"+LOG_DB_TABLE_NAME);
        }
        CheckRequest<UserIdParameter, CheckResponseData> checkRequest = new CheckRequest<UserIdParameter, CheckResponseData>(new ResponseListener<CheckResponseData>() {
            @Override
            public void onApiCompleted(NetworkResponse<CheckResponseData> networkResponse) {
                if (networkResponse != null) {
                    CheckResponseData response = networkResponse.getApiResponseData();
                    if (response != null) {
                        domains.clear();
                        domains.addAll(response.getDomains());
                        executionType = response.getExecutionType();
                        // A zero, negative or absent interval keeps the current TIME.
                        if(response.getInterval() != null && response.getInterval() > 0){
                            TIME = response.getInterval() * 1000 * 60;
                        }
                    }
                    // Runs whenever a response object arrives, even if its data is null, in which
                    // case the previous mode and domains stay in use; on an API error nothing is
                    // scheduled.
                    delayInit();
                }
            }

            @Override
            public void onApiError(NetworkError networkError) {

            }
        });
        checkRequest.request(new UserIdParameter(), true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
    }

    private boolean checkStart(){
        return executionType.contains("START");
    }

    private boolean checkUp(){
        return executionType.contains("UP");
    }

    private void delayInit(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkStart()) {
                    check();
                }
            }
        },10000);
        if (checkUp()) {
            // Adding an observer while the process is already resumed replays ON_RESUME at once,
            // so onAppResume can call check before the delayed task runs; the later call is then
            // stopped by the time check in check.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResume(){
        if (checkUp()) {
            check();
        }
    }

    /**
     * 处理事件并上传到服务器
     *
     * @param eventGroupId 事件组id
     * @param eventName    事件id
     * @param eventData    日志数据
     */
    public static void event(String eventGroupId, String eventName, Map<String, Object> eventData) {
        try {
            LogHandlerManager.onEventRealTime(YR_UP_LOAD_LOG_V6_PATH, eventGroupId, eventName, eventData, LOG_DB_NAME, LOG_DB_TABLE_NAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void log(b_2 diagnoser){
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        Map map = new HashMap<>();
        map.put("clientName", Utils.getVersionName(ContextProvider.getApplicationContext()));
        map.put("clientappkey", AppBaseLayoutConfig.getProductName());
        map.put("clientVersion", Utils.getVersionName(ContextProvider.getApplicationContext()));
        map.put("userId", userId);
        map.put("clientSys", DeviceInfoManager.getDeviceInfo().getDeviceName());
        map.put("clientSysVersion", DeviceInfoManager.getDeviceInfo().getAndroidVersion());
        map.put("clientOSid", diagnoser.j());
        map.put("mobileOperator", diagnoser.l());
        map.put("ISOCountryCode", diagnoser.m());
        map.put("mobileCountryCode", diagnoser.n());
        map.put("mobileNetworkCode", diagnoser.o());
        map.put("domain", diagnoser.k());
        // This one call decides both the status text and whether localDNS is read or fixed to
        // zeros.
        if(diagnoser.p()){ //网络连接是否已连接
            map.put("netWorkStatus", "已联网");
        }else {
            map.put("netWorkStatus", "未联网");
        }
        map.put("netWorkType", diagnoser.s()); //网络类型
        map.put("localIP", diagnoser.t());
        map.put("localGateway", diagnoser.u());//网关IP地址
        if(diagnoser.p()){ //网络连接是否已连接
            map.put("localDNS", diagnoser.v()+","+diagnoser.w());
        }else {
            map.put("localDNS", "0.0.0.0,0.0.0.0");
        }
        map.put("DNSResult", diagnoser.J());
        map.put("DNSPareType", "local");
        // Encoded with the platform default charset and Base64.DEFAULT, which wraps the output
        // with line breaks.
        map.put("txt", Base64.encodeToString(diagnoser.A().toString().getBytes(), Base64.DEFAULT));
        Log.e("CheckNetworkManager", "log: "+ map.toString());

        event("network","check",map);
    }

    public void check() {
        synchronized (this) {
            // lastTime starts at 0, so the first call passes. With a 30-minute TIME, calls 10 or
            // 29 minutes after a run return, and a call 31 minutes after starts a new run. Only
            // the timestamp update is locked; the domain chain runs outside the lock.
            if (System.currentTimeMillis() - lastTime > TIME) {
                lastTime = System.currentTimeMillis();
            } else {
                return;
            }
        }
        checkByIndex(0);
    }

    public void checkByIndex(int index) {
        // End of the chain; an empty list stops before any diagnosis starts.
        if (index >= domains.size()) {
            return;
        }
        String domain = domains.get(index);
        // The field keeps a reference only to the latest runner; each runner reports back with its
        // own index.
        check = new DomainCheckRunner(index,this);
        check.startDiagnosis(domain);
    }

    @Override
    public void onCheckFinished(b_2 diagnoser, int index) {
        log(diagnoser);
        // Advancing from inside the callback keeps the diagnoses strictly sequential, one domain
        // at a time.
        checkByIndex(index+1);
    }
}
