/*
 * Downloads, caches and decodes a book's data package. fetchBookJson downloads into
 * books/<bookId>/book_json when that file is missing or the requested address differs from the one
 * saved in book_json_url.txt. It then decrypts the file, writes the result as a zip, unzips it and
 * parses the book.json inside into a DyNewBook. getNewBook wraps this work in a Single through
 * loadBookJson, which turns the Object result (a DyNewBook or a Throwable) into a success or an
 * error. init must run first, because every path is built under rootDir.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.tools.utils.FileUtil;
import com.brirafen.tools.utils.LOG;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.Utils;
import com.jalrorix.util.network.NetworkConfig;

import diyi.book.bean.DyNewBook;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.Arrays;

import jalrorix.booksdk.sdk.BaseStorage;
import jalrorix.sdk.ReportHelper;
import jalrorix.sdk.SDKController;

import okhttp3.OkHttpClient;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 图书json解密辅助类
 */
public class BookJsonLoader extends BaseStorage {

    /**
     * Lazily created in getInstance with a synchronized double check, so one loader is shared by
     * all callers.
     */
    private static BookJsonLoader instance;
    /**
     * Set by init from BaseStorage.getMainDir; base of the books directory and of every per-book
     * file built through getBooksDir.
     */
    public File rootDir;//跟目录
    public File cacheDir;//数据根目录
    private String logTag = "DecryptChchesBookHelper";
    public boolean isLoading=false;

    private BookJsonLoader() {
    }

