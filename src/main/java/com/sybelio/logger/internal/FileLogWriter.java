package com.sybelio.logger.internal;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Appends timestamped log lines to a file. A relative path is taken under external storage, as
 * the log collection screens read it. Lines are buffered and written by flush or when the buffer
 * fills.
 */
public class FileLogWriter {

    private static final int MAX_BUFFERED = 50;

    private final File mFile;
    private final List<String> mBuffer = new ArrayList<>();
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public FileLogWriter(String path) {
        mFile = resolve(path);
    }

    public static File resolve(String path) {
        if (path == null) {
            path = "";
        }
        File file = new File(path);
        if (!file.isAbsolute() || !path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            file = new File(Environment.getExternalStorageDirectory(), path);
        }
        if (path.endsWith("/") || file.isDirectory()) {
            file = new File(file, "log.txt");
        }
        return file;
    }

    public File getFile() {
        return mFile;
    }

    public synchronized void append(LogLevel level, String tag, String message) {
        mBuffer.add(mFormat.format(new Date()) + " " + level.name().charAt(0) + "/" + tag + ": " + message);
        if (mBuffer.size() >= MAX_BUFFERED) {
            flush();
        }
    }

    public synchronized void flush() {
        if (mBuffer.isEmpty()) {
            return;
        }
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new FileWriter(mFile, true)) {
            for (String line : mBuffer) {
                writer.write(line);
                writer.write('\n');
            }
            mBuffer.clear();
        } catch (IOException e) {
            // Storage not writable: keep at most one buffer of lines.
            if (mBuffer.size() > MAX_BUFFERED * 4) {
                mBuffer.subList(0, mBuffer.size() - MAX_BUFFERED).clear();
            }
        }
    }
}
