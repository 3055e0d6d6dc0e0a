/*
 * Response for a study click: retcode and description plus a Data record with share information as
 * raw JSON and the medals earned, both printable through toString.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

import java.util.List;

public class ClickStudy {

    public Data data;
    public String retcode;
    public String description;

    /**
     * data is printed through Data.toString, which prints the medal list through List.toString on
     * its elements.
     */
    @Override
    public String toString() {
        return "ClickStudy{" +
                "retcode='" + retcode + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Unlike the inner classes of ClickEnergy, this one is static, so it can be created without an
     * outer ClickStudy.
     */
    public static class Data {

        public JsonObject wxshare;
        public List<MagicMedalBean> medals_earned;

        @Override
        public String toString() {
            return "Data{" +
                    "medals_earned=" + medals_earned +
                    ", wxshare=" + wxshare +
                    '}';
        }
    }
}
