/*
 * Provides the RxJava stages of a file upload. UploadMapper returns a token that names a dated
 * object key and carries the file, and UploadFlatMapper turns that token into the upload
 * observable. UploadSuccessConsumer records the file's address when a result event arrives, and
 * UploadCompleteAction passes that address to the callback on completion. The helper's url field
 * links the last two stages: a RESULT event must set it before completion, or the callback
 * receives null.
 */
package com.valletix.jalrorix.web;

import android.content.Context;

import com.jalrorix.util.LogHelper;

import core.oss.tools.OssUploadUtil;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import jalrorix.commonlib.event.OssEvent;
import jalrorix.commonlib.model.OssToken;

public final class FileUploadHelper {
    // address of the uploaded file, set once the upload reports its result
    String url;
    Disposable disposable;

    public interface UploadCallback {
        void onUploadSuccess(String url);

        void onUploadFailure(String msg);
    }

    static final class UploadSuccessConsumer implements Consumer<OssEvent> {
        final FileUploadHelper helper;

        UploadSuccessConsumer(FileUploadHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void accept(OssEvent event) throws Exception {
            if (event.type == OssEvent.OssEventType.RESULT) {
                // Other event types leave url unchanged; for example, domain D and key a/b.wav
                // give D/a/b.wav.
                helper.url = event.domain + "/" + event.objectKey;
            }
        }
    }

    static final class UploadCompleteAction implements Action {
        final FileUploadHelper helper;
        final FileUploadHelper.UploadCallback callback;

        UploadCompleteAction(FileUploadHelper helper, FileUploadHelper.UploadCallback callback) {
            this.helper = helper;
            this.callback = callback;
        }

        @Override
        public final void run() throws Exception {
            LogHelper.log("FileUploadHelper", 3, "onComplete");
            if (callback != null) {
                callback.onUploadSuccess(helper.url);
            }
            // Cleared after each completion, so a later upload that gets no result event does not
            // reuse this address.
            helper.url = null;
        }
    }

    static final class UploadFlatMapper implements Function<OssToken, ObservableSource<?>> {
        final FileUploadHelper helper;
        final Context context;

        UploadFlatMapper(FileUploadHelper helper, Context context) {
            this.helper = helper;
            this.context = context;
        }

        @Override
        public final ObservableSource<?> apply(OssToken token) throws Exception {
            return OssUploadUtil.getOssObservable(context, token);
        }
    }

    static final class UploadMapper implements Function<OssToken, OssToken> {
        final FileUploadHelper helper;
        final File file;

        UploadMapper(FileUploadHelper helper, File file) {
            this.helper = helper;
            this.file = file;
        }

        @Override
        public final OssToken apply(OssToken token) throws Exception {
            // The key and file are written to the token returned by clone, and that token is what
            // the next stage receives.
            OssToken mToken = token.clone();
            // A new formatter is made on every call, so concurrent uploads never share one; the
            // folder uses the date at the time of the upload.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String folder = sdf.format(new Date());
            // object key: <base>/<yyyy/MM/dd>/Android/<random>.wav
            mToken.objectKey += "/" + folder + "/Android/" + UUID.randomUUID() + ".wav";
            mToken.uploadFile = file;
            return mToken;
        }
    }
}
