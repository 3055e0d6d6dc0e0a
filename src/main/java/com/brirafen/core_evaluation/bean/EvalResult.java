package com.brirafen.core_evaluation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result of one speech evaluation: overall score (0-100), pronunciation, fluency and
 * integrity, the per-word details, and where the recording was saved. result_type is "success" for
 * a scored result and "exception" when the engine failed. isRaw marks Chinese free-text (raw)
 * evaluation, whose words are shown as given.
 */
public class EvalResult implements Serializable {
    public String result_type;
    public float score;
    public float pron;
    public float fluency;
    public float integrity;
    public List<Detail> detail;
    public String localpath;
    public String audiopath;
    public boolean isRaw;

    public EvalResult() {
    }

    /** One evaluated word: the word (English), its Chinese character form, and its score text. */
    public static class Detail implements Serializable {
        public String word;
        public String chWord;
        public String score;
    }

    @Override
    public String toString() {
        return "EvalResult{result_type='" + result_type + "', score=" + score + ", pron=" + pron
                + ", fluency=" + fluency + ", integrity=" + integrity + ", localpath='" + localpath + "'}";
    }
}
