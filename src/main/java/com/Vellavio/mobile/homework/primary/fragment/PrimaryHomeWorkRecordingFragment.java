/*
 * Binds the recording screen's views to fields inherited from HomeWorkRecordingFragment and
 * supplies this screen's look and dialogs through overridden hooks. When the view is created it
 * stops any audio still playing, finds and wires the controls, and shows the allowed recording
 * length. Taps on the record, restart and close controls go through onClick to base-class actions,
 * while the confirm control uploads through a debounced listener. updateRecordBtn maps a numeric
 * state to the button image and a spinning ring, and the help and failure hooks forward to a help
 * activity and NetworkErrorDialogManager.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.util.DebouncedClickListener;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.CustomAnimationList;

/**
 * 录音Fragment
 */
public class PrimaryHomeWorkRecordingFragment extends HomeWorkRecordingFragment {
	/**
	 * 录音按钮旋转动画视图
	 */
	private ImageView recordAnimView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is passed only for layout parameters; with attachToRoot false, the
		// fragment framework adds the view itself.
		View v = inflater.inflate(R.layout.primary_homework_record_fragmnet, container, false);
		return v;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View v) {
        // Playback is stopped only when the player reports a non-null, non-empty set of playing
        // items, so recording never starts over audio that is still playing.
        if(AudioPlayManager.getInstance().isPlaying() != null && AudioPlayManager.getInstance().isPlaying().size() > 0) {
            AudioPlayManager.getInstance().stopAllAudio();
        }
        // 绑定录音控件
        mBtnRecord = (CustomAnimationList) v.findViewById(R.id.primary_record_play_btn);
        mtvRecordStateTips = (TextView) v.findViewById(R.id.primary_record_state_tips);
        mtvRecordTips = (TextView) v.findViewById(R.id.primary_record_tips);
        mtvRecordTime = (TextView) v.findViewById(R.id.primary_text_record_time);
        mibtnClose = (TextView) v.findViewById(R.id.primary_close_btn);
        mBtnRestart = (ImageView) v.findViewById(R.id.primary_restart_record_upload_btn);
        mTryAgingTextView = (TextView) v.findViewById(R.id.primary_restart_record_upload_txt);
        mBtnOk = (TextView) v.findViewById(R.id.primary_ok_record_upload_btn);
        recordAnimView = (ImageView) v.findViewById(R.id.primary_record_btn_anim);
        // The confirm control starts disabled, so a freshly built screen cannot upload anything.
        mBtnOk.setEnabled(false);
        // 绑定录音控件监听器
        mBtnRecord.setOnClickListener(this);
        // Rapid repeat taps land in onRapidClick and are dropped, so a burst of taps calls
        // uploadRecord only once.
        mBtnOk.setOnClickListener(new DebouncedClickListener() {
			
			@Override
			protected void onAcceptedClick() {
				uploadRecord();
			}
			
			@Override
			protected void onRapidClick() {
			}
		});
		mBtnRestart.setOnClickListener(this);
		mibtnClose.setOnClickListener(this);

		// mAudioSize is shown as minutes and seconds: 150 gives 2 and 30 with tip1, 120 gives 2
		// with tip11, and 60 is not above 60, so tip111 shows 60.
		if (mAudioSize > 60) {
			if (mAudioSize % 60 == 0) {
				mtvRecordTips.setText(getString(R.string.student_record_tip11_text, (mAudioSize / 60)));
			} else {
				mtvRecordTips.setText(getString(R.string.student_record_tip1_text, (mAudioSize / 60),
						(mAudioSize % 60)));
			}
		} else {
			mtvRecordTips.setText(getString(R.string.student_record_tip111_text, mAudioSize));
		}
		mtvRecordTips.setTextColor(getResources().getColor(R.color.student_record_size_tip_color));
    }

	@Override
	public void onClick(View v) {
		// Taps are matched by view id; a restart tap asks for confirmation first and does not
		// restart at once.
		int viewId = v.getId();
		if (viewId == R.id.primary_record_play_btn) {
			recordPlayBtnClick();
		} else if (viewId == R.id.primary_restart_record_upload_btn) {
			callAlertDialog(false);
		} else if (viewId == R.id.primary_ok_record_upload_btn) {
		} else if (viewId == R.id.primary_close_btn) {
			tipPreFinish();
		}
	}

	@Override
	protected void callAlertDialog(boolean isFinish) {
		String tipText;
		// isFinish only decides the prompt text and is passed on unchanged to
		// finishOrRestartRecord.
		tipText = isFinish ? getString(R.string.student_finish_record_tip)
				: getString(R.string.student_restart_record_tip);

		// The field is assigned before any button can be tapped, so both listeners can dismiss it.
		// Confirm dismisses and then finishes or restarts; cancel only dismisses.
		mConfirmDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(getActivity(), "", tipText,
				new DialogFactory.ConfirmListener() {
					@Override
					public void onClick() {
						mConfirmDialog.dismiss();
						finishOrRestartRecord(isFinish);
					}
				}, new DialogFactory.ConfirmListener() {
					@Override
					public void onClick() {
						mConfirmDialog.dismiss();
					}
				}, true, getString(R.string.student_ok_btn_text), getString(R.string.student_cancel_btn_text));
		if (!mConfirmDialog.isShowing()) {
			mConfirmDialog.show();
		}
	}

	@Override
	protected void showRecordDeviceDialog() {
		// The base behaviour runs first, then this screen's own dialog: its confirm button only
		// dismisses, and its action button opens help.
		super.showRecordDeviceDialog();
		mPermissionDialog = AlertDialogs.showNoRecordPermissionDialog(getActivity(), new AlertDialogs.DialogCallback() {
			@Override
			public void onConfirmClick() {
				if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
					mPermissionDialog.dismiss();
				}
			}

			@Override
			public void onActionClick() {
				skipToHelp();
			}
		});
	}

	/**
	 * 更新录制按钮
	 */
	@Override
	protected void updateRecordBtn(int type) {
		// States: 1 initial and 2 playback hide the ring and stop it; 3 shows the ring and spins
		// it; 4 shows the stop image and spins the ring without changing its visibility, so the
		// ring stays hidden unless an earlier state made it visible.
		switch (type) {
		case 1:// 初始化录制按钮
			mBtnRecord.setImageResource(R.drawable.primary_start_record_btn_selector);
			recordAnimView.clearAnimation();
			recordAnimView.setVisibility(View.GONE);
			break;

		case 2:// 播放按钮
			mBtnRecord.setImageResource(R.drawable.primary_click_play_default);
			recordAnimView.clearAnimation();
			recordAnimView.setVisibility(View.GONE);
			break;

		case 3:// 开始录音按钮
			mBtnRecord.setImageResource(R.drawable.primary_start_record_btn_selector);
			recordAnimView.setVisibility(View.VISIBLE);
			// The ring turns about its own centre, from 0 to 359 degrees, at an even speed, one
			// turn every 2000 ms, repeating until clearAnimation is called.
			RotateAnimation anim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();
			anim.setInterpolator(lin);
			anim.setDuration(2000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setFillAfter(true);
			recordAnimView.startAnimation(anim);
			break;

		case 4:// 结束录音按钮
			mBtnRecord.setImageResource(R.drawable.primary_click_stop_default);
			RotateAnimation endRecordAnim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator linRecord = new LinearInterpolator();
			endRecordAnim.setInterpolator(linRecord);
			endRecordAnim.setDuration(2000);
			endRecordAnim.setRepeatCount(Animation.INFINITE);
			endRecordAnim.setFillAfter(true);
			recordAnimView.startAnimation(endRecordAnim);
			break;

		default:
			break;

		}
	}

	@Override
	public void skipToHelp() {
		// The help page address comes from mHelpLoadUrl and is passed under the "load_url" key.
		Intent intent = new Intent(getActivity(), PrimaryHelpActiivty.class);
		intent.putExtra("load_url", mHelpLoadUrl);
		startActivity(intent);
	}

	@Override
	public void reSetCurrentFailNum() {
		// The failure count lives in the shared NetworkErrorDialogManager singleton, not in this
		// fragment.
		NetworkErrorDialogManager.getInstance().resetFailureCount();
	}

	@Override
	public void showFailedDailog(String aError, int failorder) {
		NetworkErrorDialogManager.getInstance().handleRequestError(getActivity(), aError, failorder);
	}

	@Override
	protected void updateUIStartRecord() {
		super.updateUIStartRecord();
	}

	@Override
	protected void updateUIStopRecord(boolean isShow) {
		super.updateUIStopRecord(isShow);
	}
	@Override
	protected void updateUIStartPlay() {
		super.updateUIStartPlay();
	}
}
