/*
 * Carries an int game_type, a milessonId string and an isPK flag, all set in constructor argument
 * order.
 */
package com.jalrorix.commonlib.event;

public class MagicShareClickEvent {

    public int game_type;
    public String milessonId;
    public boolean isPK;

    public MagicShareClickEvent(int game_type, String milessonId, boolean isPK) {
        this.game_type = game_type;
        this.milessonId = milessonId;
        this.isPK = isPK;
    }
}
