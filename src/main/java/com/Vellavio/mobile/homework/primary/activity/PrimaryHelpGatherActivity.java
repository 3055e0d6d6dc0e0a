/*
 * Shows a help panel with a brightness bar, a music-volume bar and a grid of feedback topics. The
 * orientation read in onCreate picks the layout and the dp offset for the brightness tip; anything
 * other than portrait runs fullscreen with the landscape layout. The grid starts with only the
 * local refresh item. loadHelpData replaces it with up to five server items plus the refresh item,
 * and stores the H5 link and image domain that solution items need. A volume broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, keeps the volume bar in step with hardware
 * volume changes. Tapping the close button or the empty area goes back.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.adapter.FeedBackAdapter;
import com.Vellavio.mobile.homework.primary.api.FeedBackTypeResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SourceParameter;
import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrimaryHelpGatherActivity extends MyBaseActivity implements View.OnClickListener {

    private Button closeButton;
    private ImageView seekBarTips;
    private SeekBar brightnessSeekBar;
    private SeekBar volumeSeekBar;
    private GridView gridView;
    private View emptyLayout;

    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    private float brightness;
    //1纵向，其余横向
    private int orientation;

    /**
     * Offsets and widths are in dp and converted to pixels in initViews; the two thresholds are
     * fractions of the brightness bar, so progress 20 or less counts as too dark and 80 or more as
     * too light.
     */
    private final int portraitOffsetDp = 52;
    private final int landscapeOffsetDp = 48;
    private final int seekBarWidthDp = 100;
    private final int defaultDp = 100;
    private final float darkThreshold = 0.2f;
    private final float lightThreshold = 0.8f;

    private VolumeChangeReceiver volumeReceiver;
    private FeedBackAdapter feedBackAdapter;
    private String opinionInfo;
    private int seekBarOffset;
    private int seekBarWidth;

    /**
     * Holds the list the adapter shows; loadHelpData replaces this reference with the server list.
     */
    List<FeedBackItem> feedBackItems;

    private String loadUrl;
    private String imgDomain;
    /**
     * Marks the locally built refresh item, so a click on it is recognised by its error_type
     * rather than its position.
     */
    private static final String refreshTypeKey = "RefreshType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because it selects the layout and window flags.
        orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.primary_new_help_activity_land);
        } else {
            setContentView(R.layout.primary_new_help_activity);
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Defaults to 1.0 when the caller passes no brightness, so the bar then starts at progress
        // 100.
        brightness = getIntent().getFloatExtra("BRIGHTNESS", 1.0f);
        System.out.println("currentBrightness------->" + brightness);

        opinionInfo = getIntent().getStringExtra("opinion_info");
        // A missing opinion text becomes an empty string before it is forwarded to the feedback
        // screens.
        if (Utils.isStringEmpty(opinionInfo)) {
            opinionInfo = "";
        }

        initViews();
        loadHelpData();
        // 注册广播接收
        registerVolumeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onCreate; it runs before super.onDestroy.
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    private void initViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        closeButton = (Button) findViewById(R.id.btn_close);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seek_bar);
        seekBarTips = (ImageView) findViewById(R.id.iv_seekbar_tips);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
        gridView = (GridView) findViewById(R.id.grid_view);
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            seekBarOffset = Utils.dip2px(landscapeOffsetDp);
        } else {
            seekBarOffset = Utils.dip2px(portraitOffsetDp);
        }
        seekBarWidth = Utils.dip2px(seekBarWidthDp);
        closeButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        // 亮度条,提示图标位置根据进度滑动
        brightnessSeekBar.setOnSeekBarChangeListener(brightnessListener);
        // Deferred with post so the bar has usually been laid out by then. Setting the progress
        // fires brightnessListener, which places the tip and applies the brightness; brightness
        // 0.5 gives progress 50.
        brightnessSeekBar.post(new Runnable() {
            @Override
            public void run() {
                brightnessSeekBar.setProgress((int) (brightness * 100));
            }
        });
        // 音量条
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(volumeListener);

        // The refresh item is the only entry until server data arrives, and it stays if the
        // request fails.
        feedBackItems = new ArrayList<>();
        feedBackItems.add(createRefreshItem());
        feedBackAdapter = new FeedBackAdapter(this, orientation);
        feedBackAdapter.setItems(feedBackItems);
        gridView.setAdapter(feedBackAdapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 35 gives 0.35, which lies between the thresholds, so the tip is hidden.
            float seekBarProgress = progress * 1.0f / 100;

            if (seekBarProgress <= darkThreshold) {
                seekBarTips.setImageResource(R.drawable.primary_too_dark);
                seekBarTips.setVisibility(View.VISIBLE);
            } else if (seekBarProgress >= lightThreshold) {
                seekBarTips.setImageResource(R.drawable.primary_too_light);
                seekBarTips.setVisibility(View.VISIBLE);
            } else {
                seekBarTips.setVisibility(View.GONE);
            }

            // The tip is centred over the thumb. With an offset of 104px, a thumb width of 40 and
            // a tip width of 200, dx = 104+20-100 = 24; on a 600px bar at 0.5, x = 0.5*560+24 =
            // 304.
            int thumbWidth = seekBar.getThumb().getBounds().right - seekBar.getThumb().getBounds().left;
            int dx = seekBarOffset + thumbWidth / 2 - seekBarWidth / 2;
            float x = seekBarProgress * (seekBar.getWidth() - thumbWidth) + dx;

            seekBarTips.setTranslationX(x);
            // Runs for every change, including the programmatic one from initViews. It also posts
            // event 1039 carrying the same fraction to EventCenterManager.
            ToolUtil.setScreenBrightness(PrimaryHelpGatherActivity.this, seekBarProgress);
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1039,
                    seekBarProgress));
        }
    };
    SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Flags 0 set the volume with no system UI. This also runs when the receiver moves the
            // bar, so it writes back the value that was just read.
            currentVolume = progress;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    };
    AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FeedBackItem feedBackItem = feedBackAdapter.getFeedBackItem(position);

                    // A position without an item is ignored.
                    if (feedBackItem == null) {
                        return;
                    }

                    String errorType = feedBackItem.getError_type();

                    StudentStatisticsManager.onEventInfo("m_cm7nIMez", "homework_help_pageicon_click", errorType);

                    // The refresh item posts event 55040 and goes back; no other branch runs for
                    // it.
                    if (Utils.isStringEquals(errorType, refreshTypeKey)) {
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55040, "ignore"));
                        onBackPressed();
                        return;
                    }

                    // ScoreLowError and ProtectEyeError clear a stored "new" flag and redraw the
                    // grid, then fall through to the type-based branch below.
                    if (Utils.isStringEquals(errorType, "ScoreLowError")) {
                        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_score_low_show_new", false);
                        feedBackAdapter.notifyDataSetChanged();
                    }
                    if (Utils.isStringEquals(errorType, "ProtectEyeError")) {
                        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_eye_stategy_show_new", false);
                        feedBackAdapter.notifyDataSetChanged();
                    }
                    if (Utils.isStringEquals(errorType, "OtherError")) {
                        // Builds the JSON by concatenation: question type "abc" gives
                        // {"question_type":"abc"}. This branch returns, so the type check below
                        // never runs for OtherError.
                        String param = "{\"question_type\":\""+feedBackItem.getQuestion_type()+"\"}";
                        CustomerServiceLauncher.startOnlineService(PrimaryHelpGatherActivity.this, param);
                        return;
                    }

                    if (Utils.isStringEquals(feedBackItem.getType(), "feedback")) {
                        // Opens the opinion screen with request code 212, passing the item's title
                        // as the question type.
                        Intent intent = new Intent(PrimaryHelpGatherActivity.this, UserOpinionActivity.class);
                        intent.putExtra("opinion_info", opinionInfo);
                        intent.putExtra("question_type", feedBackItem.getTitle());
                        startActivityForResult(intent, 212);
                    } else if (Utils.isStringEquals(feedBackItem.getType(), "solution")) {
                        // loadUrl is only set by a successful loadHelpData response, so before
                        // that a solution item does nothing.
                        if (Utils.isStringEmpty(loadUrl)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("error_type", feedBackItem.getError_type());
                            jsonObject.put("img_domain", imgDomain);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent feedbackIntent = new Intent(PrimaryHelpGatherActivity.this, PrimaryHelpActiivty.class);
                        feedbackIntent
                                .putExtra(
                                        "not_support_homework_link_param",
                                        jsonObject.toString());
                        feedbackIntent.putExtra(
                                "homework_feedback_type", feedBackItem.getTitle());
                        feedbackIntent.putExtra(
                                "key_question_type", feedBackItem.getQuestion_type());
                        feedbackIntent.putExtra("key_dest_id", feedBackItem.getDest_id());
                        feedbackIntent.putExtra("service_open", feedBackItem.isGray_flag());
                        feedbackIntent.putExtra("load_url", loadUrl);
                        feedbackIntent.putExtra("is_from_homework",true);
                        feedbackIntent.putExtra("opinion_info",opinionInfo);
                        feedbackIntent.putExtra("error_type",errorType);
                        // The solution page is started with request code 213.
                        startActivityForResult(feedbackIntent, 213);
                    }
                }

            };

    /**
     * Reads the stream volume fresh from AudioManager on each broadcast; the local currentVolume
     * shadows the field, which volumeListener then updates through setProgress.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果广播是系统音量改变的广播
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (volumeSeekBar != null) {
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeSeekBar.setProgress(currentVolume);
                }
            }
        }
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Both the close button and the empty area around the panel act as back.
        if (v.getId() == R.id.btn_close) {
            onBackPressed();
        } else if (v.getId() == R.id.empty_layout) {
            onBackPressed();
        }
    }

    private void loadHelpData() {
        RequestDispatcher.dispatchRequest(new SourceParameter("homework"), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData response) {
                // A response that arrives while the screen is closing is dropped.
                if (isFinishing()) {
                    return;
                }
                if (response instanceof FeedBackTypeResponse) {
                    FeedBackTypeResponse feedBackTypeResponse = (FeedBackTypeResponse) response;
                    // The link and domain are stored even when the item list below is empty.
                    loadUrl = feedBackTypeResponse.getH5Link();
                    imgDomain = feedBackTypeResponse.getImgDomain();

                    // A null or empty list keeps the current grid unchanged.
                    if (feedBackTypeResponse.getFeedBackItems() != null && feedBackTypeResponse.getFeedBackItems().size() > 0) {
                        feedBackItems.clear();
                        feedBackItems = feedBackTypeResponse.getFeedBackItems();
                        // With 8 server items, the first 5 are kept and the refresh item is added,
                        // giving 6 entries; with 3 items the grid shows 4.
                        if (feedBackItems.size() > 5) {
                            feedBackItems = feedBackItems.subList(0, 5);
                        }
                        feedBackItems.add(createRefreshItem());
                        feedBackAdapter.setItems(feedBackItems);
                        feedBackAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Only error_type and title are set, so the item's type matches neither the feedback nor the
     * solution branch; clicks on it are handled earlier, by refreshTypeKey.
     */
    private FeedBackItem createRefreshItem() {
        FeedBackItem feedBackItem = new FeedBackItem();
        feedBackItem.setError_type(refreshTypeKey);
        feedBackItem.setTitle("刷新页面");
        return feedBackItem;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition after finishing.
        this.overridePendingTransition(0, 0);
    }

}
