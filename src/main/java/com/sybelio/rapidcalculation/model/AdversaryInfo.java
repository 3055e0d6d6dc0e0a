package com.sybelio.rapidcalculation.model;

/**
 * The PK card taken for a search: its id, empty when the player has no card.
 */
public class AdversaryInfo {

    private String cardId;

    public String getCardId() {
        return cardId;
    }
}
