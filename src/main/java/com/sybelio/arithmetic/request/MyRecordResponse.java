/*
 * Holds the records list read from the reply; it is null, not empty, when the reply lacks it.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.RecordItem;
import com.sybelio.network.api.ApiResponse;
import java.util.List;

/**
 * Answer of MyRecordRequest: the PK records.
 */
public class MyRecordResponse extends ApiResponse {

    private List<RecordItem> records;

    public List<RecordItem> getRecords() {
        return records;
    }
}
