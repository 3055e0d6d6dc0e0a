/*
 * Shows the current book's audio play list as a bottom sheet, with the book's cover, title, author
 * and word count taken from ReadingBookManager's catalog data. The list is filled from
 * ReadingBookManager's play list. It highlights the audio that the shared
 * ReadingAudioPlayerManager singleton is currently playing. Choosing an unlocked item that has an
 * audio URL starts that item on the same singleton, posts an event and closes the screen. Tapping
 * the backdrop or the close button also closes it, and opening and closing use the same pair of
 * slide animations.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.AudioDirectorListAdapter;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.manager.ReadingAudioPlayerManager;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class AudioDirectoryListActivity extends MyBaseFragmentActivity {
    /**
     * Shared by the backdrop layout and the close button, so both dismiss the list through the
     * overridden finish and its exit animation.
     */
    private View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private AudioDirectorListAdapter listAdapter = null;
    private ListView audioListView;
    private TextView closeButton;
    private ImageView coverImage;
    private TextView bookTitleText;
    private TextView authorText;
    private TextView wordCountText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list_activity);
        // Runs right after setContentView so the screen enters with this animation pair; finish
        // applies the same pair on exit.
        overridePendingTransition(R.anim.audio_activity_bottom_to_top, R.anim.audio_activity_top_to_bottom);
        initViews();
    }

    private void initViews() {
        audioListView = (ListView) findViewById(R.id.audio_list_view);
        closeButton = (TextView) findViewById(R.id.btn_close);
        coverImage = (ImageView) findViewById(R.id.audio_img);
        wordCountText = (TextView) findViewById(R.id.audio_book_words);
        bookTitleText = (TextView) findViewById(R.id.audio_book_title);
        authorText = (TextView) findViewById(R.id.audio_book_author);
        findViewById(R.id.trans_layout).setOnClickListener(finishClickListener);
        listAdapter = new AudioDirectorListAdapter(this);
        listAdapter.setItems(ReadingBookManager.getInstance().getPlayList());
        // The playing id is read from the player singleton so that the row already playing is
        // marked as soon as the list opens.
        String audioId = ReadingAudioPlayerManager.getInstance().getMCurrentAudio().getAudio_id();
        listAdapter.setPlayingAudioId(audioId);
        audioListView.setAdapter(listAdapter);
        audioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own item list, which was filled from the same
                // play list in initViews.
                ReadingBookItemInfo item = (ReadingBookItemInfo) listAdapter.getItems().get(position);
                // Only items whose status equals UNLOCK react; a tap on any other item does
                // nothing at all.
                if (Utils.isStringEquals(item.status, "UNLOCK")) {
                    String url = item.getAudioUrl();
                    if (Utils.isStringEmpty(url)) {
                        YQZYToast.getCustomToast("暂无内容").show();
                    } else {
                        // Playback switches on the shared player instance, so whichever screen
                        // holds that manager keeps playing the new item after this list closes.
                        ReadingAudioPlayerManager.getInstance().play(url);
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1011631));
                        listAdapter.setPlayingAudioId(item.getAudio_id());
                        listAdapter.notifyDataSetChanged();
                        finish();
                    }
                }
            }
        });
        ImageLoader.with(this)
                .transform(new RoundRectTransform(Utils.dip2px(4)))
                .url(ReadingBookManager.getInstance().getCatalogData().getCoverPic())
                .into(coverImage);
        // Author and word count get fixed text prefixes, while the book title is shown as it is.
        authorText.setText("作者:" + ReadingBookManager.getInstance().getCatalogData().getAuthor());
        bookTitleText.setText(ReadingBookManager.getInstance().getCatalogData().getBookName());
        wordCountText.setText("字数:" + ReadingBookManager.getInstance().getCatalogData().getTotalWords());
        closeButton.setOnClickListener(finishClickListener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.audio_activity_bottom_to_top, R.anim.audio_activity_top_to_bottom);
    }

}
