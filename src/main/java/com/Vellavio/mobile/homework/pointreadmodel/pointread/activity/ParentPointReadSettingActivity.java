/*
 * Lets the user edit three point-read settings: whether to show the point area, whether to show
 * translation, and the play tempo. The values are read from shared preferences into fields, the
 * buttons and seek bar change only those fields, and nothing is written until Save. Save then
 * stores all three values, tracks an event, posts event 1103 and closes, while Cancel closes
 * without writing. The seek bar's track image shows the tempo band: slow, normal or quick.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.MyBaseActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentTrackImageView;
import com.sybelio.event.EventBus;
import com.sybelio.utils.PreferenceHelper;

public class ParentPointReadSettingActivity extends MyBaseActivity implements
		View.OnClickListener {

	// UI components
	private ImageView cancelButton;
	private TextView saveButton;
	private ImageButton pointAreaButton;
	private ImageButton translationButton;
	private ParentTrackImageView trackView;
	private SeekBar seekBar;

	// Parameters
	private boolean showPointArea;
	private boolean showTranslation;
	private int playTempo;

	/**
	 * Indices 0, 1 and 2 map to quick, slow and normal; initViews picks one by tempo band.
	 */
	private static final int[] TRACK_IMAGES = {
			R.drawable.parent_point_read_sett_seekbar_quick,
			R.drawable.parent_point_read_sett_seekbar_slow,
			R.drawable.parent_point_read_sett_seekbar_normal,
			R.drawable.parent_point_read_sett_seekbar_normal };

	private static final float UPPER_RATIO = 0.8f;
	private static final float LOWER_RATIO = 0.2f;

	private int lastProgress = -1;

	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// playTempo follows every progress change, whether from the user or from code. Bands:
			// 20 or below is slow, 80 or above is quick, anything else is normal; for example, 20
			// gives slow, 50 gives normal and 80 gives quick.
			playTempo = progress;
			int proer = (int) seekBar.getProgress();
			Resources resources = getResources();
			if (proer <= 20) {
				Drawable drawable = resources
						.getDrawable(R.drawable.parent_point_read_sett_seekbar_slow);
				trackView.setImageDrawable(drawable);
			} else if (proer >= 80) {
				Drawable drawable = resources
						.getDrawable(R.drawable.parent_point_read_sett_seekbar_quick);
				trackView.setImageDrawable(drawable);
			} else {
				Drawable drawable = resources
						.getDrawable(R.drawable.parent_point_read_sett_seekbar_normal);
				trackView.setImageDrawable(drawable);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_point_read_setting_layout);
		// Preferences must load before initViews, which reads the fields for the button icons and
		// the seek bar position.
		loadPreferences();
		initViews();
	}

	private void loadPreferences() {
		// Defaults when nothing is stored: both switches on and tempo 50.
		showPointArea = PreferenceHelper.getBoolean(
				"shared_preferences_point_read",
				"shared_preferences_point_read_show_point_area",
				true);
		showTranslation = PreferenceHelper
				.getBoolean("shared_preferences_point_read",
						"shared_preferences_point_read_show_translation",
						true);
		playTempo = PreferenceHelper
				.getInt("shared_preferences_point_read",
						"shared_preferences_point_read_play_tempo",
						50);
	}

	private void initViews() {
		cancelButton = (ImageView) findViewById(R.id.parent_point_read_setting_cancel);
		cancelButton.setOnClickListener(this);

		saveButton = (TextView) findViewById(R.id.parent_point_read_setting_save);
		saveButton.setOnClickListener(this);

		pointAreaButton = (ImageButton) findViewById(R.id.parent_point_read_setting_show_point_area);
		pointAreaButton.setOnClickListener(this);
		pointAreaButton
				.setImageResource(showPointArea ? R.drawable.parent_point_read_setting_enable
						: R.drawable.parent_point_read_setting_disable);

		translationButton = (ImageButton) findViewById(R.id.parent_point_read_setting_show_translation);
		translationButton.setOnClickListener(this);
		translationButton
				.setImageResource(showTranslation ? R.drawable.parent_point_read_setting_enable
						: R.drawable.parent_point_read_setting_disable);

		seekBar = (SeekBar) findViewById(R.id.primary_brightness_seekbar_normal);
		trackView = (ParentTrackImageView) findViewById(R.id.primary_brightness_seekbar_trackview);
		// Uses the same bands as the seek bar listener, so the first image matches the tempo
		// before any change.
		if(playTempo>=80){
			trackView.setImageResource(TRACK_IMAGES[0]);
		}else if(playTempo<=20){
			trackView.setImageResource(TRACK_IMAGES[1]);
		}else{
			trackView.setImageResource(TRACK_IMAGES[2]);
		}
		trackView.setTrackBar(seekBar);
		// The listener is attached before setProgress, so if setting the saved tempo changes the
		// bar, the listener runs and keeps the image and playTempo in step.
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		seekBar.setProgress(playTempo);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Trying to cancel this activity
		if (id == R.id.parent_point_read_setting_cancel) {
			// Closing here drops any toggles or tempo change, because only Save writes to
			// preferences.
			finish();
		} else if (id == R.id.parent_point_read_setting_show_point_area) {
			// Toggling flips the field and its icon only; nothing is persisted yet.
			showPointArea = !showPointArea;
			pointAreaButton
					.setImageResource(showPointArea ? R.drawable.parent_point_read_setting_enable
							: R.drawable.parent_point_read_setting_disable);
		} else if (id == R.id.parent_point_read_setting_show_translation) {
			showTranslation = !showTranslation;
			translationButton
					.setImageResource(showTranslation ? R.drawable.parent_point_read_setting_enable
							: R.drawable.parent_point_read_setting_disable);
		} else if (id == R.id.parent_point_read_setting_save) {
			PreferenceHelper
					.putBoolean("shared_preferences_point_read",
							"shared_preferences_point_read_show_point_area",
							showPointArea);
			PreferenceHelper
					.putBoolean("shared_preferences_point_read",
							"shared_preferences_point_read_show_translation",
							showTranslation);
			PreferenceHelper.putInt(
					"shared_preferences_point_read",
					"shared_preferences_point_read_play_tempo",
					playTempo);

			EventTracker.track("", "",
					new String[] {});
			// Posted after all three values are written, so anything reacting to 1103 reads the
			// new settings.
			EventBus.post(new EventBus.Event(1103));
			finish();
		}
	}

}
