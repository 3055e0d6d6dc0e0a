package com.sybelio.arithmetic.data;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a zone: "fill" (typed answer) or choice (options).
 */
public class Question implements Serializable {

    private String questionId;
    private String type;
    private String content;
    /** the content written another way, used when the first cannot be shown */
    private String alternateContent;
    private String fallbackContent;
    private String answer;
    private List<String> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAlternateContent() {
        return alternateContent;
    }

    public String getFallbackContent() {
        return fallbackContent;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getOptions() {
        return options;
    }
}
