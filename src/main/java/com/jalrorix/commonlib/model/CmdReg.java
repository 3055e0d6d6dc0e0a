/*
 * Command holding an array of message names.
 */
package com.jalrorix.commonlib.model;

public class CmdReg extends BaseCmd {
    public  String[] message_name;
}
