/*
 * Describes a web-view dialog request: its address, alert id, user id, display mode and placement
 * flag, with an optional device limit and end time.
 */
package com.jalrorix.commonlib.event;

public class ShowWebViewDialog {

    public String webViewUrl;  //弹框展示的webView地址
    public String alert_id;
    public long userId; //弹框从哪个接口收到的(通过返回值里userId字段区分),设置对应的showDialogNum
    public int showIgnoreVschoolAndLogin = 0; //0 为常规提示框  1:该活动显示与分校和登录状态无关
    public boolean isBottom; //是否需要在页面底部增加悬浮球,以便于拖动按钮
    public boolean is_used_device;   //是否按设备限制现实弹窗
    public long endtime;   //弹窗限制时间若用户登录且展示过不再展现，展示过提示特定文案领取亲子共读优惠券（这种需要限制30天重新展示的才传时间，反之传0）

    /**
     * Leaves is_used_device false and endtime 0, which by the endtime note means no 30-day limit.
     */
    public ShowWebViewDialog(String webViewUrl, String alert_id, long userId, int showIgnoreVschoolAndLogin, boolean isBottom) {
        this.webViewUrl = webViewUrl;
        this.alert_id = alert_id;
        this.userId = userId;
        this.showIgnoreVschoolAndLogin = showIgnoreVschoolAndLogin;
        this.isBottom = isBottom;
    }

    /**
     * Sets all seven fields; endtime is a long, so pass 0 when no time limit applies.
     */
    public ShowWebViewDialog(String webViewUrl, String alert_id, long userId, int showIgnoreVschoolAndLogin, boolean isBottom, boolean is_used_device,long endtime) {
        this.webViewUrl = webViewUrl;
        this.alert_id = alert_id;
        this.userId = userId;
        this.showIgnoreVschoolAndLogin = showIgnoreVschoolAndLogin;
        this.isBottom = isBottom;
        this.is_used_device = is_used_device;
        this.endtime = endtime;
    }
}
