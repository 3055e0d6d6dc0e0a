package com.sybelio.arithmetic.manager;

import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * Holds the player's membership state of the arithmetic game (from the home data), kept in
 * preferences so it survives a restart of the game.
 */
public class AccountManager {

    private static final String PREFS = "arith_account";
    private static final String KEY_STATE = "membership_state";

    private static AccountManager sInstance;

    private MembershipState mMembershipState;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public synchronized MembershipState getMembershipState() {
        if (mMembershipState == null) {
            String json = SharedPreferencesManager.getString(PREFS, KEY_STATE, "");
            if (!Utils.isStringEmpty(json)) {
                try {
                    mMembershipState = GsonUtils.getGsson().fromJson(json, MembershipState.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mMembershipState;
    }

    /**
     * Takes the state from the server; null keeps the current one.
     */
    public synchronized void setMembershipState(MembershipState state) {
        if (state != null) {
            saveMembershipState(state);
        }
    }

    /**
     * The account data of the home data is the membership state.
     */
    public void setAccountData(MembershipState state) {
        setMembershipState(state);
    }

    /**
     * Keeps a state changed on the device (e.g. a life spent).
     */
    public synchronized void saveMembershipState(MembershipState state) {
        mMembershipState = state;
        SharedPreferencesManager.putString(PREFS, KEY_STATE, state == null ? "" : GsonUtils.getGsson().toJson(state));
    }

    public MembershipState.UserInfo getUserInfo() {
        MembershipState state = getMembershipState();
        return state == null ? null : state.getUserInfo();
    }
}
