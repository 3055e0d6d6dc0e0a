package com.sybelio.arithmetic.data;

import java.io.Serializable;
import java.util.List;

/**
 * One piece of a formula as the formula views draw it. Type (kind) 0: text or input box, 1: a
 * fraction whose children are its parts, 2: the integer part, 3: the numerator, 4: the
 * denominator. inputType "edit" is an input box whose right answer is answer; "show" is text.
 */
public class FormulaElement implements Serializable {

    private int type;
    private String inputType;
    private String text;
    private String answer;
    private List<FormulaElement> children;

    public FormulaElement() {
    }

    public FormulaElement(int type, String inputType, String text) {
        this.type = type;
        this.inputType = inputType;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return type;
    }

    public String getInputType() {
        return inputType == null ? "show" : inputType;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getAnswer() {
        return answer;
    }

    public List<FormulaElement> getChildren() {
        return children;
    }
}
