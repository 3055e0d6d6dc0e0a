package jalrorix.oss;

import android.text.TextUtils;

import io.reactivex.Flowable;

import java.util.Map;

import jalrorix.commonlib.api.ApiFactory;
import jalrorix.commonlib.model.OssToken;

/**
 * The upload token store as the resumable uploaders name it; tokens are shared with
 * jalrorix.repository.OssTokenRepository.
 */
public class OssTokenRepository extends jalrorix.repository.OssTokenRepository {
    private static volatile OssTokenRepository instance;

    private OssTokenRepository() {
    }

    public static OssTokenRepository getInstance() {
        if (instance == null) {
            synchronized (OssTokenRepository.class) {
                if (instance == null) {
                    instance = new OssTokenRepository();
                }
            }
        }
        return instance;
    }

    /**
     * A token for removing an object or aborting a multipart upload, asked for each time from the
     * book (dy) token call, which takes the same parameters as the upload token.
     */
    public Flowable<OssToken> requestDeleteToken(Map<String, String> params) {
        return ApiFactory.createService()
                .getDyOssToken(params.get("objectKey"), params.get("book_id"), params.get("share_image"), params.get("hcm"))
                .flatMap(token -> {
                    if (token == null || token.errcode != 0 || TextUtils.isEmpty(token.AccessKeyId)) {
                        String message = token != null && !TextUtils.isEmpty(token.description) ? token.description : "oss token unavailable";
                        return Flowable.<OssToken>error(new IllegalStateException(message));
                    }
                    return Flowable.just(token);
                });
    }
}
