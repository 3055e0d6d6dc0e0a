package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 统计阅读本书、听书、课本时长
 */
@Entity
public class RecordUserBookList {
    @Id
    public String userId;//用户id
    @Convert(converter = RecordUserBookList.RemoveBookInfoConverter.class, columnType = String.class)
    public List<RecordBookInfo> books;

    @Generated(hash = 1766449797)
    public RecordUserBookList(String userId, List<RecordBookInfo> books) {
        this.userId = userId;
        this.books = books;
    }

    @Generated(hash = 1793424640)
    public RecordUserBookList() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<RecordBookInfo> getBooks() {
        return this.books;
    }

    public void setBooks(List<RecordBookInfo> books) {
        this.books = books;
    }

    public static class RemoveBookInfoConverter implements PropertyConverter<List<RecordBookInfo>, String> {

        @Override
        public List<RecordBookInfo> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                Type type = new TypeToken<List<RecordBookInfo>>() {
                }.getType();
                return new Gson().fromJson(databaseValue, type);
            }
        }

        @Override
        public String convertToDatabaseValue(List<RecordBookInfo> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    public static class RecordBookInfo {
        public String bookId;
        public boolean isGivingBook;
        public long time;
        public int progress;
        public int status;
        public boolean ismore3_4;
    }
}
