/*
 * Runs the app update check as a single process-wide instance. checkUpdate starts at most one
 * background request at a time. request posts a form to the upgrade endpoint, stores the parsed
 * info and the derived state in volatile fields, and then, on the main thread, tell passes the
 * state and tip text to the one-shot listeners, the engine listener and the screens' listener,
 * after which the configure listener gets the raw info. showUpdateDialog builds its offer from the
 * stored info, with mDialogShown and mRequestCancel limiting automatic offers; each successful
 * check clears mDialogShown.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.config.UpdateConfig;
import com.sybelio.download.update.request.UpdateApiResponseData;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * The app update check of the current screens. When the app hands in its user parameters
 * (AppBaseLayoutConfig.initUserParams) the server's upgrade API is asked; the answer is kept and
 * the listeners are told: state 2 the check failed (the tips say why), 3 an update (upgrade type
 * 2: one that must be installed), 4 no update. showUpdateDialog offers an available update on a
 * screen, once, unless the user cancelled it (resetRequestCancel allows it again). Accepting
 * starts the download through UpdateManager.
 */
public final class AppBaseUpdateManager {

    /**
     * mState starts at 0, meaning no successful check yet; STATE_ERROR is only passed to listeners
     * and never stored, so a failed check keeps the earlier state and info.
     */
    public static final int STATE_ERROR = 2;
    public static final int STATE_UPDATE = 3;
    public static final int STATE_NO_UPDATE = 4;

    private static final String UPGRADE_PATH = "/client/app3/upgrade.api";
    /**
     * The upgrade-type value in the server info that marks an update as mandatory.
     */
    private static final int UPGRADE_TYPE_FORCE = 2;

    private static final AppBaseUpdateManager sInstance = new AppBaseUpdateManager();
    private static final YrLogger sLogger = new YrLogger("AppBaseUpdateManager");

    /**
     * Results are posted through this handler, so listeners run on the main thread even though the
     * request runs on a daemon thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UpdateStateConfigureListener mConfigureListener;
    private UpdateStateListener mStateListener;
    private UpdateStateListener mEngineListener;
    /**
     * Guarded by its own lock, because callers add to it from any thread while tell drains it on
     * the main thread.
     */
    private final List<UpdateStateListener> mOnceListeners = new ArrayList<>();
    /**
     * Volatile because the check thread writes these fields and the main thread reads them.
     */
    private volatile UpdateApiResponseData.UpdateInfo mUpdateInfo;
    private volatile int mState;
    private boolean mRequestCancel;
    private boolean mDialogShown;
    private volatile boolean mChecking;

    private AppBaseUpdateManager() {
    }

    public static AppBaseUpdateManager getInstance() {
        return sInstance;
    }

    public void setConfigureListener(UpdateStateConfigureListener listener) {
        mConfigureListener = listener;
    }

    public UpdateStateConfigureListener getConfigureListener() {
        return mConfigureListener;
    }

    public void setUpdateReturnStateListener(UpdateStateListener listener) {
        mStateListener = listener;
        // Replays the last successful result at once, on the caller's thread, so a screen
        // registered after a check still learns it; nothing is replayed while mState is 0.
        if (mState != 0 && listener != null) {
            listener.onUpdateStateListener(mState, tips());
        }
    }

    /** UpdateManager's own listener, told every result besides the screens' listener. */
    void setEngineListener(UpdateStateListener listener) {
        mEngineListener = listener;
    }

    public void resetRequestCancel() {
        mRequestCancel = false;
    }

    public UpdateApiResponseData.UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    /** Icon of the app, for notifications; 0 when unknown. */
    public int getAppIcon() {
        Context context = ContextProvider.getApplicationContext();
        // ApplicationInfo.icon is also 0 when the app declares no icon.
        return context == null ? 0 : context.getApplicationInfo().icon;
    }

    /** Whether the known update must be installed. */
    public boolean isForceUpdate() {
        // The volatile field is read once into a local, so all three tests check the same info
        // even if a new check replaces it meanwhile.
        UpdateApiResponseData.UpdateInfo info = mUpdateInfo;
        return info != null && info.isUpGrade() && info.getUpgradeType() == UPGRADE_TYPE_FORCE;
    }

    /** Asks the server, and tells listener (once, on the main thread) the result of this check. */
    public void checkUpdate(UpdateStateListener listener) {
        if (listener != null) {
            synchronized (mOnceListeners) {
                // If a check is already running, the listener still joins the list and gets that
                // running check's result, because tell drains everything added before it runs.
                mOnceListeners.add(listener);
            }
        }
        checkUpdate();
    }

    /** Asks the server for update information in the background. */
    public void checkUpdate() {
        // A second call while a check runs returns at once, and the running check's result serves
        // all waiting listeners.
        if (mChecking) {
            return;
        }
        mChecking = true;
        com.sybelio.executor.DaemonThreads.start("app-update-check", new Runnable() {
            @Override
            public void run() {
                try {
                    request();
                } finally {
                    // Cleared in finally, so a request that throws does not block every later
                    // check.
                    mChecking = false;
                }
            }
        });
    }

