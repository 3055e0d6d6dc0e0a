/*
 * Holds a book id, a record id and a finish flag.
 */
package com.jalrorix.commonlib.model;

public class RecodeBookOpenModel {
    public String bookid;
    public int record_id;
    public int is_finish; // 1 是， 0 否，  -1 未知
}
