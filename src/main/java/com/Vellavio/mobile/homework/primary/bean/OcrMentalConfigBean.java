/*
 * Package-private holder with public fields for image settings (width, bright and dark thresholds,
 * a clarity threshold stored as a String, and quality), plus an ad list and a parent-link toggle
 * with its text and URL.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OcrMentalConfigBean implements Serializable
{
    // 广告属性（ad_list）
    public List<AdList> ad_list = new ArrayList<AdList>();
    
    public int image_width;
    public int image_bright_th;
    public int image_dark_th;
    public String image_clear_th;
    public float image_quality;
    public boolean show_parent_link;
    public String parent_link_text;
    public String parent_link_url;
}
