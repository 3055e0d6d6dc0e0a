/*
 * An audio player item that also carries chapter, section and mission ids and titles, a status, a
 * cover URL, a chapter index, first and last mission flags and a playlist position. It can be
 * flattened into an Android Parcel: the superclass writes and reads its own data first, then this
 * class's fields follow in one fixed order, and CREATOR rebuilds items through the Parcel
 * constructor.
 */
package com.Vellavio.mobile.homework.primary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.audioplayerview.audio.AudioPlayerItemInfo;
import com.sybelio.audioplayerview.audio.LrcData;
import com.sybelio.audioplayerview.audio.TextData;

public class ReadingBookItemInfo extends AudioPlayerItemInfo implements Parcelable {

    public boolean isChapter;  //区分是否为入口
    public String chapterId;
    public String chapterTitle;//入口名字
    public String sectionId;
    public String sectionTitle;
    public String missionId;
    public String missionTitle;
    public String status;

    public String coverUrl;
    public int chapterIndex;

    public boolean isMissionLast;
    public boolean isMissionFirst;

    public int inPlayListIndex;

    /**
     * The coverUrl argument goes only to the superclass constructor; this class's own fields, its
     * coverUrl included, keep their defaults until assigned.
     */
    public ReadingBookItemInfo(String itemId, String musicPath, long duration, String title, String coverUrl, LrcData lyricsData, TextData extraTextData, Boolean isRepeat, String extraInfo1, String extraInfo2) {
        super(itemId, musicPath, duration, title, coverUrl, lyricsData, extraTextData, isRepeat, extraInfo1, extraInfo2);
    }

    /**
     * Reads exactly what writeToParcel wrote and in the same order; inPlayListIndex comes before
     * coverUrl here, not in declaration order, so a new field must be added at the same spot in
     * both methods.
     */
    public ReadingBookItemInfo(Parcel in) {
        super(in);
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isChapter = in.readByte() != 0;
        chapterId = in.readString();
        chapterTitle = in.readString();
        sectionId = in.readString();
        sectionTitle = in.readString();
        missionId = in.readString();
        missionTitle = in.readString();
        status = in.readString();
        inPlayListIndex = in.readInt();
        coverUrl = in.readString();
        chapterIndex = in.readInt();
        isMissionLast = in.readByte() != 0;
        isMissionFirst = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data has to come first because the Parcel constructor calls super(in) before
        // it reads these fields.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isChapter ? 1 : 0));
        dest.writeString(chapterId);
        dest.writeString(chapterTitle);
        dest.writeString(sectionId);
        dest.writeString(sectionTitle);
        dest.writeString(missionId);
        dest.writeString(missionTitle);
        dest.writeString(status);
        dest.writeInt(inPlayListIndex);
        dest.writeString(coverUrl);
        dest.writeInt(chapterIndex);
        dest.writeByte((byte) (isMissionLast ? 1 : 0));
        dest.writeByte((byte) (isMissionFirst ? 1 : 0));
    }

    /**
     * Android finds this static field by its name to rebuild instances; newArray only allocates a
     * typed array of nulls.
     */
    public static final Creator<ReadingBookItemInfo> CREATOR = new Creator<ReadingBookItemInfo>() {
        @Override
        public ReadingBookItemInfo createFromParcel(Parcel in) {
            return new ReadingBookItemInfo(in);
        }

        @Override
        public ReadingBookItemInfo[] newArray(int size) {
            return new ReadingBookItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
