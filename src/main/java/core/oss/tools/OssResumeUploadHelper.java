/*
 * Uploads a local file to OSS as a resumable multipart upload, and can abort such an upload or
 * delete an uploaded object, each step exposed as an RxJava Flowable. Every public entry point
 * first requests an STS token from OssTokenRepository, keyed by the object key, and then builds an
 * OSSClient from that token's credentials on a new thread. The final object key is the token's
 * objectKey followed by a caller-supplied suffix. Upload progress and the final result are mapped
 * onto the caller's model, and a failed upload also sends a network diagnostic report through
 * uploadOssError. The static uploadId holds the multipart id of the most recently finished upload,
 * and a caller can pass it to the abort method.
 */
package core.oss.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import fairy.easy.httpmodel.b_2;
import fairy.easy.httpmodel.resource.HttpType;
import fairy.easy.httpmodel.resource.c;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import jalrorix.repository.OssTokenRepository;
import jalrorix.commonlib.api.ApiFactory;
import jalrorix.commonlib.event.OssEvent;
import jalrorix.commonlib.model.OssModuleUploadBaseModel;
import jalrorix.commonlib.model.OssToken;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Has only static members, so no instance state is involved.
 */
public class OssResumeUploadHelper {
    private static final String TAG = "OssResumeUploadHelper";
    /**
     * Starts as an empty string and is written only at the end of getOssObservableResumable, after
     * waitUntilFinished returns, whether the upload succeeded, failed or was cancelled. All
     * uploads share it, so with concurrent uploads it holds the id of whichever upload finished
     * last.
     */
    public static String uploadId = "";


    /**
     * 上传错误 返回网络信息
     */
    public static void uploadOssError(ClientException clientException, ServiceException serviceException, Context context, OssToken ossToken) {
        // The report payload holds userId, the whole token serialized by Gson under data, and
        // errMsg. checkInfo is added later, and only on the onFinish path.
        JsonObject jsonObject = new JsonObject();
        Utils.getUserInfo();
        jsonObject.add("userId", new JsonPrimitive(Utils.getUserId()));
        jsonObject.add("data", new Gson().toJsonTree(ossToken));
        // errMsg is the client exception's message followed directly by the service exception's
        // toString(), with no separator. A null exception adds nothing, so with both null errMsg
        // is empty, but a null message on a non-null ClientException is appended as the text null.
        StringBuilder stringBuilder = new StringBuilder();
        if (clientException != null) {
            String message = clientException.getMessage();
            stringBuilder.append(message);
        }
        if (serviceException != null) {
            String errorCode = serviceException.toString();
            stringBuilder.append(errorCode);
        }
        jsonObject.add("errMsg", new JsonPrimitive(stringBuilder.toString()));
        // The chain gets the application context rather than the caller's, the HttpType values
        // NET, PING and TRACE_ROUTE, and the OSS endpoint host as its target. The report itself is
        // sent only from the callbacks below.
        b_2.a().a(context.getApplicationContext()).a(true).a(new fairy.easy.httpmodel.model.c())
                .g()
                .a(HttpType.NET)
                .a(HttpType.PING)
                .a(HttpType.TRACE_ROUTE)
                .d()
                .a("oss-cn-hangzhou.aliyuncs.com", new c() {
                    // Results passed in per type are discarded here; the report is sent from
                    // onFail or onFinish instead.
                    @Override
                    public void onSuccess(HttpType type, JSONObject jsonObj) {

                    }

                    @Override
                    public void onFail(String msg) {
                        // On this path the report is sent without a checkInfo field.
                        uploadOssError(jsonObject);

                    }

                    @Override
                    public void onFinish(JSONObject jsonObj) {
                        // The org.json result is re-parsed from its string form because a Gson
                        // JsonObject only accepts Gson JsonElement values.
                        jsonObject.add("checkInfo", new JsonParser().parse(jsonObj.toString()));
                        uploadOssError(jsonObject);
                    }
                });
    }

