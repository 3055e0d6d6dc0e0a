/*
 * Holds one practice result row for greenDAO, keeping eval_info as a Gson JsonObject that
 * JsonObjectConverter writes as JSON text and parses back on load. Keeping the tree untyped lets
 * any detail structure be stored without a matching class. The other members are plain accessors
 * of the public fields.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A practice result of one interaction point (control) of a book page, kept per user; eval_info is
 * the control's detail object as the server gives it.
 */
@Entity
public class EvaluationStudyInfo {
    @Id
    public Long id;
    /**
     * Only nb_user_id identifies the user here; EvaluationInfo keeps both user_id and nb_user_id.
     */
    public String nb_user_id;
    public String bookid;
    public int page_id;
    public int control_id;
    public int content_id;
    public long eval_timestamp;
    public int total_score;
    public String remark;
    public String create_time;
    public String update_time;
    @Convert(converter = JsonObjectConverter.class, columnType = String.class)
    public JsonObject eval_info;

    public EvaluationStudyInfo() {
    }

    public Long getId() {
        // Null until the row has been inserted.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNb_user_id() {
        return nb_user_id;
    }

    public void setNb_user_id(String nb_user_id) {
        this.nb_user_id = nb_user_id;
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

    public JsonObject getEval_info() {
        return eval_info;
    }

    public void setEval_info(JsonObject eval_info) {
        // Keeps the same JsonObject; since it is mutable, members added after this call are still
        // written on the next save.
        this.eval_info = eval_info;
    }

    /** Stores eval_info as JSON text. */
    public static class JsonObjectConverter implements PropertyConverter<JsonObject, String> {

        @Override
        public JsonObject convertToEntityProperty(String databaseValue) {
            // Parses stored text back into a tree; text that is not a JSON object, such as an
            // array, makes getAsJsonObject throw instead of returning null.
            return databaseValue == null ? null : JsonParser.parseString(databaseValue).getAsJsonObject();
        }

        @Override
        public String convertToDatabaseValue(JsonObject entityProperty) {
            // toString writes compact JSON, so a stored value is the object's text with no extra
            // spaces, and a null object is stored as NULL, which reads back as null.
            return entityProperty == null ? null : entityProperty.toString();
        }
    }
}
