/*
 * Formats each log call into a CSV row and hands the file write to a private background thread, so
 * callers never wait on disk. Level, tag, time and escaped message are worked out on the calling
 * thread. The worker creates the folder if needed and appends to that day's file. The Builder
 * supplies the tag and folder. A null folder, or one that cannot be created, drops the row.
 */
package com.jalrorix.tools;

import android.os.Handler;
import android.os.HandlerThread;

import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File format of the SDK's logger: one CSV line (time, level, tag, message) per log, appended on a
 * background thread to a daily file "log_yyyyMMdd.csv" in the chosen folder.
 */
public final class LoggerFormatStrategy implements FormatStrategy {

    /**
     * Indexed by the Android Log priority, from 2 VERBOSE to 7 ASSERT. Indexes 0 and 1 give empty
     * text, and any value outside the array is written as its number.
     */
    private static final String[] LEVELS = {"", "", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    private final String tag;
    private final File folder;
    private final Handler handler;

    private LoggerFormatStrategy(Builder builder) {
        tag = builder.tag;
        folder = builder.folder;
        HandlerThread thread = new HandlerThread("SdkFileLogger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Builder a() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        final String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        // A per-call tag is joined after a dash, so the default LOGGER and "net" give
        // "LOGGER-net".
        final String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        // The time is taken here, so a queued write still records when the log call was made.
        final Date now = new Date();
        // Any line-break style becomes " <br> ", so one log stays on one CSV row.
        final String text = message == null ? "" : csv(message.replace("\r\n", "\n").replace('\r', '\n').replace("\n", " <br> "));
        final String csvTag = csv(logTag);
        handler.post(() -> {
            if (folder == null || (!folder.exists() && !folder.mkdirs())) {
                return;
            }
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            try (FileWriter writer = new FileWriter(new File(folder, "log_" + day + ".csv"), true)) {
                writer.append(time).append(',').append(level).append(',').append(csvTag).append(',').append(text).append('\n');
            } catch (IOException ignored) {
            }
        });
    }

    private static String csv(String field) {
        // Quotes only when a separator, quote or line break is present, and doubles any inner
        // quotes, so a"b becomes "a""b".
        if (field == null || (field.indexOf(',') < 0 && field.indexOf('"') < 0
                && field.indexOf('\r') < 0 && field.indexOf('\n') < 0)) {
            return field;
        }
        return "\"" + field.replace("\"", "\"\"") + "\"";
    }

    public static final class Builder {
        private String tag = "LOGGER";
        private File folder;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder folder(File folder) {
            this.folder = folder;
            return this;
        }

        public LoggerFormatStrategy build() {
            return new LoggerFormatStrategy(this);
        }
    }
}
