/*
 * Runs each upload on a two-thread pool. upload builds the multipart form from the parameter's
 * pairs, adds the sig field when a secret key is set, wraps the form in ProgressBody and posts it
 * with OkHttp. Progress, the result and failures are all posted to the main thread through
 * mMainHandler, and a null observer is told nothing. A missing file, an HTTP failure or an
 * IOException ends the upload with a StatusMessage sent to onResourcesError.
 */
package com.sybelio.download;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads files as a multipart POST to the caller's host plus a path, with its cookies. When the
 * caller gives a secret key, the text fields are signed: sig is the md5 of the fields sorted by
 * name as "name=value" (joined with "&" when ifNeedAnd) followed by the key. The observer gets
 * the progress in percent, then the answer text (CompletedResource.getData) or the failure, on
 * the main thread; the resource id is the path.
 */
public class UploadResourceRequest {

    /** Where and how the caller's uploads go. */
    public interface BaseInfoRequest {
        String getBaseHost();

        boolean ifNeedAnd();

        String getSecretKey();

        String getCookies();
    }

    private static final UploadResourceRequest sInstance = new UploadResourceRequest();

    /**
     * At most two uploads run at once; further calls wait in the queue until a thread is free.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, new com.sybelio.executor.DaemonThreads("resource-upload"));
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UploadResourceRequest() {
    }

    public static UploadResourceRequest getInstance() {
        return sInstance;
    }

    public void getUploadResource(final BaseInfoRequest info, final String path,
                                  final GetResourcesObserver observer, final UploadApiParameter parameter) {
        // getUploadResource returns at once, and the blocking HTTP call runs on the pool.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload(info, path, observer, parameter);
            }
        });
    }

    private void upload(BaseInfoRequest info, final String path, final GetResourcesObserver observer,
                        UploadApiParameter parameter) {
        UploadResourceParams params = parameter.buildParameter();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (UploadResourceParams.Pair pair : params.getStringPairs()) {
            builder.addFormDataPart(pair.name, pair.value);
        }
        String secret = info.getSecretKey();
        // sig is added after the text fields and before the files, and it covers the text fields
        // only.
        if (!Utils.isStringEmpty(secret)) {
            builder.addFormDataPart("sig", sign(params, info.ifNeedAnd(), secret));
        }
        for (UploadResourceParams.Pair pair : params.getFilePairs()) {
            File file = new File(pair.value);
            // One missing file stops the whole upload before any request is sent; status 3004
            // names the path.
            if (!file.isFile()) {
                error(observer, path, new StatusMessage(3004, "file not found: " + pair.value));
                return;
            }
            builder.addFormDataPart(pair.name, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        RequestBody body = new ProgressBody(builder.build(), observer, path);
        // The hosts end with "/" and some paths start with one: join them with a single slash.
        String host = info.getBaseHost();
        String url = host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;
        Request.Builder request = new Request.Builder().url(url).post(body);
        String cookies = info.getCookies();
        if (!Utils.isStringEmpty(cookies)) {
            request.header("Cookie", cookies);
        }
        try (Response response = HttpUtils.getClient().newCall(request.build()).execute()) {
            // The body is read before the status check; text is final so that the posted Runnable
            // can use it.
            final String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                // The status code is the HTTP code itself, for example 500.
                error(observer, path, new StatusMessage(response.code(), "upload failed, http " + response.code()));
                return;
            }
            if (observer != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onResourcesCompleted(path, new CompletedResource(text));
                    }
                });
            }
        } catch (IOException e) {
            // Network and read failures share status 30002, and the exception is kept on the
            // status.
            StatusMessage status = new StatusMessage(30002, "upload failed: " + e.getMessage());
            status.setException(e);
            error(observer, path, status);
        }
    }

    /**
     * The joined "name=value" strings are sorted, not the names alone, so a name that is a prefix
     * of another sorts after it. For example, a=1 and a1=2 give a1=2 then a=1, because '1' comes
     * before '='. With b=2 and a=1, withAnd gives a=1&b=2 plus the key; otherwise it gives a=1b=2
     * plus the key.
     */
    private static String sign(UploadResourceParams params, boolean withAnd, String secret) {
        List<String> parts = new ArrayList<>();
        for (UploadResourceParams.Pair pair : params.getStringPairs()) {
            parts.add(pair.name + "=" + pair.value);
        }
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (withAnd && sb.length() > 0) {
                sb.append('&');
            }
            sb.append(part);
        }
        return NativeUtil.md5(sb.append(secret).toString());
    }

    private void error(final GetResourcesObserver observer, final String path, final StatusMessage status) {
        if (observer == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onResourcesError(path, status);
            }
        });
    }

    /** Reports the share of the body written, in percent, to the observer. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;
        private final GetResourcesObserver mObserver;
        private final String mPath;

        ProgressBody(RequestBody delegate, GetResourcesObserver observer, String path) {
            mDelegate = delegate;
            mObserver = observer;
            mPath = path;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is -1 when any part has no known length, and then no progress is posted.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // Each writeTo call gets fresh counters, so a body that is written again counts
                // from zero.
                private long mWritten;
                private int mLast = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted after the write succeeds, so the percent covers only bytes
                    // already passed on.
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    if (total > 0 && mObserver != null) {
                        // Example: 50000 of 200000 bytes gives 25; only a changed percent is
                        // posted.
                        final int percent = (int) (mWritten * 100 / total);
                        if (percent != mLast) {
                            mLast = percent;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mObserver.onProgress(percent, mPath);
                                }
                            });
                        }
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            // Without the flush, bytes still held in this buffer would never reach the counting
            // sink or the request.
            buffered.flush();
        }
    }
}
