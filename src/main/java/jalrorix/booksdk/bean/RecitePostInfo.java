/*
 * Gson-mapped recitation record. A book id and study type wrap a Data block with page id, recite
 * count, score, result and per-track entries. Each track entry can hold a result block with
 * overall, pronunciation, integrity and fluency scores and per-character detail.
 */
package jalrorix.booksdk.bean;

import com.google.gson.annotations.SerializedName;
import com.jalrorix.util.model.OssUploadBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 背诵添加
 */

public class RecitePostInfo {
    /**
     * "book_id":"190628_0",
     * "study_type":"自学",
     * "data":{
     * "page_id":"776",
     * "recite_count":9,
     * "score":90,
     * "track_info":[{},{}]
     *               }
     */
    public String book_id;
    public String study_type;
    public Data data;

    public static class Data {
        public String page_id;
        public int recite_count;
        public int score;
        public String recite_result;
        public ArrayList<ReciteTrackInfo> track_info;
    }

    /**
     * netUrl, printed in toString, is inherited from OssUploadBaseModel rather than declared here.
     */
    public static class ReciteTrackInfo extends OssUploadBaseModel {
        /**
         * "track_id":1112,
         * "track_text":"Look!",
         * "audio_url":"oss://xxxmp3"
         */

        public String track_id;
        public String track_text;
        public ReciteTrackInfoGet result;
        @Override
        public String toString() {
            return "ReciteTrackInfo{" +
                    "track_id='" + track_id + '\'' +
                    ", track_text='" + track_text + '\'' +
                    ", netUrl='" + netUrl + '\'' +
                    '}';
        }
    }

    /**
     * Per-track result: score, pron, integrity and fluency are floats, while Detail carries
     * per-character scores.
     */
    public static class ReciteTrackInfoGet {
        public String track_id;
        public String track_text;
        public String audio_url;
        public List<Detail> detail;
        public float score;
        public float pron;
        public float integrity;
        public float fluency;
    }

    public static class Detail{
        /**
         * "char" is a Java keyword, so the JSON key of that name maps onto word.
         */
        @SerializedName("char")
        public String word;
        /**
         * Kept as a String, unlike the float scores in ReciteTrackInfoGet, so callers must parse
         * it before doing arithmetic.
         */
        public String score;
    }

}
