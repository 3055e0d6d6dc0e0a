/*
 * Builds KSY-backed players for the live-room player library. createPlayer creates a
 * KSYMediaPlayer from the given Context and hands the caller a KsyTextureMediaPlayer wrapping it.
 * enableLog and disableLog go to static methods on that wrapper class rather than to any one
 * created player. The log-stat, line-test and data-source factories all return null, so callers of
 * this context must handle null from them.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.context;

import android.content.Context;
import android.net.Uri;

import com.ksyun.media.player.KSYMediaPlayer;
import com.sybelio.library.liveroom.player.adapter.ksy.media.KsyTextureMediaPlayer;
import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.log.MediaPlayerLog;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.stat.line.AbstractMediaPlayerLineTest;
import com.sybelio.library.liveroom.player.stat.log.AbstractMediaPlayerLogStat;
import com.sybelio.library.liveroom.player.utils.SafelyHandlerHooker;

public class KsyMediaPlayerContext implements MediaPlayerContext {
	public KsyMediaPlayerContext() {

	}

    public AbstractMediaPlayerLogStat createLogStat() {
        return null;
    }

	public IMediaPlayer createPlayer(Uri mOriginalUri, Settings mSettings,
			Context mContext) {

        // Only whether the Uri is present is checked; neither its value nor mSettings reaches the
        // new player, so the caller still has to set a data source on the result, and a null Uri
        // yields null instead of a player.
        if (mOriginalUri != null) {
			MediaPlayerLog.e("使用金山播放内核适配器:V1.8.6");
			KSYMediaPlayer mKSYMediaPlayer = new KSYMediaPlayer.Builder(
					mContext).build();

			SafelyHandlerHooker mSafelyHandlerHooker = new SafelyHandlerHooker(
					mKSYMediaPlayer, "V");
			MediaPlayerLog.e("使用金山播放内核:V" + KSYMediaPlayer.getVersion());

			// Called through the KSYMediaPlayer class rather than the instance just built, so it
			// is not tied to that one player.
			KSYMediaPlayer.native_setLogLevel(6);

            // The caller gets the wrapper, not the raw KSYMediaPlayer; the wrapper is what takes
            // part in the IMediaPlayer listener and surface calls.
            return new KsyTextureMediaPlayer(mKSYMediaPlayer);
        }

        return null;
    }

    public void disableLog() {
        KsyTextureMediaPlayer.disableLog();
    }

    public void enableLog() {
        KsyTextureMediaPlayer.enableLog();
    }

    public AbstractMediaPlayerLineTest createLineTestStat() {
        return null;
    }

    public void onDestory() {

    }

    public IMediaDataSource createMediaDataSource(Uri mOriginalUri) {
        return null;
    }
}
