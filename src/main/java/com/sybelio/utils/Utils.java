/*
 * Static helpers grouped by kind: string tests and JSON-style quoting, dp and px conversion, MD5
 * of text and files, package and manifest queries, free storage, image Uri to file path lookup,
 * two dialogs built in code, and launcher shortcuts. Many helpers catch their own exceptions and
 * return null, "", 0 or false instead, so callers check results rather than catch. Methods that
 * take no Context read ContextProvider's application context, which has to be set before they run.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.logger.YrLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Common helpers of the library: strings, sizes, versions, md5, storage and small dialogs.
 */
public class Utils {

    /**
     * Used only by filterNoHttps17Zuoye.
     */
    private static final YrLogger sLogger = new YrLogger("Utils");

    /**
     * Optional minus sign, digits, and an optional fraction with at least one digit: "-12.5"
     * matches, while "1.", ".5", "+3" and "1e3" do not.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private Utils() {
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isStringEquals(String a, String b) {
        // Two nulls are equal; null and "" are not.
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean isStringContains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    /** A valid string is one with visible content that is not the literal "null". */
    public static boolean isStrValid(String str) {
        // Trimming first means "  ", " null " and "NULL" are all invalid, while "0" is valid.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNum(String str) {
        // Trimmed before matching, so " 42 " counts as a number.
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    public static boolean isValidUrl(String url) {
        if (isStringEmpty(url)) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            return uri.getScheme() != null && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps by code point, not by char, so a character stored as a surrogate pair is tested as
        // one value rather than as two halves.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (isEmojiCodePoint(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        // Ranges are inclusive, and 0x200D is tested on its own, so a string holding any single
        // one of these code points counts.
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || (cp >= 0x2B00 && cp <= 0x2BFF);
    }

    public static String quote(String string) {
        // Null and "" both become a pair of double quotes, never the word null.
        if (string == null || string.length() == 0) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder(string.length() + 4);
        sb.append('"');
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '\\':
                case '"':
                    sb.append('\\').append(c);
                    break;
                // The slash is copied unescaped, unlike the backslash and double quote above.
                case '/':
                    sb.append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < ' ') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    public static int dip2px(float dpValue) {
        // Uses ContextProvider's application context, which has to be set before this is called.
        return dip2px(ContextProvider.getApplicationContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5 px; -3 dp gives -4.5 + 0.5, cast to -4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        float scale = ContextProvider.getApplicationContext().getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding: 45 px at density 3 is 15.5 after adding
        // 0.5, cast to 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, so the same sp value gives more pixels
        // when larger text is chosen in settings.
        float scale = ContextProvider.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getStatusBarHeight() {
        Context context = ContextProvider.getApplicationContext();
        // Looks up the framework's status bar dimension by name; 0 when that resource id is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String md5(String text) {
        if (text == null) {
            // Null maps to null here; NativeUtil.md5 passes "" instead, so it always asks for a
            // digest.
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so non-ASCII text hashes the same on every device; the
            // 16-byte digest becomes 32 lowercase hex characters.
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String MD5File(String path) {
        if (isStringEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB blocks, so the file is never loaded into memory whole; a read error
            // gives null.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the file at path exists and its md5 equals the given one (case ignored). */
    public static boolean isSameMD5(String path, String md5) {
        // An empty expected hash fails before the file is read; the expected value is trimmed, so
        // an uppercase hash with a trailing newline still matches the lowercase hex from MD5File.
        if (isStringEmpty(md5)) {
            return false;
        }
        String fileMd5 = MD5File(path);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff instead
            // of a sign-extended value.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String base64Encode(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line; Android's Base64 otherwise inserts line breaks
        // every 76 characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets '\n' back; non-empty results
                // always end in a newline, and \r\n input comes back as \n.
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            // A read failure keeps what was read so far rather than returning null.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getMessageInfoFromThrowable(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // Full printStackTrace output, including cause chains, not only the message.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the int versionCode field; 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 asks for no extra sections, only basic fields such as the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The manifest's application meta-data value for key, or null. */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key absent from the manifest and a manifest with no meta-data both give null.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Manifest meta-data values can arrive as Integer, Boolean or Float when they look
            // like one, so String.valueOf turns a numeric value 123 into "123".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** The channel from the manifest meta-data, or defaultChannel when none is set. */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        return isStringEmpty(channel) ? defaultChannel : channel;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || isStringEmpty(packageName)) {
            return false;
        }
        try {
            // NameNotFoundException for an absent package lands in the catch and gives false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static long getSDCARDAvailableSize() {
        // Without mounted external storage the answer is 0 rather than a StatFs reading.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return availableBytes(Environment.getExternalStorageDirectory());
    }

    public static long getSystemAvailableSize() {
        return availableBytes(Environment.getDataDirectory());
    }

    private static long availableBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Available blocks times block size, in bytes: 1000 blocks of 4096 bytes give 4096000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            // If StatFs fails, the directory's getUsableSpace is used instead; a null directory
            // gives 0.
            return dir == null ? 0 : dir.getUsableSpace();
        }
    }

    public static String getCpuArchitecture() {
        // The first supported ABI is the device's preferred one; os.arch is used only when the
        // list is missing or empty.
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null) {
            return abis[0];
        }
        String arch = System.getProperty("os.arch");
        return arch == null ? "" : arch;
    }

    /** The host of url ("a.b.com" for "https://a.b.com/x"), or "" when it has none. */
    public static String getCurrentDomain(String url) {
        if (isStringEmpty(url)) {
            return "";
        }
        try {
            // Uri.parse does not validate, so text without a scheme such as "a.b.com/x" has no
            // host and gives "".
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** Logs a page address that is loaded over plain http rather than https. */
    public static void filterNoHttps17Zuoye(String url) {
        if (url != null && url.toLowerCase(Locale.US).startsWith("http://")) {
            sLogger.w("page loaded without https: " + url);
        }
    }

    /** Hardware acceleration of web views is switched off by default on devices before Android 5. */
    public static boolean isCloseHardwareAccelerator() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static void adjustRenderMode(View view, int layerType) {
        // Skips the call when the view already has the wanted layer type, so no layer is rebuilt
        // for nothing.
        if (view != null && view.getLayerType() != layerType) {
            view.setLayerType(layerType, null);
        }
    }

    public static Bitmap decodeBitmap(String path) {
        if (isStringEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample size until the longer side fits in 2048 px: a 5000 px side tries 2
        // (2500) and then 4 (1250); for an unreadable file the bounds are -1, so the sample stays
        // 1.
        while (maxSide / sample > 2048) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding gives null.
            return null;
        }
    }

    public static String getHourAndMinAsString() {
        // Current time on a 24-hour clock in the device's default locale and time zone.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Turns a picked image Uri into a file Uri when the file path can be found, so cropping can
     * read it; other Uris are handed back as they are.
     */
    public static Uri getData(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = getImageAbsolutePath(context, uri);
        if (!isStringEmpty(path) && new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        return uri;
    }

    /** The file path behind a content, document or file Uri, or null when there is none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            // Document Uris from the system picker are resolved by provider authority; other
            // content Uris are queried directly, and file Uris give their path.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String authority = uri.getAuthority();
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.externalstorage.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    // A docId like "primary:DCIM/a.jpg" maps to the external storage root plus
                    // "DCIM/a.jpg"; other volumes fall through to null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    Uri contentUri = null;
                    // "image:42" selects the images table and queries the row with _ID 42; any
                    // other type prefix leaves contentUri null and the result is null.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null && split.length > 1) {
                        return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                                new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // getPath decodes the file Uri's path, so percent escapes come back as plain
                // characters.
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor, also when returning from inside the block; a null
        // cursor is skipped by the check below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // Only the first row is read; a provider without the DATA column gives null rather
                // than throwing.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The dialog shown for a certificate error: the first button leaves, the second goes on. */
    public static Dialog getSSLDialog(Activity activity, DialogInterface.OnClickListener cancelListener,
                                      DialogInterface.OnClickListener continueListener) {
        // The negative button cancels and the positive one continues; as the dialog is not
        // cancelable, back or a tap outside cannot dismiss it without a choice.
        return new AlertDialog.Builder(activity)
                .setTitle("安全警告")
                .setMessage("该网站的安全证书有问题，是否继续访问？")
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("继续", continueListener)
                .setCancelable(false)
                .create();
    }

    /** Asks before dialing: the first listener is the cancel button, the second the call button. */
    public static Dialog getAlertDialog(Activity activity, View.OnClickListener cancelListener,
                                        View.OnClickListener confirmListener) {
        // Built in code with no layout resource: a centered message above a row of two equal-width
        // text buttons. A click only calls that button's listener; the dialog stays open until the
        // listener or the caller dismisses it.
        Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dip2px(activity, 16);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText("是否拨打电话？");
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(cancelListener);
        TextView confirm = new TextView(activity);
        confirm.setText("呼叫");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(confirmListener);
        // Width 0 with weight 1 for each button splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    /** Pins a launcher shortcut that opens clazz, once (the flag asks to check duplicates). */
    public static void addShortcut(Activity activity, Class<?> clazz, String name, int iconRes, boolean checkDuplicate) {
        if (activity == null || clazz == null) {
            return;
        }
        try {
            Intent launch = new Intent(activity, clazz);
            launch.setAction(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            // From API 26 the pinned-shortcut API is used, and nothing happens when the launcher
            // does not support pinning; older versions send the launcher's install broadcast.
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
                if (manager == null || !manager.isRequestPinShortcutSupported()) {
                    return;
                }
                if (checkDuplicate) {
                    for (ShortcutInfo info : manager.getPinnedShortcuts()) {
                        // Duplicates are found by shortcut id, which is the class name, so there
                        // is at most one such shortcut per activity class.
                        if (clazz.getName().equals(info.getId())) {
                            return;
                        }
                    }
                }
                // The short label falls back to the class's simple name when name is empty.
                ShortcutInfo info = new ShortcutInfo.Builder(activity, clazz.getName())
                        .setShortLabel(TextUtils.isEmpty(name) ? clazz.getSimpleName() : name)
                        .setIcon(Icon.createWithResource(activity, iconRes))
                        .setIntent(launch)
                        .build();
                // No callback intent is passed, so this method learns nothing of whether the
                // shortcut was pinned.
                manager.requestPinShortcut(info, null);
            } else {
                Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                // The "duplicate" extra is the opposite of checkDuplicate: with checking on, the
                // launcher is asked not to add a second copy.
                add.putExtra("duplicate", !checkDuplicate);
                add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
                add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(activity, iconRes));
                activity.sendBroadcast(add);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