    public static BookJsonLoader getInstance() {
        if (instance == null) {
            synchronized (BookJsonLoader.class) {
                if (instance == null) {
                    instance = new BookJsonLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     */
    public final void init(Context context) {
        rootDir = getMainDir(context);
        cacheDir = FileUtil.getFileCacheDir(context);
    }

    /**
     * 获取书籍目录
     */
    public final File getBooksDir() {
        // Created on demand, so callers can write into it without checking first; a failed mkdirs
        // is not reported.
        File dir = new File(rootDir, "books");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取文件json目录
     */
    public final File getBookJsonFile(String bookId) {
        File dir = getBooksDir();
        File bookDir = new File(dir, bookId);
        if (!bookDir.exists()) {
            bookDir.mkdirs();
        }
        // Only the path is returned; the file itself exists only after a successful download in
        // fetchBookJson.
        return new File(bookDir, "book_json");
    }

    /**
     * 获取json地址
     */
    private String readJsonUrl(String bookId) {
        File booksDir = getBooksDir();
        File bookDir = new File(booksDir, bookId);
        if (!bookDir.exists()) {
            bookDir.mkdirs();
        }
        // Stays null when book_json_url.txt is missing or unreadable; fetchBookJson and
        // newBookHasUpdate treat null as a book with no recorded address.
        String url = null;
        try (BufferedSource in = Okio.buffer(Okio.source(new File(bookDir, "book_json_url.txt")))) {
            url = in.readUtf8();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * 读取文件字节
     */
    public static byte[] readFileBytes(File file) {
        // Returns the whole file, or null when it cannot be opened or read.
        try (BufferedSource buffer = Okio.buffer(Okio.source(file))) {
            return buffer.readByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取和解密加密的书数据
     *
     * @param file 文件
     * @param key  密钥
     * @return 解密后的数据
     */
    public static byte[] readDecryptedFile(File file, String key) {
        // Reads the whole file, decrypts everything after the 4-byte length header with
        // AesDecryptor, then trims the plain text to the length stored in that header; any
        // exception, including a file shorter than 4 bytes, yields null.
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            byte[] data = in.readByteArray();
            byte[] decrypt = AesDecryptor.decrypt(key, Arrays.copyOfRange(data, 4, data.length));
            if (decrypt == null) {
                return null;
            } else {
                int realSize = readLength(data);
                // Example: header bytes 10 00 00 00 give realSize 16, so a 32-byte decryption
                // result is cut to its first 16 bytes; a header equal to or above the decrypted
                // length keeps the whole array.
                if (realSize < decrypt.length) {
                    return Arrays.copyOfRange(decrypt, 0, realSize);
                } else {
                    return decrypt;
                }
            }
        } catch (Exception e) {
            LOG.e(e, "readAndDecrypt");
            return null;
        }
    }

    /**
     * 解密数据
     */
    public static byte[] decryptBytes(byte[] data, String key) {
        // Same header handling as readDecryptedFile, applied to bytes already in memory; null or
        // too-short input ends in the catch and returns null.
        try {
            byte[] decrypt = AesDecryptor.decrypt(key, Arrays.copyOfRange(data, 4, data.length));
            if (decrypt == null) {
                return null;
            } else {
                int realSize = readLength(data);
                if (realSize < decrypt.length) {
                    return Arrays.copyOfRange(decrypt, 0, realSize);
                } else {
                    return decrypt;
                }
            }
        } catch (Exception e) {
            LOG.e(e, "readAndDecrypt");
            return null;
        }
    }

    /**
     * 读取前4个字节（小端）表示的真实数据长度
     *
     * @param bytes 文件字节
     */
    private static int readLength(byte[] bytes) {
        // The & 0xff mask stops sign extension: byte 0x80 would otherwise become -128 and set all
        // upper bits.
        int b0 = (int) bytes[0] & 0xff;
        int b1 = ((int) bytes[1] & 0xff) << 8;
        int b2 = ((int) bytes[2] & 0xff) << 16;
        int b3 = ((int) bytes[3] & 0xff) << 24;
        // Little-endian: bytes 34 12 00 00 give 0x34 | 0x1200 = 0x1234 (4660). A top byte of 0x80
        // or more gives a negative size, which makes copyOfRange throw in the callers, so they
        // return null.
        int size = b0 | b1 | b2 | b3;
        return size;
    }

    /**
     * 获取书籍数据
     */
    public final Single<DyNewBook> getNewBook(BookListItem bookListItem, String jsonUrl) {
        isLoading=false;
        LOG.d(logTag, "getNewBook jsonurl : " + jsonUrl + "--bookListItem.jsonurl : " + bookListItem.jsonurl);
        BookJsonLoader loader = this;
        // Nothing is loaded until subscription; loadBookJson then runs on the subscribing thread,
        // and singleOrError turns its one onNext plus onComplete into a success.
        return Observable.<DyNewBook>create(emitter -> loader.loadBookJson(jsonUrl, bookListItem, emitter)).singleOrError();
    }


    /**
     * 加载书数据
     *
     * @param jsonUrl   json地址
     * @param itemModel 本地书籍数据
     * @param emitter   结果回调
     * @throws Exception 异常
     */
    private void loadBookJson(String jsonUrl, BookListItem itemModel, ObservableEmitter emitter) throws Exception {
        // An empty argument falls back to the address stored on the list item.
        if (TextUtils.isEmpty(jsonUrl)) {
            jsonUrl = itemModel.jsonurl;
        }
        String finalJsonUrl = jsonUrl;
        // A new client is built on every call; the result is either the parsed DyNewBook or a
        // Throwable describing the failure.
        Object result = fetchBookJson(NetworkConfig.getInstance().newClientBuilder(false).build(), itemModel.bookid, finalJsonUrl);
        DyNewBook resultBook;
        if (result instanceof DyNewBook) {
            resultBook = (DyNewBook) result;
            emitter.onNext(resultBook);
            emitter.onComplete();
        } else {
            // Any non-DyNewBook result is cast to Throwable, so fetchBookJson must return only
            // those two types.
            Throwable throwable = (Throwable) result;
            emitter.onError(throwable);
        }
    }

    /**
     * 获取数据
     */
    private Object fetchBookJson(OkHttpClient okHttpClient, String bookId, String jsonUrl) {
        LOG.d(logTag, bookId + ":::" + jsonUrl);
        ReportHelper.getInstance().reportError("readNewBookJson 请求bookjson:" + jsonUrl);
        File jsonFile = getBookJsonFile(bookId);
        // Read before any download, so null here means no address has been recorded for this book
        // yet.
        String currentBookUrl = readJsonUrl(bookId);
        if (currentBookUrl==null) {
            //埋点
            EventTracker.getParams().put("status_name", "第一次打开这本书");
            EventTracker.commit();
        }
        LOG.d(logTag, jsonFile.getAbsolutePath().toString());

        // Downloads when the file is missing or the requested address differs from the saved one;
        // otherwise the cached file is reused without network access.
        if (!jsonFile.exists() || newBookHasUpdate(bookId, jsonUrl)) {
            LOG.d(logTag, "");
            if (okHttpClient == null) {
                ReportHelper.getInstance().reportError("readNewBookJson okHttpClient==null");
                return new Throwable("");
            }
            boolean download = NetworkUtils.downloadFile(okHttpClient, jsonUrl, jsonFile);
            if (!download) {
                ReportHelper.getInstance().reportError("readNewBookJson 失败 jsonurl：" + jsonUrl);
                return new Throwable("" + jsonUrl);
            }
            ReportHelper.getInstance().reportError("readNewBookJson 成功");
            // The address is saved only after a successful download, so after a failed one the
            // next call still sees a missing file or a differing address and tries again.
            setNewJsonUrl(bookId, jsonUrl);
        }
        if (!jsonFile.exists()) {
            ReportHelper.getInstance().reportError("readNewBookJson 加载失败 本地文件不存在");
            return new Throwable("");
        }

        try {
            // A null result covers both a decryption failure and a malformed length header.
            byte[] decrypt = readDecryptedFile(jsonFile, "book.json");
            if (decrypt == null) {
                LOG.d(logTag, "");
                ReportHelper.getInstance().reportError("readNewBookJson 解密失败");
                return new Throwable("");
            }
            File zipFile = new File(jsonFile.getAbsolutePath() + "_zip");
            // The decrypted bytes are a zip archive, written next to book_json and unpacked into a
            // sibling _tmpdir whose book.json is then parsed.
            FileUtil.bytesToFile(decrypt, zipFile);
            File tmpDir = new File(jsonFile.getAbsolutePath() + "_tmpdir");
            if (!tmpDir.exists()) {
                boolean mkdirs = tmpDir.mkdirs();
                LOG.d(logTag, mkdirs + "" + tmpDir.getAbsolutePath());
            }
            FileUtil.unzip(zipFile, tmpDir, false);
            File unzipFile = new File(tmpDir, "book.json");
            DyNewBook dyNewBook = Utils.parseJsonFile(unzipFile, DyNewBook.class);
            if (dyNewBook != null) {
                // bookid is overwritten with the argument, so the returned object carries the id
                // the caller asked for.
                dyNewBook.bookid = bookId;
            }
            // Outside DEBUG the extracted book.json and the zip are deleted after parsing, leaving
            // the encrypted file as the cache; in DEBUG both are kept for inspection.
            if (!SDKController.DEBUG) {
                boolean delete = unzipFile.delete();
                LOG.d(logTag, delete + "" + unzipFile.getAbsolutePath());
                boolean delete2 = zipFile.delete();
                LOG.d(logTag, delete2 + "" + zipFile.getAbsolutePath());
            }
            return dyNewBook == null ? new Throwable("") : dyNewBook;
        } catch (Exception e) {
            ReportHelper.getInstance().reportError("readNewBookJson catch" + e.getMessage());
            e.printStackTrace();
            LOG.e(logTag, e, "readNewBookJson 报错");
            return new Throwable("");
        }

    }


    private boolean newBookHasUpdate(String bookId, String jsonUrl) {
        String oldJsonUrl = readJsonUrl(bookId);
        LOG.d(logTag, "newBookHasUpdate：url=" + oldJsonUrl + "--jsonurl=" + jsonUrl);
        // A missing saved address counts as an update and an empty one does not; otherwise any
        // difference counts, e.g. saved a.json and requested b.json returns true and forces a
        // download.
        if (oldJsonUrl == null) return true;
        if (!TextUtils.isEmpty(oldJsonUrl) && !oldJsonUrl.equals(jsonUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 设置json地址
     */
    private void setNewJsonUrl(String bookId, String url) {
        File booksDir = getBooksDir();
        File bookDir = new File(booksDir, bookId);
        if (!bookDir.exists()) {
            bookDir.mkdirs();
        }
        try {
            // Overwrites the previous address; a write error is logged and not rethrown, so the
            // already downloaded book still loads.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(new File(bookDir, "book_json_url.txt")));
            bufferedSink.writeUtf8(url);
            bufferedSink.close();
        } catch (Exception e) {
            e.printStackTrace();
            LOG.e(logTag, e, "setNewJsonUrl 报错");
        }
    }
}
