/*
 * Contract that each share platform implements. ShareManager builds one channel per request, calls
 * a share or login method only after isAppInstalled returns true, and forwards activity results to
 * the channel it built last.
 */
package com.sybelio.library.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public interface ShareChannel {
    /**
     * May throw; ShareManager catches the throwable and reports it as a failed share or login.
     */
    boolean isAppInstalled() throws Exception;

    void login(Activity activity, LoginListener loginListener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void shareBytes(String title, String content, byte[] bytes);

    void shareFile(String title, String content, String filePath);

    void shareImage(String imagePath, String localImage, Bitmap thumb);

    void shareMiniProgram(String title, String content, int miniProgramType, String userName);

    void shareText(String text, String extraKey);

    void shareVideo(String title, String content, String videoPath);

    void shareWebLink(String url, String title, String description);

    void shareWebPage(String title, String content, String url, String extraKey1, String extraKey2, int shareInfoType);
}
