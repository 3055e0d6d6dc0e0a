/*
 * Public entry point for the host app. init checks its arguments, and every book and page request
 * is forwarded to the SDKController or SdkBookOpenController singletons. Most entry methods first
 * call Utils.isFastClick(). When it reports a repeat call, they stop and report failure through
 * the listener's failure callback with a throttle code and a message. Utils.isFastClick() takes no
 * arguments, so one check serves every throttled method here. The manager also keeps registries of
 * print and permission listeners, which other code reads through the getters.
 */
package jalrorix.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.jalrorix.tools.PermissionUtil;
import com.jalrorix.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.sdk.SdkBookOpenController;
import jalrorix.sdk.bean.OpenBookParams;

public class DySdkManager {
    /**
     * The constructor is private, so the only instance is the one returned by getInstance.
     */
    private DySdkManager(){}

    /**
     * Copy-on-write lets a caller iterate the list from getPrintListeners while listeners are
     * added or removed, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<PrintListener> listeners = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<DyPermissionListener> dyPermissionListeners = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that single construction thread-safe.
     */
    static class SingletonHolder {
        private static final DySdkManager INSTANCE = new DySdkManager();

        private SingletonHolder() {}
    }

    public static DySdkManager getInstance() {
        return DySdkManager.SingletonHolder.INSTANCE;
    }

    /**
     * 初始化方法
     * @param context 应用的application
     * @param appId 分配给宿主APP 的id
     * @param appKey 分配给宿主APP 的appKey
     * @param userId 从宿主APP 服务器获取的userId
     */
    public void init(Application context, String appId, String appKey, String userId) {
        // TextUtils.isEmpty rejects both null and "", so an empty id also fails, despite the "must
        // not be null" wording.
        if (context == null) throw new IllegalArgumentException("context must not be null");
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("appId must not be null");
        if (TextUtils.isEmpty(appKey)) throw new IllegalArgumentException("appKey must not be null");
        if (TextUtils.isEmpty(userId)) throw new IllegalArgumentException("userId must not be null");
        SDKController.getInstance().init(context, appId, appKey, userId);
    }

    /**
     * 更新用户id
     * @param userId 从宿主APP 服务器获取的userId
     */
    public void updateUserId(String userId) {
        if (TextUtils.isEmpty(userId)) throw new IllegalArgumentException("userId must not be null");
        SDKController.getInstance().updateUserId(userId);

    }

    /**
     * 通过bookId打开书本
     * @param bookId bookId
     * @param listener 打开书本结果回调
     */
    public void openBook(String bookId, OpenBookListener listener) {
        // Holding the lock across check and dispatch stops two threads from both passing the
        // throttle and opening the book at once. The listener must be non-null, because a
        // throttled call invokes it directly.
        synchronized (this) {
            if (Utils.isFastClick()) {
                listener.onOpenBookFailure(SDKController.OPEN_BOOK_FAST, "频繁打开书本");
                return;
            }
            // The action is reported before the open starts, so it is recorded even when the open
            // later fails.
            ReportHelper.getInstance().recordAction("开始打开书本");
            SDKController.getInstance().openBook(bookId, listener);
        }
    }

    /**
     * 打开书本接口
     * @param params 打开书本配置的参数
     * @param listener 打开书本结果回调
     */
    public void openBook(OpenBookParams params, OpenBookListener listener) {
        // Unlike the bookId overload, only the throttle check is under the lock; the report and
        // the forward run after it is released.
        synchronized (this) {
            if (Utils.isFastClick()) {
                listener.onOpenBookFailure(SDKController.OPEN_BOOK_FAST, "频繁打开书本");
                return;
            }
        }
        ReportHelper.getInstance().recordAction("开始打开书本");
        SDKController.getInstance().openBook(params, listener);

    }

    /**
     * 手动更新本地缓存书本资源接口
     * @param bookId bookId
     * @param listener 结果回调
     */
    public void updateBook(String bookId, UpdateBookListener listener) {
        // No action report is sent here, unlike openBook.
        synchronized (this) {
            if (Utils.isFastClick()) {
                listener.onUpdateFailure(SDKController.UPDATE_BOOK_FAST, "频繁更新书本");
                return;
            }
            SDKController.getInstance().updateBook(bookId, listener);
        }

    }

