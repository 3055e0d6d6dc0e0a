package com.sybelio.statreport;

import com.sybelio.network.api.ApiListener;

/**
 * Uploads the content of one statistics log file; the listener is told how it went (on success
 * the file is deleted). A call with a null listener means there was nothing to upload.
 */
public interface IStatReport {

    void StatReportLog(ApiListener listener, String content);
}
