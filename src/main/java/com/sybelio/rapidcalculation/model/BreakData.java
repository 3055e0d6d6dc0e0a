package com.sybelio.rapidcalculation.model;

/**
 * A break started on a knowledge point (answer of ChallengeRequest): its questions as
 * PkTicketInfo, a message, and whether the player must confirm before it starts.
 */
public class BreakData extends PkTicketInfo {

    private boolean needConfirm;
    private String message;

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public String getMessage() {
        return message;
    }
}
