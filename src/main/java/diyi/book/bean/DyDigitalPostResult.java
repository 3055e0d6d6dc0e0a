/*
 * Holds an overall score and, for each track, its id, text and simple evaluation result.
 */
package diyi.book.bean;

import com.brirafen.core_evaluation.bean.SimpleEvalResult;

import java.util.List;

public class DyDigitalPostResult {

    public int score;
    public List<DyDigitalPostResult.TrackInfoBean> track_info;

    public static class TrackInfoBean {
        public String track_id;
        public SimpleEvalResult result;
        public String track_text;
    }
}
