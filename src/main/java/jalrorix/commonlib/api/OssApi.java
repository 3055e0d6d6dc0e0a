/*
 * Retrofit service for object storage tokens and upload error reports, created by ApiFactory.
 * Every call returns an RxJava2 Flowable, and responses are parsed by Gson into OssToken or a raw
 * JsonElement. The paths begin with a slash, so Retrofit resolves them against the host root of
 * the base URL and drops any path the base URL carries. The three token calls take the same four
 * query parameters, and Retrofit leaves out any parameter passed as null.
 */
package jalrorix.commonlib.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import jalrorix.commonlib.model.OssToken;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OssApi {

    @GET("/dy/get_ossinfo")
    Flowable<OssToken> getOssInfo();

    /**
     * The JsonObject is sent as the JSON request body, and the reply is accepted as any JSON
     * value.
     */
    @POST("/api/app/oss_upload_error")
    Flowable<JsonElement> reportUploadError(@Body JsonObject data);

    @GET("/vschool/get_oss_utoken")
    Flowable<OssToken> getOssToken(@Query("objectKey") String objectKey,
                                   @Query("book_id") String book_id,
                                   @Query("share_image") String share_image,
                                   @Query("hcm") String hcm);

    @GET("/nbschool/resume_upload")
    Flowable<OssToken> resumeUpload(@Query("objectKey") String objectKey,
                                    @Query("book_id") String book_id,
                                    @Query("share_image") String share_image,
                                    @Query("hcm") String hcm);

    @GET("/nbschool/get_dy_oss_token")
    Flowable<OssToken> getDyOssToken(@Query("objectKey") String objectKey,
                                     @Query("book_id") String book_id,
                                     @Query("share_image") String share_image,
                                     @Query("hcm") String hcm);

}
