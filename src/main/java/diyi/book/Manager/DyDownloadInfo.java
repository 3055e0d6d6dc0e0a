/*
 * Holds the public state of one download task and carries it across Android parcels. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Two records are equal when their taskId strings are equal, so
 * collections treat them as one task whatever their progress or state.
 */
package diyi.book.Manager;

import android.os.Parcel;
import android.os.Parcelable;

public class DyDownloadInfo implements Parcelable {
    /**
     * The sole identity key. It must be non-null, because equals and hashCode call methods on it
     * directly.
     */
    public String taskId;
    public String name;
    public String url;
    public String localPath;
    public String title;
    public boolean paused;
    public long totalBytes; //文件总大小
    public long downloadedBytes;  //已下载的文件大小
    public int progress;
    public long lastUpdateTime;
    public float percent;
    public int state = 0;
    public int errorCode;
    public String fileExt; //缓存的文件后缀
    public String mimeType;
    public String cacheDir;
    public String tag;

    /**
     * Reads fields in the sequence writeToParcel writes them. A new field needs its read and its
     * write at the same position in both methods, or every later field shifts.
     */
    protected DyDownloadInfo(Parcel in) {
        taskId = in.readString();
        name = in.readString();
        url = in.readString();
        localPath = in.readString();
        title = in.readString();
        paused = in.readByte() != 0;
        totalBytes = in.readLong();
        downloadedBytes = in.readLong();
        progress = in.readInt();
        lastUpdateTime = in.readLong();
        percent = in.readFloat();
        state = in.readInt();
        errorCode = in.readInt();
        fileExt = in.readString();
        mimeType = in.readString();
        cacheDir = in.readString();
        tag = in.readString();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DyDownloadInfo that = (DyDownloadInfo) o;
        // Only the id is compared, so two snapshots of one task at different progress are equal.
        return taskId.equals(that.taskId);
    }

    @Override
    public int hashCode() {
        return taskId.hashCode();
    }

    @Override
    public String toString() {
        // Summary for logs. It shows the id, state, progress, errorCode and url, but not sizes or
        // paths.
        return "[" + taskId +
                ", state=" + state +
                ", progress=" + progress +
                ", state=" + state +
                ", errorCode=" + errorCode +

                ", url=" + url +
                "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the layout that the Parcel constructor depends on.
        parcel.writeString(taskId);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeString(localPath);
        parcel.writeString(title);
        parcel.writeInt(paused ? 1 : 0);
        parcel.writeLong(totalBytes);
        parcel.writeLong(downloadedBytes);
        parcel.writeInt(progress);
        parcel.writeLong(lastUpdateTime);
        parcel.writeFloat(percent);
        parcel.writeInt(state);
        parcel.writeInt(errorCode);
        parcel.writeString(fileExt);
        parcel.writeString(mimeType);
        parcel.writeString(cacheDir);
        parcel.writeString(tag);
    }

    @Override
    public int describeContents() {
        // Zero means none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Lets parcel readers rebuild records through the Parcel constructor. newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DyDownloadInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final DyDownloadInfo createFromParcel(Parcel in) {
            return new DyDownloadInfo(in);
        }

        @Override
        public final DyDownloadInfo[] newArray(int size) {
            return new DyDownloadInfo[size];
        }
    };
}
