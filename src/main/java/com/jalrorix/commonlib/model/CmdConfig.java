/*
 * Command carrying configuration as a flat string-to-string map.
 */
package com.jalrorix.commonlib.model;

import java.util.Map;

public class CmdConfig extends BaseCmd {

    public Map<String, String> maps;

}
