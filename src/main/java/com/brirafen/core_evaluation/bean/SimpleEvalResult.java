/*
 * Serializable result holding the score fields, an audio URL, and a list of EvalResult.Detail
 * entries.
 */
package com.brirafen.core_evaluation.bean;

import java.io.Serializable;
import java.util.List;

public class SimpleEvalResult implements Serializable {
    public float pron;
    public float fluency;
    public float integrity;
    public float score;
    public String audio_url;
    public List<EvalResult.Detail> detail;
}
