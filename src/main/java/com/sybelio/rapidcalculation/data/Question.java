package com.sybelio.rapidcalculation.data;

import java.io.Serializable;
import java.util.List;

/**
 * A question: "fill" or "select". content is shown; backupContent is its rich-text form for a
 * choice question without content. answers are the choices, options the right one first.
 */
public class Question implements Serializable {

    private String id;
    private String type;
    private String content;
    private String backupContent;
    private List<AnswerItem> answers;
    private List<String> options;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getBackupContent() {
        return backupContent;
    }

    public List<AnswerItem> getAnswers() {
        return answers;
    }

    public List<String> getOptions() {
        return options;
    }
}
