package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * The PK session of a match and the opponent it pairs me with.
 */
public class PlayerInfo implements Serializable {

    private String opponentId;
    private String sessionId;

    public String getOpponentId() {
        return opponentId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
