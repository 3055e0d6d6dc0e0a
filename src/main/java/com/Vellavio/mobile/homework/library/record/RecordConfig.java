package com.Vellavio.mobile.homework.library.record;

import com.sybelio.library.recordengine.OralRecordBean;

/**
 * A recording a web page asks for (oralStartRecord): the engine request plus the page's own
 * names for the recording id, the speaking rate and the engine.
 */
public class RecordConfig extends OralRecordBean {
    public String recordId;
    public String voiceRate;
    public String engineType;

    /** The request as the engine reads it. */
    public OralRecordBean toEngineRequest() {
        if (recordId != null && recordId.length() > 0) {
            id = recordId;
        }
        if (voiceRate != null && voiceRate.length() > 0) {
            voiceCoefficient = voiceRate;
        }
        if (engineType != null && engineType.length() > 0) {
            voiceEngine = engineType;
        }
        return this;
    }
}
