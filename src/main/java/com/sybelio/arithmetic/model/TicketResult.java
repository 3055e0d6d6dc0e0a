package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * Result of taking or buying a PK ticket.
 */
public class TicketResult implements Serializable {

    public int goldCoins;
    private String searchToken;

    public String getSearchToken() {
        return searchToken;
    }
}
