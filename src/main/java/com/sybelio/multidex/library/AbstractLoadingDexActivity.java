/*
 * Shows a placeholder screen while the secondary dex is installed, then ends its own process.
 * onCreate applies the theme and layout that subclasses supply and starts DexLoadTask. The task
 * clears the shared exit flag, runs MultiDex.install and stores the classes2.dex digest so the
 * launching process stops waiting. It then polls until exit is allowed or the launching process is
 * gone.
 */
package com.sybelio.multidex.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.multidex.MultiDex;

public abstract class AbstractLoadingDexActivity extends Activity {


    /**
     * Intent extra holding the pid of the process that started this activity, used to notice when
     * that process has died.
     */
    public static final String PARENT_PID_EXTRA = "parent_pid";

    protected abstract int getLayoutResId();
    public abstract int getThemeResId();

    private ActivityManager activityManager ;
    private int parentPid = -1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A theme id of 0 or less keeps the default theme; setTheme has to run before
        // super.onCreate to take effect.
        if(getThemeResId() > 0){
            setTheme(getThemeResId());
        }

        super.onCreate(savedInstanceState);

        // Without the extra, parentPid stays -1; no running process has that pid, so the
        // background loop ends on its first pass.
        parentPid = getIntent().getIntExtra(PARENT_PID_EXTRA, -1);

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        setContentView(getLayoutResId());

        overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);

        new DexLoadTask().execute() ;

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes the pid when this running activity is relaunched with a new intent.
        parentPid = intent.getIntExtra(PARENT_PID_EXTRA, -1);
        super.onNewIntent(intent);
    }

    class DexLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            MultiDexManager.getInstance().setExitAllowed(getApplicationContext(),"false") ;
        }
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                MultiDex.install(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if install throws, so the stored digest matches the APK and
                // isDexOptPending in the launching process turns false.
                MultiDexManager.getInstance().saveSecondDexSha1(getApplication());
            }

            // Polls every 100 ms and ends once the stored flag reads "true" or the parent pid is
            // missing from the running process list.
            while (!MultiDexManager.getInstance().isExitAllowed(getApplicationContext())) {
                try {
                    boolean parentDied = true;
                    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == parentPid) {
                            parentDied = false;
                            break;
                        }
                    }

                    if (parentDied) {
                        return null;
                    }

                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);
            finish();
            overridePendingTransition(R.anim.multi_dex_activity_no_animation, R.anim.multi_dex_activity_no_animation);
            // Ends this whole process after the activity finishes, not just the activity.
            System.exit(0) ;
        }
    }
}
