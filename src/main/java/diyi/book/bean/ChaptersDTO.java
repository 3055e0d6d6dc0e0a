/*
 * Maps one chapter entry from JSON: audio and file URLs, catalog titles, start page, free and
 * trial flags, and its pages. Most fields are boxed types, so keys missing from the JSON leave
 * them null rather than zero. bookpageid is the only primitive mapped field and defaults to 0.
 * progress, control_kinds and pageNo have no SerializedName, so Gson matches them by their exact
 * field names.
 */
package diyi.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ChaptersDTO implements Serializable {
    @SerializedName("book_page_id")
    public int bookpageid;
    @SerializedName("audio_id")
    public Integer audioId;
    @SerializedName("book_config")
    public Integer bookConfig;
    @SerializedName("content_id")
    public Integer contentId;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("duration")
    public Integer duration;
    @SerializedName("file_size")
    public Integer fileSize;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("first_catalog")
    public String firstCatalog;
    @SerializedName("id")
    public Integer id;
    @SerializedName("is_first")
    public Boolean isFirst;
    @SerializedName("is_free")
    public Boolean isFree;
    @SerializedName("level1")
    public String level1;
    @SerializedName("mp3_url")
    public String mp3Url;
    /**
     * openDate is typed Object, so Gson fills it with whatever generic value the JSON holds, such
     * as a String, a number or a map.
     */
    @SerializedName("open_date")
    public Object openDate;
    @SerializedName("order")
    public String order;
    @SerializedName("second_catalog")
    public String secondCatalog;
    @SerializedName("start_page")
    public Integer startPage;
    @SerializedName("study_num")
    public String studyNum;
    @SerializedName("title")
    public String title;
    @SerializedName("is_exp")
    public Boolean is_exp;
    public Integer progress;
  public   HashMap<String,Integer> control_kinds;
    @SerializedName("pages")
    public List<PagesDTO> pages;
    public Integer pageNo;
}
