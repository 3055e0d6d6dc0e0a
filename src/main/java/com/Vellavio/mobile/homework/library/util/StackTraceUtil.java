/*
 * Turns a throwable's full stack trace into a string by printing it into a StringWriter.
 */
package com.Vellavio.mobile.homework.library.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

    public static String getStackTrace(final Throwable th) {
        try {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
