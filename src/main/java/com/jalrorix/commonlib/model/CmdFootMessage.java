/*
 * Command holding a target named which, a count and message text.
 */
package com.jalrorix.commonlib.model;

public class CmdFootMessage extends BaseCmd{
    public String which;
    public int number;
    public String message;
}
