/*
 * Downloads the image, follow-read audio and video files of book pages in the background, then
 * reports once every requested page is on disk. addPage registers or reuses a ResourceTask for a
 * page. Unless a run is already looping, it then starts loadResources on a single-thread executor
 * that is created on first use. The loop keeps picking an unfinished task, checks the cache with
 * isAllReady, and fetches missing files through downloadIfMissing. It then marks the task finished
 * (state 2) or due for a retry (state 0). When every task is finished the loop exits and calls
 * listener with successCode.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.tools.utils.FileUtil;
import com.brirafen.tools.utils.Logger;
import com.brirafen.tools.utils.Md5Util;
import com.jalrorix.util.NetworkUtils;

import diyi.book.bean.PagesDTO;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jalrorix.booksdk.sdk.BookFileManager;

import okhttp3.OkHttpClient;

public final class ClickReadResourceLoader {
    private final Context context;
    private final Runnable loaderTask = this::loadResources;
    private OkHttpClient httpClient;
    private List<ResourceTask> pendingTasks; // 存储页面加载任务
    private ExecutorService executor; // 用于异步加载资源的线程池
    /**
     * Written by the loader thread and read by addPage on the caller's thread. It is volatile so
     * addPage sees when a run has stopped and a new one must be started.
     */
    private volatile boolean loading;
    /**
     * Called at the end of each loader run that ends with every task finished. successCode is set
     * by the caller and passed through unchanged.
     */
    public LoadSuccessListener listener;
    public int successCode;

    public ClickReadResourceLoader(Context context, OkHttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;
        // Copy-on-write, so the loader thread can iterate the tasks while addPage appends from
        // another thread without a ConcurrentModificationException.
        pendingTasks = new CopyOnWriteArrayList<>();
    }

    /**
     * 添加页面资源检测
     *
     * @param page    页面对象
     * @param bookUrl bookUrl同一本书资源相同
     */
    public void addPage(PagesDTO page, String bookUrl) {
        Logger.d("ClickReadResourceLoader", "addPage: " + page);
        ResourceTask task = getOrCreateTask(page, bookUrl);
        if (task != null) {
            // Stamping requestTime makes the task eligible for pickTask, which skips tasks whose
            // requestTime is still 0. A page that is already finished needs no loader run.
            task.requestTime = System.currentTimeMillis();
            if (task.state == 2) { //资源已经加载完成
                return;
            }
        }
        // The executor runs one task at a time, so two loadResources loops never download at once.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // loading is set only once the loop starts, so calls made before then may queue a further
        // run. That run executes after the current one and ends as soon as it finds every task
        // finished.
        if (!loading && !executor.isShutdown()) { //if not in loading state, run loader task
            executor.execute(loaderTask);
        }
    }

    /**
     * Looks up a task by PagesDTO.equals without creating one. Returns null for a null page or a
     * page that has no task.
     */
    public ResourceTask findTask(PagesDTO page) {
        if (page == null) return null;
        for (ResourceTask task : pendingTasks) {
            if (page.equals(task.page)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Same lookup as findTask, but appends a new task bound to bookUrl when none matches. A
     * matched task keeps its original bookId even if bookUrl differs.
     */
    public ResourceTask getOrCreateTask(PagesDTO page, String bookUrl) {
        if (page == null) return null;
        for (ResourceTask task : pendingTasks) {
            if (page.equals(task.page)) {
                return task;
            }
        }

        ResourceTask task = new ResourceTask(page);
        task.bookId = bookUrl;
        pendingTasks.add(task);
        return task;
    }

    private void loadResources() {
        Logger.d("ClickReadResourceLoader", "run resource loader...");
        loading = true;
        while (true) {
            boolean allReady = false;
            // An empty list never counts as all ready, so the loop keeps running until a task
            // exists and finishes.
            if (!pendingTasks.isEmpty()) {
                allReady = true;
                for (ResourceTask task : pendingTasks) {
                    if (task.state != 2) {
                        allReady = false;
                        break;
                    }
                }
            }
            if (allReady) { //所有资源均已加载完成
                // loading is cleared before a second scan so that a page added by addPage in
                // between is either seen here or starts its own run. If this scan finds an
                // unfinished task, the loop takes loading back and continues.
                loading = false;
                for (ResourceTask t : pendingTasks) {
                    if (t.state != 2) {
                        allReady = false;
                        break;
                    }
                }
                if (!allReady) {
                    loading = true;
                    continue;
                }
                Logger.d("ClickReadResourceLoader", "All Resource Ready");
                break;
            }
            ResourceTask task = pickTask();
            // A task is restarted at most once every 2000 ms. For example, a task started at
            // t=10000 is skipped until the clock passes 12000, and until then the loop just checks
            // again.
            if (task != null && System.currentTimeMillis() - task.lastStartTime > 2000) {
                task.lastStartTime = System.currentTimeMillis();
                task.state = 1;
                // Files already in the cache finish the task without any download.
                if (isAllReady(task.bookId, task.page)) {
                    task.progress = 100;
                    task.state = 2;
                } else {
                    // Without a network nothing is downloaded, and the check that follows leaves
                    // the task at state 0 so it is retried later.
                    if (task.page != null && NetworkUtils.isNetworkAvailable(context)) {
                        int count = 1;
                        task.progress = 0;
                        int trackCount = 0; //跟读音频资源个数
                        if (task.page.track_info != null) {
                            for (PagesDTO.TrackInfoBean bean : task.page.track_info) {
                                if (!TextUtils.isEmpty(bean.track_url)) {
                                    trackCount++;
                                }
                            }
                        }
                        int videoCount = 0; //视频资源个数
                        if (task.page.video_info != null) {
                            for (PagesDTO.VideoInfoBean bean : task.page.video_info) {
                                if (!TextUtils.isEmpty(bean.video_url)) {
                                    videoCount++;
                                }
                            }
                        }
                        // count is one image plus each non-empty track and video URL. Each
                        // successful file adds 100 / count in integer math. With 2 tracks and 1
                        // video, count is 4 and each file adds 25. With count 3 each file adds 33,
                        // so progress tops out at 99 even when all succeed.
                        count = count + trackCount + videoCount;
                        Logger.d("ClickReadResourceLoader", task.page.imageUrl + " 总资源数：" + count);
                        boolean result = downloadIfMissing(task.page.imageUrl, task.bookId);
                        task.progress += result ? 100 / count : 0;
                        if (task.page.track_info != null) {
                            for (PagesDTO.TrackInfoBean bean : task.page.track_info) {
                                // The remaining downloads stop once pickTask returns a different
                                // task. That happens when a later-listed unfinished page has been
                                // requested.
                                if (pickTask() == task && !TextUtils.isEmpty(bean.track_url)) {
                                    result = downloadIfMissing(bean.track_url, task.bookId);
                                    task.progress += result ? 100 / count : 0;
                                }
                            }
                        }
                        if (task.page.video_info != null) {
                            for (PagesDTO.VideoInfoBean bean : task.page.video_info) {
                                if (pickTask() == task && !TextUtils.isEmpty(bean.video_url)) {
                                    result = downloadIfMissing(bean.video_url, task.bookId);
                                    task.progress += result ? 100 / count : 0;
                                }
                            }
                        }
                    }
                    //若资源未下载完成，则继续执行下载操作
                    task.state = isAllReady(task.bookId, task.page) ? 2 : 0;
                }
            }
        }
        // Reached only through the all-ready break, so the listener fires once per completed run.
        loading = false;
        if (listener != null) {
            listener.onLoadSuccess(successCode);
        }
        Logger.d("ClickReadResourceLoader", "finish resource loader...");
    }

    /**
     * Returns the last unfinished, requested task in list order, or null. Tasks appended later
     * therefore take priority over earlier ones.
     */
    private ResourceTask pickTask() {
        ResourceTask candidate = null;
        for (ResourceTask task : pendingTasks) {
            if (task.state != 2 && task.requestTime > 0) {
                candidate = task;
            }
        }
        return candidate;
    }

    /**
     * 检查所有资源是否加载完成
     */
    private static boolean isAllReady(String bookUrl, PagesDTO page) {
        // A null page or an empty imageUrl counts as ready, so such a task finishes at once.
        // Otherwise the image and every non-empty track and video URL must have a cached file.
        if (page != null && !TextUtils.isEmpty(page.imageUrl)) {
            boolean result = isCached(bookUrl, page.imageUrl);
            if (page.track_info != null) {
                for (PagesDTO.TrackInfoBean bean : page.track_info) {
                    if (!TextUtils.isEmpty(bean.track_url) && !isCached(bookUrl, bean.track_url)) {
                        result = false;
                        break;
                    }
                }
            }
            if (page.video_info != null) {
                for (PagesDTO.VideoInfoBean bean : page.video_info) {
                    if (!TextUtils.isEmpty(bean.video_url) && !isCached(bookUrl, bean.video_url)) {
                        result = false;
                        break;
                    }
                }
            }
            return result;
        }
        return true;
    }

    /**
     * Any exception from the file manager is treated as not cached.
     */
    private static boolean isCached(String bookUrl, String audioUrl) {
        File audioFile = null;
        try {
            audioFile = BookFileManager.getInstance().getCachedFile(bookUrl, audioUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioFile != null && audioFile.exists();
    }

    private boolean downloadIfMissing(String url, String bookUrl) {
        Logger.d("ClickReadResourceLoader", "download: " + url + "---bookid:" + bookUrl);
        File oldMedia = BookFileManager.getInstance().getMediaFile(url);
        File bookFolder = BookFileManager.getInstance().getBookDir(bookUrl);
        File file = new File(bookFolder, Md5Util.md5(url));
        Logger.d("ClickReadResourceLoader", "download: " + url + ":::" + file.getAbsolutePath());
        Logger.d("ClickReadResourceLoader", "download: " + (!oldMedia.exists()) + "::" + FileUtil.isFileExpired(oldMedia) + ":::" + (!file.exists()));
        // The download is skipped when the shared media file exists and is not expired, or when
        // the per-book copy named by the URL's MD5 already exists. Only a failed download returns
        // false.
        if (!((oldMedia.exists() && !FileUtil.isFileExpired(oldMedia)) || file.exists())) {
            Logger.d("download: ", "下载");
            boolean result = NetworkUtils.downloadFile(httpClient, url, file);
            if (!result) {
                Logger.e("ClickReadResourceLoader", "资源下载失败: " + url);
                return false;
            }
        }
        return true;
    }

    /**
     * Per-page loading record. state 0 waits for a retry, 1 is being loaded and 2 is finished.
     * Both 0 and 1 are eligible for pickTask.
     */
    public static final class ResourceTask {
        public PagesDTO page;
        public boolean checked;
        public int state; //0:未开始 1：进行中 ，2：结束
        /**
         * progress rises in steps of 100 / count during a download pass. It is set to 100 only
         * when the cache check finds everything present.
         */
        public int progress;
        public String bookId;
        public long requestTime; //加载请求时间
        public long lastStartTime; //上次开始加载的时间
        /** Set by the reader once it has run its waiting page callback for this finished page. */
        public boolean isNotified;

        public ResourceTask(PagesDTO page) {
            this.page = page;
            // New tasks start at 1, which pickTask treats the same as 0.
            state = 1;
        }
    }

    /**
     * Receives successCode when a loader run ends with every task finished.
     */
    public interface LoadSuccessListener {
        void onLoadSuccess(int adapterPosition);
    }
}
