/*
 * Runs a compression off the main thread and reports the destination path to an optional observer
 * once it finishes.
 */
package com.sybelio.library.zipfile;

import android.os.AsyncTask;

import com.sybelio.utils.Utils;

/**
 * 压缩文件任务<br/>
 * 源文件允许为文件或文件夹，提供密钥时使用加密压缩
 */
public class CompressTask extends AsyncTask<String, Void, String> {

    private CompressObserver mObserver;

    public CompressTask(CompressObserver observer) {
        super();
        mObserver = observer;
    }

    /**
     * 压缩回调
     * 
     * @see CompressObserver
     */
    public interface CompressObserver {
        void compressResult(String path);
    }

    @Override
    protected String doInBackground(String... params) {
        // Fewer than two arguments returns null; three with a non-empty secret (source,
        // destination, secret) encrypts, and every other count, including two, makes a plain zip.
        if (params == null || params.length == 0 || params.length == 1) {
            return null;
        } else if (params.length == 3 && !Utils.isStringEmpty(params[2])) {
            try {
                CompressToolManager.compressFileWithSecret(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CompressToolManager.zipFile(params[0], params[1]);
        }
        // The destination is returned whatever the outcome, since both helpers catch their own
        // errors.
        return params[1];
    }

    @Override
    protected void onPostExecute(String result) {
        if (mObserver != null) {
            mObserver.compressResult(result);
        }
    }
}
