package com.sybelio.library.recordengine;

/**
 * Callback an AudioRecordEngine reports its recording, playback and scoring events to.
 * IEngineCallBack is the form the bridge implements.
 */
public interface IRecordCallBack {
}
