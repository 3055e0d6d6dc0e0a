/*
 * Gson-mapped list of banners, each holding an image URL and a jump URL.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParentBannerInfo {
    @SerializedName("banners")
    public List<ParentBannerItem> banners;

    public static class ParentBannerItem {
        @SerializedName("img_url")
        public String img_url;
        @SerializedName("jump_url")
        public String jump_url;

        /**
         * No-argument constructor for Gson.
         */
        public ParentBannerItem() {}

        public ParentBannerItem(String img_url, String jump_url) {
            this.img_url = img_url;
            this.jump_url = jump_url;
        }
    }

    /**
     * Throws NullPointerException when banners is null. Calling isValid first removes entries
     * without an image.
     */
    public List<String> getImgUrls(){
        List<String> urls = new ArrayList<String>();
        for(ParentBannerItem item : banners){
            urls.add(item.img_url);
        }
        return urls;
    }

    /**
     * Changes banners in place: entries whose img_url is null or empty are removed through the
     * iterator. Three banners with one empty img_url leave two and return true; if all are removed
     * it returns false.
     */
    public boolean isValid() {
        if (banners == null || banners.size() == 0) {
            return false;
        }
        Iterator<ParentBannerItem> iterable = banners.iterator();
        while (iterable.hasNext()){
            ParentBannerItem item = iterable.next();
            if(null == item.img_url || item.img_url.equals("")){
                iterable.remove();
            }
        }
        return banners.size() == 0 ? false : true;
    }
}
