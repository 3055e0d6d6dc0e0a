/*
 * Holds which main tabs are shown and the task tab's name, key, url and icons, all captured once
 * when the lazily created singleton is built from the tab list cached in SharedPreferences.
 * refreshTabList fetches a fresh list, prefetches each tab's images and overwrites that cache, but
 * it does not touch the existing instance. The new list takes effect only after reset() clears the
 * instance and the next getInstance() constructs a new one from the cache.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.primary.api.EmptyQueryParameter;
import com.Vellavio.mobile.homework.primary.api.MainTabDataResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.PrimaryMainTabData;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

public class PrimaryTabConfig {
    public static final String SELF_STUDY_TAB_KEY = "self_study";
    /**
     * Created by getInstance on first use and cleared by reset; the getters return whatever this
     * instance captured at construction.
     */
    private static PrimaryTabConfig instance;
    //task Tab的web url
    private String taskUrl = "";
    //taskTab的名字
    private String taskName = "";
    /**
     * Set only from a "task" entry's tabKey, or to SELF_STUDY_TAB_KEY when no cache exists;
     * otherwise it stays empty.
     */
    private String taskKey = "";
    private boolean taskEnabled = false;
    // taskTab的图标（普通、选中）
    private String taskIcon = "";
    private String taskSelectedIcon = "";

    /**
     * paper Tab启用
     */
    private boolean paperTabEnabled = true;
    /**
     * Written by both tab_paper and tab_book entries in the constructor, so whichever of the two
     * comes later in the list decides the name.
     */
    private String photoCheckTabName = "拍照检查";//拍照检查，默认为拍照检查


    /**
     * 绘本Tab启用
     */

    private boolean bookTabEnabled = true;

    /**
     * 班级Tab启用
     */
    private boolean classTabEnabled = false;
    private String classTabName = "班级";

    /**
     * The constructor handles three cases. With no cached list, the paper and book tabs stay on
     * and the task tab gets defaults. With a parsable, non-empty list, the paper, book and class
     * tabs are turned off and only the keys found in the list are turned back on. With an
     * unparsable or empty list, the paper, book and task tabs are turned off.
     */
    private PrimaryTabConfig() {
        taskEnabled = false;
        paperTabEnabled = true;
        bookTabEnabled = true;//启用
        classTabEnabled = false;
        photoCheckTabName = "拍照检查";
        classTabName = "班级";

        String tabListData = SharedPreferencesManager.getString("shared_preferences_set",
                "main_tab_last_tab_list_new", "");

        // With no cache the task tab stays disabled, but its name, key and url get defaults for
        // the getters; taskIcon and taskSelectedIcon stay empty.
        if (Utils.isStringEmpty(tabListData)) {
            taskEnabled = false;
            taskName = "任务";
            taskKey = SELF_STUDY_TAB_KEY;
            taskUrl = "/view/mobile/student/wonderland/index_new";
        } else {
            MainTabDataResponse primaryMainTabList = MainTabDataResponse.parseRawData(tabListData);
            if (primaryMainTabList != null && primaryMainTabList.getTabData() != null
                    && primaryMainTabList.getTabData().tabBeanList != null
                    && primaryMainTabList.getTabData().tabBeanList.size() > 0) {
                List<PrimaryMainTabData.PrimaryMainTabBean> list = primaryMainTabList.getTabData().tabBeanList;
                // These are reset before the loop so that a tab missing from the list stays
                // hidden. Only the task, paper, book and class keys are recognised; other entries
                // are ignored.
                paperTabEnabled = false;
                bookTabEnabled = false;
                classTabEnabled = false;
                for (int i = 0; i < list.size(); i++) {
                    // Both tab_paper and tab_book write photoCheckTabName and the
                    // show_orc_picture_name preference, so the later entry wins. For [tab_paper
                    // "A", tab_book "B"], the name ends as "B" and the preference as "tab_book".
                    if ("tab_paper".equals(list.get(i).tabKey)) {
                        paperTabEnabled = true;
                        photoCheckTabName = list.get(i).tabName;
                        SharedPreferencesManager.putString("shared_preferences_set",
                                "show_orc_picture_name", "tab_paper");
                    }
                    if ("tab_book".equals(list.get(i).tabKey)) {
                        bookTabEnabled = true;
                        photoCheckTabName = list.get(i).tabName;
                        SharedPreferencesManager.putString("shared_preferences_set",
                                "show_orc_picture_name", "tab_book");
                    }
                    if ("task".equals(list.get(i).tabKey)) {
                        taskEnabled = true;
                        // A "task" entry supplies every task field, including both icon URLs,
                        // replacing the defaults used when no cache exists.
                        taskName = primaryMainTabList.getTabData().tabBeanList.get(i).tabName;
                        taskUrl = primaryMainTabList.getTabData().tabBeanList.get(i).tabUrl;
                        taskKey = primaryMainTabList.getTabData().tabBeanList.get(i).tabKey;
                        taskIcon = list.get(i).tabImg;
                        taskSelectedIcon = list.get(i).tabRedImg;
                    }
                    if ("tab_class".equals(list.get(i).tabKey)) {
                        classTabEnabled = true;
                        classTabName = list.get(i).tabName;
                    }
                }
            } else {
                // 缓存数据无法解析时，taskTab、paperTab、bookTab 都不显示
                paperTabEnabled = false;
                bookTabEnabled = false;
                taskEnabled = false;
            }

        }

    }


    /**
     * The response is only cached, never applied to the current instance. Both callbacks return
     * early if the activity is finishing, so a late response is dropped: no images are fetched and
     * the cache is unchanged.
     */
    public static void refreshTabList(final Activity activity) {
        // 刷新网络请求
        RequestDispatcher.dispatchRequest(new EmptyQueryParameter(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (activity.isFinishing()) {
                    return;
                }
                if (data instanceof MainTabDataResponse) {
                    MainTabDataResponse apiResponseData = (MainTabDataResponse) data;
                    PrimaryMainTabData tabData = apiResponseData.getTabData();
                    // A response that is not a MainTabDataResponse, or has a null tab list, is
                    // neither prefetched nor cached, leaving the previous cache in place.
                    if (tabData != null && tabData.tabBeanList != null) {
                        for (PrimaryMainTabData.PrimaryMainTabBean tabBean : tabData.tabBeanList) {
                            prefetchResource(tabBean.tabImg);// 预下载tab的图片
                            prefetchResource(tabBean.tabRedImg);// 预下载tab红色的图片
                        }

                        // Stores the raw response text under the key the constructor reads, so the
                        // next constructed instance parses it with
                        // MainTabDataResponse.parseRawData.
                        SharedPreferencesManager.putString("shared_preferences_set",
                                "main_tab_last_tab_list_new", apiResponseData.getRawData());


                    }
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors change nothing; the previously cached list stays in effect.
                if (activity.isFinishing()) {
                    return;
                }

            }
        });

    }


    static void prefetchResource(String url) {
        cacheResource(url);
    }

    private static void cacheResource(final String url) {
        // Starts a fetch through CacheResource for the url. All three observer callbacks are
        // empty, so completion, failure and progress go unreported.
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String url, CompletedResource response) {
            }

            @Override
            public void onResourcesError(String url, StatusMessage errorMessage) {
            }

            @Override
            public void onProgress(int currentLength, String url) {
            }

        }, url);
    }

    /**
     * Builds the instance on the first call, reading the cache at that moment; later calls return
     * the same object until reset().
     */
    public static PrimaryTabConfig getInstance() {
        if (instance == null) {
            instance = new PrimaryTabConfig();
        }
        return instance;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public boolean isTaskEnabled() {
        return taskEnabled;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTaskSelectedIcon() {
        return taskSelectedIcon;
    }

    /**
     * Forces the next getInstance() to rebuild from the current cache, which is how a list stored
     * by refreshTabList takes effect.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isPaperTabEnabled() {
        return paperTabEnabled;
    }

    public String getPhotoCheckTabName() {
        return photoCheckTabName;
    }

    public boolean isClassTabEnabled() {
        return classTabEnabled;
    }

    public String getClassTabName() {
        return classTabName;
    }

    public boolean isBookTabEnabled() {
        return bookTabEnabled;
    }

}
