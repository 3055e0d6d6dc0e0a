/*
 * Serializable section record parsed by Gson: annotated fields take the listed JSON keys, and
 * unannotated ones such as isLock or endPageId map by their own field names.
 */
package diyi.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SectionsDto implements Serializable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("level1")
    public String level1;
    @SerializedName("mp3_url")
    public String mp3Url;
    @SerializedName("title")
    public String title;
    @SerializedName("duration")
    public Integer duration;
    @SerializedName("open_date")
    public Object openDate;
    @SerializedName("order")
    public String order;
    @SerializedName("page_no")
    public int page_no;
    @SerializedName("page_id")
    public int startPageId;//第一页的pageid
    public boolean isFirst;
    public Integer progress;
    public int startPagePosition;//第一页的pos
    public int endPagePosition;//最后页的pos
    public int endPageId;//最后页的pageid

    public boolean isLock;

    public String studyNum;//月学习人数

    /**
     * Counts the section's pages inclusively from the two positions, so start 3 and end 5 give 3;
     * both positions must be set first.
     */
    public int getpageSize() {
        return endPagePosition - startPagePosition + 1;
    }

    public List<LearnSessionInfo> section_tasks;
}