    /**
     * Fire-and-forget: posts the payload on the io scheduler and logs either the response or the
     * failure on the main thread. Errors are only logged and never reach the upload stream.
     */
    private static void uploadOssError(JsonObject jsonObject) {
        LogHelper.logMessage(TAG, Log.VERBOSE,"上传网络信息: " + jsonObject.get("errMsg"));
        ApiFactory.createService().reportUploadError(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement jsonElement) throws Exception {
                LogHelper.logMessage("OSS", Log.VERBOSE, "result=" + jsonElement);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogHelper.logMessage("OSS", Log.VERBOSE, "上传失败：" + throwable.getMessage());
            }
        });
    }

    /**
     * 指定objectkey
     *
     * @param objectKey
     * @param objSuffix 后缀名
     * @param context
     */
    public static <T extends OssModuleUploadBaseModel> Flowable<T> uploadFileToResumeOss(final Context context, String fileName, final T model, String objectKey, final String objSuffix) {
        // Bad input ends in one of two ways. An empty fileName, an empty objectKey or a URI
        // without a path completes at once with no item, while a path to a missing file fails with
        // an error the caller can show.
        if (TextUtils.isEmpty(fileName)) {
            LogHelper.logError(TAG, null, "uploadFileToResumeOss 文件路径为空：" + fileName);
            return Flowable.empty();
        }

        if (TextUtils.isEmpty(objectKey)) {
            LogHelper.logError(TAG, null, "uploadFileToResumeOss objectKey 为空");
            return Flowable.empty();
        }
        Uri uri = Uri.parse(fileName);
        String path = uri.getPath();
        if (path == null) {
            LogHelper.logError(TAG, null, "uploadFileToResumeOss path为空：" + fileName);
            return Flowable.empty();
        }
        final File file = new File(path);
        if (!file.exists()) {
            LogHelper.logError(TAG, null, "uploadFileToResumeOss 文件不存在：" + fileName);
            return Flowable.error(new Throwable("文件不存在，请重试"));
        }
        // 获取 oss token
        final HashMap<String, String> params = new HashMap<>();
        // The same params map is used both to request the token and, on error, to call
        // removeRecord, so both refer to the same objectKey.
        params.put("objectKey", objectKey);
        return OssTokenRepository.getInstance().requestToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssToken, Flowable<OssEvent>>() {
                    @Override
                    public Flowable<OssEvent> apply(OssToken ossToken) throws Exception {
                        // The suffix and the file are set on the object returned by clone(), not
                        // on the token the repository emitted. Example: token objectKey voice/123
                        // with objSuffix a.m4a uploads to voice/123/a.m4a.
                        ossToken = ossToken.clone();
                        ossToken.objectKey += "/" + objSuffix;
                        ossToken.uploadFile = file;
                        // For one token this yields progress events and then one result event, and
                        // flatMap forwards them in that order.
                        return getOssObservableResumable(context, ossToken);
                    }
                })
                .flatMap(new Function<OssEvent, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(OssEvent ossEvent) throws Exception {
                        // The same model instance is changed and emitted for every event, so a
                        // subscriber that keeps an earlier emission sees later values. Events of
                        // any other type are dropped.
                        if (ossEvent.type == OssEvent.OssEventType.RESULT) {//上传成功
                            // netUrl is the domain, then "/", then the key reported by the
                            // finished request; for example, domain D and key voice/123/a.m4a give
                            // D/voice/123/a.m4a.
                            String audio_url = ossEvent.domain + "/" + ossEvent.objectKey;
                            LogHelper.logMessage(TAG, Log.VERBOSE, "uploadFileToOss success audio_url = " + audio_url);
                            model.netUrl = audio_url;
                            model.type = ossEvent.type;
                            return Flowable.just(model);
                        } else if (ossEvent.type == OssEvent.OssEventType.PROGRESS) {
                            model.type = ossEvent.type;
                            model.current = ossEvent.current;
                            model.total = ossEvent.total;
                            return Flowable.just(model);
                        }
                        return Flowable.empty();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // doOnError runs before the error reaches the subscriber. It calls
                        // removeRecord with the token request params and logs, and the error then
                        // passes on unchanged.
                        OssTokenRepository.getInstance().removeRecord(params);
                        LogHelper.logError(TAG, throwable, "uploadFileToOss报错");
                    }
                });
    }
    /**
     * oss上传断点续传
     */
    public static Flowable<OssEvent> getOssObservableResumable(final Context context, final OssToken ossToken) {
        // The subscribe body starts the SDK's async resumable upload and then blocks until it
        // ends, so the new thread is held for the whole upload. It emits PROGRESS events, then one
        // RESULT followed by completion, or else an error. If the token has no usable credentials,
        // it fails with 1001 for that error code and otherwise completes empty.
        return Flowable.create(new FlowableOnSubscribe<OssEvent>() {
            @Override
            public void subscribe(FlowableEmitter<OssEvent> emitter) throws Exception {
                // All three STS credentials must be non-null, and uploadFile must be set because
                // getAbsolutePath() is called on it.
                if (ossToken != null && ossToken.AccessKeyId != null && ossToken.AccessKeySecret != null && ossToken.SecurityToken != null) {
                    //同步上传 多次分片
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken);
                    OSSClient ossClient = new OSSClient(context, ossToken.endpoint, credentialProvider);
                    //断点续传上传
                    String pathCache = context.getCacheDir().getAbsolutePath() + "/oss_record/";
                    File fileCache = new File(pathCache);
                    if (!fileCache.exists()) {
                        fileCache.mkdirs();
                    }
                    /*pathCache
                    * 记录断点续传信息的文件夹，使用getCacheDir()获取的缓存路径
                    * */
                    ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(ossToken.bucketName, ossToken.objectKey, ossToken.uploadFile.getAbsolutePath(), pathCache);

                    // Parts are 1 MiB, that is 1048576 bytes. A 2.5 MiB file is sent as three
                    // parts, the last one 0.5 MiB.
                    resumableUploadRequest.setPartSize(1 * 1024 * 1024);//分片上传
                    // Cancelling leaves the uploaded parts and the multipart upload on the server.
                    // That is what allows a later resume, and it is why
                    // uploadFileToResumeOssAbortMultipart exists to remove them.
                    resumableUploadRequest.setDeleteUploadOnCancelling(false);
                    resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                        @Override
                        public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                            new StringBuilder("onProgress current").append(currentSize).append(" total").append(totalSize);
                            // Each progress callback becomes an event. With LATEST backpressure
                            // only the newest undelivered event is kept, so a slow consumer may
                            // skip some intermediate progress values.
                            emitter.onNext(new OssEvent(ossToken.uploadFile, currentSize, totalSize));
                        }
                    });
                    final OSSAsyncTask task = ossClient.asyncResumableUpload(resumableUploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                            // The result event carries the key from the request and the token's
                            // domain, which the caller combines into netUrl.
                            emitter.onNext(new OssEvent(ossToken.uploadFile, request.getObjectKey(), ossToken.domain));
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            LogHelper.logError(TAG, null, "onFailure, isCancelled=" + emitter.isCancelled() + ", ClientException: " + clientExcepion + ", ServiceException: " + serviceException);
                            //上传网络信息
                            OssResumeUploadHelper.uploadOssError(clientExcepion, serviceException, context, ossToken);
                            // Once the subscriber has cancelled, the downstream is gone, and
                            // calling onError would send the exception to RxJava's global error
                            // handler. The call is therefore skipped in that case.
                            if (!emitter.isCancelled()) {
                                emitter.onError(new Exception("上传失败"));
                            }
                        }
                    });
                    // Disposing the subscription cancels a task that has not finished; a completed
                    // task is left alone.
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            if (task != null && !task.isCompleted()) {
                                task.cancel();
                            }
                        }
                    });
                    // Blocks this new thread until the task ends in success, failure or
                    // cancellation, and only then is the upload id read.
                    task.waitUntilFinished();
                    // Overwritten after every finished attempt, so a caller that wants to abort
                    // must read it before starting another upload.
                    uploadId = resumableUploadRequest.getUploadId();
                } else if (ossToken != null && ossToken.errcode == 1001) {//token 返回错误码 1001
                    // Error code 1001 from the token service surfaces as an error whose message is
                    // the text 1001. Any other token without full credentials completes with no
                    // events.
                    emitter.onError(new Throwable("1001"));
                } else {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread());
    }
    /**
     * 取消分片上传，删除分片数据
     */
    public static Flowable uploadFileToResumeOssAbortMultipart( final Context context, final String uploadId,String objectKey, final String objSuffix) {
        // Only objectKey is checked, and an empty one completes at once. uploadId is used exactly
        // as passed in, for example the static uploadId left by the last upload.
        if (TextUtils.isEmpty(objectKey)) {
            LogHelper.logError(TAG, null, "objectKey 为空");
            return Flowable.empty();
        }
        // 获取 oss token
        final HashMap<String, String> params = new HashMap<>();
        params.put("objectKey", objectKey);

        // Uses requestDeleteToken rather than requestToken, with the same objectKey parameter.
        return OssTokenRepository.getInstance().requestDeleteToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssToken, Flowable<OssEvent>>() {
                    @Override
                    public Flowable<OssEvent> apply(final OssToken ossToken) throws Exception {
                        // The key is built as for the upload, token objectKey + "/" + objSuffix,
                        // so the abort targets the same object. The credentials are still read
                        // from the original token.
                        final OssToken  newossToken = ossToken.clone();
                        newossToken.objectKey += "/" + objSuffix;

                        return Flowable.create(new FlowableOnSubscribe<OssEvent>() {
                            @Override
                            public void subscribe(FlowableEmitter<OssEvent> emitter) throws Exception {
                            if (ossToken != null && ossToken.AccessKeyId != null && ossToken.AccessKeySecret != null && ossToken.SecurityToken != null) {
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken);
                                OSSClient ossClient = new OSSClient(context, ossToken.endpoint, credentialProvider);
                                // 取消分片上传，uploadId 为分片上传的ID
                                AbortMultipartUploadRequest abort = new AbortMultipartUploadRequest(ossToken.bucketName, newossToken.objectKey,uploadId);
                                // A synchronous call on the new thread. A ClientException or
                                // ServiceException thrown here makes Flowable.create signal
                                // onError, which then reaches the doOnError below.
                                ossClient.abortMultipartUpload(abort);
                                // On success no OssEvent is emitted, only completion.
                                emitter.onComplete();

                            } else if (ossToken != null && ossToken.errcode == 1001) {//token 返回错误码 1001
                                emitter.onError(new Throwable("1001"));

                            } else {
                                emitter.onComplete();

                            }

                            }
                        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread());

                    }
                })
                .doOnNext(new Consumer<OssEvent>() {
                    @Override
                    public void accept(OssEvent ossEvent) throws Exception {
                        Flowable.empty();

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The same cleanup as on the upload path: removeRecord with the request
                        // params, then log the error and pass it on.
                        OssTokenRepository.getInstance().removeRecord(params);
                        LogHelper.logError(TAG, throwable, "uploadFileToOss报错");
                    }
                });
    }
    /**
     * 删除 OSS 上的文件
     */
    public static Flowable uploadFileToDelete( final Context context, String objectKey, final String objSuffix) {
        // As with abort, an empty objectKey completes at once without requesting a token.
        if (TextUtils.isEmpty(objectKey)) {
            LogHelper.logError(TAG, null, "objectKey 为空");
            return Flowable.empty();
        }
        // 获取 oss token
        final HashMap<String, String> params = new HashMap<>();
        params.put("objectKey", objectKey);

        // Deletion also uses the delete token, requested with the same objectKey parameter.
        return OssTokenRepository.getInstance().requestDeleteToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssToken, Flowable<OssEvent>>() {
                    @Override
                    public Flowable<OssEvent> apply(OssToken ossToken) throws Exception {
                        OssToken  newossToken = ossToken.clone();
                        newossToken.objectKey += "/" + objSuffix;

                        return Flowable.create(new FlowableOnSubscribe<OssEvent>() {
                            @Override
                            public void subscribe(FlowableEmitter<OssEvent> emitter) throws Exception {

                                if (ossToken != null && ossToken.AccessKeyId != null && ossToken.AccessKeySecret != null && ossToken.SecurityToken != null) {
                                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken);
                                    OSSClient ossClient = new OSSClient(context, ossToken.endpoint, credentialProvider);
                                    //先判断是否存在 在删除 防止报错
                                    boolean exist = ossClient.doesObjectExist(ossToken.bucketName, ossToken.objectKey + objSuffix);
                                    // An absent object completes normally, so deleting something
                                    // that was never uploaded is not an error. A failing existence
                                    // check throws, and that becomes onError.
                                    if (exist)
                                    {
                                        // 创建删除请求。
                                        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(ossToken.bucketName, ossToken.objectKey + objSuffix);
                                        // 异步删除
                                        ossClient.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                                                    @Override
                                                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                                                        emitter.onComplete();
                                                    }

                                                    @Override
                                                    public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                        // 请求异常。
                                                        if (clientExcepion != null) {
                                                            // 本地异常，如网络异常等。
                                                            clientExcepion.printStackTrace();
                                                        }
                                                        if (serviceException != null) {
                                                            // 服务异常。
                                                            serviceException.getErrorCode();
                                                            serviceException.getRequestId();
                                                            serviceException.getHostId();
                                                            serviceException.getRawMessage();
                                                        }
                                                        // As in the upload path, onError is skipped once the
                                                        // subscriber has cancelled. Only a fixed message is
                                                        // passed on, not the exception details.
                                                        if (!emitter.isCancelled()) {
                                                            emitter.onError(new Exception("删除失败"));
                                                        }
                                                    }
                                                });
                                    } else {
                                        emitter.onComplete();
                                    }
                            } else if (ossToken != null && ossToken.errcode == 1001) {//token 返回错误码 1001
                                // Token error code 1001 becomes an error with message 1001. Any
                                // other token without full credentials completes with nothing
                                // deleted.
                                emitter.onError(new Throwable("1001"));

                            } else {
                                emitter.onComplete();

                            }

                            }
                        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread());

                    }
                })
                .doOnNext(new Consumer<OssEvent>() {
                    @Override
                    public void accept(OssEvent ossEvent) throws Exception {
                        Flowable.empty();

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // removeRecord is called with the delete request's params, and the error
                        // is then logged and passed on unchanged.
                        OssTokenRepository.getInstance().removeRecord(params);
                        LogHelper.logError(TAG, throwable, "uploadFileToOss报错");
                    }
                });
    }

}
