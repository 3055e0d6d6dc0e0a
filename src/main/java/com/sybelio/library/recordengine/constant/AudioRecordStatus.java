package com.sybelio.library.recordengine.constant;

/**
 * State an engine reports with its record callbacks.
 */
public enum AudioRecordStatus {
    RecordStart,
    RecordStop,
    RecordCancel,
    RecordError
}
