/*
 * Dispatches point-read service-center requests by name. openActivity either opens a URL in
 * PrimaryCommonWebViewActivity or starts online customer service with caller-supplied JSON.
 * getContent answers synchronous queries for the logged-in student id, the local user record as
 * JSON, and whether a child exists. No shared instance is kept here, so whoever registers this
 * service creates it.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.sybelio.service.IServiceExtend;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

public class ServiceCenterService implements IServiceExtend{
    public static final String SERVICE_NAME = "service_center_point_read";
    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        if (post == null) {
            return;
        }
        // A switch on a String throws NullPointerException if post.name is null. Names matching
        // neither case fall through with no action.
        String postName=post.name;
        switch (postName){
            case "open_webview":
                if (post.bundle != null) {
                    String url = post.bundle.getString("load_url");
                    Intent intent = new Intent(fromActivity, PrimaryCommonWebViewActivity.class);
                    intent.putExtra("load_url", url);
                    fromActivity.startActivity(intent);
                }
                break;
            case "open_on_line_service":
                CustomerServiceLauncher.startOnlineService(fromActivity,post.bundle.getString("jsonParams"));
                break;
        }

    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }

    @Override
    public Object getContent(PostMethodParams method) {
        // Unrecognised method names return null, so callers must tell null apart from an empty
        // string.
        Object content=null;
        String methodName = method.name;
        // 同步的方法用这种方式返回
        switch (methodName){
            case "get_current_student_id":
                // Reads the saved login user id from the "shared_preferences_set" file, and
                // returns "" when none has been stored.
                content=SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                break;
            case "get_student_list":
                // Starts as "" so that a missing local record yields an empty string rather than
                // null.
                String allUserInfoStr="";
                UserInfoItem _forUserInfoItem = UserInfoData.getInstance().queryLocalUserItem();
                if (_forUserInfoItem!=null){
                    allUserInfoStr=GsonUtils.getGsson().toJson(_forUserInfoItem);
                }
                content= allUserInfoStr;
                break;
            case "is_had_child":
                // Always true; no stored data is consulted.
                content=true;
                break;
        }
        return content;
    }


}
