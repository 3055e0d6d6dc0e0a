/*
 * Plays a mission's lead-in audio before reading starts, through the shared
 * ReadingAudioPlayerManager in ordered single mode. It shows the book's cover, book name and
 * mission name from ReadingBookManager. The start-reading button stays hidden behind a tip until
 * the lead-in completes or fails to play, or until ReadingBookManager already records it as heard
 * for this book and mission. Pressing start either opens the e-book text or starts the audio book
 * player with the list and start position received in the intent. It then marks the mission's next
 * step as clicked and closes this screen.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.manager.ReadingAudioPlayerManager;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;
import com.sybelio.audioplayerview.activity.ActivityAudioPlayerCommonNew;
import com.sybelio.audioplayerview.audio.AbstractAudioManager;
import com.sybelio.audioplayerview.audio.AudioPlayStates;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PreParationForReadingActivity extends ActivityAudioPlayerCommonNew<ReadingBookItemInfo> {
    /**
     * Received from the intent and passed on to the audio book player together with
     * firstPlayPosition, which defaults to 0.
     */
    ArrayList<ReadingBookItemInfo> audioList;
    int firstPlayPosition = 0;
    private String params;
    private String bookType;
    private String bookId;
    private String missionId;
    private String questionUrl;
    private TextView startReadingButton;
    private TextView readingTipText;
    private TextView subTitleText;
    private TextView subText;
    private ImageView coverImage;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        // The play mode is set on the manager once base setup has run.
        getMAudioManager().setAUDIO_PLAY_MODE(AbstractAudioManager.PlayModes.getOrderSingleMode());
        audioList = getIntent().getParcelableArrayListExtra("current_audio_list");
        firstPlayPosition = getIntent().getIntExtra("AUDIO_FIRST_PLAY_POI", 0);
        params = getIntent().getStringExtra("params");
        try {
            JSONObject jsonObject = new JSONObject(params);
            bookType = jsonObject.optString("bookType");
            bookId = jsonObject.optString("bookId");
            missionId = jsonObject.optString("missionId");
            questionUrl = jsonObject.optString("questionUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the ids are parsed, since hasReadLeading needs bookId and missionId.
        updateStartButton();
    }

    @Override
    public int getLayout() {
        return R.layout.preparation_for_reading_activity;
    }

    @Override
    public void initView() {
        super.initView();
        startReadingButton = (TextView) findViewById(R.id.audio_start_reading);
        readingTipText = (TextView) findViewById(R.id.audio_reading_tip);
        subTitleText = (TextView) findViewById(R.id.tv_audio_sub_title);
        subText = (TextView) findViewById(R.id.tv_audio_sub_text);
        coverImage = (ImageView) findViewById(R.id.iv_audio_player_img);
        getAudio_play_list().setOnClickListener(null);
        //详情页不需要打开大图
        getMImageContent().setOnClickListener(null);
        startReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bookType other than e_book or audio_book opens nothing, but the mission is
                // still marked and the screen still closes.
                if (Utils.isStringEquals(bookType, "e_book")) {
                    //打开正文页
                    ReadingBookManager.getInstance().openReadingBook(PreParationForReadingActivity.this, params);
                } else if (Utils.isStringEquals(bookType, "audio_book")) {
                    //跳转播放器
                    ReadingBookManager.getInstance().startAudioPlayer(PreParationForReadingActivity.this, audioList, firstPlayPosition, params);
                }
                // Called after either branch, so ReadingBookManager records that the student moved
                // past the lead-in.
                ReadingBookManager.getInstance().setClickedNext(bookId, missionId);
                finish();
            }
        });
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // The cover height is a fixed fraction of screen height, with a 3:4 width. For a
        // 1920-pixel screen height, 1920 × 0.3538231 is about 679.3, cut to 679, and the width 679
        // × 0.75 = 509.25 is cut to 509.
        layoutParams.height = (int) (DeviceInfo.getScreenHeight() * 0.3538231f);
        layoutParams.width = (int) (layoutParams.height * 0.75f);
        coverImage.setLayoutParams(layoutParams);
        ImageLoader.with(this)
                .transform(new RoundRectTransform(Utils.dip2px(14)))
                .error(R.drawable.audio_image_default_error)
                .placeHolder(R.drawable.audio_image_default_null)
                .url(ReadingBookManager.getInstance().getCatalogData().getCoverPic())
                .into(coverImage);
        subTitleText.setText(ReadingBookManager.getInstance().getCatalogData().getBookName());
        // The mission name gets a fixed text prefix.
        subText.setText("关卡" + ReadingBookManager.getInstance().getCurrentMission().getMissionName());
    }

    private void updateStartButton() {
        boolean hasRead = ReadingBookManager.getInstance().hasReadLeading(bookId, missionId);
        // The null check skips the update while the button view is unbound; otherwise a lead-in
        // heard earlier reveals the button at once.
        if (hasRead && startReadingButton != null) {
            startReadingButton.setVisibility(View.VISIBLE);
            readingTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayState(String audioId, AudioPlayStates state) {
        super.onPlayState(audioId, state);
    }

    @Override
    public void playError(String message) {
        // A playback failure unlocks the start button the same way completion does. It also
        // records the lead-in as heard, so later visits show the button directly.
        super.playError(message);
        startReadingButton.setVisibility(View.VISIBLE);
        readingTipText.setVisibility(View.GONE);
        ReadingBookManager.getInstance().setReadLeading(bookId, missionId);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // On completion the play icon is swapped for a restart icon.
        getAudio_player_play().setImageResource(R.drawable.audio_icon_restart);
        startReadingButton.setVisibility(View.VISIBLE);
        readingTipText.setVisibility(View.GONE);
        ReadingBookManager.getInstance().setReadLeading(bookId, missionId);
    }

    @Override
    public AbstractAudioManager<ReadingBookItemInfo> getAudioManager() {
        return ReadingAudioPlayerManager.getInstance();
    }

    @Override
    public void finish() {
        // The shared singleton is destroyed before finishing, which stops the lead-in.
        getAudioManager().destory();
        super.finish();
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Hides the step and play mode controls inherited from the base player.
        getAudio_play_next_left().setVisibility(View.GONE);
        getAudio_play_next_right().setVisibility(View.GONE);
        getAudio_play_mode().setVisibility(View.GONE);
    }

}
