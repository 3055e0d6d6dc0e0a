package com.sybelio.rapidcalculation.data;

import java.io.Serializable;

/**
 * One choice of a choice question: shown as a formula when it has one, else as rich text.
 */
public class AnswerItem implements Serializable {

    public String text;
    private String formula;

    public String getFormula() {
        return formula;
    }
}
