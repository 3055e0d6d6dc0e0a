/*
 * Compound audio player row that inflates a layout with play, pause, loading, seek bar, time
 * labels, delete and a forbid icon, and drives the shared AudioPlayManager keyed by the url
 * string. Button clicks call the manager first and then an optional AudioClickListener. The
 * manager reports back through onPlayState and onPlayProgress, and each callback is ignored unless
 * its key equals this view's url. The listener is registered on attach and removed on detach,
 * which also stops this url and resets the controls. The playing flag is set by play and pause
 * states, cleared on stop, completion or error, and gates seek bar touches.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PrimaryStudentCustomAudioPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		OnAudioPlayListener {

	/**
	 * Callbacks fired after the view's own handling of the play, pause and delete buttons; each
	 * receives the clicked view and the url in effect at the click.
	 */
	public interface AudioClickListener {
		void onDelete(View view, String url);

		void onPlay(View view, String url);

		void onPause(View view, String url);
	}

	public enum BgTag {
		FFFFFF, EAF6FE
	}

	private Context context;
	private View playBtn; // 播放
	private View pauseBtn; // 暂停播放
	private ProgressBar loadingProgress;
	private SeekBar seekBar;

	private View bgView;

	public PrimaryStudentCustomAudioPlayer(Context context) {
		super(context);
		initView(context);
	}

	public PrimaryStudentCustomAudioPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PrimaryStudentCustomAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public PrimaryStudentCustomAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Parent interception is disabled for every touch, and a copy of ACTION_DOWN is
		// re-dispatched as ACTION_MOVE before normal handling; the copy comes from the MotionEvent
		// pool, so it is recycled right after use.
		getParent().requestDisallowInterceptTouchEvent(true);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			MotionEvent e = MotionEvent.obtain(event);
			e.setAction(MotionEvent.ACTION_MOVE);
			dispatchTouchEvent(e);

			e.recycle();
		}
		return super.onTouchEvent(event);
	}

	public void initView(Context context) {
		this.context = context;
		// Inflated without a parent, so the layout_ attributes of the XML root are not applied;
		// the tree is attached by addView at the end of this method.
		View v = LayoutInflater.from(context).inflate(R.layout.primary_view_custom_audio_player, null);

		playBtn = v.findViewById(R.id.play_btn);
		pauseBtn = v.findViewById(R.id.pause_btn);
		loadingProgress = (ProgressBar) v.findViewById(R.id.loading_progress);
		seekBar = (SeekBar) v.findViewById(R.id.seek_bar);
		totalTimeView = (TextView) v.findViewById(R.id.time_tv);
		deleteBtn = v.findViewById(R.id.img_delete);
		currentTimeView = (TextView) v.findViewById(R.id.time_now);
		seekbarParent = v.findViewById(R.id.seekbar_parent);
		forbidBtn = (ImageView) v.findViewById(R.id.habit_forbid_btn);
		bgView = v.findViewById(R.id.allViewBg);

		// Start in the idle state: play shown, while pause and spinner are INVISIBLE and so keep
		// their space in the layout.
		playBtn.setVisibility(VISIBLE);
		pauseBtn.setVisibility(INVISIBLE);
		loadingProgress.setVisibility(INVISIBLE);

		seekBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While nothing is playing the touch is consumed, so the bar cannot be dragged
				// before playback has started.
				if(!playing){
					return true;
				}
				view.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					MotionEvent e = MotionEvent.obtain(event);
					e.setAction(MotionEvent.ACTION_MOVE);
					dispatchTouchEvent(e);

					e.recycle();
				}
				return false;
			}
		});

		// The seek bar's container widens the touch target: touches that fall near the bar
		// vertically are rewritten and fed straight into the seek bar.
		seekbarParent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(!playing){
					return true;
				}
				view.getParent().requestDisallowInterceptTouchEvent(true);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					MotionEvent e = MotionEvent.obtain(event);
					e.setAction(MotionEvent.ACTION_MOVE);
					dispatchTouchEvent(e);

					e.recycle();
				}

				// forward touches near the seek bar to it, clamped to its horizontal bounds
				android.graphics.Rect rf = new Rect();
				seekBar.getHitRect(rf);
				// Only touches within 500 px above or below the bar's hit rect are forwarded;
				// anything farther returns false. For a rect with left 40 and width 600, a touch
				// at x 20 becomes 0 and a touch at x 700 becomes 600.
				if (event.getY() >= rf.top - 500 && event.getY() <= rf.bottom + 500) {
					// y is pinned to the bar's vertical middle, computed with integer division of
					// the height, so vertical drift inside the 500 px band does not matter.
					float y = rf.top + rf.height() / 2;
					float x = event.getX() - rf.left;
					if (x < 0) {
						x = 0;
					} else if (x > rf.width()) {
						x = rf.width();
					}
					final MotionEvent e = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y,
							event.getMetaState());
					return seekBar.onTouchEvent(e);
				} else {
					return false;
				}
			}
		});

		// One listener serves all three buttons; onClick tells them apart by view id.
		playBtn.setOnClickListener(PrimaryStudentCustomAudioPlayer.this);
		pauseBtn.setOnClickListener(PrimaryStudentCustomAudioPlayer.this);
		deleteBtn.setOnClickListener(PrimaryStudentCustomAudioPlayer.this);

		seekBar.setOnSeekBarChangeListener(PrimaryStudentCustomAudioPlayer.this);
		addView(v);
	}

	/**
	 * EAF6FE selects the second drawable; FFFFFF and also null fall through to the first.
	 */
	public void setBackGround(BgTag bgTag) {
		if (bgTag == BgTag.EAF6FE) {
			if (bgView != null) {
				bgView.setBackgroundResource(R.drawable.primary_bottom_dialog_fragment_voice2);
			}
		} else {
			if (bgView != null) {
				bgView.setBackgroundResource(R.drawable.primary_bottom_dialog_fragment_voice);
			}
		}
	}

	private View seekbarParent;
	// 禁止播放
	private ImageView forbidBtn;

	private TextView currentTimeView;
	private int duration;

	private String url = "";

	private TextView totalTimeView;

	private View deleteBtn;

	private AudioClickListener audioClickListener;
	/**
	 * Default true: a delete click hides the whole view unless setAudioClick2 passed false.
	 */
	private boolean hideOnDelete = true;
	/**
	 * Set only by setInfoAll; when true, the forbid icon is shown and play clicks are refused with
	 * a toast.
	 */
	private boolean risky = false;

	private boolean playing = false;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setInfo(String url, String duration) {
		setInfoDeletable(url, duration, true);
	}

	/**
	 * An empty url or duration keeps the previous value. Passing deletable true never re-shows a
	 * delete button that an earlier call hid.
	 */
	public void setInfoDeletable(String url, String duration, boolean deletable) {
		if (!Utils.isStringEmpty(url))
			this.url = url;
		if (totalTimeView != null && !Utils.isStringEmpty(duration))
			totalTimeView.setText(duration);
		if (!deletable) {
			if (deleteBtn != null) {
				deleteBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same rules as setInfoDeletable, plus risky, which also toggles the forbid icon; forbidBtn is
	 * dereferenced without a null check.
	 */
	public void setInfoAll(String url, String duration, boolean deletable, boolean risky) {
		this.risky = risky;
		if (!Utils.isStringEmpty(url)) {
			this.url = url;
		}
		if (totalTimeView != null && !Utils.isStringEmpty(duration)) {
			totalTimeView.setText(duration);
		}
		if (!deletable) {
			if (deleteBtn != null) {
				deleteBtn.setVisibility(View.GONE);
			}
		}
		if (risky) {
			forbidBtn.setVisibility(View.VISIBLE);
		} else {
			forbidBtn.setVisibility(View.GONE);
		}
	}

	public void setAudioClick(AudioClickListener audioClickListener) {
		this.audioClickListener = audioClickListener;
	}

	/**
	 * hideOnDelete decides whether a delete click hides this view before onDelete is called.
	 */
	public void setAudioClick2(AudioClickListener audioClickListener, boolean hideOnDelete) {
		this.audioClickListener = audioClickListener;
		this.hideOnDelete = hideOnDelete;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is what makes onPlayState and onPlayProgress arrive; it must be paired with
		// the unregister in onDetachedFromWindow.
		AudioPlayManager.getInstance().registerListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching stops this view's own audio and restores the idle controls, so a view reused
		// later starts at 00:00.
		if (!Utils.isStringEmpty(url)) {
			AudioPlayManager.getInstance().stop(url);
		}
		AudioPlayManager.getInstance().unregisterListener(this);
		loadingProgress.setVisibility(GONE);
		playBtn.setVisibility(VISIBLE);
		pauseBtn.setVisibility(GONE);
		seekBar.setProgress(0);
		if (currentTimeView != null)
			currentTimeView.setText("00:00");
		super.onDetachedFromWindow();
	}

	@Override
	public void onPlayState(String playKey, AudioPlayStatus status) {
		// The manager broadcasts to every registered player, so this url match keeps one row from
		// reacting to another row's audio.
		if (Utils.isStringEquals(url, playKey)) {
			// Buffer and BufferComplete are handled the same way: spinner visible, both buttons
			// hidden until Play arrives.
			if (status.equals(AudioPlayStatus.Buffer)) {
				loadingProgress.setVisibility(VISIBLE);
				playBtn.setVisibility(GONE);
				pauseBtn.setVisibility(GONE);
			} else if (status.equals(AudioPlayStatus.BufferComplete)) {
				loadingProgress.setVisibility(VISIBLE);
				playBtn.setVisibility(GONE);
				pauseBtn.setVisibility(GONE);
			} else if (status.equals(AudioPlayStatus.Play)) {
				loadingProgress.setVisibility(GONE);
				playBtn.setVisibility(GONE);
				pauseBtn.setVisibility(VISIBLE);
				// The duration is read from the manager on each Play. The total label is
				// overwritten only when it currently reads "00:00" and the duration is non-zero,
				// so a caller-supplied duration string is kept.
				duration = AudioPlayManager.getInstance().getAudioPlayDuration(url);
				if (totalTimeView != null && !Utils.isStringEmpty(totalTimeView.getText().toString()) && Utils.isStringEquals(totalTimeView.getText().toString(), "00:00"))
					if (duration != 0)
						totalTimeView.setText(TimeFormatUtils.formatDuration(duration));
				playing = true;

				// The seek bar max is set to the manager's duration, so positions from
				// onPlayProgress and seekTo in onProgressChanged use the same units as the bar.
				seekBar.setMax(duration);
			} else if (status.equals(AudioPlayStatus.Pause)) {
				loadingProgress.setVisibility(GONE);
				playBtn.setVisibility(VISIBLE);
				pauseBtn.setVisibility(GONE);
				playing = true;
				// Pausing keeps the current position and leaves playing true, so the seek bar
				// still accepts drags.
			} else if (status.equals(AudioPlayStatus.Stop) || status.equals(AudioPlayStatus.Complete)) {
				// Stop and Complete both return to the idle look and clear playing, which blocks
				// seek bar touches again.
				loadingProgress.setVisibility(GONE);
				playBtn.setVisibility(VISIBLE);
				pauseBtn.setVisibility(GONE);
				seekBar.setProgress(0);
				if (currentTimeView != null)
					currentTimeView.setText("00:00");
				playing = false;
			} else if (status.equals(AudioPlayStatus.BufferError) || status.equals(AudioPlayStatus.PlayError)) {
				// Errors reset like Stop and additionally show a failure toast.
				loadingProgress.setVisibility(GONE);
				playBtn.setVisibility(VISIBLE);
				pauseBtn.setVisibility(GONE);
				seekBar.setProgress(0);
				if (currentTimeView != null)
					currentTimeView.setText("00:00");
				playing = false;
				android.widget.Toast yqzyToast = YQZYToast.getCustomToast("加载失败,请重试");
				yqzyToast.show();
			}
		}
	}

	@Override
	public void onBufferProgress(String playKey, int percent) {
	}

	@Override
	public void onPlayProgress(String playKey, int position, int total) {
		// position drives both the bar and the current-time label; total is not used here.
		if (Utils.isStringEquals(url, playKey)) {
			seekBar.setProgress(position);
			if (currentTimeView != null)
				currentTimeView.setText(formatTime(position));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.play_btn) {
			// A risky recording shows a toast and skips both playback and the onPlay callback.
			if (risky) {
				YQZYToast.getCustomToast("该录音可能存在风险，暂时无法播放").show();
			} else {
				// With an empty url nothing is played, but onPlay is still delivered.
				if (!Utils.isStringEmpty(url))
					AudioPlayManager.getInstance().playAndStopPre(url);
				if (audioClickListener != null) {
					audioClickListener.onPlay(v, url);
				}
			}
		} else if (id == R.id.pause_btn) {
			if (!Utils.isStringEmpty(url)) {
				AudioPlayManager.getInstance().pause(url);
			}
			if (audioClickListener != null) {
				audioClickListener.onPause(v, url);
			}
		} else if (id == R.id.img_delete) {
			// Order: hide, stop playback, clear url, then notify, so later manager callbacks for
			// the old url no longer match this view.
			if (hideOnDelete)
				setVisibility(View.GONE);

			if (!Utils.isStringEmpty(url))
				AudioPlayManager.getInstance().stop(url);
			// url is cleared before the callback, so onDelete receives the url held before clearing.
			String deletedUrl = url;
			url = "";
			if (audioClickListener != null)
				audioClickListener.onDelete(v, deletedUrl);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek. setProgress calls from onPlayProgress arrive with fromUser false,
		// which avoids a seek loop.
		if (fromUser) {
			// A paused track is resumed before seeking; otherwise the seek is applied to the
			// current state.
			if (AudioPlayManager.getInstance().getStatus(url).equals(AudioPlayStatus.Pause)) {
				AudioPlayManager.getInstance().play(url);
				AudioPlayManager.getInstance().seekTo(url, progress);
			} else {
				AudioPlayManager.getInstance().seekTo(url, progress);
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * time is treated as milliseconds and formatted as minutes:seconds, e.g. 65000 gives "01:05".
	 * The GMT zone keeps the local offset from shifting the result, and minutes wrap after 59.
	 */
	public static String formatTime(int time) {
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sdf.format(time);
	}
}
