/*
 * One shared instance starts the camera, gallery or crop screen with startActivityForResult and
 * remembers the files it told the camera and the cropper to write. The caller's onActivityResult
 * matches the request codes and reads those paths back. A new takePhoto or cropPhoto overwrites
 * the remembered path, so it has to be read before the next pick starts.
 */
package com.Vellavio.mobile.homework.library.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a picture for an activity: a camera shot (request 100) or a gallery image (request 101),
 * then a square crop of it (request 102). getPhotoPath is the camera's file, getCropPath the
 * cropped one.
 */
public final class PhotoPickHelper {

    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_PICK_ALBUM = 101;
    public static final int REQUEST_CROP = 102;

    private static final PhotoPickHelper sInstance = new PhotoPickHelper();

    /**
     * Both paths stay empty until the first takePhoto or cropPhoto.
     */
    private String photoPath = "";
    private String cropPath = "";

    private PhotoPickHelper() {
    }

    public static PhotoPickHelper getInstance() {
        return sInstance;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    /**
     * Files go in the app's external pictures folder, or in internal storage when that is
     * unavailable, named by prefix and current milliseconds, e.g. photo_<millis>.jpg.
     */
    private File newFile(Activity activity, String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    public void takePhoto(Activity activity) {
        File file = newFile(activity, "photo_");
        // Saved before the camera starts, because the camera writes the shot to this file instead
        // of returning it.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pickFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops the picture at path to a square of size by size pixels into a new crop file.
     */
    public void cropPhoto(Activity activity, String path, int size) {
        // An empty path starts nothing and leaves cropPath as it was.
        if (path == null || path.length() == 0) {
            return;
        }
        File file = newFile(activity, "crop_");
        cropPath = file.getAbsolutePath();
        // Asks for a 1:1 crop of size by size pixels, e.g. 300 gives 300 by 300, written as JPEG
        // to the crop file rather than returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
