/*
 * Mutable holder for homework type, id, card source, variety and description strings plus a
 * make-up flag, all reached through getters and setters, and a public url field with no accessors.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class HomeWorkFormJS {
    /**
     * Every string starts empty and the flag starts false, so a getter returns null only after its
     * setter has been given null.
     */
    private String homework_type = "";
    private String homework_id = "";
    private String hw_card_source = "";
    private String hw_card_variety = "";
    private String hw_card_desc = "";

    private boolean is_makeup = false; //是否为补做

    /**
     * Read and written directly, and it is the only field without a getter or setter.
     */
    public String url = "";

    public String getHw_card_desc() {
        return hw_card_desc;
    }

    public void setHw_card_desc(String hw_card_desc) {
        this.hw_card_desc = hw_card_desc;
    }

    public String getHomework_type() {
        return homework_type;
    }

    public void setHomework_type(String homework_type) {
        this.homework_type = homework_type;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public String getHw_card_source() {
        return hw_card_source;
    }

    public void setHw_card_source(String hw_card_source) {
        this.hw_card_source = hw_card_source;
    }

    public String getHw_card_variety() {
        return hw_card_variety;
    }

    public void setHw_card_variety(String hw_card_variety) {
        this.hw_card_variety = hw_card_variety;
    }

    public boolean isIs_makeup() {
        return is_makeup;
    }

    public void setIs_makeup(boolean is_makeup) {
        this.is_makeup = is_makeup;
    }
}
