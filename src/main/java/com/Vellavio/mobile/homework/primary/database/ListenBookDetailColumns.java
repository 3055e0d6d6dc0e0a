/*
 * Column names for the listen book detail table, shared by the create statement in
 * PrimaryMyOpenHelper and by ListenBookDetailDao.
 */
package com.Vellavio.mobile.homework.primary.database;

/**
 * 点读教材图书单元详细信息
 */
public class ListenBookDetailColumns {
    public static final String UNIT_ID_COLUMN = "unit_id";
    public static final String UNIT_MSG_JSON_COLUMN = "unit_msg_json";
    public static final String IS_DOWN_COMPLETE_COLUMN = "is_down_complete";
}
