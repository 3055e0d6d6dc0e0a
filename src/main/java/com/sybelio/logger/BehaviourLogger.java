package com.sybelio.logger;

import com.sybelio.logger.internal.FileLogWriter;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.logger.internal.LogPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the behaviour records (level special and errors) in a file below external storage
 * (YrConfig.getBehaviourLogPath()), and the list of "db#table" names that event logging writes
 * to.
 */
public class BehaviourLogger extends LogPrinter {

    private static final List<String> sTables = new ArrayList<>();

    private final FileLogWriter mWriter;

    public BehaviourLogger(String path, List<String> tables) {
        mWriter = new FileLogWriter(path);
        if (tables != null) {
            for (String table : tables) {
                addTable(table);
            }
        }
    }

    public static synchronized List<String> getAllTable() {
        return new ArrayList<>(sTables);
    }

    public static synchronized void addTable(String table) {
        if (table != null && !sTables.contains(table)) {
            sTables.add(table);
        }
    }

    @Override
    public void print(LogLevel level, String tag, String message) {
        if (level == LogLevel.special || level == LogLevel.error) {
            mWriter.append(level, tag, message);
        }
    }

    @Override
    public void flush() {
        mWriter.flush();
    }
}
