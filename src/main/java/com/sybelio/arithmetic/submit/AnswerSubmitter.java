package com.sybelio.arithmetic.submit;

/**
 * Sends one answer and tells the listener what came of it.
 */
public abstract class AnswerSubmitter {

    protected AnswerSubmitListener listener;

    public void setListener(AnswerSubmitListener listener) {
        this.listener = listener;
    }

    public abstract void submit();
}
