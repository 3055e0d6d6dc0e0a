/*
 * Holds integer event codes and three string event names as public constants. It extends
 * StudentEventMessageData, so inherited members are also reachable through this class name.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.library.manager.StudentEventMessageData;

/**
 * Unity 相关的事件编号与本地事件名
 */
public class UnityEventCodes extends StudentEventMessageData {

    /**
     * Each name ends in its own value, so renumbering a code means renaming it too. The list is
     * not sorted (1005 sits between 1016 and 1017), and 1003, 1004 and 1006 through 1014 have no
     * constant.
     */
    public static final int UNITY_EVENT_CODE_1000 = 1000;
    public static final int UNITY_EVENT_CODE_1001 = 1001;
    public static final int UNITY_EVENT_CODE_1002 = 1002;
    public static final int UNITY_EVENT_CODE_1015 = 1015;
    public static final int UNITY_EVENT_CODE_1016 = 1016;
    public static final int UNITY_EVENT_CODE_1005 = 1005;
    public static final int UNITY_EVENT_CODE_1017 = 1017;
    public static final int UNITY_EVENT_CODE_1018 = 1018;
    public static final int UNITY_EVENT_CODE_1019 = 1019;
    public static final int UNITY_EVENT_CODE_1020 = 1020;
    public static final int UNITY_EVENT_CODE_1021 = 1021;
    public static final int UNITY_EVENT_CODE_1022 = 1022;
    public static final int UNITY_EVENT_CODE_1023 = 1023;
    public static final int UNITY_EVENT_CODE_1024 = 1024;
    public static final int UNITY_EVENT_CODE_1025 = 1025;
    public static final int UNITY_EVENT_CODE_1026 = 1026;
    public static final int UNITY_EVENT_CODE_1027 = 1027;
    public static final int UNITY_EVENT_CODE_1028 = 1028;
    public static final int UNITY_EVENT_CODE_1029 = 1029;
    public static final int UNITY_EVENT_CODE_1030 = 1030;
    public static final int UNITY_EVENT_CODE_1031 = 1031;
    public static final int UNITY_EVENT_CODE_1032 = 1032;
    public static final int UNITY_EVENT_CODE_1033 = 1033;
    public static final int UNITY_EVENT_CODE_1034 = 1034;
    public static final int UNITY_EVENT_CODE_1035 = 1035;
    public static final int UNITY_EVENT_CODE_1036 = 1036;
    public static final int UNITY_EVENT_CODE_1037 = 1037;
    public static final int UNITY_EVENT_CODE_1038 = 1038;
    public static final int UNITY_EVENT_CODE_1039 = 1039;
    public static final int UNITY_EVENT_CODE_1040 = 1040;
    public static final int UNITY_EVENT_CODE_1041 = 1041;
    public static final int UNITY_EVENT_CODE_1042 = 1042;
    public static final int UNITY_EVENT_CODE_1043 = 1043;
    public static final int UNITY_EVENT_CODE_1044 = 1044;
    public static final int UNITY_EVENT_CODE_1045 = 1045;
    /**
     * No two codes here share a value, so any of them can appear together as switch cases.
     */
    public static final int UNITY_EVENT_CODE_6001 = 6001;
    public static final int UNITY_EVENT_CODE_6002 = 6002;
    public static final int UNITY_EVENT_CODE_7001 = 7001;
    public static final int UNITY_EVENT_CODE_202008034 = 202008034;

    /**
     * This block lies outside the 1000 to 1045 range, so its values cannot collide with the first
     * group.
     */
    public static final int UNITY_EVENT_CODE_2001 = 2001;
    public static final int UNITY_EVENT_CODE_2002 = 2002;
    public static final int UNITY_EVENT_CODE_2003 = 2003;
    public static final int UNITY_EVENT_CODE_2004 = 2004;
    public static final int UNITY_EVENT_CODE_8001 = 8001;
    /**
     * 1910301718 is below Integer.MAX_VALUE, 2147483647, so it compiles as an int literal; a
     * larger code would need a long.
     */
    public static final int UNITY_EVENT_CODE_1910301718 = 1910301718;
    public static final int UNITY_EVENT_CODE_55040 = 55040;

    /**
     * Unlike the numeric codes, these events are named by strings sharing the prefix
     * "local.unity." followed by resume, pause or destroy.
     */
    public static final String UNITY_RESUME_EVENT = "local.unity.resume";
    public static final String UNITY_PAUSE_EVENT = "local.unity.pause";
    public static final String UNITY_DESTROY_EVENT = "local.unity.destroy";

}
