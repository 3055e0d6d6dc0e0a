/*
 * Adapts a KSYMediaPlayer to this library's IMediaPlayer interface. Most methods forward straight
 * to the backend held in a final field, and the class keeps no state of its own, so the allowed
 * call order is whatever KSYMediaPlayer enforces. Each listener setter wraps the caller's listener
 * in an anonymous backend listener that reports this proxy as the player instead of the backend.
 * Passing null to a listener setter clears the matching backend listener. getMediaInfo and
 * getTrackInfo copy backend metadata into this library's MediaInfo, MediaMeta and TrackInfo types.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ksyun.media.player.KSYMediaPlayer;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.MediaInfo;
import com.sybelio.library.liveroom.player.media.MediaMeta;
import com.sybelio.library.liveroom.player.media.TimedText;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.misc.ITrackInfo;
import com.sybelio.library.liveroom.player.misc.TrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class KSYPlayerProxy implements IMediaPlayer {

	/**
	 * The single backend every call goes to; it is fixed at construction and protected so that
	 * subclasses can reach it directly.
	 */
	protected final KSYMediaPlayer mBackEndMediaPlayer;

	public KSYPlayerProxy(KSYMediaPlayer backEndMediaPlayer) {
		mBackEndMediaPlayer = backEndMediaPlayer;
	}

	/**
	 * Gives callers the raw backend for features this interface lacks; calls made on it skip the
	 * proxy's listener wrapping and type conversion.
	 */
	public KSYMediaPlayer getInternalMediaPlayer() {
		return mBackEndMediaPlayer;
	}

	/**
	 * Sets the {@link SurfaceHolder} to use for displaying the video portion of
	 * the media.
	 *
	 * @param sh the SurfaceHolder to use for video display
	 */
	public void setDisplay(SurfaceHolder sh) {
		mBackEndMediaPlayer.setDisplay(sh);
	}

	/**
	 * Sets the {@link Surface} to be used as the sink for the video portion of
	 * the media.
	 *
	 * @param surface The {@link Surface} to be used for the video portion of
	 *                the media.
	 */
	public void setSurface(Surface surface) {
		mBackEndMediaPlayer.setSurface(surface);
	}

	public void setDataSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		mBackEndMediaPlayer.setDataSource(context, uri);
	}

	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		mBackEndMediaPlayer.setDataSource(context, uri, headers);
	}

	public void setDataSource(FileDescriptor fd)
			throws IOException, IllegalArgumentException, IllegalStateException {
		mBackEndMediaPlayer.setDataSource(fd);
	}

	public void setDataSource(String path)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		mBackEndMediaPlayer.setDataSource(path);
	}

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {

	}

    @Override
    public String getDataSource() {
        return mBackEndMediaPlayer.getDataSource();
    }

    @Override
	public void prepareAsync() throws IllegalStateException {
		mBackEndMediaPlayer.prepareAsync();
	}

	public void start() throws IllegalStateException {
		mBackEndMediaPlayer.start();
	}

	public void stop() throws IllegalStateException {
		mBackEndMediaPlayer.stop();
	}

	public void pause() throws IllegalStateException {
		mBackEndMediaPlayer.pause();
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
		mBackEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	public int getVideoWidth() {
		return mBackEndMediaPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mBackEndMediaPlayer.getVideoHeight();
	}

	public boolean isPlaying() {
		return mBackEndMediaPlayer.isPlaying();
	}

	/**
	 * The millisecond position is passed through unchanged as a long; any range checking is left
	 * to the backend.
	 */
	public void seekTo(long msec) throws IllegalStateException {
		mBackEndMediaPlayer.seekTo(msec);
	}

	public long getCurrentPosition() {
		long backEndPosition = mBackEndMediaPlayer.getCurrentPosition();
		return backEndPosition;
	}

	public long getDuration() {
		return mBackEndMediaPlayer.getDuration();
	}

	public void release() {
		mBackEndMediaPlayer.release();
	}

	public void reset() {
		mBackEndMediaPlayer.reset();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		mBackEndMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	public int getAudioSessionId() {
		return mBackEndMediaPlayer.getAudioSessionId();
	}

	/**
	 * Builds a fresh MediaInfo on each call by copying the name and decoder fields one by one from
	 * the backend's MediaInfo object.
	 */
	public MediaInfo getMediaInfo() {
		com.ksyun.media.player.MediaInfo backEndMediaInfo = mBackEndMediaPlayer
				.getMediaInfo();

		MediaInfo mediaInfo = new MediaInfo();

		mediaInfo.mMediaPlayerName = backEndMediaInfo.mMediaPlayerName;

		mediaInfo.mVideoDecoder = backEndMediaInfo.mVideoDecoder;

		mediaInfo.mVideoDecoderImpl = backEndMediaInfo.mVideoDecoderImpl;

		mediaInfo.mAudioDecoder = backEndMediaInfo.mAudioDecoder;

		mediaInfo.mAudioDecoderImpl = backEndMediaInfo.mAudioDecoderImpl;

		// Any Throwable from fetching or parsing the metadata bundle is caught and printed, so
		// mMeta is simply not assigned and the decoder fields gathered above are still returned.
		try {
			mediaInfo.mMeta = MediaMeta
					.parse(mBackEndMediaPlayer.getMediaMeta());
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return mediaInfo;
	}

	public void setOnPreparedListener(final OnPreparedListener finalListener) {

		// A non-null listener is wrapped; null is forwarded as null so that the backend drops its
		// current prepared listener.
		if (finalListener != null)

			mBackEndMediaPlayer.setOnPreparedListener(new com.ksyun.media.player.IMediaPlayer.OnPreparedListener() {
						public void onPrepared(com.ksyun.media.player.IMediaPlayer mp) {
							// Hands listeners this proxy rather than the backend mp, so a listener
							// sees the same IMediaPlayer it was registered on and can compare it
							// by identity.
							finalListener.onPrepared(KSYPlayerProxy.this);
						}
					});
		else
			mBackEndMediaPlayer.setOnPreparedListener(null);
	}

	public void setOnCompletionListener(
			final OnCompletionListener finalListener) {

		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnCompletionListener(new com.ksyun.media.player.IMediaPlayer.OnCompletionListener() {
						public void onCompletion(com.ksyun.media.player.IMediaPlayer mp) {
							finalListener.onCompletion(KSYPlayerProxy.this);
						}
					});
		else
			mBackEndMediaPlayer.setOnCompletionListener(null);
	}

	public void setOnBufferingUpdateListener(
			final OnBufferingUpdateListener finalListener) {

		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnBufferingUpdateListener(new com.ksyun.media.player.IMediaPlayer.OnBufferingUpdateListener() {
						public void onBufferingUpdate(com.ksyun.media.player.IMediaPlayer mp,
								int percent) {
							// The buffering percent is forwarded as the backend reports it, with
							// no scaling or clamping here.
							finalListener.onBufferingUpdate(
									KSYPlayerProxy.this, percent);
						}
					});
		else
			mBackEndMediaPlayer.setOnBufferingUpdateListener(null);
	}

	public void setOnSeekCompleteListener(
			final OnSeekCompleteListener finalListener) {

		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnSeekCompleteListener(new com.ksyun.media.player.IMediaPlayer.OnSeekCompleteListener() {
						public void onSeekComplete(com.ksyun.media.player.IMediaPlayer mp) {
							finalListener.onSeekComplete(KSYPlayerProxy.this);
						}
					});
		else
			mBackEndMediaPlayer.setOnSeekCompleteListener(null);
	}

	public void setOnVideoSizeChangedListener(
			final OnVideoSizeChangedListener finalListener) {

		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnVideoSizeChangedListener(new com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener() {
						public void onVideoSizeChanged(com.ksyun.media.player.IMediaPlayer mp,
								int width, int height, int sarNum, int sarDen) {
							// All four values, including sarNum and sarDen, are forwarded
							// untouched; no aspect ratio is computed here.
							finalListener.onVideoSizeChanged(KSYPlayerProxy.this, width, height, sarNum, sarDen);
						}
					});
		else
			mBackEndMediaPlayer.setOnVideoSizeChangedListener(null);
	}

	public void setOnErrorListener(final OnErrorListener finalListener) {
		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnErrorListener(new com.ksyun.media.player.IMediaPlayer.OnErrorListener() {
						public boolean onError(com.ksyun.media.player.IMediaPlayer mp, int what,
								int extra) {
							// The caller's boolean result is returned to the backend unchanged, so
							// it is the backend that decides what a true or false return means for
							// its own error handling.
							return finalListener.onError(KSYPlayerProxy.this,
									what, extra);
						}
					});
		else
			mBackEndMediaPlayer.setOnErrorListener(null);
	}

	public void setOnInfoListener(final OnInfoListener finalListener) {
		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnInfoListener(new com.ksyun.media.player.IMediaPlayer.OnInfoListener() {
						public boolean onInfo(com.ksyun.media.player.IMediaPlayer mp, int what,
								int extra) {
							// Like onError, the what and extra codes and the returned boolean pass
							// through without being translated.
							return finalListener.onInfo(KSYPlayerProxy.this,
									what, extra);
						}
					});
		else
			mBackEndMediaPlayer.setOnInfoListener(null);
	}

    @Override
    public void setOnDebugInfoListener(OnDebugInfoListener debugInfoListener) {

    }

    @Override
	public void setOnTimedTextListener(final OnTimedTextListener finalListener) {
		if (finalListener != null)
			mBackEndMediaPlayer
					.setOnTimedTextListener(new com.ksyun.media.player.IMediaPlayer.OnTimedTextListener() {
						public void onTimedText(com.ksyun.media.player.IMediaPlayer mp, String text) {
							// The backend delivers only text, so each TimedText is built with an
							// all-zero Rect and carries no position or bounds.
							finalListener.onTimedText(KSYPlayerProxy.this,
									new TimedText(new Rect(0, 0, 0, 0), text));
						}
					});
		else
			mBackEndMediaPlayer.setOnTimedTextListener(null);
	}

	public void setAudioStreamType(int streamtype) {
		mBackEndMediaPlayer.setAudioStreamType(streamtype);
	}

	public void setKeepInBackground(boolean keepInBackground) {
		mBackEndMediaPlayer.setKeepInBackground(keepInBackground);
	}

    @Override
    public void setOnHandleMessageListener(OnHandleMessageListener onHandleMessageListener) {

    }

    public int getVideoSarNum() {
		return mBackEndMediaPlayer.getVideoSarNum();
	}

	public int getVideoSarDen() {
		return mBackEndMediaPlayer.getVideoSarDen();
	}

	public void setWakeMode(Context context, int mode) {
		mBackEndMediaPlayer.setWakeMode(context, mode);
	}

	public void setLogEnabled(boolean enable) {
	}

	public boolean isPlayable() {
		return false;
	}

	public void setLineTestMode(int lineTestMode) throws IllegalStateException {
	}

	@Override
	public void setOnLineTestListener(OnLineTestListener onLineTestListener) {

	}

    @Override
    public void setOnPlayerTagListener(OnPlayerTagListener onPlayerTagListener) {
    }

    public void reportLog() throws IllegalStateException {
	}
	
	public void enableLiveLowDelay(int delayMSs) throws IllegalStateException {
	}

	public boolean isLooping() {
		return mBackEndMediaPlayer.isLooping();
	}

	public void setSpeed(float speed) {
		mBackEndMediaPlayer.setSpeed(speed);
	}

	public void setLooping(boolean isLooping) {
		mBackEndMediaPlayer.setLooping(isLooping);
	}

	/**
	 * Returns null when there is no metadata bundle, when it cannot be parsed, or when it lists no
	 * streams; otherwise it returns one TrackInfo per stream, in stream order.
	 */
	public ITrackInfo[] getTrackInfo() {
		Bundle bundle = mBackEndMediaPlayer.getMediaMeta();
		if (bundle == null) {
			return null;
		}
		MediaMeta meta = MediaMeta.parse(bundle);
		if (meta == null) {
			return null;
		} else {
			if (meta.mStreams == null) {
				return null;
			}

			ArrayList<ITrackInfo> tracks = new ArrayList<>();
			for (MediaMeta.IjkStreamMeta streamMeta : meta.mStreams) {
				TrackInfo info = new TrackInfo(streamMeta);
				// Matching ignores case, so "Video" also maps to 1; audio maps to 2, subtitle to 3
				// and external_timed_text to 100. A stream of any other type keeps TrackInfo's
				// default type but is still added. For example, the streams video, audio and data
				// give an array of three entries with types 1, 2 and the default.
				if (streamMeta.mType.equalsIgnoreCase("video")) {
					info.setTrackType(1);
				} else if (streamMeta.mType.equalsIgnoreCase("audio")) {
					info.setTrackType(2);
				} else if (streamMeta.mType.equalsIgnoreCase("subtitle")) {
					info.setTrackType(3);
				} else if (streamMeta.mType.equalsIgnoreCase("external_timed_text")) {
					info.setTrackType(100);
				}
				tracks.add(info);
			}

			// Because the array is sized exactly to the list, toArray fills it in place and
			// returns that same array.
			ITrackInfo trackInfos[] = new ITrackInfo[tracks.size()];
			return tracks.toArray(trackInfos);
		}
	}

    @Override
    public boolean getCurrentFrame(Bitmap bitmap) throws IllegalStateException {
        return false;
    }

    @Override
	public void releaseSurfaceTexture() {
		// Passing a null Surface detaches video output from the backend; the SurfaceTexture itself
		// is not touched.
		this.mBackEndMediaPlayer.setSurface(null);
	}

	@Override
	public void setSurfaceTexture(SurfaceTexture surface) {
		// A new Surface wrapping the texture is created on every call and handed to the backend;
		// the proxy keeps no reference to it.
		this.mBackEndMediaPlayer.setSurface(new Surface(surface));
	}


}
