/*
 * Holds the state of one download (source URL, save path, byte counts, progress, speed, state and
 * error codes) as a mutable record that Android can pass between components through a Parcel.
 * Identity rests on id alone: equals and hashCode both use it, so two instances with the same id
 * count as the same download in sets and maps, whatever their progress. The Parcel constructor
 * reads fields back in the order writeToParcel writes them, so a field added to one must go in at
 * the same position in the other.
 */
package jalrorix.booksdk.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载类信息
 */
public class DownloadInfo implements Parcelable {
    /**
     * Key for equals and hashCode; it must be non-null, because both call methods on it directly.
     */
    public String id;
    public String name;
    public String url;
    public String savePath;
    public String checksum;
    public boolean paused;
    public long totalBytes;
    public long downloadedBytes;
    public int progress;
    public long startTime;
    public float speed;

    /**
     * A new instance starts at 0; other values are assigned by callers.
     */
    public int state = 0;
    public int errorCode;

    public String fileName;
    public String bookId;
    public String tag;
    public String remark;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadInfo that = (DownloadInfo) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "[" +
                id +
                ", state=" + state +
                ", progress=" + progress +
                ", state=" + state +
                ", errorCode=" + errorCode +
                ", url=" + url +
                ']';
    }

    @Override
    public int describeContents() {
        // Returning 0 means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.savePath);
        dest.writeString(this.checksum);
        // The boolean is written as the int 1 or 0.
        dest.writeInt(this.paused ? 1 : 0);
        dest.writeLong(this.totalBytes);
        dest.writeLong(this.downloadedBytes);
        dest.writeInt(this.progress);
        dest.writeLong(this.startTime);
        dest.writeFloat(this.speed);
        dest.writeInt(this.state);
        dest.writeInt(this.errorCode);
        dest.writeString(this.fileName);
        dest.writeString(this.bookId);
        dest.writeString(this.tag);
        dest.writeString(this.remark);
    }

    /**
     * Rebuilds an instance from a Parcel whose read position is at data written by writeToParcel.
     */
    protected DownloadInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.savePath = in.readString();
        this.checksum = in.readString();
        // Any nonzero value read counts as paused.
        this.paused = in.readByte() != 0;
        this.totalBytes = in.readLong();
        this.downloadedBytes = in.readLong();
        this.progress = in.readInt();
        this.startTime = in.readLong();
        this.speed = in.readFloat();
        this.state = in.readInt();
        this.errorCode = in.readInt();
        this.fileName = in.readString();
        this.bookId = in.readString();
        this.tag = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel; newArray returns an
     * array filled with nulls.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
