package com.sybelio.catchlogger;

import android.content.Context;

import com.sybelio.logger.internal.FileLogWriter;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.logger.internal.LogPrinter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Catches the app's log for testers: keeps the latest records in memory (for a viewer) and
 * writes them to the remote-log file; records below the chosen level (see
 * CatchLoggerFilterDialog) are dropped. Registered outside production only.
 */
public class CatchLogger extends LogPrinter {

    private static final int MAX_RECORDS = 500;

    private final Context mContext;
    private final FileLogWriter mWriter;
    private final LinkedList<String> mRecords = new LinkedList<>();
    private volatile LogLevel mLevel = LogLevel.verbose;

    public CatchLogger(Context context, String path) {
        mContext = context == null ? null : context.getApplicationContext();
        mWriter = new FileLogWriter(path);
    }

    public LogLevel getLevel() {
        return mLevel;
    }

    public void setLevel(LogLevel level) {
        mLevel = level == null ? LogLevel.verbose : level;
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(mRecords);
    }

    @Override
    public void print(LogLevel level, String tag, String message) {
        if (level.ordinal() < mLevel.ordinal()) {
            return;
        }
        synchronized (this) {
            mRecords.add(level.name().charAt(0) + "/" + tag + ": " + message);
            if (mRecords.size() > MAX_RECORDS) {
                mRecords.removeFirst();
            }
        }
        mWriter.append(level, tag, message);
    }

    @Override
    public void flush() {
        mWriter.flush();
    }
}
