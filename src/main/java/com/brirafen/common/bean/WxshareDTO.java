/*
 * Holds share text, links and an image URL mapped from JSON. Each SerializedName repeats its field
 * name, so the keys, spelling included, must match exactly.
 */
package com.brirafen.common.bean;

import com.google.gson.annotations.SerializedName;

public class WxshareDTO {
    @SerializedName("doclink")
    public String doclink;
    @SerializedName("friendtitile")
    public String friendtitile;
    @SerializedName("groupcontent")
    public String groupcontent;
    @SerializedName("grouptitile")
    public String grouptitile;
    @SerializedName("imgurl")
    public String imgurl;
}
