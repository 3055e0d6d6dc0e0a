/*
 * Holds one evaluation result row for greenDAO: scalar fields map to columns, and eval_info, a
 * list of per-track results each with per-word scores, is stored as one JSON text column by
 * EvalInfoListConverter. Gson serializes EvalInfo and DyWordBean by their field names, nested, so
 * the JSON in the column has the same shape as these classes. Apart from the converter and the
 * playing flag, the methods are plain accessors of the public fields.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * A follow-read (evaluation) result of one book page, kept per user. status is 2 once the result
 * has been uploaded. eval_info holds the evaluated tracks (see {@link EvalInfo}) as the server
 * takes them.
 */
@Entity
public class EvaluationInfo {
    /**
     * Left null on a new object, so greenDAO assigns the key on insert.
     */
    @Id
    public Long id;
    public String user_id;
    public String nb_user_id;
    public int status;
    public String bookid;
    /**
     * An int here, while DigitalBookStatusInfo keeps page_id as text.
     */
    public int page_id;
    public String track_id;
    public String track_ids;
    public String follow_control_id;
    public String score_control_id;
    /**
     * control_id is an int, while follow_control_id and score_control_id are kept as text.
     */
    public int control_id;
    public int content_id;
    public long eval_timestamp;
    public int total_score;
    public String remark;
    public String create_time;
    public String update_time;
    /** Kind of evaluation in the server's JSON; 1 is a plain follow-read. */
    public int eval_kind;
    /** 1-based sentence number of a split track. */
    public int sort;
    @Convert(converter = EvalInfoListConverter.class, columnType = String.class)
    public List<EvalInfo> eval_info;

    public EvaluationInfo() {
    }

    /** The result of one evaluated track (sentence). */
    public static class EvalInfo {
        public String track_id;
        public String track_text;
        public String audio_url;
        /**
         * A float, while the row's total_score is an int, so a track score such as 87.5 keeps its
         * fraction.
         */
        public float score;
        public int pron;
        public int fluency;
        public int integrity;
        public int is_split;
        /**
         * Each word becomes a nested object with keys word and score inside this track's JSON.
         */
        public List<DyWordBean> detail;
        /** Whether this track's recording is playing in the result list; not sent or stored. */
        private transient boolean playing;

        public boolean isPlaying() {
            // Gson skips transient fields, so after eval_info is read back every track reports
            // false here.
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public void setTrack_text(String track_text) {
            this.track_text = track_text;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setPron(int pron) {
            this.pron = pron;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        public void setDetail(List<DyWordBean> detail) {
            // Keeps the caller's list itself; later changes to that list show up in this track and
            // in the JSON written on the next save.
            this.detail = detail;
        }
    }

    /** The score of one word of a track. */
    public static class DyWordBean {
        public String word;
        public int score;

        /**
         * The no-argument constructor lets Gson create words through it when reading detail.
         */
        public DyWordBean() {
        }

        public DyWordBean(String word, int score) {
            this.word = word;
            this.score = score;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    public Long getId() {
        // Null until the row has been inserted.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNb_user_id() {
        return nb_user_id;
    }

    public void setNb_user_id(String nb_user_id) {
        this.nb_user_id = nb_user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getTrack_ids() {
        return track_ids;
    }

    public void setTrack_ids(String track_ids) {
        this.track_ids = track_ids;
    }

    public String getFollow_control_id() {
        return follow_control_id;
    }

    public void setFollow_control_id(String follow_control_id) {
        this.follow_control_id = follow_control_id;
    }

    public String getScore_control_id() {
        return score_control_id;
    }

    public void setScore_control_id(String score_control_id) {
        this.score_control_id = score_control_id;
    }

    public int getControl_id() {
        return control_id;
    }

    public void setControl_id(int control_id) {
        this.control_id = control_id;
    }

    public long getEval_timestamp() {
        return eval_timestamp;
    }

    public void setEval_timestamp(long eval_timestamp) {
        this.eval_timestamp = eval_timestamp;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<EvalInfo> getEval_info() {
        // Returns the live list; edits to it reach the database only when the entity is inserted
        // or updated, since the converter runs then.
        return eval_info;
    }

    public void setEval_info(List<EvalInfo> eval_info) {
        // Stores the list reference; a null list is written as a NULL column.
        this.eval_info = eval_info;
    }

    /** Stores eval_info as JSON text. */
    public static class EvalInfoListConverter implements PropertyConverter<List<EvalInfo>, String> {

        @Override
        public List<EvalInfo> convertToEntityProperty(String databaseValue) {
            // A NULL column gives null, not an empty list, so eval_info may be null after a load.
            return databaseValue == null ? null
                    : new Gson().fromJson(databaseValue, new TypeToken<List<EvalInfo>>() {}.getType());
        }

        @Override
        public String convertToDatabaseValue(List<EvalInfo> entityProperty) {
            // Field names become JSON keys: a track with track_id t1 and score 87.5 is written
            // with keys track_id and score holding t1 and 87.5, so renaming a field leaves its
            // value unread in rows already stored.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
