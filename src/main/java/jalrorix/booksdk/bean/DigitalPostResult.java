package jalrorix.booksdk.bean;

import com.brirafen.core_evaluation.bean.SimpleEvalResult;

import java.util.List;

/**
 * Holds an overall score plus one evaluation per track. track_info is null when its key is absent.
 */
public class DigitalPostResult {


    /**
     * track_info : [{"result":{"fluencyOverall":6.00237417,"oral":6,"records":[{"detail":"bimo r","score":3.42083542},{"detail":"ling ling ling","score":6.61568926},{"detail":"bimo bimo r","score":4.12634726},{"detail":"baiman","score":0}],"score":6,"standard":25,"text":"铃 铃 铃 碧空\n里 无风 光 隐隐轮 喔 春季 的晨 星在 天华 有乳 涯风 光 其景 美不 胜喔\n","tone":87.3243638,"word":6.16425057},"track_id":"17700@23.0","track_text":"laura asked for 45 candles for the birthday cake."}]
     * score : 100
     */

    public int score;
    public List<TrackInfoBean> track_info;

    /**
     * Pairs one track's id and text with the evaluation result returned for it.
     */
    public static class TrackInfoBean {
        /**
         * result : {"fluencyOverall":6.00237417,"oral":6,"records":[{"detail":"bimo r","score":3.42083542},{"detail":"ling ling ling","score":6.61568926},{"detail":"bimo bimo r","score":4.12634726},{"detail":"baiman","score":0}],"score":6,"standard":25,"text":"铃 铃 铃 碧空\n里 无风 光 隐隐轮 喔 春季 的晨 星在 天华 有乳 涯风 光 其景 美不 胜喔\n","tone":87.3243638,"word":6.16425057}
         * track_id : 17700@23.0
         * track_text : laura asked for 45 candles for the birthday cake.
         */

        public SimpleEvalResult result;
        public String track_id;
        public String track_text;

    }
}
