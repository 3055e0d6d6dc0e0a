/*
 * Decides, during application startup, whether the secondary dex must be installed and whether to
 * wait for a loading screen first. It compares the SHA1 digest of classes2.dex listed in the APK's
 * JAR manifest with the digest last stored in KeyValueStore. A mismatch starts the loading
 * activity and blocks the caller until the stored digest catches up or 20 seconds pass. It also
 * holds the layout and theme ids the loading activity reads, and the exit flag shared through the
 * store.
 */
package com.sybelio.multidex.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.sybelio.multidex.library.utils.KeyValueStore;
import com.sybelio.multidex.library.utils.MultiDexUtils;

import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class MultiDexManager {
    public static final String TAG = "M_DEX";
    private static MultiDexManager instance = null;
    /**
     * 0 by default; PreLoadingDexActivity then falls back to its own layout, and with themeResId
     * at 0 the theme step is skipped.
     */
    private int layoutResId;
    private int themeResId;

    public static MultiDexManager getInstance() {
        if (instance == null) {
            instance = new MultiDexManager();
        }
        return instance;
    }

    public void installIfNeeded(Context base,Class<? extends AbstractLoadingDexActivity> mPreLoadingDexActivityClass) {
        // A process whose name contains ":multidex" returns at once, so it neither waits on itself
        // nor installs here.
        if(isInMultiDexProcess(base)){
            return ;
        }
        // Only API levels below 21 take this path; on 21 and above nothing is installed here.
        if (Build.VERSION.SDK_INT < 21) {
            if (isDexOptPending(base)) {
                Log.e("eee","需要等待") ;
                // Blocks this thread, still inside attachBaseContext, until the digest is stored
                // or the timeout expires; install runs afterwards in both cases.
                waitForDexopt(base,mPreLoadingDexActivityClass);
            }
            Log.e(TAG, "------attachBaseContext_MultiDex.install");
            MultiDex.install(base);
        }
    }

    private void waitForDexopt(Context base, Class<? extends AbstractLoadingDexActivity> mPreLoadingDexActivityClass) {
        Log.e(TAG, "waitForDexopt----------begin");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(base.getPackageName(), mPreLoadingDexActivityClass.getName()));
        // The loading activity compares this pid against running processes to decide when to quit.
        intent.putExtra(AbstractLoadingDexActivity.PARENT_PID_EXTRA, android.os.Process.myPid());
        // NEW_TASK is required because base is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        base.startActivity(intent);

        long startWait = System.currentTimeMillis();
        // 20 * 1000 = 20000 ms; with 100 ms sleeps that is roughly 200 checks before giving up.
        long waitTime = 20 * 1000;

        while (isDexOptPending(base)) {
            try {
                long nowWait = System.currentTimeMillis()-startWait;
                Log.e(TAG, "waitForDex ms:" + nowWait);
                Log.e("eee","循环等待") ;
                // Returns silently on timeout; the caller then runs MultiDex.install anyway.
                if (nowWait >=  waitTime) {
                    return;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "waitForDexopt----------end");
    }


    public boolean isInMultiDexProcess(Context context) {
        String currentProcessName = MultiDexUtils.getCurrentProcessName(context);
        // True only for a non-empty name containing ":multidex": "pkg:multidex" gives true, while
        // null or "pkg" gives false.
        return !(MultiDexUtils.isEmpty(currentProcessName) || !currentProcessName.contains(":multidex"));
    }

    private boolean isDexOptPending(Context base) {
        String sha1ForLocalDex = getSecondDexSha1(base);
        String sha1ForSavedDex = getSavedSecondDexSha1(base);
        // Pending when the APK lists no digest (empty string) or the saved value differs; a
        // never-saved key reads as "", so a first launch with a digest is pending.
        if (MultiDexUtils.isEmpty(sha1ForLocalDex)
                || !MultiDexUtils.isEqual(sha1ForLocalDex,sha1ForSavedDex)) {
            return true;
        }
        return false;
    }

    private String getSecondDexSha1(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        try {
            // sourceDir is the installed APK, whose JAR manifest holds per-entry attributes such
            // as the digest looked up below.
            JarFile localZipFile2 = new JarFile(sourceDir);
            Manifest dfManifest = localZipFile2.getManifest();
            Map<String, Attributes> classDex = dfManifest.getEntries();
            if (null == classDex) {
                return "";
            }
            Attributes classDex2 = classDex.get("classes2.dex");
            if (null != classDex2) {
                Log.e(TAG, "get2thDexSHA1---------classDex2:" + classDex2);

                Log.e(TAG, classDex2.getValue("SHA1-Digest"));
                return classDex2.getValue("SHA1-Digest");
            }
        } catch (Exception e) {
            // Any exception, including a missing manifest, falls through to the empty-string
            // result.
            e.printStackTrace();
        }
        return "";
    }

    public void setLayoutResId(int resId){
        layoutResId = resId ;
    }

    public int getLayoutResId(){
        return layoutResId;
    }

    public void setThemeResId(int themeId){
        themeResId = themeId ;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * Called by the loading activity after install; this is the value isDexOptPending compares
     * against.
     */
    public synchronized void saveSecondDexSha1(Context context){
        KeyValueStore.getInstance(context).put("share_multi_dex", getSecondDexSha1(context));
    }

    public synchronized boolean isExitAllowed(Context context){
        // Reads "" when the key was never written, which counts as not allowed.
        return KeyValueStore.getInstance(context).get("is_allow_exit").equals("true");
    }

    public synchronized void setExitAllowed(Context context, String value){
        KeyValueStore.getInstance(context).put("is_allow_exit", value);
    }

    public synchronized String getSavedSecondDexSha1(Context context){
        return KeyValueStore.getInstance(context).get("share_multi_dex");
    }



}
