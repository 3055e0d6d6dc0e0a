/*
 * Command carrying a list of books, each one described by a string-to-string map instead of typed
 * fields.
 */
package com.jalrorix.commonlib.model;

import java.util.HashMap;
import java.util.List;

public class CmdAddBook extends BaseCmd {
    public List<HashMap<String, String>> bookitems;
}
