/*
 * Command describing an app to download: version, name, url, package name, icon, company, brief,
 * platform and v, plus an auto-open flag.
 */
package com.jalrorix.commonlib.model;

public class CmdAppDownload extends BaseCmd {
    public String version;
    public String app_name;
    public String download_url;
    public String pack_name;
    public String icon;
    public String company;
    public String brief;
    public String platform;
    /**
     * 打开下载的app，默认false
     */
    public boolean auto_open;
    public String v;
}
