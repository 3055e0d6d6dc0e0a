package com.sybelio.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.sybelio.config.YrConfig;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches crashes of the process: writes the stack trace with the app version and device to a
 * file in the crash directory, tells the listener, then hands the crash on to the handler that
 * was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashHandlerListener {
        void onCrash(Thread thread, Throwable throwable);
    }

    private static final CrashHandler sInstance = new CrashHandler();

    private Context mContext;
    private CrashHandlerListener mListener;
    private boolean mDebug;
    private String mDocumentPath;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context, CrashHandlerListener listener, boolean debug, String documentPath) {
        mContext = context == null ? null : context.getApplicationContext();
        mListener = listener;
        mDebug = debug;
        mDocumentPath = documentPath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            saveCrash(throwable);
            if (mListener != null) {
                mListener.onCrash(thread, throwable);
            }
        } catch (Throwable ignored) {
            // the crash itself must still reach the default handler
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrash(Throwable throwable) throws Exception {
        File dir;
        if (!Utils.isStringEmpty(mDocumentPath)) {
            dir = new File(mDocumentPath);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), YrConfig.getCrashLogPath());
        }
        if (!dir.exists() && !dir.mkdirs() && mContext != null) {
            dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "crash_" + time + ".txt"))) {
            writer.write("version: " + Utils.getVersionName(mContext) + "\n");
            writer.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + " android " + Build.VERSION.RELEASE + "\n");
            writer.write(Utils.getMessageInfoFromThrowable(throwable));
        }
        if (mDebug) {
            throwable.printStackTrace();
        }
    }
}