    private void request() {
        Context context = ContextProvider.getApplicationContext();
        FormBody.Builder body = new FormBody.Builder();
        // add skips null keys and values, so a missing app key, version or user parameter is left
        // out of the form instead of breaking the request.
        add(body, "app_key", BaseAppInfoConfig.getAppKey());
        add(body, "app_product_id", AppBaseLayoutConfig.getProductId());
        add(body, "sys", "android");
        add(body, "ver", Utils.getVersionName(context));
        add(body, "channel", Utils.getChannel(context, "100101"));
        add(body, "apkMD5", AppBaseLayoutConfig.getApkMD5());
        Map<String, String> params = AppBaseLayoutConfig.getUserInfoParams();
        if (params != null) {
            // User parameters follow the fixed fields, and a key repeating one of them adds a
            // second form field with that name rather than replacing it.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                add(body, entry.getKey(), entry.getValue());
            }
        }
        String answer = HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST,
                BaseAppInfoConfig.getHost() + UPGRADE_PATH, body.build(), null);
        UpdateApiResponseData data = UpdateApiResponseData.parseRawData(answer);
        // A null parse, a non-zero error code and missing update info all count as failure, and
        // mUpdateInfo and mState keep their earlier values.
        if (data == null || data.getErrorCode() != 0 || data.getUpdateInfo() == null) {
            sLogger.w("update check failed: " + answer);
            // A null answer gets the network tip; an answer that arrived but could not be used
            // gets the generic retry tip.
            final String message = answer == null ? "网络不给力，请检查网络后重试" : "检查更新失败，请稍后重试";
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tell(STATE_ERROR, message);
                }
            });
            return;
        }
        final UpdateApiResponseData.UpdateInfo info = data.getUpdateInfo();
        mUpdateInfo = info;
        mState = info.isUpGrade() ? STATE_UPDATE : STATE_NO_UPDATE;
        // Reset so the result of this check can be offered automatically again; mRequestCancel is
        // left as it is, so an update the user declined stays declined.
        mDialogShown = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // tips() runs here, on the main thread, from the stored info, while the configure
                // listener receives the info captured for this check.
                tell(mState, tips());
                if (mConfigureListener != null) {
                    mConfigureListener.onDataReceived(mState, info);
                }
            }
        });
    }

    private void tell(int state, String tips) {
        List<UpdateStateListener> once;
        synchronized (mOnceListeners) {
            // The list is copied and cleared under the lock before any call-out, so a listener
            // that starts a new check is added for that check and not told this result again.
            once = new ArrayList<>(mOnceListeners);
            mOnceListeners.clear();
        }
        for (UpdateStateListener listener : once) {
            listener.onUpdateStateListener(state, tips);
        }
        if (mEngineListener != null) {
            mEngineListener.onUpdateStateListener(state, tips);
        }
        if (mStateListener != null) {
            mStateListener.onUpdateStateListener(state, tips);
        }
    }

    private static void add(FormBody.Builder body, String key, String value) {
        if (key != null && value != null) {
            body.add(key, value);
        }
    }

    private String tips() {
        UpdateApiResponseData.UpdateInfo info = mUpdateInfo;
        if (info == null || !info.isUpGrade()) {
            return "已是最新版本";
        }
        // For an update with an empty description and version 2.1, the tip is the fixed
        // new-version prefix followed by 2.1; otherwise the server's description is used as it is.
        return Utils.isStringEmpty(info.getDescription()) ? "发现新版本 " + info.getApkVersion() : info.getDescription();
    }

    public void showUpdateDialog(Activity activity) {
        showUpdateDialog(activity, false);
    }

    /**
     * Offers the known update on the activity. Without update, when it was offered already, or
     * when the user cancelled it, nothing is shown unless manual is true.
     */
    public void showUpdateDialog(final Activity activity, boolean manual) {
        final UpdateApiResponseData.UpdateInfo info = mUpdateInfo;
        // These guards apply even when manual is true: no dialog without a live activity and a
        // known update.
        if (activity == null || activity.isFinishing() || info == null || !info.isUpGrade()) {
            return;
        }
        // manual skips both flags; an automatic offer appears only once per successful check and
        // never after the user declined.
        if (!manual && (mDialogShown || mRequestCancel)) {
            return;
        }
        // Set before the dialog is built, so another automatic call while this dialog is open
        // returns early.
        mDialogShown = true;
        final boolean force = isForceUpdate();
        AlertDialog.Builder builder = UpdateConfig.getDialogBuilder().buildUpdateDialog(activity);
        builder.setTitle("发现新版本 " + info.getApkVersion())
                .setMessage(tips())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateManager.getInstance().startDownload(activity);
                    }
                });
        // A forced update cannot be cancelled by back or outside taps and has no decline button,
        // so the only way to close it is the update button, which starts the download.
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the decline button sets this flag; closing the dialog by back or an
                    // outside tap does not, so only mDialogShown holds back the offer until the
                    // next successful check.
                    mRequestCancel = true;
                }
            });
        }
        builder.show();
    }
}
