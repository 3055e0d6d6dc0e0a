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
 * 绘本学习课文评测信息表
 */
@Entity
public class ReciteInfo {

    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAILURE = 2;

    /**主键*/
    @Id
    public Long id;
    /**教材id*/
    public String bookid;
    /**页面id*/
    public int page_id;
    /**坑id*/
    public int section_id;
    /**交互id*/
    public int interaction_id;
    /**交互评测id*/
    public int interaction_eval_id;
    /**分数*/
    public int score;
    /**用户id*/
    @Index
    public String user_id;
    /**评测时间*/
    public long eval_timestamp;
    /**上传状态*/
    public int status;
    /**评测单词信息*/
    @Convert(converter = EvalInfoConverter.class, columnType = String.class)
    public ArrayList<EvalInfo> track_info;

    @Generated(hash = 247181418)
    public ReciteInfo(Long id, String bookid, int page_id, int section_id,
            int interaction_id, int interaction_eval_id, int score, String user_id,
            long eval_timestamp, int status, ArrayList<EvalInfo> track_info) {
        this.id = id;
        this.bookid = bookid;
        this.page_id = page_id;
        this.section_id = section_id;
        this.interaction_id = interaction_id;
        this.interaction_eval_id = interaction_eval_id;
        this.score = score;
        this.user_id = user_id;
        this.eval_timestamp = eval_timestamp;
        this.status = status;
        this.track_info = track_info;
    }
    @Generated(hash = 205744530)
    public ReciteInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBookid() {
        return this.bookid;
    }
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
    public int getPage_id() {
        return this.page_id;
    }
    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }
    public int getSection_id() {
        return this.section_id;
    }
    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }
    public int getInteraction_id() {
        return this.interaction_id;
    }
    public void setInteraction_id(int interaction_id) {
        this.interaction_id = interaction_id;
    }
    public int getInteraction_eval_id() {
        return this.interaction_eval_id;
    }
    public void setInteraction_eval_id(int interaction_eval_id) {
        this.interaction_eval_id = interaction_eval_id;
    }
    public int getScore() {
        return this.score;
    }
    public void setScore(int score) {
        this.score = score;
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
    public ArrayList<EvalInfo> getTrack_info() {
        return this.track_info;
    }
    public void setTrack_info(ArrayList<EvalInfo> track_info) {
        this.track_info = track_info;
    }

    public static class EvalInfo {
        /**评测音频url*/
        public String audio_url;
        /**单词*/
        public String track_text;
        /**得分*/
        public int score;
        /**播放状态*/
        public boolean isPlaying = false;
        /**单词id*/
        public int track_id;
        /**完整度*/
        public int integrity;
        public int pron;
        public int fluency;
        public ArrayList<DyWordBean> detail;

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

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public ArrayList<DyWordBean> getDetail() {
            return detail;
        }

        public void setDetail(ArrayList<DyWordBean> detail) {
            this.detail = detail;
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

    /**
     * 评测接口定义的单词信息
     */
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
}
