package com.sybelio.arithmetic.data;

import java.io.Serializable;

/**
 * One choice of a choice question: shown as a formula when it has one, else as (rich) text.
 */
public class ChoiceItem implements Serializable {

    public String content;
    private String formula;

    public String getContent() {
        return content;
    }

    public String getFormula() {
        return formula;
    }
}
