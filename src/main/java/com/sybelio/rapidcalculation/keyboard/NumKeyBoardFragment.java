/*
 * Numeric keypad that inflates its layout, labels the digit, percent, dot and enter keys from
 * string resources, and routes every tap through one click handler. Each tap plays a press sound
 * and, when a KeyPressListener is set, reports a numeric code with a text label. The enter key's
 * enabled state and caption come from base-class fields, so the setters may be called before the
 * view exists and onViewCreated applies what they stored.
 */
package com.sybelio.rapidcalculation.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.media.AudioPlayer;
import com.sybelio.utils.CommonUtils;

/**
 * 数字键盘
 */

public class NumKeyBoardFragment extends KeyBoardFragment implements
        View.OnClickListener {

    /**
     * These are bound in onViewCreated and are null before it.
     */
    private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, percentKey,dotKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.rapid_keyboard_num_layout,container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        key0 = (TextView) view.findViewById(R.id.rapid_keyboard_num_0);
        key1 = (TextView) view.findViewById(R.id.rapid_keyboard_num_1);
        key2 = (TextView) view.findViewById(R.id.rapid_keyboard_num_2);
        key3 = (TextView) view.findViewById(R.id.rapid_keyboard_num_3);
        key4 = (TextView) view.findViewById(R.id.rapid_keyboard_num_4);
        key5 = (TextView) view.findViewById(R.id.rapid_keyboard_num_5);
        key6 = (TextView) view.findViewById(R.id.rapid_keyboard_num_6);
        key7 = (TextView) view.findViewById(R.id.rapid_keyboard_num_7);
        key8 = (TextView) view.findViewById(R.id.rapid_keyboard_num_8);
        key9 = (TextView) view.findViewById(R.id.rapid_keyboard_num_9);
        percentKey = (TextView) view.findViewById(R.id.rapid_keyboard_num_percent);
        dotKey = (TextView) view.findViewById(R.id.rapid_keyboard_num_dot);
        // enterButton and deleteButton are base-class fields; once enterButton is set,
        // setDisplayText and setEnterEnabled update it directly.
        enterButton = (TextView) view.findViewById(R.id.rapid_keyboard_enter);
        deleteButton=view.findViewById(R.id.rapid_keyboard_del);

        key0.setText(getResources().getString(R.string.rapid_keyboard_num_0));
        key1.setText(getResources().getString(R.string.rapid_keyboard_num_1));
        key2.setText(getResources().getString(R.string.rapid_keyboard_num_2));
        key3.setText(getResources().getString(R.string.rapid_keyboard_num_3));
        key4.setText(getResources().getString(R.string.rapid_keyboard_num_4));
        key5.setText(getResources().getString(R.string.rapid_keyboard_num_5));
        key6.setText(getResources().getString(R.string.rapid_keyboard_num_6));
        key7.setText(getResources().getString(R.string.rapid_keyboard_num_7));
        key8.setText(getResources().getString(R.string.rapid_keyboard_num_8));
        key9.setText(getResources().getString(R.string.rapid_keyboard_num_9));
        percentKey.setText(getResources().getString(R.string.rapid_keyboard_num_percent));
        dotKey.setText(getResources().getString(R.string.rapid_keyboard_num_dot));
        // This is the default caption; it is replaced below when setDisplayText ran before the
        // view existed.
        enterButton.setText(getResources().getString(R.string.rapid_keyborad_submit));

        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        percentKey.setOnClickListener(this);
        dotKey.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        // Applies the state stored by setEnterEnabled before the view existed; if it was never
        // called, the flag stays false and enter starts disabled.
        enterButton.setEnabled(enterEnabled);
        // Only a caption that CommonUtils.isEmpty accepts as non-empty replaces the submit text.
        if (!CommonUtils.isEmpty(displayText)) {
            enterButton.setText(displayText);
        }
    }

    @Override
    public void onClick(View v) {
        int pressId = v.getId();
        // The sound is stopped and replayed with the same asset path on every click, before any
        // listener check, so taps still sound with no listener set.
        AudioPlayer.getInstance().stop("file:///android_asset/rapid_keyboard_pressed.mp3");
        AudioPlayer.getInstance().play("file:///android_asset/rapid_keyboard_pressed.mp3");
        // Digits pass their own value as the code, while percent, dot, delete and enter pass the
        // fixed codes 41, 42, 36 and 37; with no listener a click does nothing beyond the sound.
        if (pressId == R.id.rapid_keyboard_num_0 && keyListener != null) {
            keyListener.onKeyPressed(0, getString(R.string.rapid_keyboard_num_0));

        } else if (pressId == R.id.rapid_keyboard_num_1 && keyListener != null){
            keyListener.onKeyPressed(1,getString(R.string.rapid_keyboard_num_1));
        } else if (pressId == R.id.rapid_keyboard_num_2 && keyListener != null) {
            keyListener.onKeyPressed(2,getString(R.string.rapid_keyboard_num_2));
        } else if (pressId == R.id.rapid_keyboard_num_3 && keyListener != null){
            keyListener.onKeyPressed(3,getString(R.string.rapid_keyboard_num_3));
        } else if (pressId == R.id.rapid_keyboard_num_4 && keyListener != null) {
            keyListener.onKeyPressed(4,getString(R.string.rapid_keyboard_num_4));
        } else if (pressId == R.id.rapid_keyboard_num_5 && keyListener != null){
            keyListener.onKeyPressed(5,getString(R.string.rapid_keyboard_num_5));
        } else if (pressId == R.id.rapid_keyboard_num_6 && keyListener != null) {
            keyListener.onKeyPressed(6,getString(R.string.rapid_keyboard_num_6));
        } else if (pressId == R.id.rapid_keyboard_num_7 && keyListener != null){
            keyListener.onKeyPressed(7,getString(R.string.rapid_keyboard_num_7));
        } else if (pressId == R.id.rapid_keyboard_num_8 && keyListener != null) {
            keyListener.onKeyPressed(8,getString(R.string.rapid_keyboard_num_8));
        } else if (pressId == R.id.rapid_keyboard_num_9 && keyListener != null) {
            keyListener.onKeyPressed(9,getString(R.string.rapid_keyboard_num_9));
        } else if (pressId == R.id.rapid_keyboard_num_percent && keyListener != null) {
            keyListener.onKeyPressed(41,getString(R.string.rapid_keyboard_num_percent));
        }  else if (pressId == R.id.rapid_keyboard_num_dot && keyListener != null) {
            keyListener.onKeyPressed(42,getString(R.string.rapid_keyboard_num_dot));
        } else if (pressId == R.id.rapid_keyboard_del && keyListener != null) {
            // The label sent comes from the del and enter strings, not from the button's visible
            // caption, which may be displayText or the submit text.
            keyListener.onKeyPressed(36,getString(R.string.rapid_keyboard_del));
        } else if (pressId == R.id.rapid_keyboard_enter && keyListener != null) {
            keyListener.onKeyPressed(37,getString(R.string.rapid_keyboard_enter));
        }
    }

}
