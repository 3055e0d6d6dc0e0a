package com.Vellavio.mobile.homework.library.datacollect;

/**
 * The keys that the student app's data collection reports with (DataCollectManager).
 */
public final class DataCollectConfig {

    private static final DataCollectConfig sInstance = new DataCollectConfig();

    /** Key of the collection started on the main screen. */
    public final String collectKey = "student_main";

    private DataCollectConfig() {
    }

    public static DataCollectConfig getInstance() {
        return sInstance;
    }
}
