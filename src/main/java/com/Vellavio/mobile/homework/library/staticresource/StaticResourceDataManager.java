/*
 * Keeps the web paths and the domain whitelist the app uses as public static fields with built-in
 * defaults, and lets the server replace them at runtime. staticResourceGet sends a
 * StaticResourceRequest; when the response carries data, its listener passes the parsed
 * StaticResourceInfo and domain list to changeStaticResource, which overwrites only the fields the
 * server filled. The fields are not final, so any reader sees the value last written, and a read
 * that happens before a response arrives gets the default.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.Utils;

import java.util.List;

public class StaticResourceDataManager {
    /**
     * Each of these defaults holds until changeStaticResource finds a non-empty server value for
     * it.
     */
    public static String PATH_HOMEWORK_HELP = "/resources/apps/hwh5/faq/index.html";
    public static String PATH_LOGIN_HELP = "/resources/apps/hwh5/homework-junior/static/feedback/loghelp_account_2.0.html";
    /**
     * Unlike most paths here, this default has no leading slash, and neither have
     * MIDDLE_HELP_FEEDBACK_URL and MIDDLE_RECORD_PERSSION_URL below.
     */
    public static String PATH_LOGIN_OTHER_URL = "view/mobile/common/thirdPartyAuth/index.vpage";
    public static String PATH_HOMEWORK_RECORD_HELP = "/resources/apps/hwh5/faq/resultPage-homework1.vhapp";
    public static String PATH_CLASS_HELP = "/resources/apps/hwh5/homework-junior/static/feedback/loghelp_class.html";
    public static String PATH_OUT_CLAZZ = "/view/mobile/student/wonderland/index";
    public static String PATH_PRIMARY_OUTSIDE_CLAZZ_HELP = "/resources/apps/hwh5/afenti_faq/index.html";
    public static String PATH_PRIMARY_ACTIVITY_CENTER = "/project/activitylist/index.vpage?keyId=320501";
    public static String PATH_HELP_FIND_ACCOUNT = "/resources/apps/hwh5//homework-junior/static/feedback/help_find_account.html";
    public static String PATH_PRIMARY_ACHIEVEMENT_URL = "/view/mobile/student/growth/achievement";
    public static String PATH_PRIMARY_CLAZZ_URL = "/view/mobile/student/clazz/index";
    public static String PATH_PRIMARY_GROWTH_URL = "/view/mobile/student/growth/level";
    public static String PATH_PRIMARY_HEADWEAR_URL = "/view/mobile/student/center/myprivilege";
    public static String PATH_PRIMARY_LIKE_URL = "/view/mobile/student/growth/likelist";
    public static String PATH_PRIMARY_REWARD = "/view/mobile/student/center/reward";
    public static String PATH_PRIMARY_HEADICON_URL = "/view/mobile/student/center/myprivilege?track=avatar";
    /**
     * PATH_PRIMARY_PERSON_LEVEL and PATH_PRIMARY_FAMILY_LEVEL start equal but are overridden
     * separately, from person_level and family_level.
     */
    public static String PATH_PRIMARY_PERSON_LEVEL = "/view/mobile/student/grade/index.vpage";
    public static String PATH_PRIMARY_FAMILY_LEVEL = "/view/mobile/student/grade/index.vpage";
    public static String PATH_MIDDLE_HEADER_URL = "/view/mobile/student/junior/head/index";
    /**
     * APP内证书证照
     */
    public static String PATH_APP_LICENSES = "/view/mobile/parent/information/promotview?id=609cb51949dcd5285ab7b95d";

    /**
     * Replaced as a whole, never merged, when the server sends a non-empty domain list.
     */
    public static String[] DOMAIN_WHITE_ARRAY = {".17zuoye.com", ".17zuoye.net"};

    /**
     * APP内第三方SDK信息收集
     */
    public static String PATH_APP_SDK_LIST_URL = "/view/mobile/parent/information/promotview?id=5fafa4336539637ffe62403e";

    public static String PATH_USER_NOTICE_AGREEAPP = "/view/mobile/common/useragreement/index.vpage?type=1&isAgreePrivacy=false&client_name=17Student";
    public static String PATH_UNDERAGE_PROTECT_URL = "/karp/plat/other_pages/index/useragreement?type=4&client_name=17Student";
    public static String PATH_PROTECTION_URL = "/view/mobile/common/useragreement/index.vpage?type=2&isAgreePrivacy=false&client_name=17Student";
    /* 初中帮助中心 */
    public static String MIDDLE_HELP_FEEDBACK_URL = "resources/apps/hwh5/homework-junior/static/feedback/index.html";
    /* 初中权限申请帮助 */
    public static String MIDDLE_RECORD_PERSSION_URL = "resources/apps/hwh5/homework-junior/static/feedback/help00.html";

    /**
     * Copies each non-empty value from resourceInfo over its matching field, so a null or empty
     * server value keeps the current path. For example, a response with head_url empty and
     * like_url set changes only PATH_PRIMARY_LIKE_URL. A null resourceInfo changes nothing, not
     * even the whitelist, because the domain check sits inside the null check.
     */
    public static void changeStaticResource(StaticResourceInfo resourceInfo, List<String> domainList) {
        if (null != resourceInfo) {
            if (!Utils.isStringEmpty(resourceInfo.getCommonAccountHelp())) {
                PATH_LOGIN_HELP = resourceInfo.getCommonAccountHelp();
            }
            if (!Utils.isStringEmpty(resourceInfo.getCommonClassHelp())) {
                PATH_CLASS_HELP = resourceInfo.getCommonClassHelp();
            }
            // The getter keeps the spelling juiorRecordHelp; it carries the junior_record_help
            // value into MIDDLE_RECORD_PERSSION_URL.
            if (!Utils.isStringEmpty(resourceInfo.getJuiorRecordHelp())) {
                MIDDLE_RECORD_PERSSION_URL = resourceInfo.getJuiorRecordHelp();
            }
            if (!Utils.isStringEmpty(resourceInfo.getJuniorHelpCenter())) {
                MIDDLE_HELP_FEEDBACK_URL = resourceInfo.getJuniorHelpCenter();
            }
            if (!Utils.isStringEmpty(resourceInfo.getPrimaryHelpCenter())) {
                PATH_HOMEWORK_HELP = resourceInfo.getPrimaryHelpCenter();
            }
            if (!Utils.isStringEmpty(resourceInfo.getPrimaryRecordHelp())) {
                PATH_HOMEWORK_RECORD_HELP = resourceInfo.getPrimaryRecordHelp();
            }
            if (!Utils.isStringEmpty(resourceInfo.getOutsideClazz())) {
                PATH_OUT_CLAZZ = resourceInfo.getOutsideClazz();
            }
            // getPrimary_outside_clazz_help returns the same field as getPrimaryOutsideClazzHelp.
            if (!Utils.isStringEmpty(resourceInfo.getPrimary_outside_clazz_help())) {
                PATH_PRIMARY_OUTSIDE_CLAZZ_HELP = resourceInfo.getPrimary_outside_clazz_help();
            }
            if (!Utils.isStringEmpty(resourceInfo.getPrimaryActivityCenter())) {
                PATH_PRIMARY_ACTIVITY_CENTER = resourceInfo.getPrimaryActivityCenter();
            }
            if (!Utils.isStringEmpty(resourceInfo.getAchievement_url())) {
                PATH_PRIMARY_ACHIEVEMENT_URL = resourceInfo.getAchievement_url();
            }
            if (!Utils.isStringEmpty(resourceInfo.getClass_home())) {
                PATH_PRIMARY_CLAZZ_URL = resourceInfo.getClass_home();
            }
            if (!Utils.isStringEmpty(resourceInfo.getGrowth_url())) {
                PATH_PRIMARY_GROWTH_URL = resourceInfo.getGrowth_url();
            }
            if (!Utils.isStringEmpty(resourceInfo.getHeadwear_url())) {
                PATH_PRIMARY_HEADWEAR_URL = resourceInfo.getHeadwear_url();
            }
            if (!Utils.isStringEmpty(resourceInfo.getHead_url())) {
                PATH_PRIMARY_HEADICON_URL = resourceInfo.getHead_url();
            }
            if (!Utils.isStringEmpty(resourceInfo.getLike_url())) {
                PATH_PRIMARY_LIKE_URL = resourceInfo.getLike_url();
            }
            if (!Utils.isStringEmpty(resourceInfo.getPrimary_reward())) {
                PATH_PRIMARY_REWARD = resourceInfo.getPrimary_reward();
            }
            if (!Utils.isStringEmpty(resourceInfo.getPerson_level())) {
                PATH_PRIMARY_PERSON_LEVEL = resourceInfo.getPerson_level();
            }
            if (!Utils.isStringEmpty(resourceInfo.getFamily_level())) {
                PATH_PRIMARY_FAMILY_LEVEL = resourceInfo.getFamily_level();
            }
            if (!Utils.isStringEmpty(resourceInfo.getMiddle_head_url())) {
                PATH_MIDDLE_HEADER_URL = resourceInfo.getMiddle_head_url();
            }
            // A null or empty list keeps the previous whitelist, while a list of one domain
            // replaces both defaults with that single entry.
            if (null != domainList && domainList.size() > 0) {
                DOMAIN_WHITE_ARRAY = domainList.toArray(new String[0]);
            }
            if(!Utils.isStringEmpty(resourceInfo.getOther_login_url())){
                PATH_LOGIN_OTHER_URL = resourceInfo.getOther_login_url();
            }
        }
    }

    /**
     * Fires the request with an empty parameter object, and the request class adds the signed
     * fields.
     */
    public static void staticResourceGet() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                StaticResourceApiResonseData responseData = (StaticResourceApiResonseData) response.getApiResponseData();
                // Null when the parser could not read the body as JSON. For a non-success result
                // the parser returns an object with no resourceInfo, so changeStaticResource
                // leaves everything as it is.
                if (null != responseData && responseData instanceof StaticResourceApiResonseData) {
                    changeStaticResource(responseData.getResourceInfo(), responseData.getDomainList());
                }
            }

            @Override
            public void onApiError(NetworkError error) {
            }
        };
        StaticResourceRequest<StaticResourceApiParameter, StaticResourceApiResonseData> request = new StaticResourceRequest<>(
                responseListener);
        request.request(new StaticResourceApiParameter());
    }

}
