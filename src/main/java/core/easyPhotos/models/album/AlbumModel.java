/*
 * Keeps one process-wide, newest-first list of the device's images and videos, and lets callers
 * reload it in the background or on their own thread. query builds a MEDIA_TYPE IN (...) filter
 * from AlbumConfig, reads matching rows into a fresh list and swaps it in through setPhotos, while
 * getPhotos hands out a copy. query, setPhotos and getPhotos all lock the same instance, so a
 * reader gets either the old list or the new one whole. A query that throws keeps only the rows
 * read before the failure.
 */
package core.easyPhotos.models.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import core.easyPhotos.config.AlbumConfig;
import core.easyPhotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device album as the picker lists it: photos and/or videos from the media store, newest
 * first, filtered by AlbumConfig.
 */
public final class AlbumModel {
    /**
     * volatile is what makes the double-checked lock work: without it, another thread could see
     * the reference before the constructor has finished.
     */
    private static volatile AlbumModel instance;
    /**
     * Guarded by the instance lock and only ever replaced as a whole by setPhotos.
     */
    private final List<Photo> photos = new ArrayList<>();

    /** Told when the album has been (re)loaded. */
    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    private AlbumModel() {
    }

    public static AlbumModel getInstance() {
        if (instance == null) {
            synchronized (AlbumModel.class) {
                // Checked again under the lock so two threads that both saw null do not each build
                // an instance.
                if (instance == null) {
                    instance = new AlbumModel();
                }
            }
        }
        return instance;
    }

    /** Loads the album in the background; the callback, when given, hears when it is done. */
    public void init(Context context, CallBack callBack) {
        // The application context is taken so the background thread does not keep the calling
        // Activity alive.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            query(app);
            if (callBack != null) {
                // Runs on the album-query thread, not the main thread, so a callback that touches
                // views must post to the UI itself.
                callBack.onAlbumWorkedCallBack();
            }
        }, "album-query").start();
    }

    /** Reads the media store now (on the calling thread). */
    public synchronized void query(Context context) {
        List<Photo> found = new ArrayList<>();
        // The Files table holds both images and videos, so a single query with one sort order
        // covers both kinds.
        Uri uri = MediaStore.Files.getContentUri("external");
        // The loop reads columns by position, so this order must match the indices used there: 0
        // id, 1 path, 2 name, 3 modified time, 4 MIME, 5 width, 6 height, 7 size, 8 duration, 9
        // media type.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Files.FileColumns.MEDIA_TYPE
        };
        List<String> types = new ArrayList<>();
        if (AlbumConfig.wantsImage()) {
            types.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (AlbumConfig.wantsVideo()) {
            types.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        // If neither kind is wanted, the stored list is replaced by an empty one and the media
        // store is not queried.
        if (types.isEmpty()) {
            setPhotos(found);
            return;
        }
        // One "?" per wanted type, filled from types. With both wanted, the selection reads
        // "media_type IN (?,?) AND _size > 0", with the image and video codes as its arguments.
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (");
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(" > 0");
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection.toString(),
                types.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String type = cursor.getString(4);
                    boolean video = cursor.getInt(9) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                    // Images have no duration, so their null value is read as 0.
                    long duration = cursor.isNull(8) ? 0 : cursor.getLong(8);
                    // Compared with the raw duration, which the media store gives in milliseconds.
                    // Pictures are never dropped here, because video is false for them.
                    if (video && duration > AlbumConfig.maxVideoDuration) {
                        continue;
                    }
                    // Builds a content Uri under the Video or Images collection from the row id,
                    // so the item can be opened through the content resolver without its file
                    // path.
                    Uri itemUri = ContentUris.withAppendedId(video
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // A missing MIME type is filled in by kind, so Photo.isVideo still gives the
                    // right answer for that row.
                    found.add(new Photo(cursor.getString(2), itemUri, cursor.getString(1),
                            cursor.getLong(3), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7),
                            duration, type != null ? type : (video ? "video/mp4" : "image/jpeg")));
                }
            }
        } catch (Exception e) {
            // No access to the media store (no permission yet): the album stays empty.
        }
        // Also reached after the catch, so rows read before a failure are still stored.
        setPhotos(found);
    }

    private synchronized void setPhotos(List<Photo> found) {
        photos.clear();
        photos.addAll(found);
    }

    public synchronized List<Photo> getPhotos() {
        // A copy, so callers can iterate it without the lock while a later reload clears and
        // refills the stored list.
        return new ArrayList<>(photos);
    }
}
