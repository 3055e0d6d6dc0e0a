/*
 * Stores the clicked tracks of one page for one user for greenDAO, with the track list kept as one
 * JSON text column through the nested converter.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one book page that the user has clicked (read), kept per user.
 */
@Entity
public class DyBookStatusInfo {
    @Id
    public Long id;
    public String bookid;
    public String page_id;
    public String userid;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    public List<String> trackClick;

    public DyBookStatusInfo() {
    }

    /** Stores a string list as JSON text. */
    public static class StringListConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                // Unlike DigitalBookStatusInfo, a NULL column reads back as null, so code using
                // trackClick after a load has to handle null.
                return null;
            }
            // Reads into an ArrayList, which the List field accepts.
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
