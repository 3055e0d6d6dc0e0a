package com.jalrorix.commonlib.view;

/**
 * What NewRecordView asks of the screen that holds it: recording, playing the recording back and
 * the count of evaluations made so far.
 */
public interface RecordViewContainerCallback {

    int evaluationCount();

    boolean isRecordPlaying();

    void requestPlayRecord(String localPath);

    void requestStopPlayRecord();

    void requestPlaySound(boolean play);

    void startRecord();

    void stopRecord();

    void cancelRecord(boolean userCanceled);

    void onViewDetached();
}
