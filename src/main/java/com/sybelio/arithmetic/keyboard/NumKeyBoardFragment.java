/*
 * Numeric keypad that inflates a layout of ten digit keys, percent, dot, delete and submit, and
 * labels each from string resources. Every click goes through one onClick, which maps the view id
 * to a numeric key code and a label string for the listener. The submit button's enabled state and
 * custom text come from the base class fields, applied at the end of onViewCreated. Because of
 * that, setButtonText and setButtonEnabled work whether they are called before or after the
 * fragment's views are created.
 */
package com.sybelio.arithmetic.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

public class NumKeyBoardFragment extends KeyBoardFragment implements
		View.OnClickListener {

	private TextView key0;

	private TextView key1;

	private TextView key2;

	private TextView key3;

	private TextView key4;

	private TextView key5;

	private TextView key6;

	private TextView key7;

	private TextView key8;

	private TextView key9;

	private TextView keyPercent;

	private TextView keyDot;

	/**
	 * Only delegates to the superclass; nothing is read from savedInstanceState.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.arith_keyboard_num_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each id must exist in the inflated layout as a TextView; a missing id gives null and a
		// NullPointerException at setText below.
		key0 = (TextView) view.findViewById(R.id.arith_keyboard_num_0);
		key1 = (TextView) view.findViewById(R.id.arith_keyboard_num_1);
		key2 = (TextView) view.findViewById(R.id.arith_keyboard_num_2);
		key3 = (TextView) view.findViewById(R.id.arith_keyboard_num_3);
		key4 = (TextView) view.findViewById(R.id.arith_keyboard_num_4);
		key5 = (TextView) view.findViewById(R.id.arith_keyboard_num_5);
		key6 = (TextView) view.findViewById(R.id.arith_keyboard_num_6);
		key7 = (TextView) view.findViewById(R.id.arith_keyboard_num_7);
		key8 = (TextView) view.findViewById(R.id.arith_keyboard_num_8);
		key9 = (TextView) view.findViewById(R.id.arith_keyboard_num_9);
		keyPercent = (TextView) view
				.findViewById(R.id.arith_keyboard_num_percent);
		keyDot = (TextView) view.findViewById(R.id.arith_keyboard_num_dot);
		submitButton = (TextView) view.findViewById(R.id.arith_keyboard_enter);
		// Delete is held as a plain View, so its layout element need not be a TextView, and no
		// label is set on it.
		deleteButton = view.findViewById(R.id.arith_keyboard_del);

		// Each key shows the same string resource that onClick later reports to the listener, so
		// the visible label and the reported text agree for the digit, percent and dot keys.
		key0.setText(getResources().getString(R.string.arith_keyboard_num_0));
		key1.setText(getResources().getString(R.string.arith_keyboard_num_1));
		key2.setText(getResources().getString(R.string.arith_keyboard_num_2));
		key3.setText(getResources().getString(R.string.arith_keyboard_num_3));
		key4.setText(getResources().getString(R.string.arith_keyboard_num_4));
		key5.setText(getResources().getString(R.string.arith_keyboard_num_5));
		key6.setText(getResources().getString(R.string.arith_keyboard_num_6));
		key7.setText(getResources().getString(R.string.arith_keyboard_num_7));
		key8.setText(getResources().getString(R.string.arith_keyboard_num_8));
		key9.setText(getResources().getString(R.string.arith_keyboard_num_9));
		keyPercent
				.setText(getResources().getString(R.string.arith_keyboard_num_percent));
		keyDot.setText(getResources().getString(R.string.arith_keyboard_num_dot));
		// This default submit label is set first and may be replaced by buttonText at the end of
		// this method.
		submitButton.setText(getResources().getString(
				R.string.arith_keyborad_submit));

		// All fourteen keys share this fragment as their click listener, and onClick tells them
		// apart by view id.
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
		keyPercent.setOnClickListener(this);
		keyDot.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Applies any setButtonEnabled call made before the view existed; the field defaults to
		// false, so the submit button stays disabled until it is enabled.
		submitButton.setEnabled(enabled);
		
		// Only a non-empty buttonText replaces the resource label set above.
		if (!StringUtils.isEmpty(buttonText)) {
			submitButton.setText(buttonText);
		}
	}

	@Override
	public void onClick(View v) {
		// A click from a view whose id matches no branch is ignored, and every branch does nothing
		// when no listener is set.
		int id = v.getId();
		// 按键码: 数字0-9为自身, 41 百分号, 42 小数点, 36 删除, 37 确认
		if (id == R.id.arith_keyboard_num_0) {
			if (listener != null) {
				listener.onKeyClick(0,
						getString(R.string.arith_keyboard_num_0));
			}
		} else if (id == R.id.arith_keyboard_num_1) {
			if (listener != null) {
				listener.onKeyClick(1,
						getString(R.string.arith_keyboard_num_1));
			}
		} else if (id == R.id.arith_keyboard_num_2) {
			if (listener != null) {
				listener.onKeyClick(2,
						getString(R.string.arith_keyboard_num_2));
			}
		} else if (id == R.id.arith_keyboard_num_3) {
			if (listener != null) {
				listener.onKeyClick(3,
						getString(R.string.arith_keyboard_num_3));
			}
		} else if (id == R.id.arith_keyboard_num_4) {
			if (listener != null) {
				listener.onKeyClick(4,
						getString(R.string.arith_keyboard_num_4));
			}
		} else if (id == R.id.arith_keyboard_num_5) {
			if (listener != null) {
				listener.onKeyClick(5,
						getString(R.string.arith_keyboard_num_5));
			}
		} else if (id == R.id.arith_keyboard_num_6) {
			if (listener != null) {
				listener.onKeyClick(6,
						getString(R.string.arith_keyboard_num_6));
			}
		} else if (id == R.id.arith_keyboard_num_7) {
			// Example: tapping the 7 key reports code 7 together with the arith_keyboard_num_7
			// string.
			if (listener != null) {
				listener.onKeyClick(7,
						getString(R.string.arith_keyboard_num_7));
			}
		} else if (id == R.id.arith_keyboard_num_8) {
			if (listener != null) {
				listener.onKeyClick(8,
						getString(R.string.arith_keyboard_num_8));
			}
		} else if (id == R.id.arith_keyboard_num_9) {
			if (listener != null) {
				listener.onKeyClick(9,
						getString(R.string.arith_keyboard_num_9));
			}
		} else if (id == R.id.arith_keyboard_num_percent) {
			if (listener != null) {
				listener.onKeyClick(41,
						getString(R.string.arith_keyboard_num_percent));
			}
		} else if (id == R.id.arith_keyboard_num_dot) {
			if (listener != null) {
				listener.onKeyClick(42,
						getString(R.string.arith_keyboard_num_dot));
			}
		} else if (id == R.id.arith_keyboard_del) {
			// Delete reports the arith_keyboard_del string even though that text is never set on
			// the delete view.
			if (listener != null) {
				listener.onKeyClick(36,
						getString(R.string.arith_keyboard_del));
			}
		} else if (id == R.id.arith_keyboard_enter) {
			// Submit reports the arith_keyboard_enter string, whatever the button shows
			// (arith_keyborad_submit or buttonText).
			if (listener != null) {
				listener.onKeyClick(37,
						getString(R.string.arith_keyboard_enter));
			}
		}
	}
}
