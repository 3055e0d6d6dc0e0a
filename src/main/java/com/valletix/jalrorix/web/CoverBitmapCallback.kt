/*
 * When the cover image loads, updates the playback notification with it and keeps it on the
 * activity. This only happens if an audio fragment with a non-empty title and an audio-play
 * receiver both exist; otherwise the bitmap is dropped.
 */
package com.valletix.jalrorix.web

import android.graphics.Bitmap

import com.jalrorix.commonlib.audioplay.PluginAudioPlayUtil
import com.jalrorix.tools.GlideUtil

class CoverBitmapCallback(val outer: CoverValueCallback) : GlideUtil.BitmapLoadCallback() {
    override fun onSuccess(cover: Bitmap) {
        val fragment = outer.activity.audioFragment
        fragment?.let {
            if (!fragment.getAudioTitle().isNullOrEmpty()) {
                outer.activity.mAudioPlayReceiver?.let {
                    PluginAudioPlayUtil.updateNotification(outer.activity, true, outer.activity.mPreviousEnabled,
                            outer.activity.mNextEnabled, cover, fragment.getAudioTitle())
                    outer.activity.mBitmapCover = cover
                }
            }
        }
    }
}
