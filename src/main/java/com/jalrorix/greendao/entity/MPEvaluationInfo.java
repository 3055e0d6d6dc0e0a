package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 课文、每课评测信息
 */
@Entity
public class MPEvaluationInfo {

    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAILURE = 2;

    /**
     * id
     */
    @Id
    public Long id;
    /**
     * paper_key
     */
    @Index
    public String paper_key;
    /**
     * page_id
     */
    public int page_id;
    /**
     * track_id
     */
    public String track_id;
    /**
     * 系列track_id
     */
    public String track_ids;
    /**
     * follow_control_id
     */
    public String follow_control_id;
    /**
     * score_control_id
     */
    public String score_control_id;
    /**
     * total_score
     */
    public int total_score;
    /**
     * user_id
     */
    public String user_id;
    /**
     * 评测时间
     */
    public long eval_timestamp;
    /**
     * 上传状态
     */
    public int status;
    /**
     * 评测详情
     */
    @Convert(converter = EvalInfoConverter.class, columnType = String.class)
    public ArrayList<EvalInfo> eval_info;

    @Generated(hash = 1954875397)
    public MPEvaluationInfo(Long id, String paper_key, int page_id,
            String track_id, String track_ids, String follow_control_id,
            String score_control_id, int total_score, String user_id,
            long eval_timestamp, int status, ArrayList<EvalInfo> eval_info) {
        this.id = id;
        this.paper_key = paper_key;
        this.page_id = page_id;
        this.track_id = track_id;
        this.track_ids = track_ids;
        this.follow_control_id = follow_control_id;
        this.score_control_id = score_control_id;
        this.total_score = total_score;
        this.user_id = user_id;
        this.eval_timestamp = eval_timestamp;
        this.status = status;
        this.eval_info = eval_info;
    }
    @Generated(hash = 311860884)
    public MPEvaluationInfo() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPaper_key() {
        return this.paper_key;
    }
    public void setPaper_key(String paper_key) {
        this.paper_key = paper_key;
    }
    public int getPage_id() {
        return this.page_id;
    }
    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }
    public String getTrack_id() {
        return this.track_id;
    }
    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }
    public String getFollow_control_id() {
        return this.follow_control_id;
    }
    public void setFollow_control_id(String follow_control_id) {
        this.follow_control_id = follow_control_id;
    }
    public String getScore_control_id() {
        return this.score_control_id;
    }
    public void setScore_control_id(String score_control_id) {
        this.score_control_id = score_control_id;
    }
    public int getTotal_score() {
        return this.total_score;
    }
    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public long getEval_timestamp() {
        return this.eval_timestamp;
    }
    public void setEval_timestamp(long eval_timestamp) {
        this.eval_timestamp = eval_timestamp;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public ArrayList<EvalInfo> getEval_info() {
        return this.eval_info;
    }
    public void setEval_info(ArrayList<EvalInfo> eval_info) {
        this.eval_info = eval_info;
    }

    public static class EvalInfo {
        public String track_id;
        public String audio_url;
        public String track_text;
        public int score;
        public int pron;
        public int fluency;
        public int integrity;
        public ArrayList<DyWordBean> detail;

        public String getTrack_id() {
            return track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getTrack_text() {
            return track_text;
        }

        public void setTrack_text(String track_text) {
            this.track_text = track_text;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPron() {
            return pron;
        }

        public void setPron(int pron) {
            this.pron = pron;
        }

        public int getFluency() {
            return fluency;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
        }

        public int getIntegrity() {
            return integrity;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }


        public ArrayList<DyWordBean> getDetail() {
            return detail;
        }

        public void setDetail(ArrayList<DyWordBean> detail) {
            this.detail = detail;
        }
    }

    public static class DyWordBean {
        public String word;
        public int score;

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

    public static class EvalInfoConverter implements PropertyConverter<ArrayList<EvalInfo>, String> {

        @Override
        public ArrayList<EvalInfo> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                Type type = new TypeToken<ArrayList<EvalInfo>>() {
                }.getType();
                return new Gson().fromJson(databaseValue, type);
            }
        }

        @Override
        public String convertToDatabaseValue(ArrayList<EvalInfo> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public String getTrack_ids() {
        return this.track_ids;
    }
    public void setTrack_ids(String track_ids) {
        this.track_ids = track_ids;
    }
}
