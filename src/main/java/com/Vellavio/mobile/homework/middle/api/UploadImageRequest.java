/*
 * Holds the four upload values given at construction and writes them as request parameters when
 * the base request asks for them. The endpoint path and the response class are fixed in the super
 * call.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Uploads a new avatar (base64 image). The answer is a UploadImageResponse.
 */
public class UploadImageRequest extends MiddleBaseRequest {

    private final String userId;

    private final String fileName;

    private final String fileType;

    private final String image;

    public UploadImageRequest(String userId, String fileName, String fileType, String image) {
        super("/v1/student/junior/avatar/upload.vpage", UploadImageResponse.class);
        this.userId = userId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.image = image;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "user_id", userId);
        put(params, "file_name", fileName);
        put(params, "file_type", fileType);
        // The image data goes out under "file", a key that differs from this class's field name.
        put(params, "file", image);
    }
}
