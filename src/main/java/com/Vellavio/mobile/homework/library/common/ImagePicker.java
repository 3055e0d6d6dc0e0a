package com.Vellavio.mobile.homework.library.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo or picks one from the gallery for a web page's file chooser (request 100 and
 * 101), then scales it into the output file and reports it back as request 102.
 */
public final class ImagePicker {
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_RESULT = 102;
    private static final int MAX_SIDE = 1280;
    private static final ImagePicker sInstance = new ImagePicker();
    private String cameraPath = "";
    private String outputPath = "";

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return sInstance;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    private File dir(Fragment fragment) {
        return dir(fragment.getActivity());
    }

    private File dir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    public void openCamera(Fragment fragment) {
        File file = new File(dir(fragment), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The same for a screen: the result comes to the activity's onActivityResult. */
    public void openCamera(Activity activity) {
        File file = new File(dir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Scales the image at path to at most MAX_SIDE pixels into the output file and hands it to
     * the fragment as the result of REQUEST_RESULT (requestCode + 2 for any other base).
     */
    public void handleImage(Fragment fragment, String path, int requestOffset) {
        if (fragment == null || fragment.getActivity() == null || path == null || path.length() == 0) {
            return;
        }
        if (scale(fragment.getActivity(), path)) {
            fragment.onActivityResult(REQUEST_RESULT + requestOffset, android.app.Activity.RESULT_OK, null);
        }
    }

    /** Scales the image at path into the output file for a screen; true when it is written. */
    public boolean handleImage(Activity activity, String path) {
        return activity != null && path != null && path.length() > 0 && scale(activity, path);
    }

    private boolean scale(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        File out = new File(dir(context), "picked_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            outputPath = out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
        return true;
    }
}
