/*
 * Defines five client-side error codes, 30000 to 30004, and a static map that pairs each code with
 * a second integer, filled once when the class loads.
 */
package com.Vellavio.mobile.homework.primary.constants;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeMap {
    /** 未知错误 */
    public static final int errorCodeDefault = 30000;
    /** 超时 */
    public static final int errorCodeTimeout = 30001;
    /** 网络错误 */
    public static final int errorCodeNetwork = 30002;
    /** 服务器错误 */
    public static final int errorCodeServer = 30003;
    /**无权操作错误*/
    public static final int errorCodeAuth = 30004;

    /**
     * Looking up any other code returns null, and unboxing that null to int throws. Default and
     * timeout map to one value, so the result cannot tell them apart.
     */
    public static final Map<Integer, Integer> errorCodeMap = new HashMap<Integer, Integer>();

    static {
        errorCodeMap.put(errorCodeDefault, 1022);

        errorCodeMap.put(errorCodeTimeout, 1022);
        errorCodeMap.put(errorCodeServer, 1035);
        errorCodeMap.put(errorCodeNetwork, 1034);
        errorCodeMap.put(errorCodeAuth, 1037);
    }
}
