/*
 * A playback panel for a listening assignment that shows a tip naming the workbook and start page,
 * unit and lesson labels, a seek bar with elapsed and total time, and play and submit buttons. It
 * does not play audio itself: button taps and finished drags go out through PlayControlListener,
 * and the owner pushes back durations, positions and AudioPlayStatus changes through setDuration,
 * updateProgress and updatePlayStatus. Submit starts greyed and unclickable and is enabled by the
 * first Play state. setSkipFrom must come before bindCatalog for the submit hiding to apply, and
 * the views are found in onFinishInflate.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.Utils;

import java.util.List;

public class TeachingJobPlayView extends LinearLayout implements View.OnClickListener {

    private CustomTextView tipsText ;
    private CustomTextView unitNameText,lessonNameText ;
    private CustomTextView playTimeText,durationText ;
    private CustomTextView playButton ,submitButton ;
    private Context context ;
    private YrLogger logger = new YrLogger(TeachingJobPlayView.class.getSimpleName());

    private PlaySeekBar seekBar ;
    /**
     * Last progress reported by the seek bar, from a drag or a programmatic update; it is sent to
     * seekTo2 when a drag ends.
     */
    private int seekProgress = 0 ;
    private int durationSeconds = 0 ;

    private LinearLayout bottomLayout ;
    private PlayControlListener listener ;
    /**
     * Set on Complete so the next Play restarts the bar and time label at zero; cleared by Play,
     * Pause and any finished drag.
     */
    private boolean isPlayFinish = false ;
    /**
     * Compared with 2 in bindCatalog to hide the submit button.
     */
    private int skipFrom = 0 ;

    public interface PlayControlListener{
        void onPlayClick() ;
        void onSubmitClick() ;
        void seekTo2(int seek);
    }

    public void setPlayStatusListener(PlayControlListener listener){
        this.listener = listener ;
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekProgress = progress ;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A drag after completion cancels the restart-from-zero reset; the bar and time label
            // update only when a listener is set.
            isPlayFinish = false ;
            if (listener != null){
                listener.seekTo2(seekProgress);
                TeachingJobPlayView.this.seekBar.setProgress(seekProgress);
                playTimeText.setText(DateUtil.toTime(seekProgress));
            }
        }
    };

    public TeachingJobPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TeachingJobPlayView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsText = (CustomTextView) findViewById(R.id.primary_listen_work_tips);
        unitNameText = (CustomTextView) findViewById(R.id.primary_listen_work_unit_name);
        lessonNameText = (CustomTextView) findViewById(R.id.primary_listen_work_lesson_name);
        playTimeText = (CustomTextView) findViewById(R.id.primary_playTime);
        durationText = (CustomTextView) findViewById(R.id.primary_duration_time);

        bottomLayout = (LinearLayout) findViewById(R.id.primary_bottom_layout);
        playButton = (CustomTextView) findViewById(R.id.primary_play_btn);
        submitButton = (CustomTextView) findViewById(R.id.primary_submit_homework);
        seekBar = (PlaySeekBar) findViewById(R.id.primary_seekbar_play);
        playButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setPlayingAnimated(false);

        // Submit starts disabled in colour, background and clickability until updatePlayStatus
        // receives Play.
        submitButton.setTextColor(context.getResources().getColor(R.color.primary_listen_homework_submit_disable));
        submitButton.setBackgroundResource(R.drawable.primary_woodbutton_disable);
        submitButton.setClickable(false);
    }

    public void bindCatalog(LastListenCatalog catalog, int parentWidth, float scale , double durationTime ){
        // A non-numeric start page falls back to "1".
        String page = catalog.getContent_start_page();
        if (!Utils.isNum(page)){
            page = "1";
        }

        // The tip is three coloured HTML runs, with the page number in the middle run padded by
        // spaces.
        tipsText.setText(Html.fromHtml("<font color='#cc6600'>" +
                context.getString(R.string.primary_listen_tips,catalog.getWorkbook_title()) +
                "</font>" + "<font color='#0175a0'>" + " " + page + " " +"</font>" +
                "<font color='#cc6600'>" + context.getString(R.string.primary_listen_tips1) + "</font>"));

        /**
         * 放大加粗页码
         */
        int startIndex = tipsText.getText().toString().lastIndexOf(context.getString(R.string.primary_listen_tips11)) + 1;
        // startIndex above is one past where the last primary_listen_tips11 text begins, and
        // endIndex is where the last primary_listen_tips1 text begins; both are searched in the
        // rendered plain text, so the HTML tags do not shift the offsets.
        int endIndex = tipsText.getText().toString().lastIndexOf(context.getString(R.string.primary_listen_tips1));
        Spannable builder = new SpannableString(tipsText.getText());

        // AbsoluteSizeSpan with an int takes pixels, so scale 1.5 gives (int)(1.5*22) = 33 px; the
        // bold span covers the same range.
        builder.setSpan(new AbsoluteSizeSpan((int)(scale*22)),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsText.setText(builder);

        // durationTime is in milliseconds, since setDuration divides it by 1000 for the total
        // label.
        setDuration(durationTime);

        List<String> workbook_catalog = catalog.getWorkbook_catalog() ;
        String lessonName = "";
        // Entry 0 is the unit; entries from 1 on, then every content entry, are joined with
        // leading dashes: workbook ["U1","L1","S1"] with content ["C"] builds "-L1-S1-C", shown as
        // "L1-S1-C".
        if (workbook_catalog!= null && workbook_catalog.size() > 0){
            unitNameText.setText(workbook_catalog.get(0));
            if (workbook_catalog.size() > 1){
                for (int i = 1 ; i < workbook_catalog.size() ; i++){
                    lessonName = lessonName + "-" + workbook_catalog.get(i) ;
                }
            }
        }

        if (catalog.getContent_catalog() != null && catalog.getContent_catalog().size() > 0){
            for (String name : catalog.getContent_catalog()){
                lessonName  = lessonName + "-" +name ;
            }
        }

        // With nothing appended, the lesson label keeps its previous text.
        if (lessonName.length() >0){
            lessonNameText.setText(lessonName.substring(1));
        }

        if (skipFrom == 2){
            submitButton.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        params.width = parentWidth;
        // Height keeps a 720:244 ratio in integer math: width 1080 gives 1080*244/720 = 366.
        params.height = parentWidth * 244 / 720;

        bottomLayout.setLayoutParams(params);
    }

    public void updateProgress(int position,int duration ){
        // The max is replaced on each call before the position is applied, and the position is
        // also rendered as elapsed text.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        playTimeText.setText(DateUtil.toTime(position));
    }

    public void setDuration(double duration){
        // Rounds milliseconds to whole seconds for the total label, e.g. 65400 ms gives rint(65.4)
        // = 65 s, while the bar's max stays in milliseconds.
        this.durationSeconds = (int) Math.rint(duration/1000.0);
        seekBar.setMax((int)duration);
        seekBar.setProgress(0);
        playTimeText.setText(DateUtil.toTime(0));
        durationText.setText(DateUtil.toTimeFormSecond(durationSeconds));

    }

    public void setSkipFrom(int type){
        skipFrom = type ;
    }

    public void updatePlayStatus(AudioPlayStatus state){
        if (state == null){
            return ;
        }

        switch (state){
            case Play:
                // The first Play enables submit, and no other branch here disables it again.
                submitButton.setTextColor(context.getResources().getColor(R.color.primary_listen_homework_submit));
                submitButton.setBackgroundResource(R.drawable.primary_wood_btn2_selector);
                submitButton.setClickable(true);
                logger.e("updatePlayStatus: Play ");
                playButton.setText(context.getString(R.string.primary_pause_listen));
                // Replay after Complete: the bar was left at its max, so it is reset to the start.
                if (isPlayFinish){
                    seekBar.setProgress(0);
                    playTimeText.setText("00:00");
                }
                seekBar.setPlayingAnimated(true);
                isPlayFinish = false ;
                break;
            case Complete:
                playButton.setText(context.getString(R.string.primary_repeat_play));
                durationText.setText(DateUtil.toTimeFormSecond(durationSeconds));
                playTimeText.setText(DateUtil.toTimeFormSecond(durationSeconds));
                // Fills the bar and shows the total as both elapsed and total time, then flags
                // completion for the next Play.
                seekBar.setProgress((int)seekBar.getMax());
                seekBar.setPlayingAnimated(false);
                isPlayFinish = true ;
                break;
            case Pause:
                playButton.setText(context.getString(R.string.primary_continue_play));
                seekBar.setPlayingAnimated(false);
                isPlayFinish = false ;
                break;
            case Buffer:
                logger.e("updatePlayStatus:Buffer ");
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id; with no listener set they do nothing.
        if (id == R.id.primary_play_btn){
            if (listener != null){
                listener.onPlayClick();
            }

        }else if (id == R.id.primary_submit_homework){
            if (listener != null){
                listener.onSubmitClick();
            }

        }

    }
}
