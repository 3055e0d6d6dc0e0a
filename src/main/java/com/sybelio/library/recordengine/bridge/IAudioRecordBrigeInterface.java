package com.sybelio.library.recordengine.bridge;

/**
 * Recording commands that H5 pages and Flutter send as JSON (see OralRecordBean for the fields).
 */
public interface IAudioRecordBrigeInterface {

    void oralStartRecord(String json);

    void oralStartPlayback(String json);

    void oralStopRecord(String json);

    void oralStopPlayback(String json);

    void oralCancelRecord(String json);

    /**
     * @return local path of the recording whose "id" the JSON names
     */
    String oralGetLocalRecord(String json);
}
