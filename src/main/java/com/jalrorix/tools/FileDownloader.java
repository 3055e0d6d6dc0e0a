package com.jalrorix.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file, for use in an Rx chain: DownloadOnSubscribe emits the file once it
 * is complete, ResultConsumer hands it to the listener and FinishAction ends the download. A failed
 * download emits nothing (the partial file is removed), so the chain simply completes.
 */
public final class FileDownloader {

    /** Told about a finished file, then (success or not) that the download is over. */
    public interface Listener {
        void onDownloaded(File file);

        void onFinish();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private volatile Call call;

    /** Writes url to file; returns false when the request or the write fails. */
    boolean download(String url, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File part = new File(file.getPath() + ".part");
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException | IllegalArgumentException e) {
            android.util.Log.w("FileDownloader", "download failed: " + url, e);
            return false;
        } finally {
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /** Stops a download that is still running. */
    void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public static final class DownloadOnSubscribe implements ObservableOnSubscribe<File> {
        private final FileDownloader downloader;
        private final File file;
        private final String url;

        public DownloadOnSubscribe(FileDownloader downloader, File file, String url) {
            this.downloader = downloader;
            this.file = file;
            this.url = url;
        }

        @Override
        public void subscribe(ObservableEmitter<File> emitter) {
            if (downloader.download(url, file) && !emitter.isDisposed()) {
                emitter.onNext(file);
            }
            emitter.onComplete();
        }
    }

    public static final class ResultConsumer implements Consumer<File> {
        private final FileDownloader downloader;
        private final Listener listener;

        public ResultConsumer(FileDownloader downloader, Listener listener) {
            this.downloader = downloader;
            this.listener = listener;
        }

        @Override
        public void accept(File file) {
            if (listener != null) {
                listener.onDownloaded(file);
            }
        }
    }

    public static final class FinishAction implements Action {
        private final FileDownloader downloader;
        private final Listener listener;

        public FinishAction(FileDownloader downloader, Listener listener) {
            this.downloader = downloader;
            this.listener = listener;
        }

        @Override
        public void run() {
            downloader.cancel();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
