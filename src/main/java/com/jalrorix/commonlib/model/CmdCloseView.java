/*
 * Command carrying only the name of the view to close.
 */
package com.jalrorix.commonlib.model;

public class CmdCloseView extends BaseCmd {

    public String view_name;

}
