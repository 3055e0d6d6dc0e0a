/*
 * Describes an alert with a title and subtitle, a titled list of strings, an open button carrying
 * a JSON action, an agree button with only a title, and a command string.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

public class DyMemberAlertInfo {

    public String[] list;
    public String title;
    public String subtitle;
    public String listtitle;
    public OpenButton openbutton;
    public AgreeButton agreebutton;
    public String command;


    public static class OpenButton{
        public String title;
        public JsonObject action;
    }

    public static class AgreeButton{
        public String title;
    }

}
