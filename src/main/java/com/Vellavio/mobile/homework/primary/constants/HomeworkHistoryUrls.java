package com.Vellavio.mobile.homework.primary.constants;

/**
 * HomeworkHistory 的url配置。
 */
public class HomeworkHistoryUrls {
    /** 历史作业列表 */
    public static final String HISTORY_LIST_URL = "/view/mobile/student/homework/historylist";
}
