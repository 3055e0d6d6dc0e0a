/*
 * A plain data holder with only public fields and no logic. Its snake_case names group several
 * things under one object: per-type lists of notes, clock-ins, likes, recitations and evaluations;
 * String-keyed maps of scores, counts and times; the open answer node ids; cartoon clock info; and
 * a task guide.
 */
package core.book.bean;

import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.greendao.entity.ReciteInfo;

import diyi.book.bean.CartoonClockInfo;
import diyi.book.bean.LikeInfo;
import diyi.book.bean.MarkNoteBean;
import diyi.book.bean.PageTaskGuideInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControllerEnergyStatusRes {
    public List<Long> open_answer_node_ids;
    public CartoonClockInfo cartoon_clock_info;
    public List<MarkNoteBean> type_study_note;
    public List<BookgetDakaResponeDataModel> type_clockin;
    /**
     * Scores are held as Double, while the count and time maps hold Integer values under the same
     * kind of String key.
     */
    public HashMap<String, Double> type_score;
    public HashMap<String, Integer> type_count;
    public List<LikeInfo> type_like;
    public HashMap<String, Integer> type_time;
    /**
     * This field is declared as ArrayList rather than List, so only that concrete class can be
     * assigned to it.
     */
    public ArrayList<ReciteInfo> type_recite;
    public List<EvaluationInfo> type_follow_eval;
    public List<EvaluationStudyInfo> type_practice_eval;
    public PageTaskGuideInfo task_info;

}
