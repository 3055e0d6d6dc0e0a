package core.oss.tools;

import android.content.Context;

import core.oss.refactor.OssUploadRefactorUtil;

import io.reactivex.Observable;

import jalrorix.commonlib.event.OssEvent;
import jalrorix.commonlib.model.OssToken;

/**
 * OSS uploads for callers that work with Observables; the upload is OssUploadRefactorUtil's.
 */
public final class OssUploadUtil {

    private OssUploadUtil() {
    }

    /** Uploads token.uploadFile to token.objectKey, emitting progress and then the result. */
    public static Observable<OssEvent> getOssObservable(Context context, OssToken token) {
        return OssUploadRefactorUtil.getOssObservable(context, token).toObservable();
    }
}
