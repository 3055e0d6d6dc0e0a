/*
 * Builds the canvas settings from the launching intent's JSON and starts CorrectActivity, then
 * closes itself. Local paths go straight through; addresses starting with "http" (which includes
 * "https") are downloaded through DownloadManager first, and the saved file's absolute path is
 * used instead.
 */
package com.sybelio.library.graffiti;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;

import org.json.JSONObject;

/**
 * Screen of route "showCanvas": takes the page's JSON "params" (the picture's "url", "savePath",
 * "isDir", "showGuide"), fetches the picture when it is on the web and opens CorrectActivity on it.
 */
public class CorrectDownloadActivity extends Activity {

    private JSONObject mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the JSON does not parse, the screen closes before reading any field, so later
            // code never sees a null mParams.
            mParams = new JSONObject(getIntent().getStringExtra("params"));
        } catch (Exception e) {
            finish();
            return;
        }
        // optString gives an empty string when "url" is absent, so that case goes to openCanvas
        // unchanged.
        String url = mParams.optString("url");
        if (!url.startsWith("http")) {
            openCanvas(url);
            return;
        }
        DownloadManager.getInstance().download(new DownloadListener() {
            @Override
            public void onDownloadSuccess(String url, DownloadResult result) {
                openCanvas(result.getFile().getAbsolutePath());
            }

            @Override
            public void onDownloadError(String url, DownloadError error) {
                // A failed download shows a short toast and closes without opening the canvas.
                Toast.makeText(CorrectDownloadActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onDownloadProgress(int percent, String url) {
            }
        }, url);
    }

    private void openCanvas(String imagePath) {
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imagePath;
        params.mSavePath = mParams.optString("savePath");
        // optBoolean gives false for any flag the page leaves out.
        params.mSavePathIsDir = mParams.optBoolean("isDir");
        params.isShowGuidance = mParams.optBoolean("showGuide");
        CorrectActivity.startActivity(this, params);
        finish();
    }
}
