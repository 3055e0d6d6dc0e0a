/*
 * Groups the reading status returned for a page: animation check-in info, ids of opened super
 * nodes, and scores, counts and times keyed by type. It also holds recitation, practice, follow-up
 * evaluation, like, note and in-class check-in records, plus task guide info. All fields are
 * public and stay null until filled.
 */
package diyi.book.bean;

import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.greendao.entity.ReciteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//阅读状态
public class ControllerDotStatusRes {

        public CartoonClockInfo cartoon_clock_info;//动画打卡信息
        public List<Long> open_answer_node_ids;  //已开启的超级节点id list
        /**
         * type_score and type_score_child_data map a type key to a Double score; the keys come
         * from the response.
         */
        public HashMap<String, Double> type_score;
        public List<SuperNodeAnalysis> practice_result;
        public HashMap<String, Integer> type_count;
        public ArrayList<ReciteInfo> type_recite;


        public List<EvaluationStudyInfo> type_practice_eval;

        public HashMap<String, Double> type_score_child_data;
        public List<LikeInfo> type_like;

        public List<MarkNoteBean> type_study_note;
        public HashMap<String, Integer> type_time;
        public List<BookgetDakaResponeDataModel> type_clockin; //随堂打卡的数据展示

        public List<EvaluationInfo> type_follow_eval;

        public PageTaskGuideInfo task_info;


        }
