/*
 * Content of a membership alert: title lines, a list of entries, and buttons.
 */
package jalrorix.booksdk.bean;

import com.google.gson.JsonObject;

public class MemberAlertInfo {
    public String title;
    public String subtitle;
    public String listtitle;
    public String[] list;
    public OpenButton openbutton;
    public AgreeButton agreebutton;
    /**
     * new_openbutton and vip_button use BookMagicInfo's buy-button type instead of the local
     * OpenButton class.
     */
    public BookMagicInfo.ProguideInfoBean.BuybuttonBean new_openbutton;
    public BookMagicInfo.ProguideInfoBean.BuybuttonBean vip_button;
    public String command;

    public static class OpenButton {
        public String title;
        public JsonObject action; //弹窗点击跳转
    }

    public static class AgreeButton{
        public String title;
    }


}
