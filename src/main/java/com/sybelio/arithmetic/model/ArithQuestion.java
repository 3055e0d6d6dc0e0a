package com.sybelio.arithmetic.model;

import com.sybelio.arithmetic.data.ChoiceItem;

import java.io.Serializable;
import java.util.List;

/**
 * A PK question: "fill" or "select". answer is the question as it is shown (defaultAnswer its
 * rich-text form), items the choices and options the right choice.
 */
public class ArithQuestion implements Serializable {

    private String questionId;
    private String type;
    private String answer;
    private String defaultAnswer;
    private List<ChoiceItem> items;
    private List<String> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDefaultAnswer() {
        return defaultAnswer;
    }

    public List<ChoiceItem> getItems() {
        return items;
    }

    public List<String> getOptions() {
        return options;
    }
}
