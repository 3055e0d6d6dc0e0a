/*
 * Drives the reading-book audio player screen on top of the shared player base class, using the
 * ReadingAudioPlayerManager singleton in ordered single play mode. The intent's params JSON
 * supplies the book id, mission id and question page URL, and these are parsed before the base
 * setup runs. Each time the current audio changes, switchCurrentUI does several things. It
 * refreshes the previous and next controls for the ends of the list, sets the titles and cover,
 * marks the mission complete when its last item is reached, and saves progress. Clicks open the
 * play list screen, step between items or open the question page, and finishing destroys the
 * shared player.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.manager.ReadingAudioPlayerManager;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.AudioStudyCompleteDialog;
import com.sybelio.audioplayerview.activity.ActivityAudioPlayerCommonNew;
import com.sybelio.audioplayerview.audio.AbstractAudioManager;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerActivity extends ActivityAudioPlayerCommonNew<ReadingBookItemInfo> {
    /**
     * Raw params JSON, kept so it can be forwarded unchanged to the question page.
     */
    private String params;
    private String bookId;
    private String missionId;
    private String questionUrl;
    private TextView prevChapterText;
    private TextView nextChapterText;
    private TextView subTitleText;
    private TextView subText;
    private TextView doQuestionText;
    private TextView playListText;
    private AudioStudyCompleteDialog studyCompleteDialog;

    @Override
    protected void onCreate(Bundle args) {
        // Parsed before super.onCreate so that bookId, missionId and questionUrl are already set
        // if base setup calls the overridden playCurrent or switchCurrentUI. On a JSONException
        // the fields stay null and setup continues.
        params = getIntent().getStringExtra("params");
        try {
            JSONObject jsonObject = new JSONObject(params);
            bookId = jsonObject.optString("bookId");
            missionId = jsonObject.optString("missionId");
            questionUrl = jsonObject.optString("questionUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onCreate(args);
        // Set after super.onCreate, on the manager the base class holds, which getAudioManager
        // below supplies.
        getMAudioManager().setAUDIO_PLAY_MODE(AbstractAudioManager.PlayModes.getOrderSingleMode());
    }

    @Override
    public int getLayout() {
        return R.layout.audio_player_activity;
    }

    @Override
    public void initView() {
        super.initView();
        prevChapterText = (TextView) findViewById(R.id.audio_play_next_left_tv);
        nextChapterText = (TextView) findViewById(R.id.audio_play_next_right_tv);
        subTitleText = (TextView) findViewById(R.id.tv_audio_sub_title);
        subText = (TextView) findViewById(R.id.tv_audio_sub_text);
        playListText = (TextView) findViewById(R.id.audio_play_list_tv);
        doQuestionText = (TextView) findViewById(R.id.audio_do_question);
        // Both the play list icon and its label route to this class's onClick, which opens the
        // directory screen.
        getAudio_play_list().setOnClickListener(this);
        //详情页不需要打开大图
        getMImageContent().setOnClickListener(null);
        doQuestionText.setOnClickListener(this);
        playListText.setOnClickListener(this);
        prevChapterText.setOnClickListener(this);
        nextChapterText.setOnClickListener(this);
    }

    @Override
    public void playCurrent() {
        // Both branches play the same way. A mission that is already complete also shows the
        // do-question button straight away, without waiting for its last item to be reached.
        if (!ReadingBookManager.getInstance().isComplete(bookId, missionId)) {
            super.playCurrent();
        } else {
            doQuestionText.setVisibility(View.VISIBLE);
            super.playCurrent();
        }
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Hides the time, text and play mode controls inherited from the base player.
        getAudio_ic_time_layout().setVisibility(View.GONE);
        getAudio_ic_text_view().setVisibility(View.GONE);
        getAudio_play_mode().setVisibility(View.GONE);
        // Greys out the step controls at either end of the list. For example, with 5 items index 0
        // disables previous and index 4 disables next, and a single item disables both.
        if (getMAudioManager().getAudioIndex() == 0) {
            updatePrevButton(false);
        }
        if (getMAudioManager().getAudioIndex() == getMAudioManager().getAudioList().size() - 1) {
            updateNextButton(false);
        }
    }

    @Override
    public AbstractAudioManager<ReadingBookItemInfo> getAudioManager() {
        return ReadingAudioPlayerManager.getInstance();
    }

    /**
     * Keeps the label and the arrow in step: both get the same enabled flag, and the drawable and
     * text color switch between the normal and disabled resources.
     */
    private void updatePrevButton(boolean enable) {
        prevChapterText.setEnabled(enable);
        getAudio_play_next_left().setEnabled(enable);
        if (enable) {
            getAudio_play_next_left().setImageResource(R.drawable.audio_next_ic_left);
            prevChapterText.setTextColor(getResources().getColor(R.color.audio_next_text_color));
        } else {
            getAudio_play_next_left().setImageResource(R.drawable.audio_next_ic_left_disable);
            prevChapterText.setTextColor(getResources().getColor(R.color.audio_next_text_color_disable));
        }
    }

    private void updateNextButton(boolean enable) {
        nextChapterText.setEnabled(enable);
        getAudio_play_next_right().setEnabled(enable);
        if (enable) {
            nextChapterText.setTextColor(getResources().getColor(R.color.audio_next_text_color));
            getAudio_play_next_right().setImageResource(R.drawable.audio_next_ic_right);
        } else {
            nextChapterText.setTextColor(getResources().getColor(R.color.audio_next_text_color_disable));
            getAudio_play_next_right().setImageResource(R.drawable.audio_next_ic_right_disable);
        }
    }

    @Override
    public void finish() {
        // Releases the shared singleton before finishing, so leaving this screen stops playback,
        // including the exit through openQuestionPage.
        getAudioManager().destory();
        super.finish();
    }

    @Override
    public void switchCurrentUI() {
        super.switchCurrentUI();
        // Both buttons are re-enabled first and then only the list ends are disabled again, so
        // moving away from either end restores that control.
        updatePrevButton(true);
        updateNextButton(true);
        if (getMAudioManager().getAudioIndex() == 0) {
            updatePrevButton(false);
        }
        if (getMAudioManager().getAudioList() != null && getMAudioManager().getAudioIndex() == getMAudioManager().getAudioList().size() - 1) {
            updateNextButton(false);
        }
        ReadingBookItemInfo readingBookItemInfo = ReadingAudioPlayerManager.getInstance().getCurrentAudioInfo();
        // The mission counts as complete only when the current item is flagged as its last and
        // belongs to the mission this screen was opened for. The complete flag is written just
        // once.
        if (readingBookItemInfo.isMissionLast && Utils.isStringEquals(missionId, readingBookItemInfo.missionId)) {
            doQuestionText.setVisibility(View.VISIBLE);
            if (!ReadingBookManager.getInstance().isComplete(bookId, missionId)) {
                ReadingBookManager.getInstance().setComplete(bookId, missionId);
            }
        }
        ImageLoader.with(this)
                .transform(new RoundRectTransform(Utils.dip2px(14)))
                .error(R.drawable.audio_image_default_error)
                .placeHolder(R.drawable.audio_image_default_null)
                .url(readingBookItemInfo.coverUrl)
                .into(getMPayImageView());
        getMTitleText().setText((ReadingBookManager.getInstance().getCatalogData().getBookName()));
        // The chapter index is turned into Chinese numerals for the chapter name resource, then
        // joined to the chapter title with a dash.
        subTitleText.setText(getString(R.string.audio_chapter_name, HomeworkPrimaryUtil.toChineseNumber(readingBookItemInfo.chapterIndex)) + "-" + readingBookItemInfo.chapterTitle);
        // Without a section id only the section title shows; with one, for example id 2 and title
        // Rain, the text becomes 2-Rain.
        subText.setText(Utils.isStringEmpty(readingBookItemInfo.sectionId) ? readingBookItemInfo.sectionTitle : readingBookItemInfo.sectionId + "-" + readingBookItemInfo.sectionTitle);
        // The step labels say chapter or section depending on whether the current item is a
        // chapter.
        prevChapterText.setText(readingBookItemInfo.isChapter ? "上一章" : "上一节");
        nextChapterText.setText(readingBookItemInfo.isChapter ? "下一章" : "下一节");
        // Progress is saved on every UI switch, keyed by the book and the item's own mission,
        // along with its chapter and section ids.
        ReadingBookManager.getInstance().saveProgress(bookId, readingBookItemInfo.missionId, getMAudioManager().getCurrentAudioInfo().chapterId, getMAudioManager().getCurrentAudioInfo().sectionId);
    }

    @Override
    public void onClick(View v) {
        // The step branches move the manager first and then call switchCurrentUI directly, so the
        // list-end state and titles update at once.
        int id = v.getId();
        if (id == R.id.audio_play_next_left_tv) {
            getMAudioManager().playLast();
            switchCurrentUI();
            StudentStatisticsManager.onEventInfo("m_iYnKzVWf4l", "o_CmTUbk4wYk", "last_sec");
        } else if (id == R.id.audio_play_next_right_tv) {
            getMAudioManager().playNext();
            switchCurrentUI();
            StudentStatisticsManager.onEventInfo("m_iYnKzVWf4l", "o_CmTUbk4wYk", "next_sec");
        } else if (id == R.id.audio_play_list || id == R.id.audio_play_list_tv) {
            StudentStatisticsManager.onEventInfo("m_iYnKzVWf4l", "o_26Il2WqpIt");
            Intent intent = new Intent(AudioPlayerActivity.this, AudioDirectoryListActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.audio_do_question) {
            openQuestionPage();
        }
        // Every click also reaches the base handler, so ids this class matches and ids it does not
        // both still get the base behaviour.
        super.onClick(v);
    }

    private void openQuestionPage() {
        // The params JSON is forwarded unchanged as load_params, and questionUrl becomes the page
        // to load. Finishing afterwards destroys the player.
        Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_params", params);
        intent.putExtra("load_url", questionUrl);
        startActivity(intent);
        finish();
    }


}
