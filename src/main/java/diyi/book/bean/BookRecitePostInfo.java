/*
 * Collects one recitation check-in result for a page hotspot. It holds the book, section, page and
 * track, the score, per-word evaluation entries and a timestamp. Fields are public and also have
 * getters and setters.
 */
package diyi.book.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class BookRecitePostInfo {
    public int page_id;
    public int track_id;               //打卡的热区id
    public int score;                  //点读分数
    /**
     * Each entry is an untyped Gson JsonObject, so no fixed shape is checked here.
     */
    public List<JsonObject> eval_info;            //点读打卡记单词详情
    public long eval_timestamp;        //时间戳
    /**
     * bookid and section_id are strings, while page_id and track_id are ints.
     */
    public String bookid;              //书本uid
    public String section_id;          //当前章节id

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public int getTrack_id() {
        return track_id;
    }

    public void setTrack_id(int track_id) {
        this.track_id = track_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getEval_timestamp() {
        return eval_timestamp;
    }

    public void setEval_timestamp(long eval_timestamp) {
        this.eval_timestamp = eval_timestamp;
    }

    public List<JsonObject> getEval_info() {
        return eval_info;
    }

    public void setEval_info(List<JsonObject> eval_info) {
        this.eval_info = eval_info;
    }
}
