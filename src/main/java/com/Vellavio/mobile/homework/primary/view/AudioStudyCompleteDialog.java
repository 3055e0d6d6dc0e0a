/*
 * Shows a highest-priority dialog for a finished audiobook lesson, with the book cover, book name
 * and mission title, and passes clicks on its two buttons to a StudyCompleteListener. onCreate
 * inflates the layout and binds the views. refreshUI then fills them from the reading managers, so
 * it must run after onCreate. A button click only calls the listener, which decides whether to
 * close the dialog.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.manager.ReadingAudioPlayerManager;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 有声书学习完成Dialog
 */
public class AudioStudyCompleteDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    private TextView btnCancel;
    private TextView btnOK;
    private View viewDialog;
    private boolean mIsCancelableOnTouchOut;
    private StudyCompleteListener mDialogListener;
    private ImageView mivBookImg;
    private TextView mtvBookTitle;
    private TextView mtvMissionTitle;

    public interface StudyCompleteListener {
        void onCancel();

        void onConfirm();
    }

    public AudioStudyCompleteDialog(Context context, int theme, boolean isCancelableOnTouchOut, StudyCompleteListener listener, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = listener;
        // With cancel disabled the back key does not cancel, so the cancel listener runs only when
        // cancel() is called explicitly.
        setCancelable(false);
        if(cancelListener != null){
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        viewDialog = inflater.inflate(R.layout.audio_study_complete_dialog, null);
        setContentView(viewDialog);
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        btnCancel = (TextView) findViewById(R.id.dialog_cancel_btn);
        btnOK = (TextView) findViewById(R.id.dialog_ok_btn);
        mivBookImg = (ImageView) findViewById(R.id.iv_audio_player_img);
        mtvBookTitle = (TextView) findViewById(R.id.audio_book_title);
        mtvMissionTitle = (TextView) findViewById(R.id.audio_book_pass_name);
        btnCancel.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Does not dismiss the dialog itself; with a null listener, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_btn) {
            if (mDialogListener != null) {
                mDialogListener.onCancel();
            }
        } else if (v.getId() == R.id.dialog_ok_btn) {
            if (mDialogListener != null) {
                mDialogListener.onConfirm();
            }
        }
    }

    /**
     * The current audio must be a ReadingBookItemInfo for the cast to succeed; the cover is drawn
     * with rounded corners of radius 12.
     */
    public void refreshUI(){
        ImageLoader.with(mContext).rectRoundCorner(12).url(ReadingBookManager.getInstance().getCatalogData().getCoverPic()).into(mivBookImg);
        mtvBookTitle.setText(ReadingBookManager.getInstance().getCatalogData().getBookName());
        mtvMissionTitle.setText(((ReadingBookItemInfo)ReadingAudioPlayerManager.getInstance().getMCurrentAudio()).missionTitle);
    }
}
