/*
 * Typed answer of the PK records request; records is null, not an empty list, when the reply has
 * none.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.RecordItem;

import java.util.List;

/**
 * Answer of RecordRequest: the PK records.
 */
public class RecordResponse extends ApiResponse {

    private List<RecordItem> records;

    public List<RecordItem> getRecords() {
        return records;
    }
}
