package com.sybelio.logger;

import com.sybelio.logger.internal.LogLevel;
import com.sybelio.logger.internal.LogPrinter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's logger. An instance carries a tag; the static methods take the tag with each
 * call. Every record goes to the registered printers (console, file, behaviour, catcher).
 */
public class YrLogger {

    private static final List<LogPrinter> sPrinters = new CopyOnWriteArrayList<>();

    private final String mTag;

    public YrLogger(String tag) {
        mTag = tag == null ? "YrLogger" : tag;
    }

    public YrLogger(Class<?> clazz) {
        this(clazz == null ? null : clazz.getSimpleName());
    }

    public static void registerLogger(LogPrinter printer) {
        if (printer != null && !sPrinters.contains(printer)) {
            sPrinters.add(printer);
        }
    }

    /** Switches the registered printers of the given class on or off. */
    public static void isEnable(Class<? extends LogPrinter> clazz, boolean enable) {
        for (LogPrinter printer : sPrinters) {
            if (clazz.isInstance(printer)) {
                printer.setEnable(enable);
            }
        }
    }

    /** Writes out what the printers buffer; the callback, if any, runs when all are written. */
    public static void flush(Runnable done) {
        for (LogPrinter printer : sPrinters) {
            try {
                printer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (done != null) {
            done.run();
        }
    }

    /** Records a script error of a web page as a behaviour record. */
    public static void saveJsCrash(String message) {
        log(LogLevel.special, "js_crash", message);
    }

    static void log(LogLevel level, String tag, String message) {
        for (LogPrinter printer : sPrinters) {
            if (printer.isEnable()) {
                try {
                    printer.print(level, tag, message);
                } catch (Exception ignored) {
                    // a failing output must not break the caller
                }
            }
        }
    }

    public void v(String msg) {
        log(LogLevel.verbose, mTag, msg);
    }

    public void d(String msg) {
        log(LogLevel.debug, mTag, msg);
    }

    public void i(String msg) {
        log(LogLevel.info, mTag, msg);
    }

    public void w(String msg) {
        log(LogLevel.warn, mTag, msg);
    }

    public void e(String msg) {
        log(LogLevel.error, mTag, msg);
    }

    public static void v(String tag, String msg) {
        log(LogLevel.verbose, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LogLevel.debug, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LogLevel.info, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LogLevel.warn, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LogLevel.error, tag, msg);
    }
}
