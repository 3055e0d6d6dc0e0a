package com.jalrorix.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Storage of the book library: the storage volumes and their state, the app's directories for book
 * assets, audio, pictures and caches (under the storage chosen in AppPrefs), and checks of files.
 */
public final class AssetChecker {

    /** Set by the SDK at start. */
    public static Context context;

    /** WAV recordings of no more than a header are empty. */
    private static final long WAV_HEADER_SIZE = 44;

    private AssetChecker() {
    }

    /** A storage volume by its root path. */
    public static class StorageInfo {
        public String path;

        public StorageInfo(String path) {
            this.path = path;
        }
    }

    /** The roots of the storage volumes the app has files directories on. */
    public static ArrayList<StorageInfo> listStorages(Context context) {
        ArrayList<StorageInfo> list = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return list;
        }
        String suffix = getStorageSuffix(context);
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            if (path.endsWith(suffix)) {
                path = path.substring(0, path.length() - suffix.length());
            }
            list.add(new StorageInfo(path));
        }
        return list;
    }

    public static String getMountState(File path) {
        try {
            String state = Environment.getExternalStorageState(path);
            return state != null ? state : Environment.MEDIA_UNKNOWN;
        } catch (RuntimeException e) {
            return Environment.MEDIA_UNKNOWN;
        }
    }

    /** The part of an app files directory below a volume root. */
    public static String getStorageSuffix(Context context) {
        return "/Android/data/" + context.getPackageName() + "/files";
    }

    /** Whether files can be written directly in the directory. */
    public static boolean isAccessible(File dir) {
        if (dir == null || !dir.isDirectory() || !dir.canWrite()) {
            return false;
        }
        File probe = new File(dir, ".probe_" + System.nanoTime());
        try {
            return probe.createNewFile() && probe.delete();
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private static File baseDir(Context context) {
        String selected = AppPrefs.getStorageSelect(context);
        if (!TextUtils.isEmpty(selected)) {
            return new File(selected);
        }
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAssetDir(Context context) {
        return dir(baseDir(context), "asset");
    }

    public static File getAudioDir(Context context) {
        return dir(baseDir(context), "audio");
    }

    public static File getPictureDir(Context context) {
        return dir(baseDir(context), "picture");
    }

    public static File getCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }

    /** Creates the library's directories. */
    public static void prepare(Context context) {
        getAssetDir(context);
        getAudioDir(context);
        getPictureDir(context);
        getCacheDir(context);
    }

    /** Makes sure the directory exists. */
    public static void check(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The cache file of a key for this app version (a new version starts a fresh cache). */
    public static File getCacheFile(Context context, String key, int version) {
        File dir = dir(getCacheDir(context), "v" + version);
        return new File(dir, md5(key));
    }

    public static File getVersionCachedFile(Context context, String url, int version) {
        return getCacheFile(context, url, version);
    }

    public static boolean hasAsset(String name, AssetManager assets) {
        try (InputStream ignored = assets.open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A recording that holds no more than its header. */
    public static boolean isInvalidFile(File file) {
        return file == null || !file.isFile() || file.length() <= WAV_HEADER_SIZE;
    }

    public static boolean isCorrupt(File file) {
        return isInvalidFile(file);
    }

    private static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
