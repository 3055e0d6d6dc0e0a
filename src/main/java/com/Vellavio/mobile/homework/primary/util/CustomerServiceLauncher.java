/*
 * Opens the in-app online customer service page, passing it a relative path built from the
 * question_type value of a JSON string.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.my.PrimaryOnlineServiceActiivty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动客服连接的工具
 */
public class CustomerServiceLauncher {

    /**
     * 启动在线客服
     * @param context  页面的上下文
     * @param entranceJsonString 包含question_type字段的JSON串，解析失败时问题类型为空串
     */
    public static void startOnlineService(final Context context, String entranceJsonString) {
        String questionType = "";
        try {
            JSONObject json = new JSONObject(entranceJsonString);
            questionType = json.getString("question_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 客服地址
        String url = "/view/mobile/common/customerservice/index?questionType=" + questionType;
        Intent intent = new Intent(context, PrimaryOnlineServiceActiivty.class);
        intent.putExtra("load_url", url);
        intent.putExtra("isNoNetHook", true);
        context.startActivity(intent);
    }

}
