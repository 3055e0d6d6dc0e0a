package jalrorix.repository;

import android.text.TextUtils;

import io.reactivex.Flowable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import jalrorix.commonlib.api.ApiFactory;
import jalrorix.commonlib.model.OssToken;

/**
 * Hands out OSS upload tokens from the server, one per set of request parameters (objectKey,
 * book_id, share_image, hcm), and keeps each until it expires or its upload fails.
 */
public class OssTokenRepository {
    /** A token is renewed this long before its expiry. */
    private static final long EXPIRY_MARGIN_MS = 60_000L;
    private static final Map<Map<String, String>, OssToken> TOKENS = new ConcurrentHashMap<>();
    private static volatile OssTokenRepository instance;

    protected OssTokenRepository() {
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

    /** The stored token for these parameters while it is valid, otherwise a new one. */
    public Flowable<OssToken> getOssToken(Map<String, String> params) {
        final Map<String, String> key = new HashMap<>(params);
        OssToken stored = TOKENS.get(key);
        if (stored != null && !isExpired(stored)) {
            return Flowable.just(stored);
        }
        return ApiFactory.createService()
                .getOssToken(key.get("objectKey"), key.get("book_id"), key.get("share_image"), key.get("hcm"))
                .flatMap(token -> {
                    if (token == null || token.errcode != 0 || TextUtils.isEmpty(token.AccessKeyId)) {
                        String message = token != null && !TextUtils.isEmpty(token.description) ? token.description : "oss token unavailable";
                        return Flowable.<OssToken>error(new IllegalStateException(message));
                    }
                    TOKENS.put(key, token);
                    return Flowable.just(token);
                });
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

    public Flowable<OssToken> fetchToken(Map<String, String> params) {
        return getOssToken(params);
    }

    public Flowable<OssToken> requestToken(Map<String, String> params) {
        return getOssToken(params);
    }

    /** Drops the stored token for these parameters, so the next upload asks for a new one. */
    public void clearOssToken(Map<String, String> params) {
        TOKENS.remove(new HashMap<>(params));
    }

    public void release(Map<String, String> params) {
        clearOssToken(params);
    }

    public void removeRecord(Map<String, String> params) {
        clearOssToken(params);
    }

    private static boolean isExpired(OssToken token) {
        if (TextUtils.isEmpty(token.Expiration)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date expiry = format.parse(token.Expiration);
            return expiry == null || expiry.getTime() - EXPIRY_MARGIN_MS <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
