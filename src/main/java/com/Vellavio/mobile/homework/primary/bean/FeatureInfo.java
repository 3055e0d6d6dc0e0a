package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One row of the personal-center feature list. name, icon and link come from the server; infoJumpType\n(0 for server rows) and showHint are set by the screen for its own fixed rows.
 */
public class FeatureInfo implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("link")
    private String link;

    private int infoJumpType;

    private boolean showHint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getInfoJumpType() {
        return infoJumpType;
    }

    public void setInfoJumpType(int infoJumpType) {
        this.infoJumpType = infoJumpType;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }
}
