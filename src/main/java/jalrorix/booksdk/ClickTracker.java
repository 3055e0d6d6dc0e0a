/*
 * Collects click records for books, sends them in batches on one background thread, and keeps in a
 * JSON file whatever cannot be sent. Each track call builds a TrackRecord and hands it to enqueue.
 * Once pending plus failed reaches 50, enqueue moves up to 50 records into an AsyncCall. A failed
 * batch goes back into failed. EventBus app-state events write both deques to the file when the
 * app goes to the background, and read the file back into failed when it returns. The queue and
 * file methods are synchronized on the singleton, so they never run at the same time as each
 * other.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.commonlib.event.CommonAppStateEvent;
import com.jalrorix.commonlib.model.BaseNetResult;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 点击上报方式：
 * 1、app前台，每次点击创建trackrecord，添加到上报队列pending，如果pending和failed长度之和达到限制，开始上报
 * 2、上报失败，数据加入failed队列；如果此时app在后台，pending和failed合起来保存到本地
 * 3、app退到后台，pending和failed合起来保存到本地
 * 4、app回到前台，从本地读取数据，添加到failed队列
 */
public class ClickTracker {
    /**
     * Filled in click order by enqueue. Each batch drains it oldest-first before it takes anything
     * from failed.
     */
    private final ConcurrentLinkedDeque<TrackRecord> pending = new ConcurrentLinkedDeque<>(); // 待上传数据
    /**
     * Fed by onUploadFailed (single-attempt failures) and by restorePending. A batch only takes
     * from it after pending is used up.
     */
    private final ConcurrentLinkedDeque<TrackRecord> failed = new ConcurrentLinkedDeque<>(); // 上传失败数据

    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile ClickTracker instance;
    public static ClickTracker getInstance() {
        if (instance == null) {
            synchronized (ClickTracker.class) {
                if (instance == null) {
                    instance = new ClickTracker();
                }
            }
        }
        return instance;
    }

    private ExecutorService executor;

