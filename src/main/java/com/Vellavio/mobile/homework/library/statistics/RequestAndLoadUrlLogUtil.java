package com.Vellavio.mobile.homework.library.statistics;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcomes of native API calls, uploads and URL loads as statistics events. Every
 * report goes through uploadRequestAndLoadInfo, so the network check and the upload-permission
 * check apply to all of them.
 */
public class RequestAndLoadUrlLogUtil {

    /**
     * 监控接口的地址，只上报失败的请求
     * <p>
     *
     * @param uri    接口路径
     * @param msg    接口返回信息
     * @param result 接口返回状态
     */
    public static void uploadRequestAPIInfo(String uri, String msg, boolean result) {
        // Successful API calls are never reported. Only failures reach the statistics pipeline.
        if (!result) {
            // uri is treated as a path and prefixed with StudentConfig.YR_HOST, so a full URL
            // passed here would be doubled.
            uploadRequestAndLoadInfo(StudentStatisticsManager.MODULE_NATIVE_REQUEST_API, StudentStatisticsManager.OPERATION_NATIVE_REQUEST_API_INFO, StudentConfig.YR_HOST + uri, msg, result, false);
        }
    }

    /**
     * 监控上传请求
     *
     * @param url    接口路径
     * @param msg    接口返回信息
     * @param result 接口返回状态
     */
    public static void uploadRequestUploadInfo(String url, String msg, boolean result) {
        uploadRequestAndLoadInfo(StudentStatisticsManager.MODULE_NATIVE_REQUEST_UPLOAD, StudentStatisticsManager.OPERATION_NATIVE_REQUEST_UPLOAD_INFO, url, msg, result, false);
    }

    /**
     * 监控N端网络读取url慢时url
     *
     * @param url 加载的 url
     */
    public static void uploadLoadUrlTimeOutInfo(String url) {

        // The empty msg and false result are ignored, because urlTimeOutF is true and the timeout
        // branch drops both fields.
        uploadRequestAndLoadInfo(StudentStatisticsManager.MODULE_NATIVE_LOAD_URL, StudentStatisticsManager.OPERATION_NATIVE_LOAD_URL_TIMEOUT, url, "", false, true);

    }

    /**
     * 监控N端网络加载url
     *
     * @param url    接口路径
     * @param msg    接口返回信息
     * @param result 接口返回状态
     */
    public static void uploadLoadUrlInfo(String url, String msg, boolean result) {
        uploadRequestAndLoadInfo(StudentStatisticsManager.MODULE_NATIVE_LOAD_URL, StudentStatisticsManager.OPERATION_NATIVE_LOAD_URL_INFO, url, msg, result, false);
    }


    /**
     * 监控网络加载数据或上传数据log打印(接口或上传请求)
     *
     * @param module      目标模块:
     *                    MODULE_NATIVE_REQUEST_API
     *                    MODULE_NATIVE_REQUEST_UPLOAD
     *                    MODULE_NATIVE_LOAD_URL
     * @param operation   请求、加载操作:
     *                    OPERATION_NATIVE_REQUEST_API_INFO
     *                    OPERATION_NATIVE_REQUEST_UPLOAD_INFO
     *                    OPERATION_NATIVE_LOAD_URL_INFO
     *                    OPERATION_NATIVE_LOAD_URL_TIMEOUT
     * @param url         请求域名
     * @param msg         返回信息
     * @param result      状态值
     * @param urlTimeOutF 是否超时上传
     */
    private static void uploadRequestAndLoadInfo(String module, String operation, String url, String msg, boolean result, boolean urlTimeOutF) {
        // When no network is available the event is dropped, not queued.
        if (NetworkUtils.isNetworkAvailable()) {

            JSONObject info = new JSONObject();

            try {
                info.put("url", url);
                if (!urlTimeOutF) {
                    info.put("result", result);
                    info.put("msg", msg);
                } else {

                    // Timeout events record the stored image domain instead of result and msg. An
                    // empty string is sent when none has been saved.
                    info.put("imgDomain", SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", ""));

                }
                // The JSON text becomes the etc field through the deprecated onEvent, which also
                // applies the upload-permission check.
                StudentStatisticsManager.onEvent(module, operation, info.toString());
            } catch (JSONException e) {
                // A JSON failure only prints the stack trace, and the event is lost.
                e.printStackTrace();
            }
        }
    }
}
