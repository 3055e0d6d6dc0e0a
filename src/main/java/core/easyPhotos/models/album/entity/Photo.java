/*
 * Mutable record for one album item that can be passed between screens in an Intent because it
 * implements Parcelable. AlbumModel fills it through the nine-argument constructor, and the picker
 * sets selectedOriginal later, just before returning it. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package core.easyPhotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video of the album: where it lies, what it is and how big it is.
 */
public class Photo implements Parcelable {
    public String name;
    public Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    /** The MIME type, e.g. image/jpeg or video/mp4 ("img" for photos the app adds itself). */
    public String type;
    /**
     * Not set by either constructor; the picker sets it on every chosen photo when the user
     * confirms.
     */
    public boolean selectedOriginal;

    public Photo() {
    }

    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    public boolean isVideo() {
        // Only a "video" MIME prefix counts, so a null type or "img" makes the item a picture.
        return type != null && type.startsWith("video");
    }

    /**
     * Must mirror writeToParcel field by field. Swapping two reads of the same type would silently
     * put values into the wrong fields.
     */
    protected Photo(Parcel in) {
        name = in.readString();
        // Needs Uri's class loader to rebuild the Uri from the parcel.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false.
        selectedOriginal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeByte((byte) (selectedOriginal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and Intent extras to rebuild single Photos and Photo arrays.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
