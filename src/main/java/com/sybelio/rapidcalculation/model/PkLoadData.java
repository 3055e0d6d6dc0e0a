package com.sybelio.rapidcalculation.model;

import java.util.List;

/**
 * The PK screen: my profile, players to show while matching and a tip about a free ticket.
 */
public class PkLoadData {

    private UserData.UserProfile userProfile;
    private List<RankedAdversary> adversaryList;
    private String ticketTip;

    public UserData.UserProfile getUserProfile() {
        return userProfile;
    }

    public List<RankedAdversary> getAdversaryList() {
        return adversaryList;
    }

    public String getTicketTip() {
        return ticketTip;
    }
}
