/*
 * Command with a download url, a list of package names and a single packageName.
 */
package com.jalrorix.commonlib.model;

import java.util.List;

public class CmdDownloadPkg extends BaseCmd {
    public String downloadurl;
    public List<String> packages;
    public String packageName;
}
