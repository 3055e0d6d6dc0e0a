/*
 * Uploads local files to OSS with temporary STS credentials and reports failed uploads. Each
 * getOssObservable variant wraps one asynchronous put or append request in a Flowable that emits
 * progress events, then one result event, and completes; disposing it cancels the request. The
 * uploadFileToOss methods check the file path, get a token from OssTokenRepository or from the
 * caller, append a suffix to its object key, run the put upload and map the result event onto the
 * caller's model. After a failed upload, uploadOssError builds a report, passes the OSS host to
 * the b_2 chain and posts the report to the server.
 */
package core.oss.refactor;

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
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.model.OssUploadBaseModel;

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
import java.util.Map;

import jalrorix.repository.OssTokenRepository;
import jalrorix.commonlib.api.ApiFactory;
import jalrorix.commonlib.event.OssEvent;
import jalrorix.commonlib.model.OssModuleUploadRefactorBaseModel;
import jalrorix.commonlib.model.OssToken;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class OssUploadRefactorUtil {

    private static final String TAG = "OssUploadUtil";

    /**
     * Builds a cold Flowable for one put upload: nothing is sent until subscription, and
     * subscribe() runs on a new thread. With BackpressureStrategy.LATEST a slow consumer may miss
     * progress events but keeps the newest one. The token must carry endpoint, bucketName,
     * objectKey, domain and a non-null uploadFile.
     */
    public static Flowable<OssEvent> getOssObservable(final Context context, final OssToken ossToken) {
        return Flowable.create(new FlowableOnSubscribe<OssEvent>() {
            public void subscribe(final FlowableEmitter<OssEvent> emitter) throws Exception {
                // Missing credentials do not throw: the stream completes empty, so callers get no
                // result. The exception is errcode 1001, which becomes an error with the message
                // "1001" that callers can tell apart.
                if (ossToken == null || ossToken.AccessKeyId == null || ossToken.AccessKeySecret == null || ossToken.SecurityToken == null) {
                    if (ossToken != null && ossToken.errcode == 1001) {
                        emitter.onError(new Throwable("1001"));
                    } else
                        emitter.onComplete();
                } else {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken);
                    OSSClient oss = new OSSClient(context, ossToken.endpoint, credentialProvider);
                    final PutObjectRequest put = new PutObjectRequest(ossToken.bucketName, ossToken.objectKey, ossToken.uploadFile.getAbsolutePath());
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Each progress callback becomes an event with bytes sent and total
                            // size, e.g. 512 of 2048 when a quarter of the file is sent.
                            emitter.onNext(new OssEvent(ossToken.uploadFile, currentSize, totalSize));
                        }
                    });

                    final OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The result event carries the key from the request and the token's
                            // domain, which uploadFileToOss joins into netUrl.
                            emitter.onNext(new OssEvent(ossToken.uploadFile, request.getObjectKey(), ossToken.domain));
                            emitter.onComplete();
                        }

                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            LogHelper.logError(TAG, null, "onFailure, isCancelled=" + emitter.isCancelled() + ", ClientException: " + clientException + ", ServiceException: " + serviceException);
                            // The failure is reported even if the subscriber has already disposed.
                            uploadOssError(clientException, serviceException, context, ossToken);
                            // After disposal, an onError would be undeliverable and would go to
                            // the RxJavaPlugins global error handler, so it is emitted only while
                            // the subscriber is still attached.
                            if (!emitter.isCancelled())
                                emitter.onError(new Exception("上传失败"));
                        }
                    });
                    // Disposing the subscription cancels the SDK task if it has not finished; a
                    // completed task is left alone.
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            if (null != task && !task.isCompleted()) {
                                task.cancel();
                            }
                        }
                    });

                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread());
    }

    /**
     * Append variant: it writes the file at position offset of an appendable object and, on
     * success, reports the position for the next append. Missing credentials complete empty, with
     * no 1001 case, and the content type is fixed to application/octet-stream. Threading,
     * backpressure and cancellation work as in the put variant.
     */
    public static Flowable<OssEvent> getOssObservable(final Context context, final OssToken ossToken, final long offset) {
        return Flowable.create(new FlowableOnSubscribe<OssEvent>() {
            public void subscribe(final FlowableEmitter<OssEvent> emitter) throws Exception {
                if (ossToken == null || ossToken.AccessKeyId == null || ossToken.AccessKeySecret == null || ossToken.SecurityToken == null) {
                    emitter.onComplete();
                } else {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken);
                    OSSClient oss = new OSSClient(context, ossToken.endpoint, credentialProvider);
                    final AppendObjectRequest put = new AppendObjectRequest(ossToken.bucketName, ossToken.objectKey, ossToken.uploadFile.getAbsolutePath());

                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("application/octet-stream"); // 设置内容类型
                    put.setMetadata(metadata); // 设置metadata
                    put.setPosition(offset); // 设置初始位置
                    put.setProgressCallback(new OSSProgressCallback<AppendObjectRequest>() {
                        public void onProgress(AppendObjectRequest request, long currentSize, long totalSize) {
                            emitter.onNext(new OssEvent(ossToken.uploadFile, currentSize, totalSize));
                        }
                    });

                    final OSSAsyncTask task = oss.asyncAppendObject(put, new OSSCompletedCallback<AppendObjectRequest, AppendObjectResult>() {
                        public void onSuccess(AppendObjectRequest request, AppendObjectResult result) {
                            // result.getNextPosition() is the value to pass as offset for a
                            // following append to the same object.
                            emitter.onNext(new OssEvent(ossToken.uploadFile, request.getObjectKey(), result.getNextPosition()));
                            emitter.onComplete();
                        }

                        public void onFailure(AppendObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            String error = "onFailure, isCancelled=" + emitter.isCancelled() + ", ClientException: " + clientException + ", ServiceException: " + serviceException;
                            LogHelper.logError(TAG, null, error);
                            uploadOssError(clientException, serviceException, context, ossToken);
                            // Unlike the put variant, the error message carries the full failure
                            // text, including the isCancelled flag and both exceptions.
                            if (!emitter.isCancelled())
                                emitter.onError(new Exception(error));
                        }
                    });
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            if (null != task && !task.isCompleted()) {
                                task.cancel();
                            }
                        }
                    });
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread());
    }

    /**
     * Builds a failure report and posts it once the b_2 chain calls back. The chain is given the
     * application context, the HttpType values NET, PING and TRACE_ROUTE, and the OSS host name.
     * The body holds the user id, the whole token serialized by Gson under "data", and the error
     * text. The same body object is shared with the callback, which may add to it before posting.
     */
    public static void uploadOssError(ClientException clientException, ServiceException serviceException, Context ctx, OssToken ossToken) {
        final JsonObject body = new JsonObject();
        Utils.loadUser();
        body.add("userId", new JsonPrimitive(Utils.getUserId()));
        body.add("data", new Gson().toJsonTree(ossToken));
        // The two parts are joined with no separator, e.g. client message "A" and service text "B"
        // give "AB"; with no exceptions errMsg is empty.
        StringBuilder errMsg = new StringBuilder();
        if (clientException != null) {
            errMsg.append(clientException.getMessage());
        }
        if (serviceException != null) {
            errMsg.append(serviceException.toString());
        }
        body.add("errMsg", new JsonPrimitive(errMsg.toString()));

        b_2.a().a(ctx.getApplicationContext())
                .a(true)
                .a(new fairy.easy.httpmodel.model.c())
                .g().a(HttpType.NET).a(HttpType.PING).a(HttpType.TRACE_ROUTE)
                .d().a("oss-cn-hangzhou.aliyuncs.com", new c() {
            // Per-type successes are ignored; the report is sent from onFail or onFinish.
            @Override
            public void onSuccess(final HttpType type, final JSONObject jsonObject) {
            }

            @Override
            public void onFail(final String errorInfo) {
                // When the chain fails, the report goes out without "checkInfo".
                uploadOssError(body);
            }

            @Override
            public void onFinish(final JSONObject jsonObject) {
                // The org.json result is turned into a Gson tree through its string form, because
                // the two JSON libraries share no types.
                body.add("checkInfo", new JsonParser().parse(jsonObject.toString()));
                uploadOssError(body);
            }
        });

    }

    /**
     * Logs the report, then posts the full body, with "data" included, through reportUploadError
     * on an io thread. The server reply and any failure are only logged on the main thread, so a
     * failed report is not retried.
     */
    private static void uploadOssError(final JsonObject body) {
        // "data" carries the STS credentials, so it is left out of the log
        JsonObject logBody = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!"data".equals(entry.getKey())) {
                logBody.add(entry.getKey(), entry.getValue());
            }
        }
        LogHelper.logMessage(TAG, Log.VERBOSE, "上传网络信息: " + logBody.toString());
        ApiFactory.createService().reportUploadError(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonElement>() {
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
     * Uploads one local file and emits uploadResult once with netUrl set, or completes empty. An
     * empty mediaFile, an empty objectKey or a null path completes with no item, while a missing
     * file fails with an error. The token is requested from OssTokenRepository with objectKey as
     * the only parameter.
     */
    public static <T extends OssModuleUploadRefactorBaseModel> Flowable<T> uploadFileToOss(final Context context, final String mediaFile, final T uploadResult, final String objectKey, final String objSuffix) {
        if (TextUtils.isEmpty(mediaFile)) {
            LogHelper.logError(TAG, null, "文件路径为空：" + mediaFile);
            return Flowable.empty();
        }
        if (TextUtils.isEmpty(objectKey)) {
            LogHelper.logError(TAG, null, "objectKey 为空");
            return Flowable.empty();
        }
        String path = Uri.parse(mediaFile).getPath();
        if (path == null) {
            LogHelper.logError(TAG, null, "path为空：" + mediaFile);
            return Flowable.empty();
        }
        final File file = new File(path);
        if (!file.exists()) {
            LogHelper.logError(TAG, null, "文件不存在：" + mediaFile);
            // Unlike the other checks, a missing file reaches the subscriber as an error rather
            // than as an empty completion.
            return Flowable.error(new Throwable("文件不存在，请重试"));
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("objectKey", objectKey);
        return OssTokenRepository.getInstance().getOssToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<OssToken, Flowable<OssEvent>>() {
                    @Override
                    public Flowable<OssEvent> apply(OssToken ossToken) throws Exception {
                        // The key is extended on the object returned by clone(), e.g. token
                        // objectKey "voice/123" and objSuffix "a.mp3" give "voice/123/a.mp3".
                        // uploadFile is set here as well, because getOssObservable reads it.
                        OssToken ossToken1 = ossToken.clone();
                        ossToken1.objectKey = ossToken1.objectKey + "/" + objSuffix;
                        ossToken1.uploadFile = file;
                        return getOssObservable(context, ossToken1);
                    }
                })
                .flatMap(new Function<OssEvent, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(OssEvent event) throws Exception {
                        // Events whose type is not RESULT map to nothing, so the output emits
                        // uploadResult just for the result event.
                        if (event.type == OssEvent.OssEventType.RESULT) {
                            final String audio_url = event.domain + "/" + event.objectKey;
                            LogHelper.logMessage(TAG, Log.VERBOSE, "uploadFileToOss success audio_url = " + audio_url);
                            // uploadResult is changed in place and then emitted itself, e.g.
                            // domain "D" and key "voice/123/a.mp3" give netUrl
                            // "D/voice/123/a.mp3".
                            uploadResult.netUrl = audio_url;
                            return Flowable.just(uploadResult);
                        } else {
                            return Flowable.empty();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the chain, including the "1001" token error and upload
                        // failures, calls clearOssToken with the same params used to fetch the
                        // token, before the error reaches the subscriber.
                        OssTokenRepository.getInstance().clearOssToken(params);
                        LogHelper.logError(TAG, throwable, "uploadFileToOss报错");
                    }
                });
    }

    /**
     * Same flow as uploadFileToOss, but with a token supplied by the caller, so no repository
     * request is made. Here a missing file completes empty instead of failing. The token's
     * objectKey is the prefix that objSuffix is appended to.
     */
    public static <T extends OssUploadBaseModel> Flowable<T> uploadFileToOssWithOssToken(Context context, OssToken ossToken, String mediaFile, final T uploadResult, final String objectKey, final String objSuffix) {
        if (TextUtils.isEmpty(mediaFile)) {
            LogHelper.logError(TAG, null, "文件路径为空：" + mediaFile);
            return Flowable.empty();
        }
        if (TextUtils.isEmpty(objectKey)) {
            LogHelper.logError(TAG, null, "objectKey 为空");
            return Flowable.empty();
        }
        String path = Uri.parse(mediaFile).getPath();
        if (path == null) {
            LogHelper.logError(TAG, null, "path为空：" + mediaFile);
            return Flowable.empty();
        }
        final File file = new File(path);
        if (!file.exists()) {
            LogHelper.logError(TAG, null, "文件不存在：" + mediaFile);
            return Flowable.empty();
        }
        return Flowable.just(ossToken).subscribeOn(Schedulers.io())
                .flatMap(new Function<OssToken, Flowable<OssEvent>>() {
                    @Override
                    public Flowable<OssEvent> apply(OssToken ossToken) throws Exception {
                        OssToken ossToken1 = ossToken.clone();
                        ossToken1.objectKey = ossToken1.objectKey + "/" + objSuffix;
                        ossToken1.uploadFile = file;
                        return getOssObservable(context, ossToken1);
                    }
                })
                .flatMap(new Function<OssEvent, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(OssEvent event) throws Exception {
                        if (event.type == OssEvent.OssEventType.RESULT) {
                            final String audio_url = event.domain + "/" + event.objectKey;
                            LogHelper.logMessage(TAG, Log.VERBOSE, "uploadFileToOss success audio_url = " + audio_url);
                            uploadResult.netUrl = audio_url;
                            return Flowable.just(uploadResult);
                        } else {
                            return Flowable.empty();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The repository's token for objectKey is cleared on error, although this
                        // upload did not take its token from there.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("objectKey", objectKey);
                        OssTokenRepository.getInstance().clearOssToken(params);
                        LogHelper.logError(TAG, throwable, "uploadFileToOss报错");
                    }
                });
    }

}