    /**
     * 进入课前导学
     * @param bookId bookId
     * @param listener 结果回调
     */
    public void enterStudyGuide(String bookId, StudyGuideListener listener) {
        synchronized (this) {
            if (Utils.isFastClick()) {
                listener.onStudyGuideFailure(SDKController.STUDY_BEFORE_CLASS_FAST, "频繁进入课前导学");
                return;
            }
            SDKController.getInstance().enterStudyGuide(bookId, listener);
        }

    }

    /**
     * 获取SDK版本号
     * @return SDK版本号
     */
    public String getSDKVersion() {
        return SDKController.SDK_VERSION;
    }

    /**
     * 进入勋章页面
     *
     * @param schoolId 书本id
     * @param pageLifeListener 页面回调
     */
    public void openMedalPageWithBookId(String schoolId, PageLifeListener pageLifeListener) {
        // This method is not synchronized and, unlike the book methods, accepts a null listener: a
        // throttled call then just returns.
        if (Utils.isFastClick()) {
            if (pageLifeListener != null) {
                pageLifeListener.onCompleteBlock(false, "频繁进入勋章");
            }
            return;
        }
        // Per the javadoc, page selector 1 opens the medal page; openLearningReportWithBookId
        // passes 2 for the report list.
        SdkBookOpenController.INSTANCE.openWebMapUrlPage(schoolId, 1, pageLifeListener);
    }

    /**
     * 进入学习报告列表页面
     *
     * @param schoolId 书本id
     * @param pageLifeListener 页面回调
     */
    public void openLearningReportWithBookId(String schoolId, PageLifeListener pageLifeListener) {
        if (Utils.isFastClick()) {
            if (pageLifeListener != null) {
                pageLifeListener.onCompleteBlock(false, "频繁进入学习报告列表");
            }
            return;
        }
        SdkBookOpenController.INSTANCE.openWebMapUrlPage(schoolId, 2, pageLifeListener);
    }

    public void registerPrintHandler(PrintListener listener) {
        // The contains check keeps one entry per listener by equals, so registering the same
        // listener twice has no further effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterPrintHandler(PrintListener listener) {
        // Removing a listener that was never registered changes nothing.
        listeners.remove(listener);
    }

    /**
     * Returns the live registry rather than a copy, so changes a caller makes to it alter the
     * registered set.
     */
    public List<PrintListener> getPrintListeners() {
        return listeners;
    }

    public void registerDyPermissionListener(DyPermissionListener listener) {
        if (!dyPermissionListeners.contains(listener)) {
            dyPermissionListeners.add(listener);
        }
    }

    public void unRegisterDyPermissionListener(DyPermissionListener listener) {
        dyPermissionListeners.remove(listener);
    }

    public List<DyPermissionListener> getDyPermissionListeners() {
        return dyPermissionListeners;
    }

    /**
     * Adapts PermissionUtil's three outcomes to one boolean: granted gives true, and both a plain
     * denial and a denial through the dialog give false. The dialog is not used, and a null
     * callback is ignored.
     */
    public void defaultPermission(Activity context, DyPermissionGrantedCallback callback, String... permission) {
        PermissionUtil.requestPermissions(context, new PermissionUtil.OnGranted() {
            @Override
            public void action() {
                if (callback != null) callback.action(true);
            }
        }, new PermissionUtil.OnDenied() {
            @Override
            public void action() {
                if (callback != null) callback.action(false);
            }
        }, new PermissionUtil.OnDialogDenied() {
            @Override
            public void action(AlertDialog dialog) {
                if (callback != null) callback.action(false);
            }
        }, permission);
    }

    public void registerActionHandlerListener(ActionHandlerListener listener) {
        synchronized (this) {
            // A throttled registration is dropped silently, with no callback, so the caller cannot
            // tell that it was ignored.
            if (Utils.isFastClick()) {
                return;
            }
            SDKController.getInstance().registerActionHandler(listener);
        }
    }

}