    /**
     * The singleton subscribes itself to EventBus, so appStateEvent receives app-state changes
     * from the first getInstance call onward.
     */
    private ClickTracker() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Set by appStateEvent. While it is true, every track and report method returns before
     * building a record, so no clicks are queued in the background.
     */
    public AtomicBoolean inBackground = new AtomicBoolean(false);
    /**
     * Has no threadMode, so EventBus delivers it on the posting thread. Restoring from the file
     * runs on that thread; saving is moved to the io scheduler.
     */
    @Subscribe
    public void appStateEvent(CommonAppStateEvent event) {
        inBackground.set(event.isBackground);
        if (event.isBackground) {
            LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "退到后台");
            // The emitter only completes, so noop is never called. The subscription is started and
            // its handle dropped.
            Observable.create(this::persistPending).subscribeOn(Schedulers.io()).subscribe(ClickTracker::noop)
                    .isDisposed();
        } else {
            LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "回到前台");
            restorePending();
        }
    }

    /**
     * Runs on an io thread and writes pending and failed to the file. If the write fails,
     * flushToFile keeps them in memory.
     */
    private void persistPending(ObservableEmitter<Boolean> e) throws Exception {
        //退到后台，保存剩余点击数据
        flushToFile();
        e.onComplete();
    }
    private static void noop(Boolean t) throws Exception {

    }

    /**
     * One click as it is sent and stored. Gson serializes the public fields by name, so renaming a
     * field changes both the upload JSON and the saved file format.
     */
    public static class TrackRecord {
        public String objectValue;
        public String action; //点击动作
        public String objectId; //点击控制ID
        public String date; // 年月日时分秒
        public String device; // 品牌型号
        public String bookId; 
        public String deviceId;
        public String platform = "dy_android";
        public int orderState;

        /** 用户设置的省份和城市 */
        public String province, city;

        /**
         * Any exception while looking up or parsing order_state, for example a non-numeric value,
         * is logged and orderState stays 0. The record is still built either way.
         */
        public TrackRecord(Context context, String bookId) {
            //先缓存套餐信息
            try {
                BookDataStore.init();
                String orderState = BookDataStore.getBookListItem(bookId).order_state;
                if (!TextUtils.isEmpty(orderState)) {
                    this.orderState = Integer.parseInt(orderState);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.logError("NewClickTrackUtil", e, "数据上报order_state报错,bookid=" + bookId);
            }
            // Captures device, device id and the current time when the click happens, not when it
            // is uploaded.
            Utils.getDeviceBrand();
            device = Utils.getDeviceModel();
            deviceId = AppPrefs.getDeviceId2(context);
            date = Utils.getCurrentTime();
            this.bookId = bookId;
            String savedProvince = AppPrefs.getString3(context, "user_province", (String) null);
            String savedCity = AppPrefs.getString3(context, "user_city", (String) null);
            // An empty saved province or city leaves the field null, so Gson leaves it out of the
            // JSON.
            if (!TextUtils.isEmpty(savedProvince)) {
                province = savedProvince;
            }
            if (!TextUtils.isEmpty(savedCity)) {
                city = savedCity;
            }
        }

        /**
         * Shows only action, objectId and date, so log lines stay short.
         */
        @Override
        public String toString() {
            return "{action='" + action + '\'' + ", objectid='" + objectId + '\'' + ", date='" + date + "\'}";
        }
    }

    /**
     * Adds optional ids. readTrackFile always restores stored records as this type, so after a
     * restore trackId and pageId are 0 when absent.
     */
    public static class DetailRecord extends TrackRecord {
        public int trackId;//可选,子数据包id
        public int pageId;//可选,页码

        public DetailRecord(Context context, String bookId) {
            super(context, bookId);
        }
    }

    /**
     * 异步调用接口触发上传。
     */
    final class AsyncCall implements Runnable {
        /** 上报的数据 */
        private final List<TrackRecord> records;
        /** 第一次上报失败时，是否再次上报 */
        private final boolean retry;

        /**
         * retry is always false here, so run takes the single-attempt branch and a failed batch
         * goes to the failed deque, not straight to the file.
         */
        AsyncCall(List<TrackRecord> records) {
            this.retry = false;
            this.records = records;
            LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "AsyncCall init:" + records.size() + "--" + this);
        }

        /**
         * Returns true only when the call completes and the body's retcode equals "SUCC". A null
         * body, another retcode or any exception all give false.
         */
        private boolean upload() {
            try {

                GsonBuilder builder = new GsonBuilder();
                // The adapter is registered for DetailRecord only, so it drops that type's zero
                // trackId and pageId.
                builder.registerTypeAdapter(DetailRecord.class, new RecordSerializer());
                Gson gson = builder.create();
                JsonElement element = gson.toJsonTree(records);
                LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "AsyncCall param: " + element.toString());
                BaseNetResult body = (BaseNetResult) ApiHandler.getBaseApi().track(element).execute().body();

                LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "response: " + body);
                return body != null && "SUCC".equals(body.retcode);
            } catch (Exception e) {
                LogHelper.logError("NewClickTrackUtil", e, "AsyncCall fail");
            } finally {
                LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "AsyncCall finished");
            }
            return false;
        }

        /**
         * Runs on the single executor thread, so batches upload one at a time in the order enqueue
         * submitted them.
         */
        @Override public final void run() {
            if (!upload()) {
                if (retry) {//接口调用失败，数据存到本地，保证下次有机会上传
                    LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "AsyncCall 第一遍上报数据失败，开始第二遍");
                    if (!upload()) {
                        LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "AsyncCall 第二遍上报数据失败，保存到本地");
                        onUploadFailed(records, true);
                    }
                } else {
                    LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "AsyncCall 第一遍上报数据失败，保存数据到失败队列中");
                    onUploadFailed(records, false);
                }
            }
        }

        /**
         * Converts with a fresh Gson so the default field mapping is used, then removes the ids
         * that are 0. For example, a record with pageId 3 and trackId 0 is sent with pageId only.
         */
        final class RecordSerializer implements JsonSerializer<TrackRecord> {

            @Override
            public JsonElement serialize(TrackRecord src, Type typeOfSrc, JsonSerializationContext context) {
                Gson gson = new Gson();
                JsonElement element = gson.toJsonTree(src);
                if (element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    // The cast relies on this serializer being registered only for DetailRecord.
                    DetailRecord record = (DetailRecord) src;
                    if (record.pageId == 0) {
                        obj.remove("pageId");
                    }
                    if (record.trackId == 0) {
                        obj.remove("trackId");
                    }
                }
                return element;
            }
        }
    }

    /**
     * Unlike createRecord, this does not check bookId and never returns null.
     */
    public static DetailRecord createDetailRecord(Context context, String bookId, String action, String objectId, String objectValue, int trackId, int pageId) {
        DetailRecord record = new DetailRecord(context, bookId);
        record.action = action;
        record.objectId = objectId;
        record.objectValue = objectValue;
        record.trackId = trackId;
        record.pageId = pageId;
        LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "上报record:" + new Gson().toJson(record));
        return record;
    }

    /**
     * An empty bookId is logged and gives null. enqueue ignores null, so such a click is dropped.
     */
    public static TrackRecord createRecord(Context context, String bookId, String action, String objectId, String objectValue) {
        if (TextUtils.isEmpty(bookId)) {
            LogHelper.logError("NewClickTrackUtil", null, "createRecord 时bookid为空，objectid=" + objectId + "--objectvalue:" + objectValue);
            return null;
        }
        TrackRecord record = new TrackRecord(context, bookId);
        record.action = action;
        record.objectId = objectId;
        record.objectValue = objectValue;
        LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "上报record:" + new Gson().toJson(record));
        return record;
    }

    /**
     * Checked before the record is built, so a click in the background does not read prefs or the
     * book store.
     */
    public final void trackMedia(Context context, String bookId, String objectId, String objectValue) {
        boolean b = inBackground.get();
        if (b) {
            return;
        }
        addRecord(createRecord(context, bookId, "数媒", objectId, objectValue));
    }

    public final void trackButton(Context context, String bookId, String objectId, String objectValue) {
        boolean b = inBackground.get();
        if (b) {
            return;
        }
        addRecord(createRecord(context, bookId, "按钮", objectId, objectValue));
    }

    /**
     * Calls the synchronized enqueue directly rather than addRecord. Both lock the same singleton,
     * so the effect is the same.
     */
    public final void trackButton(Context context, String bookId, String objectId) {
        boolean b = inBackground.get();
        if (b) {
            return;
        }
        TrackRecord record = createRecord(context, bookId, "按钮", objectId, null);
        enqueue(record);
    }

    public final void trackControl(Context context, String bookId, String objectId, String objectValue) {
        boolean b = inBackground.get();
        if (b) {
            return;
        }
        addRecord(createRecord(context, bookId, "控制", objectId, objectValue));
    }

    /** A click on a reader button or feature, with the value it carries (page, state, ...). */
    public final void trackClick(Context context, String bookId, String objectId, String objectValue) {
        trackButton(context, bookId, objectId, objectValue);
    }

    /**
     * These aliases forward to trackButton, so each of them records the action as a button click.
     */
    public final void trackClick(Context context, String bookId, String objectId) {
        trackButton(context, bookId, objectId);
    }

    public final void track(Context context, String bookId, String objectId) {
        trackButton(context, bookId, objectId);
    }

    public final void trackEvent(Context context, String bookId, String objectId, String objectValue) {
        trackButton(context, bookId, objectId, objectValue);
    }

    public final void onEvent(Context context, String bookId, String objectId) {
        trackButton(context, bookId, objectId);
    }

    public final void onEvent(Context context, String bookId, String objectId, String objectValue) {
        trackButton(context, bookId, objectId, objectValue);
    }

    /** A tap that plays page media (track audio or a video). */
    public final void onClickEvent(Context context, String bookId, String objectId, String objectValue) {
        trackMedia(context, bookId, objectId, objectValue);
    }

    /** A failure the reader reports along with the clicks. */
    public final void reportError(Context context, String bookId, String message) {
        // The message is stored in the objectId slot, with action set to the error label.
        if (inBackground.get()) {
            return;
        }
        addRecord(createRecord(context, bookId, "错误", message, null));
    }

    public final synchronized void addRecord(TrackRecord record) {
        enqueue(record);
    }

    /**
     * For example, with 30 pending and 20 failed, adding one makes the total 51. The batch then
     * takes all 31 pending plus 19 failed, and 1 failed record stays. Below 50 the record just
     * waits.
     */
    private synchronized void enqueue(TrackRecord record) {
        if (record == null) {
            return;
        }
        pending.add(record);
        int total = pending.size() + failed.size();
        if (total < 50) {
            return;
        }
        List<TrackRecord> records = new ArrayList<>();
        // Removing through the iterator while copying means a record is never both queued and in a
        // batch.
        for(Iterator<TrackRecord> iterator = pending.iterator(); iterator.hasNext();){
            TrackRecord trackRecord = iterator.next();
            if(records.size() < 50){
                iterator.remove();
                records.add(trackRecord);
            }else {
                break;
            }
        }
        for(Iterator<TrackRecord> iterator = failed.iterator(); iterator.hasNext();){
            TrackRecord trackRecord = iterator.next();
            if(records.size() < 50){
                iterator.remove();
                records.add(trackRecord);
            }else {
                break;
            }
        }
        // The batch list now belongs to the AsyncCall; on failure it comes back through
        // onUploadFailed.
        getExecutor().execute(new AsyncCall(records));
    }

    /** 回到前台，尝试读取上次存储数据，添加到failed里 */
    private synchronized void restorePending() {
        // Reads and deletes the file, so the same records are not restored twice. An unreadable
        // file is also deleted and gives null.
        List<TrackRecord> records = readTrackFile(true);
        if (records != null) {
            failed.addAll(records);
        }
    }

    /**
     * With allfailed the batch goes straight to the file. Otherwise it rejoins failed, and if the
     * app is already in the background both deques are flushed at once, since no later background
     * event will save them.
     */
    public final synchronized void onUploadFailed(List<TrackRecord> records, boolean allfailed) {
        LogHelper.logMessage("NewClickTrackUtil", Log.DEBUG, "上报数据失败,isFlush：" + allfailed + ",failed size:" + records.size() + "--" + this);

        if (allfailed) {
            //往本地保存
             saveTrackFile(records);
        } else {
            //加入失败队列
            failed.addAll(records);
            if (inBackground.get()) {
                flushToFile();
            }
        }
    }

    /** 如果待上报数据有新的点击增加，则需要将该部分增加到本地数据后面 */
    private synchronized void flushToFile() {
        // With both deques empty there is nothing to write, and the file is left as it is.
        if (pending.size() == 0 && failed.size() == 0) {
            return;
        }
        List<TrackRecord> records = new ArrayList<>();
        records.addAll(pending);
        records.addAll(failed);
        LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, "退到后台,保存文件：" + records.size());
        boolean success = saveTrackFile(records);
        // The deques are cleared only after a successful write. On failure the records stay in
        // memory for the next batch or flush.
        if (success) {
            pending.clear();
            failed.clear();
        }
    }

    /**
     * Returns false on any exception. Callers use this to decide whether to clear the in-memory
     * copies.
     */
    private synchronized boolean saveTrackFile(List<TrackRecord> records) {
        boolean success;
        try {
            // 如果文件里面有未上传的，则合并后再存储
            List<TrackRecord> unsent = readTrackFile(false);
            if (unsent != null) {
                // Puts the older stored records ahead of the new ones, so file order stays
                // oldest-first. This changes the caller's list.
                records.addAll(0, unsent);
                LogHelper.logMessage("NewClickTrackUtil", Log.VERBOSE, ("文件中已有的数据长度：" + unsent.size() + "，本次上报数据长度：" + records.size()));
            }
            String json = new Gson().toJson(records);
            // Okio.sink replaces the whole file with the merged list.
            BufferedSink sink = Okio.buffer(Okio.sink(getTrackFile()));
            sink.writeUtf8(json);
            sink.close();
            success = true;
        } catch (Exception e) {
            LogHelper.logError("NewClickTrackUtil", e, "saveTrack2File failed");
            success = false;
        }
        return success;
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed. It deletes the file only
     * when removeWhenRead is set.
     */
    private synchronized List<TrackRecord> readTrackFile(boolean removeWhenRead) {
        try {
            File file = getTrackFile();
            if (!file.exists()) {
                return null;
            }
            String json;
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                json = source.readUtf8();
            }
            if (removeWhenRead) {
                file.delete();
            }
            // Parses as DetailRecord so that trackId and pageId survive the round trip.
            return new Gson().fromJson(json, new TypeToken<List<DetailRecord>>() {}.getType());
        } catch (Exception e) {
            LogHelper.logError("NewClickTrackUtil", e, "getTrackDataFromFile");
            // A corrupt file is deleted here as well, so it cannot fail every restore.
            if (removeWhenRead) {
                File file = getTrackFile();
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return null;
    }

    private static File getTrackFile() {
        return new File(AppContextHolder.getContext().getExternalFilesDir(null), "track_records");
    }

    /**
     * Created on first batch. A single thread keeps uploads from running in parallel.
     */
    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /** A component came into view: sends the event being built in EventTracker. */
    public static void trackView() {
        EventTracker.report();
    }

    /** Reports the browse event an item carries ({"event_name", "properties"}). */
    public static void trackBrowse(JsonObject browse) {
        reportEvent(browse);
    }

    /**
     * Acts only when event_name is a non-empty string and properties is present and not JSON null.
     * getAsJsonObject throws if properties is not an object.
     */
    public static void reportEvent(JsonObject eventProperties) {
        if (eventProperties != null && eventProperties.has("event_name") && !TextUtils.isEmpty(eventProperties.get("event_name").getAsString()) && eventProperties.has("properties") && !eventProperties.get("properties").isJsonNull()) {
            JsonObject properties = eventProperties.get("properties").getAsJsonObject();
            new Gson().fromJson(properties.toString(), HashMap.class);
            eventProperties.get("event_name").getAsString();
            EventTracker.getInstance();
        }
    }
}
