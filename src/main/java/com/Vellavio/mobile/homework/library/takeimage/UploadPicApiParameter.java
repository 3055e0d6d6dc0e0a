/*
 * Builds the multipart parameters for an image upload request. It adds string pairs taken from a
 * JSON object, then the app key, file_info and the stored session key, and then one file pair per
 * local path. The file field name depends on the constructor's go_from value, and each added file
 * is also reported as a real-time statistics event.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class UploadPicApiParameter implements UploadApiParameter {

    /**
     * A go_from equal to this value uses the field name "files"; every other value,
     * SKIP_FROM_MIDDLE included, uses "files[]".
     */
    private static final int SKIP_FROM_PRIMARY = 1;
    private static final int SKIP_FROM_MIDDLE = 2;
    private String paramJson;
    private List<String> mLocalPaths = new ArrayList<String>();
    private int skipFrom = SKIP_FROM_MIDDLE;
    private String file_info;

    /**
     * @param paramJson 组件传递多mob格式的paramJson
     * @param mLocalPaths 组件中的图片数据
     * @param file_info 后台所需的file_info参数
     * @param go_from 代表是小学还是中学
     */
    public UploadPicApiParameter(String paramJson, List<String> mLocalPaths, String file_info,int go_from) {
        this.paramJson = paramJson;
        // This replaces the empty default list, so a null list makes buildParameter throw when it
        // reads size().
        this.mLocalPaths = mLocalPaths;
        this.file_info = file_info;
        this.skipFrom = go_from;
    }

    @Override
    public UploadResourceParams buildParameter() {
        UploadResourceParams params = new UploadResourceParams();
        if (!Utils.isStringEmpty(paramJson)) {
            // paramJson must be a JSON object; each top-level value, nested objects included, is
            // turned into text with String.valueOf.
            Map<String, Object> dataMap = GsonUtils.getGsson().fromJson(paramJson, Map.class);
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                params.addStringPair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // app_key 作为一个公共不需要调用接口的传递
        params.addStringPair("app_key", StudentConfig.APP_KEY);

        // file_info 上传图片所需特有字段，作为一个公共不需要调用接口的传递
        params.addStringPair("file_info", file_info);
        // session_key 从本地存储读取
        String sessionKey = SharedPreferencesManager.getString(
                "shared_preferences_set", "login_session_key", "");
        // The key is sent only when it is non-empty, so requests with no stored key carry no
        // session_key field.
        if (!Utils.isStringEmpty(sessionKey)) {
            params.addStringPair("session_key", sessionKey);
        }
        // Each path becomes a file pair; an empty list yields a request with string pairs only.
        for (int i = 0; i < mLocalPaths.size(); i++) {
            if(skipFrom == SKIP_FROM_PRIMARY){
                params.addFilePair("files", mLocalPaths.get(i));
                StudentStatisticsManager.onEventInfoRealTime("recording_component", "record_add_params",
                        mLocalPaths.get(i));
            }else{
                params.addFilePair("files[]", mLocalPaths.get(i));
                StudentStatisticsManager.onEventInfoRealTime("recording_component", "record_add_params",
                        mLocalPaths.get(i));
            }
        }
        return params;
    }

}
