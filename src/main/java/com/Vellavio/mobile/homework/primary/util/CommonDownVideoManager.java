/*
 * Downloads a resource through CacheResource, retrying with fallback hosts when a download fails.
 * On each failure it swaps the URL's host for the next fallback host and tries again, and only
 * after every host has been tried does it report failure. The host list comes from the caller,
 * from built-in defaults, or from a JSON list in shared preferences. currentUrl, hostIndex and
 * cdnHosts are shared between startDownload and the error callback, so init or setCdnHosts must
 * run before startDownload. The listener may be null; every callback checks for that.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;
import android.net.Uri;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonDownVideoManager {

    /**
     * 非cdn地址的回溯策略
     * 要求参数带有域名
     */
    public static enum CdnType {
        DEFAULT_V2_ZUOYE, //v2 v3回溯
        IMG_DOMAN, //IMG域名 会拿cdn_list配置 如果没命中 则不回溯
    }

    /**
     * Stored by init but not read anywhere in this class.
     */
    private Context context;
    private VideoDownloadListener listener;
    private String currentUrl;
    /**
     * Fallback hosts, tried in list order. The list is cleared and refilled on each fillHostList
     * call.
     */
    public List<String> cdnHosts = new ArrayList<>();
    /**
     * -1 means no fallback host has been tried yet. The error callback advances it and
     * startDownload resets it.
     */
    private int hostIndex = -1;

    /**
     * Passes a null type, so a null or empty list falls back to the default v2/v3 hosts.
     */
    public void init(Context context, List<String> byPassHostList,
                     VideoDownloadListener listener) {
        this.context = context;
        this.setHostList(byPassHostList);
        this.listener = listener;
    }

    public void startDownload(String url) {
        this.currentUrl = url;
        // Resets the fallback position so a new download starts again from the first host.
        this.hostIndex = -1;
        this.startCacheResource();
    }

    /**
     * 用于非cdn地址的回溯策略，目前有几种类型
     * DEFAULT_V2将会用v2 v3回溯。
     *
     * @param cdnList
     * @param type
     */
    public void setCdnHosts(List<String> cdnList, CdnType type) {
        this.fillHostList(cdnList, type);
    }

    private void setHostList(List<String> cdnHostsList) {
        this.fillHostList(cdnHostsList, null);
    }

    /**
     * A non-empty caller list is used as given, whatever the type. For a null or empty list, a
     * null or DEFAULT_V2_ZUOYE type uses getDefaultHosts and IMG_DOMAN reads the preferences list.
     * Duplicates are kept.
     */
    private void fillHostList(List<String> cdnHostsList, CdnType type) {
        cdnHosts.clear();
        if (cdnHostsList == null || cdnHostsList.size() == 0) { //为空，则需要看type属于哪类，对应取出hosts
            if (type == null || type == CdnType.DEFAULT_V2_ZUOYE) {
                cdnHostsList = this.getDefaultHosts();
                cdnHosts.addAll(cdnHostsList);
            } else if (type == CdnType.IMG_DOMAN) { //拿cdn_list配置
                List<String> localCdnList = getCdnHostsFromPrefs();
                cdnHosts.addAll(localCdnList);
            }
        } else {
            cdnHosts.addAll(cdnHostsList);
        }
    }

    /**
     * 获取默认的回溯地址
     */
    public List<String> getDefaultHosts() {
        List<String> list = new ArrayList<>();
        list.add("v2.video.example");
        list.add("v3.video.example");
        return list;
    }

    public List<String> getCdnHostsFromPrefs() {
        List<String> cdnHosts = new ArrayList<>();
        String cdnListJson = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");
        try {
            JSONArray cdnListJsonarr;
            if (Utils.isStringEmpty(cdnListJson)) {
                cdnListJsonarr = new JSONArray();
            } else {
                cdnListJsonarr = new JSONArray(cdnListJson);
            }
            for (int i = 0; i < cdnListJsonarr.length(); i++) {
                String host = cdnListJsonarr.getString(i);
                cdnHosts.add(Uri.parse(host).getHost());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cdnHosts;
    }

    /**
     * 开始文件缓存
     */
    private void startCacheResource() {
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String resourcesUrl, CompletedResource completedResource) {
                if (listener != null) {
                    listener.onResult(true, resourcesUrl, "");
                }
            }

            @Override
            public void onResourcesError(String resourcesUrl, StatusMessage statusMessage) {
                //用下一个host替换url中的host 回溯
                if (cdnHosts.size() == 0 || hostIndex >= cdnHosts.size()) {
                    if (listener != null) {
                        listener.onResult(false, resourcesUrl, "");
                    }
                } else {
                    if (hostIndex == -1) hostIndex = 0;
                    if (hostIndex < cdnHosts.size()) {
                        String host = cdnHosts.get(hostIndex);
                        // Replaces the host in the URL that just failed. That URL may already
                        // carry an earlier fallback host, so each retry swaps one fallback for the
                        // next.
                        currentUrl = replaceHost(host, resourcesUrl); //重新指向currentUrl
                        startCacheResource();
                        hostIndex++;
                    }
                    if (listener != null) {
                        try {
                            // Sent on every failed attempt that triggers a retry, as
                            // "message_code", or "" when there is no status. An exception thrown
                            // by the listener is printed and does not stop the retry.
                            listener.onCompleted(resourcesUrl, statusMessage != null ? statusMessage.getStatusMessage().concat("_").concat(String.valueOf(statusMessage.getStatusCode())) : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onProgress(final int progress, final String resourcesUrl) {
                if (listener != null) {
                    listener.onProgress2(progress, resourcesUrl);
                }
            }
        }, currentUrl);
    }

    public String replaceHost(String host, String url) {
        String replacedUrl = url;
        if (!Utils.isStringEmpty(url)) {
            Uri uri = Uri.parse(replacedUrl);
            String currentHost = uri.getHost();
            replacedUrl = url.replace(currentHost, host);
        }
        return replacedUrl;
    }

    public interface VideoDownloadListener {

        void onProgress2(int progress, String resourcesUrl);

        void onCompleted(String url, String cdnTimes);

        void onResult(boolean isSuccess, String resourcesUrl, String cdnTimes);
    }
}
