/*
 * Uploads an image to cloud storage, either from base64 text such as a cropped picture or from a
 * file on disk, through the shared CommonAliUploadNewManager singleton. Both methods first set the
 * file name, data, id, listener and directory on that instance, then call requestAliUploadParams
 * last to fetch upload parameters from requestServer. Because all settings live on one shared
 * instance, each call replaces those of the call before it.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.util.Base64;

import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;

/**
 * 通用的上传Base64格式的图片数据  如裁剪好的图片
 */

public class UploadFileCloudManager {

    public static void upLoadFile(String base64Data,String fileSuffix,String requestServer,
                                  String dir,CommonAliUploadNewManager.AliCallbackListener listener){
        // Empty input stops here with a toast, and the listener is never called.
        if(Utils.isStringEmpty(base64Data)){
            YQZYToast.getCustomToast("数据为空").show();
            return;
        }
        //图片文件名字
        String filename = System.currentTimeMillis() + "."+fileSuffix;
        // The name is the current millisecond count plus the suffix, e.g. a count of 1234 with
        // suffix "png" gives "1234.png".
        CommonAliUploadNewManager.getInstance().setUploadFileName(filename);
        // Expects data-URI style text; only the part after the first "base64," marker is decoded,
        // and input without that marker has no element at index 1.
        byte[] bytes = Base64.decode(base64Data.split("base64,")[1], Base64.DEFAULT);
        //初始化参数  base64图片数据
        CommonAliUploadNewManager.getInstance().initUploadParams(bytes,dir);
        CommonAliUploadNewManager.getInstance().setCurrentId(""+System.currentTimeMillis());
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(listener);
        //同步参数（请求服务端 获取同步参数）
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(requestServer);
    }

    public static void uploadFileToOSS(String requestServer,String dir,File file,CommonAliUploadNewManager.AliCallbackListener listener){
        CommonAliUploadNewManager.getInstance().initUploadParams(file.getAbsolutePath());
        // The id is the MD5 of the absolute path, so uploading the same path twice gives the same
        // id.
        CommonAliUploadNewManager.getInstance().setCurrentId(NativeUtil.md5(file.getAbsolutePath()));
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(listener);
        CommonAliUploadNewManager.getInstance().setUploadALiDir(dir);
        CommonAliUploadNewManager.getInstance().setUploadFileName(file.getName());
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(requestServer);
    }
}
