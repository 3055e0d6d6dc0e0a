package com.sybelio.rapidcalculation.model;

import java.io.Serializable;
import java.util.List;

/**
 * One piece of a formula as the formula views draw it. Type 0: text or input box, 1: a fraction
 * whose children are its parts, 2: the integer part, 3: the numerator, 4: the denominator. Mode
 * "edit" is an input box whose right answer is rightAnswer; "show" is text.
 */
public class FormulaAnswer implements Serializable {

    private int type;
    private String mode;
    private String content;
    private String rightAnswer;
    private List<FormulaAnswer> children;

    public FormulaAnswer() {
    }

    public FormulaAnswer(int type, String mode, String content) {
        this.type = type;
        this.mode = mode;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getMode() {
        return mode == null ? "show" : mode;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public List<FormulaAnswer> getChildren() {
        return children;
    }
}
