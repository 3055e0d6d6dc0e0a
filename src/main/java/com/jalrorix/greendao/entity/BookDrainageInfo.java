/*
 * greenDAO entity that stores, for each book id, a list of DrainageDetail entries in one JSON
 * String column through DrainageDetailConverter. Each entry keeps contents and aciton as raw
 * JsonElement values and also carries phone and pad background images, a color string and a center
 * flag.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class BookDrainageInfo {

    @Id
    public String bookid;
    /**
     * A null list is written as a null column and read back as null, not as an empty list.
     */
    @Convert(columnType = String.class, converter = DrainageDetailConverter.class)
    public List<DrainageDetail> diyi_app_drainage;

    public BookDrainageInfo(String bookid, List<DrainageDetail> diyi_app_drainage) {
        this.bookid = bookid;
        this.diyi_app_drainage = diyi_app_drainage;
    }

    public BookDrainageInfo() {
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public List<DrainageDetail> getDiyi_app_drainage() {
        return diyi_app_drainage;
    }

    public void setDiyi_app_drainage(List<DrainageDetail> diyi_app_drainage) {
        this.diyi_app_drainage = diyi_app_drainage;
    }

    public static class DrainageDetail{
        public JsonElement contents;
        /**
         * Gson reads and writes this field under the exact key aciton, so stored JSON uses that
         * key.
         */
        public JsonElement aciton;
        public String bg_img_phone;
        public String bg_img_pad;
        public String color;
        public boolean center;


    }


    public static class DrainageDetailConverter implements PropertyConverter<List<DrainageDetail>, String> {

        @Override
        public List<DrainageDetail> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken keeps the DrainageDetail element type, so Gson returns DrainageDetail
            // objects rather than maps.
            Type type = new TypeToken<List<DrainageDetail>>(){}.getType();
            return gson.fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<DrainageDetail> entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            // Writes the whole list as one JSON array; each entry's JsonElement fields are
            // embedded as they are.
            return gson.toJson(entityProperty);
        }
    }


}
