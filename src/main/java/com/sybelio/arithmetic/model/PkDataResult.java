package com.sybelio.arithmetic.model;

import java.io.Serializable;
import java.util.List;

/**
 * PK zone data: my profile, players to show while matching and a tip.
 */
public class PkDataResult implements Serializable {

    private MembershipState.PlayerProfile myProfile;
    private List<PkUserInfo> userList;
    private String tipMessage;

    public MembershipState.PlayerProfile getMyProfile() {
        return myProfile;
    }

    public List<PkUserInfo> getUserList() {
        return userList;
    }

    public String getTipMessage() {
        return tipMessage;
    }
}
