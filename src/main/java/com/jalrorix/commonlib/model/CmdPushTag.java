/*
 * Holds a list of PushTagBean and, unlike the Cmd classes around it, does not extend BaseCmd.
 */
package com.jalrorix.commonlib.model;

import java.util.List;

public class CmdPushTag{

    public List<PushTagBean> push_tags;
}
