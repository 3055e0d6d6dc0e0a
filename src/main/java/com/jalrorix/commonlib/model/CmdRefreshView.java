/*
 * Command naming a view and a url to refresh it with, where hidden starts at 1.
 */
package com.jalrorix.commonlib.model;

public class CmdRefreshView extends BaseCmd {

    public String view_name;
    public String refresh_url;
    /**
     * 已经有webview的 webview top区恢复显示， 默认显示的，处理返回事件到跳转页，返回到此页面，继续隐藏
     */
    public int hidden = 1;

}
