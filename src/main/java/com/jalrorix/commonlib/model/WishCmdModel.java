/*
 * Holds a card id, a command, a wish url and a tip list.
 */
package com.jalrorix.commonlib.model;

import java.util.List;

public class WishCmdModel {
    public String card_id;
    public String command;
    public String wishurl;
    public List<String> tipList;

}
