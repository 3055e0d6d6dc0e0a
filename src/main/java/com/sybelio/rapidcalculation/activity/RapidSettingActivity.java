/*
 * Shows a sound on/off switch and applies each toggle to the shared SoundConfig singleton at once,
 * so the change takes effect while the screen is still open. updateSoundState reads the current
 * setting in onCreate into both soundOn and savedSoundOn. Each click on the radio group flips
 * soundOn. The cancel button writes savedSoundOn back, and the confirm button only closes the
 * screen, which keeps whatever value was last applied.
 */
package com.sybelio.rapidcalculation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.util.SoundConfig;
import com.sybelio.rapidcalculation.manager.StatService;

/**
 * 设置
 */
public class RapidSettingActivity extends MyBaseActivity implements View.OnClickListener {

    /** 音乐设置按钮组 */
    private RadioGroup musicRadioGroup;
    /** 音乐开开启状态按钮 */
    private RadioButton closeRadioButton;
    /** 音乐关闭状态按钮 */
    private RadioButton openRadioButton;

    /** 改变前的音乐状态 */
    private boolean savedSoundOn;
    /** 音乐是否选中开启 */
    private boolean soundOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rapid_setting_activity);

        // The views must be looked up first, because updateSoundState checks a button and sets the
        // group background on them.
        initViews();

        updateSoundState();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        musicRadioGroup = (RadioGroup) findViewById(R.id.rapid_setting_music_radio_group);
        findViewById(R.id.rapid_setting_negative_button).setOnClickListener(this);
        findViewById(R.id.rapid_setting_positive_button).setOnClickListener(this);
        musicRadioGroup.setOnClickListener(this);
        closeRadioButton = (RadioButton) findViewById(R.id.rapid_setting_music_radio_close);
        openRadioButton = (RadioButton) findViewById(R.id.rapid_setting_music_radio_open);
    }

    /**
     * 更新音乐设置状态
     */
    private void updateSoundState() {
        // When sound is on, closeRadioButton is the one checked, with the plain background; when
        // sound is off, openRadioButton is checked with the _open background. Both flags start out
        // equal, so a cancel with no toggles writes back the same value.
        if (SoundConfig.getInstance().isSoundOn()) {
            closeRadioButton.setChecked(true);
            musicRadioGroup.setBackgroundResource(R.drawable.rapid_shape_setting_music_bg);
            soundOn = true;
            savedSoundOn = true;
        } else {
            openRadioButton.setChecked(true);
            musicRadioGroup.setBackgroundResource(R.drawable.rapid_shape_setting_music_bg_open);
            soundOn = false;
            savedSoundOn = false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rapid_setting_negative_button) {
            StatService.trackEvent("m_kXC46qic", "second_home_cancel_click");
            // Undoes every toggle made on this screen: for example, if sound started on and was
            // toggled once to off, this writes true back to SoundConfig.
            SoundConfig.getInstance().setSoundOn(savedSoundOn);
            finish();
        } else if (id == R.id.rapid_setting_positive_button) {
            StatService.trackEvent("m_kXC46qic", "second_home_confirm_click");
            // No write is needed here, because each toggle has already stored its value in
            // SoundConfig.
            finish();
        } else if (id == R.id.rapid_setting_music_radio_group) {
            // The label records the state before the flip, so a tap while sound is on is tracked
            // as turn_on.
            StatService.trackEvent("m_kXC46qic", "second_home_sound_switch_click",
                    new String[] { soundOn ? "turn_on" : "turn_off" });
            // The whole group acts as a single switch: each click inverts soundOn and mirrors it
            // to the checked button, the background and SoundConfig, using the same pairing as
            // updateSoundState.
            soundOn = !soundOn;
            if (soundOn) {
                musicRadioGroup.setBackgroundResource(R.drawable.rapid_shape_setting_music_bg);
                closeRadioButton.setChecked(true);
                SoundConfig.getInstance().setSoundOn(true);
            } else {
                musicRadioGroup.setBackgroundResource(R.drawable.rapid_shape_setting_music_bg_open);
                openRadioButton.setChecked(true);
                SoundConfig.getInstance().setSoundOn(false);
            }
        }
    }
}
