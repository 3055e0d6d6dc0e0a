/*
 * A row view for a listening-book list: it shows a track name, highlight styling and a play-state
 * indicator, and follows the audio player's state for its own track. bindData stores the item and
 * its download URL; onPlayState from the audio player updates only the row whose downloadUrl
 * equals the reported url, and updatePlayStatus switches the animated indicator, the status label
 * and the fake-bold text. Child views are looked up in onFinishInflate, so the row must be
 * inflated from a layout that contains these ids.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ListenBookDetailData;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.logger.YrLogger;

public class ListenListItemView extends LinearLayout implements OnAudioPlayListener {

    private CustomTextView contentText;
    private RelativeLayout listenLayout;

    private LinearLayout bgLayout;

    private RelativeLayout playView;
    private CustomAnimationList playStateButton;
    private TextView playStateText;

    private ListenBookDetailData bookDetail;

    private Context context;

    private YrLogger logger = new YrLogger("ListenListItemView");

    /**
     * The last known state for this row; starts as Pause until the player reports otherwise.
     */
    private AudioPlayStatus playStatus = AudioPlayStatus.Pause;

    public static String defaultUrl;

    /**
     * Compared with the url in onPlayState to decide whether a player event belongs to this row.
     */
    public String downloadUrl;

    public ListenListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListenListItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (CustomTextView) findViewById(R.id.primary_listen_content);
        playStateButton = (CustomAnimationList) findViewById(R.id.primary_play_state_btn);
        listenLayout = (RelativeLayout) findViewById(R.id.primary_listen_layout_view);
        bgLayout = (LinearLayout) findViewById(R.id.primary_listen_all_layout_bg);
        playView = (RelativeLayout) findViewById(R.id.primary_play_view);
        playStateText = (TextView) findViewById(R.id.primary_play_state_text);
    }

    public void setLayoutBgDrawable(int drawableId) {
        bgLayout.setBackgroundResource(drawableId);
    }

    public void setPlayLayoutVisible(boolean isVisible) {
        if (isVisible) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlighted rows get a left marker, the title color and 20sp text; other rows get the blue
     * item color and 18sp.
     */
    public void setHighlighted(boolean hightLight) {
        if (hightLight) {
            HomeworkPrimaryUtil.drawLeftToTextView(context, contentText, R.drawable.primary_listen_book_unit_point);
            contentText.setTextColor(context.getResources().getColor(R.color.primary_zing_title));
            contentText.setTextSize(20f);
        } else {
            HomeworkPrimaryUtil.drawLeftToTextView(context, contentText, 0);
            contentText.setTextColor(context.getResources().getColor(R.color.primary_listen_book_play_item_text_color_blue));
            contentText.setTextSize(18f);
        }
    }

    public void setShowAnimaView(boolean showAnimaView) {
        if (showAnimaView) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * Boldness comes from the paint's fake-bold flag rather than a bold typeface.
     */
    public void setContentTextSizeColor(boolean isBold) {
        TextPaint textPaint = contentText.getPaint();
        if (isBold) {
            textPaint.setFakeBoldText(true);
        } else {
            textPaint.setFakeBoldText(false);
        }
    }

    /**
     * Fake bold is turned off so a reused row does not keep the bold style from an earlier play
     * state.
     */
    public void bindData(ListenBookDetailData bookDetail, int position) {
        this.bookDetail = bookDetail;
        contentText.setText(bookDetail.getmName());
        downloadUrl = bookDetail.getmDownloadUrl();
        TextPaint textPaint = contentText.getPaint();
        textPaint.setFakeBoldText(false);
    }

    public void pause() {
        playStatus = AudioPlayStatus.Pause;
        updatePlayStatus(playStatus);

    }

    public void setPlaying(boolean hightLight) {
        if (hightLight) {
            playStatus = AudioPlayStatus.Play;
        } else {
            playStatus = AudioPlayStatus.Pause;
        }

        updatePlayStatus(playStatus);

    }

    /**
     * Only stores the state and does not redraw; setPlaying or pause must be called to refresh the
     * indicator.
     */
    public void setAudioPlayState(AudioPlayStatus status) {
        playStatus = status;
    }

    private void updatePlayStatus(AudioPlayStatus status) {
        // A null bgLayout means the children have not been looked up yet, so there is nothing to
        // update.
        if (bgLayout == null || status == null) {
            return;
        }

        switch (status) {
            // Shows the indicator area, starts the playing animation, sets the playing label and
            // makes the text bold.
            case Play:
                logger.e("updatePlayStatus: Play ");
                setShowAnimaView(true);
                playStateButton.setImageResource(R.anim.primary_listen_item_audio_playing);
                playStateButton.start();
                playStateText.setText(context.getString(R.string.primary_is_playing));
                setContentTextSizeColor(true);
                break;

            // Stops the animation and clears the label, but leaves the indicator area visible and
            // the text bold.
            case Pause:
                playStateButton.stop();
                playStateButton.setImageResource(R.drawable.primary_listen_book_pause_btn_selector);
                playStateText.setText("");
                break;

            case Buffer:
                logger.e("updatePlayStatus:Buffer ");
                break;
        }

    }

    @Override
    public void onBufferProgress(String url, int precent) {

    }

    @Override
    public void onPlayProgress(String url, int currentTime, int duration) {

    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        // Player events are ignored until bindData has given this row an item.
        if (bookDetail == null) {
            return;
        }

        // Events for other tracks are skipped, so only the row that owns the playing URL changes
        // state.
        if (url.equals(downloadUrl)) {
            playStatus = status;
            updatePlayStatus(playStatus);
        }
    }

}
