/*
 * Holds one row of per-page study state for greenDAO, storing its list and map fields as JSON text
 * through the two nested converters. greenDAO calls convertToDatabaseValue when writing and
 * convertToEntityProperty when reading; each call builds a new Gson. A NULL column reads back as
 * an empty collection rather than null.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The study state of one digital book page, kept per user: tracks clicked, videos watched, likes,
 * read/recite/exercise scores by control id, and whether the page is finished (1).
 */
@Entity
public class DigitalBookStatusInfo {
    @Id
    public Long id;
    public String bookid;
    /**
     * Kept as text here, while EvaluationInfo keeps page_id as an int.
     */
    public String page_id;
    public String userid;
    public String update_time;
    public int finished;
    /**
     * Each converted field is a single TEXT column holding JSON.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public ArrayList<String> click = new ArrayList<>();
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public ArrayList<String> video = new ArrayList<>();
    @Convert(converter = ObjectMapConverter.class, columnType = String.class)
    public HashMap<String, Object> like = new HashMap<>();
    @Convert(converter = ObjectMapConverter.class, columnType = String.class)
    public HashMap<String, Object> read = new HashMap<>();
    @Convert(converter = ObjectMapConverter.class, columnType = String.class)
    public HashMap<String, Object> recite = new HashMap<>();
    @Convert(converter = ObjectMapConverter.class, columnType = String.class)
    public HashMap<String, Object> exercise = new HashMap<>();

    public DigitalBookStatusInfo() {
    }

    public String getPage_id() {
        return page_id;
    }

    public String getBookid() {
        return bookid;
    }

    /** Stores a string list as JSON text. */
    public static class StringListConverter implements PropertyConverter<ArrayList<String>, String> {

        @Override
        public ArrayList<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                // A NULL column gives an empty list, and a null list is written as NULL, so null
                // and empty are not told apart after a save and load.
                return new ArrayList<>();
            }
            // The TypeToken subclass carries the generic type, so elements come back as String.
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(ArrayList<String> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }

    /** Stores a map as JSON text. */
    public static class ObjectMapConverter implements PropertyConverter<HashMap<String, Object>, String> {

        @Override
        public HashMap<String, Object> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return new HashMap<>();
            }
            // Gson reads JSON numbers in an Object map as Double: a score saved as 85 comes back
            // as 85.0, so code reading it needs Number, not Integer.
            return new Gson().fromJson(databaseValue, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(HashMap<String, Object> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
