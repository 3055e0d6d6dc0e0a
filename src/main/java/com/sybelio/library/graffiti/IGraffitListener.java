package com.sybelio.library.graffiti;

import android.graphics.Bitmap;

import com.sybelio.library.graffiti.core.IDoodle;

/**
 * Receives the doodle's ready and saved events.
 */
public interface IGraffitListener {
    /**
     * 初始化完成事件
     *
     * @param doodle
     */
    void onReady(IDoodle doodle);

    /**
     * 保存事件
     * @param view
     * @param bitmap
     * @param callback
     */
    void onSaved(IDoodle view, Bitmap bitmap, Runnable callback);
}
