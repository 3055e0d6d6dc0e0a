package com.sybelio.library.share.common.bean;

/**
 * One platform of the share sheet: its channel id, shown name, channel name and icon.
 */
public class SharePlantItem {

    public int mPlantTypeId;
    public String mName;
    public String mEngName;
    public int mIconRes;

    public SharePlantItem(int plantTypeId, String name, String engName, int iconRes) {
        mPlantTypeId = plantTypeId;
        mName = name;
        mEngName = engName;
        mIconRes = iconRes;
    }
}
