/*
 * Gson-mapped catalog of seven fields bound by @SerializedName. bookId, bookType, coverPic and
 * missions have setters, while bookName, author and totalWords can only be read once parsed.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The catalog of a reading book: the book, its kind (e.g. audio_book), its cover and its missions.
 */
public class ReadingBookCataLogData implements Serializable {

    @SerializedName("bookId")
    private String bookId;

    @SerializedName("bookType")
    private String bookType;

    @SerializedName("coverPic")
    private String coverPic;

    /**
     * Null when missions is absent from the JSON. getMissions returns this same list, so changes
     * made through it alter the catalog.
     */
    @SerializedName("missions")
    private List<ReadingMissionInfo> missions;

    @SerializedName("bookName")
    private String bookName;

    @SerializedName("author")
    private String author;

    /**
     * A String, not a number, so any arithmetic on it must parse it first and cope with text that
     * is not numeric.
     */
    @SerializedName("totalWords")
    private String totalWords;

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getTotalWords() {
        return totalWords;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public List<ReadingMissionInfo> getMissions() {
        return missions;
    }

    public void setMissions(List<ReadingMissionInfo> missions) {
        this.missions = missions;
    }
}
