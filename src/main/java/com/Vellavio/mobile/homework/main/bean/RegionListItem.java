/*
 * Wraps the region_list array from JSON as RegionItem objects. ChooseRegionFragment takes this
 * list after a region request and sorts it in place.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegionListItem implements Serializable {

    @SerializedName("region_list")
    private List<RegionItem> region_list = new ArrayList<RegionItem>();
    
    public List<RegionItem> getRegion_list() {
        return region_list;
    }

    public void setRegion_list(List<RegionItem> region_list) {
        this.region_list = region_list;
    }

}
