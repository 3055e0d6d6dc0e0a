/*
 * Shows a book unit or homework sentences as swipeable page images with tappable read areas, and
 * drives a started audio service that loads, downloads and plays the content. Views are looked up
 * only after the service connects; then either a fresh load begins or the screen is rebuilt from
 * the service's current state. Load, download and playback events arrive through
 * PointReadStateReceiver, while swipes and taps go back to the service as commands. Page, unit and
 * point indexes, load state and the series/repeat mode live in static PointReadAudioConfig fields
 * shared with the service. Exiting saves progress as JSON and uploads stats.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.pointreadmodel.PointReadService;
import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.MyBaseActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.ParentPointReadPageAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.api.TrackRequestBody;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig.LoadState;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig.PlayState;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioPlayService;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBlockDataInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBorderInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadPageDetailInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadVoiceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentTipInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.PurchaseDialog;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.BookInfoLoader;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.ClockUtil;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.UnitContentLauncher;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.PointClickListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.network.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.network.RequestSender;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.storage.LocalStore;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.DialogFactory;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ErrorToastDialog;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ViewAnimator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ExtendView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentPointReadSurfaceView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentPointReadViewPager;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点读详情的ParentPointReadActivity
 */

public class ParentPointReadActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PointClickListener, ExtendView.OnExtendViewClickListener, EventBus.EventListener {
    private static final String TAG = "ParentPointReadActivity";
    private View bottomControlView;// 做控制的所有view都放在这个view上，在没有初始化成功时，这个view是隐藏的
    private View infoControlView;// 页码、信息的view
    private ImageView seriesButton;
    private ImageView repeatButton;
    private ImageView followButton;
    private ImageView settingButton;
    private ImageView directoryButton;
    private ImageView backButton;
    private ImageView viewButton;
    private TextView pageIndexText;
    private TextView translateInfoText;
    private RelativeLayout repeatLayout;
    private ImageView repeatExitButton;
    private TextView repeatTipText;

    /**
     * Kept so showNoSpaceDialog can tell whether a dialog is already on screen and avoid stacking
     * a second one.
     */
    private PurchaseDialog noSpaceDialog;

    /**
     * Banner filled from PointReadAudioConfig.tipInfo when the pages become visible; its clicks
     * arrive in onExtendViewClick.
     */
    private ExtendView tipView;

    /**
     * Shown only in homework mode (readMode 2) and hidden again by its close button.
     */
    private RelativeLayout homeworkTipLayout;
    private ImageView homeworkTipCloseButton;

    /**
     * Subtracted from the measured page-area height before it is handed to each page view.
     */
    private static final int HEADER_OFFSET_DP = 40;
    /**
     * Task-sentence label size in dp, scaled by density in initReadParams, e.g. 12 × 3.0 = 36 px.
     */
    private static final int TASK_TEXT_SIZE_DP = 12;

    // 当前的模式
    private static final int MODE_SERIES_ACTIVE = 0; // 激活了连播按钮
    /**
     * In PointReadAudioConfig.repeatMode these values form a cycle that differs from the icons
     * updateRepeatMode draws. MODE_REPEAT_ACTIVE is the idle state and MODE_DEFAULT means series
     * playback is on. MODE_CHOOSE_END means the start of a repeat range is being picked, and
     * MODE_HIDDEN means its end is being picked. MODE_CHOOSE_START means the range is repeating.
     */
    private static final int MODE_REPEAT_ACTIVE = 1; // 激活了重复按钮
    private static final int MODE_DEFAULT = 2; // 默认模式
    private static final int MODE_CHOOSE_START = 3; // 点击了重复后的选择开始位置
    private static final int MODE_CHOOSE_END = 4; // 点击了重复后的选择结束位置
    private static final int MODE_HIDDEN = 5; // 隐藏模式

    /**
     * Static, so it outlives this screen; it is set from the key_book_zip_path extra in book mode
     * only.
     */
    public static String bookZipPath = "";

    /**
     * Animated backgrounds around the play control; updatePlayButton starts and stops them.
     */
    private CustomAnimationList circleAnimation;
    private CustomAnimationList stickAnimation;

    private ImageView pauseButton;
    private LinearLayout playBtnLayout;
    /**
     * Preference flags read in initReadParams and again on event 1103; showPointArea also decides
     * whether clearPageView wipes a page.
     */
    private boolean showPointArea;
    private boolean showTranslation;
    /**
     * Display density used to turn the dp sizes below into pixels.
     */
    private float density;
    private int screenWidthPixels;
    private float taskSentenceTextSize;
    /**
     * Full download-bar width in pixels: screen width minus 60 dp, so 1080 px at density 3 gives
     * 900.
     */
    private int progressMaxWidth;
    /**
     * Page area handed to each page view; the receiver fills it from view or display sizes before
     * loadPageViews runs.
     */
    private float screenWidth;
    private float screenHeight;
    private int scrollOffset;
    /**
     * 页面数据
     */
    private ParentPointReadPageAdapter pageAdapter;

    /**
     * 点读播放Service
     */
    private PointReadService pointReadService;

    /**
     * 没网的时候的view
     */
    private CustomErrorInfoView errorInfoView;

    //加载下载的信息
    private LinearLayout downloadLayout;
    private ImageView downloadProgressBar;
    private TextView downloadProgressText;

    /**
     * 点读页面的viewPager
     */
    private ParentPointReadViewPager pageViewPager;

    /**
     * 数据是否首次加载
     */
    private boolean pageJustSelected = false;
    /**
     * Cleared by consumeFirstFlagState after the first loadPageViews that restores the saved page;
     * later loads with shouldCheckUnfinished 1 start at page 0.
     */
    private boolean isFirstLoad = true;

    /**
     * Last book returned by BookInfoLoader; it is passed to the directory screen and set to null
     * after a failed load.
     */
    private ParentPointReadBook book = null;
    private boolean isRepeatPending = false;

    //详情activity用来显示图片的一些信息
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Download-bar minimum width and height in dp; at density 2 they become 116 × 90 px.
     */
    private int progressMinWidthDp = 58;
    private int progressHeightDp = 45;
    /**
     * Unit to open, taken from the intent or from event 1105; prepareReadData maps it to an index
     * in unitIds, and an empty id means the first unit.
     */
    private String currentUnitId = "";
    /**
     * Update flag and dialog text from the book loader, forwarded unchanged to the directory
     * screen.
     */
    private boolean needUpgrade = false;
    private String upgradeDialogText = "";
    public boolean isReadingLocked = false;

    //第一次进入的标志位
    private boolean isFirstShow = true;
    /**
     * While true, finish shows the homework exit dialog; the dialog's leave button clears it so
     * that the repeated finish call goes through.
     */
    private boolean shouldCheckUnfinished = true;
    private boolean isPageDirty = false;

    //activity和点读的service相互关联,点读的模式、点读的内容连接
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Chooses between a fresh start and a reattach by the shared load state. UnKnow means no
        // load has run, so the intent is parsed and, in homework mode, loading starts here; book
        // mode starts it from the loadBookData callback instead. Any other state means the service
        // already holds data. In that case it is resumed, intent parsing is skipped and
        // syncStateViews rebuilds the screen.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pointReadService = PointReadService.ServiceStub.fromBinder(service);

            if (PointReadAudioConfig.loadState == LoadState.UnKnow) {
                initReadParams(false);
                initViews();
                if (PointReadAudioConfig.readMode == 2) {
                    consumeFirstFlag();
                }
            } else {
                try {
                    pointReadService.resume();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                initReadParams(true);
                initViews();
                syncStateViews();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so the null checks in onRestart, onStop and unbindAndStopService skip the
            // service; calls elsewhere sit inside try blocks that log the error.
            pointReadService = null;
        }
    };

    /**
     * 同步点读的View
     */
    private void syncStateViews() {
        // Replays, in order, every receiver step that the broadcast sequence would have produced
        // up to the current load state, because those broadcasts were sent before this screen
        // existed. For example, DownloadDataFailed runs loading, load success, download start and
        // download failed. DownloadDataProgress has no case here, so the bar keeps its initial
        // size until the next progress broadcast.
        LoadState loadState = PointReadAudioConfig.loadState;
        //根据点读的不同状态对于View进行相应的展示
        if (loadState == LoadState.LoadDataStart) {
            stateReceiver.showLoading();
        } else if (loadState == LoadState.LoadDataFailed) {
            stateReceiver.showLoading();
            stateReceiver.showLoadFailed();
        } else if (loadState == LoadState.LoadDataFailedNoContains) {
            stateReceiver.showLoading();
            stateReceiver.showNoContent();
        } else if (loadState == LoadState.LoadDataSuccess) {
            stateReceiver.showLoading();
            stateReceiver.showLoadSuccess();
        } else if (loadState == LoadState.DownloadDataStart) {
            stateReceiver.showLoading();
            stateReceiver.showLoadSuccess();
            stateReceiver.showDownloadStart();
        } else if (loadState == LoadState.DownloadDataFailed) {
            stateReceiver.showLoading();
            stateReceiver.showLoadSuccess();
            stateReceiver.showDownloadStart();
            stateReceiver.showDownloadFailed();
        } else if (loadState == LoadState.DownloadDataSuccess) {
            stateReceiver.showLoading();
            stateReceiver.showLoadSuccess();
            stateReceiver.showDownloadStart();
            stateReceiver.onDownloadSuccess();
            //下载成功也要进行一遍view的设置
            int repeatMode = PointReadAudioConfig.repeatMode;
            // Restores the saved page after onDownloadSuccess has rebuilt the pages through
            // loadPageViews.
            pageViewPager.setCurrentItem(PointReadAudioConfig.pageIndex);
            // Next the series/repeat UI is matched to the stored mode. Idle needs nothing. Series
            // or an active repeat locks swiping, hides the follow button and sets the play icon
            // from the shared isPlaying flag.
            if (repeatMode == MODE_REPEAT_ACTIVE) {
                // 不用更新UI
            } else if (repeatMode == MODE_DEFAULT || repeatMode == MODE_CHOOSE_START) {
                updateRepeatMode(MODE_HIDDEN);
                resetRepeatState();
                pageViewPager.setCanScroll(false);
                followButton.setVisibility(View.GONE);
                if (PointReadAudioConfig.isPlaying) {
                    updatePlayButton(true);
                } else {
                    updatePlayButton(false);
                }

            } else if (repeatMode == MODE_CHOOSE_END || repeatMode == MODE_HIDDEN) {
                // 取消未完成的重复选择
                PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
            }
        }
    }

    /**
     * 加载页面的view
     *
     * @param list 数据列表
     */
    protected void loadPageViews(String unitCName, List<ParentPointReadPageDetailInfo> list) {
        // The unit name is stored before the empty check, so an empty page list still updates it;
        // with no pages the pager keeps its old views. One page view is built per entry in list
        // order, so adapter position i always matches list.get(i).
        PointReadAudioConfig.unitCname = unitCName;
        if (null == list || list.size() <= 0) {
            return;
        }

        //将数据中的图片 裁剪坐标 赋值到ParentPointReadSurfaceView中
        List<ParentPointReadSurfaceView> viewList = new ArrayList<>();
        for (ParentPointReadPageDetailInfo detailInfo : list) {
            ParentPointReadSurfaceView surfaceView = new ParentPointReadSurfaceView(this);
            List<ParentPointReadBlockDataInfo> dataInfos = detailInfo.getBlocks_data();
            List<ParentPointReadBorderInfo> infos = new ArrayList<ParentPointReadBorderInfo>();
            if (dataInfos != null && dataInfos.size() > 0) {
                for (ParentPointReadBlockDataInfo dataInfo : dataInfos) {
                    ParentPointReadBorderInfo info = new ParentPointReadBorderInfo();
                    info.setBorder_right_bottom_y(dataInfo.getBorder_right_bottom_y());
                    info.setBorder_right_bottom_x(dataInfo.getBorder_right_bottom_x());
                    info.setBorder_left_top_y(dataInfo.getBorder_left_top_y());
                    info.setBorder_left_top_x(dataInfo.getBorder_left_top_x());
                    // 任务句的点读区域的边框处理
                    if (null != PointReadAudioConfig.taskSentenceList && null != dataInfo.voice_urls) {
                        for (ParentPointReadVoiceInfo point : dataInfo.voice_urls) {
                            if (PointReadAudioConfig.taskSentenceList.contains(point.sentence_id)) {
                                info.isTaskSentenceBorder = true;
                                break;
                            }
                        }
                    }
                    infos.add(info);
                }
            }

            // Each page gets the measured area less the header offset, plus its image, boxes,
            // colours and this activity as tap listener, so taps come back through
            // onEffectPointSelected and showNoReadAreaTip.
            surfaceView.setmScreenHeight(screenHeight - StringUtils.dpToPx(HEADER_OFFSET_DP));
            surfaceView.setmScreenWidth(screenWidth);
            surfaceView.setTaskSentenceTextSize(taskSentenceTextSize);
            surfaceView.setmImageUrl(detailInfo.getPic_url());
            surfaceView.setmImageFileName(detailInfo.getPic_filename());
            surfaceView.setmBorderInfo(infos);
            surfaceView.setmRectangleColor(R.color.parent_point_read_filled_rectangle_color);
            surfaceView.setBorderRectangleColor(R.color.parent_point_read_border_rectangle_color);
            surfaceView.setTaskSentenceBorderRectangleColor(R.color.parent_point_read_task_sentence_border_rectangle_color);
            surfaceView.setTaskSentenceTextBgColor(R.color.parent_point_read_border_rectangle_color);
            surfaceView.setTaskSentenceTextColor(android.R.color.white);
            surfaceView.setmEffectPointClickListener(this);
            viewList.add(surfaceView);
        }
        // Old page views are detached before the adapter receives the new list.
        pageViewPager.removeAllViews();
        pageAdapter.setViews(viewList);
        pageAdapter.notifyDataSetChanged();

        //如果当前数据之前停留的页面在下载后发生问题，那么设置为第一页
        if (pageAdapter.getCount() <= PointReadAudioConfig.pageIndex) {
            PointReadAudioConfig.pageIndex = 0;
        }
        // shouldCheckUnfinished chooses the start page. 1 restores the saved page on the first
        // load, then becomes 3 and clears isFirstLoad; on later loads 1 uses page 0. 2 jumps to
        // the last page, and any other value restores the saved page.
        if (PointReadAudioConfig.shouldCheckUnfinished == 1) {
            if (isFirstLoad) {
                pageViewPager.setCurrentItem(PointReadAudioConfig.pageIndex);
                PointReadAudioConfig.shouldCheckUnfinished = 3;
                consumeFirstFlagState();
            } else {
                pageViewPager.setCurrentItem(0);
            }
        } else if (PointReadAudioConfig.shouldCheckUnfinished == 2) {
            pageViewPager.setCurrentItem(viewList.size() - 1);
        } else {
            pageViewPager.setCurrentItem(PointReadAudioConfig.pageIndex);
        }
        //更新页码
        pageIndexText.setVisibility(View.VISIBLE);
        // onPageSelected is called directly so the page label, clearing and effects run even when
        // setting the current item reports no change, e.g. when it equals the current one. After a
        // first load the flag is already 3 here, so the saved index is used rather than 0.
        if (PointReadAudioConfig.shouldCheckUnfinished == 1) {
            onPageSelected(0);
        } else if (PointReadAudioConfig.shouldCheckUnfinished == 2) {
            onPageSelected(list.size() - 1);
        } else {
            onPageSelected(PointReadAudioConfig.pageIndex);
        }
    }


    /**
     * 显示当前可点读区域
     */
    private void showCurrentPageEffects() {
        // Applies the two preference flags to the current page only; an out-of-range pageIndex or
        // an empty adapter is ignored.
        List<ParentPointReadSurfaceView> list = pageAdapter.getViews();

        if (list != null && PointReadAudioConfig.pageIndex >= 0
                && PointReadAudioConfig.pageIndex < list.size()) {
            ParentPointReadSurfaceView ParentPointReadSurfaceView = list.get(PointReadAudioConfig.pageIndex);
            ParentPointReadSurfaceView.showAllPointReadEffectBorder(showPointArea);
            ParentPointReadSurfaceView.showAllTextInfo(showTranslation);
        }
    }

    /**
     * 清除当前可点读区域
     */
    private void clearPageView(int pageIndex) {
        // Does nothing while read areas are set to always show, so their borders stay visible.
        if (!showPointArea) {
            List<ParentPointReadSurfaceView> list = pageAdapter.getViews();
            if (list != null && pageIndex >= 0 && pageIndex < list.size()) {
                ParentPointReadSurfaceView ParentPointReadSurfaceView = list.get(pageIndex);
                ParentPointReadSurfaceView.clearView();
            }
        }
    }

    private void resetRepeatState() {

    }

    /**
     * 更新当前的模式
     *
     * @param mode 更新后的模式
     */
    private void updateRepeatMode(int mode) {
        // Draws the button icons and the repeat tip bar for a UI mode, which is not always the
        // stored repeatMode; e.g. onClick stores MODE_CHOOSE_END but draws MODE_CHOOSE_START. For
        // MODE_DEFAULT the icons depend on the stored repeatMode, so callers set repeatMode first.
        switch (mode) {
            case MODE_SERIES_ACTIVE:
                repeatLayout.setVisibility(View.GONE);
                seriesButton.setImageResource(R.drawable.parent_point_read_detail_series_action);
                repeatButton.setImageResource(R.drawable.parent_point_read_detail_repeat);
                break;
            case MODE_REPEAT_ACTIVE:
                seriesButton.setImageResource(R.drawable.parent_point_read_detail_series);
                repeatButton.setImageResource(R.drawable.parent_point_read_detail_repeat_action);
                break;
            case MODE_DEFAULT:
                repeatLayout.setVisibility(View.GONE);
                if (PointReadAudioConfig.repeatMode == MODE_DEFAULT) {
                    seriesButton.setImageResource(R.drawable.parent_point_read_detail_series_action);
                    repeatButton.setImageResource(R.drawable.parent_point_read_detail_repeat);
                } else if (PointReadAudioConfig.repeatMode == MODE_CHOOSE_START) {
                    seriesButton.setImageResource(R.drawable.parent_point_read_detail_series);
                    repeatButton.setImageResource(R.drawable.parent_point_read_detail_repeat_action);
                } else {
                    repeatButton.setImageResource(R.drawable.parent_point_read_detail_repeat);
                    seriesButton.setImageResource(R.drawable.parent_point_read_detail_series);
                }

                // In homework mode the repeat button is made invisible after every idle icon
                // update.
                if (PointReadAudioConfig.readMode == 2) {
                    repeatButton.setVisibility(View.INVISIBLE);
                }
                break;
            case MODE_CHOOSE_START:
                // The start prompt makes the bar visible; the end-point case below only recolours
                // it, so it relies on this case having run first.
                repeatTipText.setText("请选择复读的起点");
                repeatTipText.setTextColor(getResources().getColor(R.color.parent_point_read_head_detail_repeat_lv_color));
                repeatLayout.setVisibility(View.VISIBLE);
                repeatLayout.setBackgroundColor(getResources().getColor(R.color.parent_point_read_head_detail_repeat_lv_color));
                break;
            case MODE_CHOOSE_END:
                repeatTipText.setText("请选择复读的终点");
                repeatTipText.setTextColor(getResources().getColor(R.color.parent_point_read_head_detail_repeat_hot_color));
                repeatLayout.setBackgroundColor(getResources().getColor(R.color.parent_point_read_head_detail_repeat_hot_color));
                break;
            case MODE_HIDDEN:// 隐藏状态
                repeatLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 页面是否可见
     */
    private void setPageVisible(boolean isVisible) {

        // Showing the pages also resets the download bar to its minimum size and 0% so the next
        // download starts from empty; hiding them brings the download area back instead.
        if (isVisible) {
            downloadLayout.setVisibility(View.GONE);
            //恢复下载条的信息
            ViewGroup.LayoutParams layoutParams = downloadProgressBar.getLayoutParams();
            // E.g. at density 2: 45 dp gives 90 px high and 58 dp gives 116 px wide.
            layoutParams.height = (int) (progressHeightDp * density);
            layoutParams.width = (progressMinWidthDp * density) > 0 ? (int) (progressMinWidthDp * density) : 0;
            downloadProgressBar.setLayoutParams(layoutParams);
            downloadProgressText.setText("0%");

            pageViewPager.setVisibility(View.VISIBLE);
            bottomControlView.setVisibility(View.VISIBLE);
            infoControlView.setVisibility(View.VISIBLE);
            // The tip banner appears only when the service has supplied tipInfo.
            if (PointReadAudioConfig.tipInfo != null) {
                tipView.refresh(PointReadAudioConfig.tipInfo.img_url, R.drawable.parent_avatar_default, PointReadAudioConfig.tipInfo.content);
                tipView.setVisibility(View.VISIBLE);
                EventTracker.track("", "");
            }
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            pageViewPager.setVisibility(View.GONE);
            infoControlView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示可点读区域
     */
    private void showPointReadBorder(int pageIndex, int index, boolean shouldPlay) {
        // The point index is stored even when pageIndex is outside the adapter's range; in that
        // case nothing is drawn.
        PointReadAudioConfig.pointIndex = index;
        List<ParentPointReadSurfaceView> list = pageAdapter.getViews();
        if (list != null && pageIndex >= 0 && pageIndex < list.size()) {
            ParentPointReadSurfaceView ParentPointReadSurfaceView = list.get(pageIndex);
            ParentPointReadSurfaceView.showPointReadEffectBorder(index, shouldPlay);
        }
    }

    /**
     * 重新开始点读
     */
    private void restartReadState() {
        // Resets the service and reopens swiping, then redraws the current page; the redraw runs
        // even if the service call failed.
        try {
            pointReadService.restart();
            pageViewPager.setCanScroll(true);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        clearPageView(PointReadAudioConfig.pageIndex);
        showCurrentPageEffects();
    }

    ///////////////////////////////////写入文件的工具类方法//////////////////////////////
    public void saveReadProgress() {
        //读取本地的数据
        String local_book_id = "";
        // Keeps one entry per book in a JSON object held by ParentUnitProgressStore, in the form
        // bookId#unitId#unitName#pageIndex#unitCname, e.g. b1#u3#Unit 3#2#Lesson 3. Nothing is
        // written when the book or unit id is empty, and a newer entry for the same book replaces
        // the old one.
        if (StringUtils.isEmpty(PointReadAudioConfig.bookId)) {
            local_book_id = "";
        } else {
            local_book_id = PointReadAudioConfig.bookId;
        }
        String local_unit_id = "";
        if (StringUtils.isEmpty(PointReadAudioConfig.currentUnitId)) {
            local_unit_id = "";
        } else {
            local_unit_id = PointReadAudioConfig.currentUnitId;
        }
        String local_unit_name = "";
        // The unit name stays empty when unitIndex lies outside unitNameList.
        if (PointReadAudioConfig.unitNameList.size() != 0 && PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitNameList.size()) {
            local_unit_name = PointReadAudioConfig.unitNameList.get(PointReadAudioConfig.unitIndex);
        }
        if (StringUtils.isEmpty(local_book_id) || StringUtils.isEmpty(local_unit_id)) {
            return;
        }

        String itemValue = local_book_id
                .concat("#")
                .concat(local_unit_id)
                .concat("#")
                .concat(local_unit_name)
                .concat("#")
                .concat(PointReadAudioConfig.pageIndex + "")
                .concat("#")
                .concat(PointReadAudioConfig.unitCname);

        //进行写文件
        String content = ParentUnitProgressStore.read("");

        JSONObject json;
        try {
            // Existing content is parsed so the other books' entries are kept; a parse error skips
            // the write and leaves the stored content as it was.
            if (!StringUtils.isEmpty(content)) {
                json = new JSONObject(content);
            } else {
                json = new JSONObject();
            }
            json.put(local_book_id, itemValue);

            ParentUnitProgressStore.write("", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExtendViewClick(int type) {
        // Only type 1 with a non-empty jump_url and type 3 are tracked; other click types are
        // ignored.
        if (type == 1) {
            ParentTipInfo tipInfo = PointReadAudioConfig.tipInfo;
            if (tipInfo != null && tipInfo.jump_url != null && !tipInfo.jump_url.equals("")) {
                if (PointReadAudioConfig.repeatMode != MODE_DEFAULT && PointReadAudioConfig.repeatMode == MODE_CHOOSE_START) {
                }
                EventTracker.track("", "");
            }
        } else if (type == 3) {
            EventTracker.track("", "");
        }
    }

    //广播接收者对于数据变化的处理
    private final PointReadStateReceiver stateReceiver = new PointReadStateReceiver();

    /**
     * Tracks what the play icon currently shows, apart from the shared
     * PointReadAudioConfig.isPlaying; updatePlayButton uses it to detect changes.
     */
    public boolean isPlaying = false;

    /**
     * 页面滚动到中间
     *
     * @param arg0
     * @param arg1
     * @param arg2
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only the pixel offset of the scroll is kept.
        scrollOffset = arg2;
    }

    /**
     * 页面停在某个页面
     *
     * @param arg0
     */
    @Override
    public void onPageSelected(int arg0) {
        // 翻页的时候，停止播放
        try {
            // Any playing audio is stopped on every page change, including the direct calls from
            // loadPageViews.
            pointReadService.stopPlayback();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // Tells onPageScrollStateChanged that this gesture changed the page, so reaching an edge
        // is not taken as a request to change unit.
        pageJustSelected = true;
        // The label is 1-based; e.g. position 2 of 10 shows 3/10.
        pageIndexText.setText((arg0 + 1) + "/" + PointReadAudioConfig.pageCount);
        // Clears the page recorded as previous before this change, then records the page being
        // left; going 0→1→2 clears page 0 on the second change.
        if (0 <= PointReadAudioConfig.previousPageIndex) {
            clearPageView(PointReadAudioConfig.previousPageIndex);
        }
        PointReadAudioConfig.previousPageIndex = PointReadAudioConfig.pageIndex;
        PointReadAudioConfig.pageIndex = arg0;
        resetRepeatState();
        showCurrentPageEffects();

    }

    /**
     * 滚到新的页面
     *
     * @param arg0 滚动停止的位置
     */

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Acts only when a gesture settles. A unit change is requested only when no page change
        // happened in the gesture (pageJustSelected false) and the pager's step is set. A drag
        // past the first page of a later unit with step 2 asks the service to move back a unit. A
        // drag past the last page of an earlier unit with step 1 moves forward. Either way the
        // step is then cleared. For example, unitIndex 1, page 0 and step 2 give
        // advancePosition(-1, 0, 0, 2).
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            if (PointReadAudioConfig.pageIndex == 0 && PointReadAudioConfig.unitIndex > 0 && !pageJustSelected && pageViewPager.getmNextStep() == 2) {
                // 滚到上一页
                try {
                    pointReadService.advancePosition(-1, 0, 0, 2);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                pageJustSelected = false;
                pageViewPager.setmNextStep(0);
                return;
            } else if (PointReadAudioConfig.pageIndex == PointReadAudioConfig.pageCount - 1
                        && PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitIds.size() - 1 && !pageJustSelected
                        && pageViewPager.getmNextStep() == 1) {
                // 滚到下一页
                try {
                    pointReadService.advancePosition(1, 0, 0, 1);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                pageJustSelected = false;
                pageViewPager.setmNextStep(0);
                return;
            }

            // At the book's absolute ends a toast is shown instead; a book with one page and one
            // unit shows both.
            if (PointReadAudioConfig.pageIndex == 0 && PointReadAudioConfig.unitIndex == 0) {
                ErrorToastDialog.create("已经是第一页啦").show();
            }
            if (PointReadAudioConfig.pageIndex == PointReadAudioConfig.pageCount - 1
                    && PointReadAudioConfig.unitIndex == (PointReadAudioConfig.unitIds.size() - 1)) {
                ErrorToastDialog.create("已经是最后一页啦").show();
            }
        }
        // Reset here so the next gesture starts unmarked.
        pageJustSelected = false;
    }


    /**
     * 初始化Service
     **/
    private void startAndBindService() {
        // The service is started as well as bound, so unbinding in onDestroy leaves it running;
        // only unbindAndStopService(true), called from finish, stops it.
        try {
            Intent intent = new Intent(getApplication(), PointReadAudioPlayService.class);
            getApplication().startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止Service
     **/
    private void unbindAndStopService(boolean stop) {
        // Unbinds only while the stub is set; stop additionally ends the started service.
        if (pointReadService != null) {
            unbindService(serviceConnection);
            pointReadService = null;
        }
        if (stop) {
            getApplication().stopService(new Intent(getApplication(), PointReadAudioPlayService.class));
        }
    }

    /**
     * 初始化点读参数配置
     */
    private void initReadParams(boolean isSync) {
        // Screen values and preferences are read on every connect, but the intent is parsed only
        // on a fresh start (isSync false). E.g. 1080 px at density 3 gives progressMaxWidth 900
        // and taskSentenceTextSize 36.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        screenWidthPixels = displayMetrics.widthPixels;
        progressMaxWidth = screenWidthPixels - (int) (60 * density);
        taskSentenceTextSize = TASK_TEXT_SIZE_DP * density;
        //读取xml中用户的信息
        showPointArea = PreferenceHelper.getBoolean("shared_preferences_point_read", "shared_preferences_point_read_show_point_area", true);
        showTranslation = PreferenceHelper.getBoolean("shared_preferences_point_read", "shared_preferences_point_read_show_translation", true);
        PointReadAudioConfig.playTempo = PreferenceHelper.getInt("shared_preferences_point_read", "shared_preferences_point_read_play_tempo", 50);
        if (!isSync) {
            //准备数据
            Intent intent = getIntent();
            String intentType = intent.getStringExtra("key_type");

            // The homework type sets readMode 2 and fills the config from the extras directly. Any
            // other type is book mode (readMode 1), which loads book data asynchronously through
            // loadBookData.
            if ("key_type_homework".equals(intentType)) {
                PointReadAudioConfig.readMode = 2;
                PointReadAudioConfig.bookId = intent.getStringExtra("key_book_id");
                PointReadAudioConfig.homeworkId = intent.getStringExtra("key_homework_id");
                PointReadAudioConfig.homeworkFinished = intent
                        .getBooleanExtra("key_is_homework_finish", false);
                PointReadAudioConfig.startTime = intent
                        .getLongExtra("", 0L);

                List<String> sentenceIdList = (List<String>) intent.getSerializableExtra("key_sentence_id_list");
                List<String> unit_idList = (List<String>) intent.getSerializableExtra("key_unit_id_list");
                PointReadAudioConfig.sentenceUnitMap = new LinkedHashMap<String, String>();
                // Sentence and unit ids are paired by position, and lists of different lengths
                // leave the map empty; e.g. [s1, s2] with [u1, u2] gives s1→u1 and s2→u2.
                if (sentenceIdList.size() == unit_idList.size()) {
                    for (int i = 0; i < sentenceIdList.size(); i++) {
                        PointReadAudioConfig.sentenceUnitMap.put(sentenceIdList.get(i), unit_idList.get(i));
                    }
                }
                PointReadAudioConfig.unitIndex = 0;
                PointReadAudioConfig.subject = "ENGLISH";
                // The homework id is appended to unitIds and used as the unit at index 0.
                PointReadAudioConfig.unitIds.add(PointReadAudioConfig.homeworkId);
                PointReadAudioConfig.currentUnitId = "";
                PointReadAudioConfig.unitTags.add("exp");
            } else {
                PointReadAudioConfig.readMode = 1;
                PointReadAudioConfig.bookId = intent.getStringExtra("key_book_id");
                currentUnitId = intent.getStringExtra("key_book_current_unit_id");
                bookZipPath = intent.getStringExtra("key_book_zip_path");
                loadBookData();
            }
        }
    }

    /**
     * Asks the service to load the current unit; the results come back as broadcasts to
     * stateReceiver. It is called on connect in homework mode, after the book loads, and when
     * event 1105 switches unit.
     */
    public void consumeFirstFlag() {
        //开始同步
        try {
            pointReadService.loadData();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * 加载图书信息数据
     */
    private void loadBookData() {
        // On success the unit ids and the title, name and tag lists are copied into the shared
        // config, and loading continues through prepareReadData and consumeFirstFlag. On failure
        // the failed state is stored and broadcast synchronously, so stateReceiver shows the error
        // before this returns and syncStateViews can restore it later.
        BookInfoLoader.getInstance(this).setCallback(new BookInfoLoader.BookInfoCallback() {
            @Override
            public void onLoaded(boolean success, ParentPointReadBook result, boolean isNeedUpdate, String dialog, String finishUnitId) {
                if (success) {
                    book = result;
                    ArrayList<String> titleList = new ArrayList<String>();
                    ArrayList<String> unitNameList = new ArrayList<String>();
                    ArrayList<String> typeList = new ArrayList<String>();
                    if (null != book) {
                        PointReadAudioConfig.purchaseUrl = book.getPurchase_url();
                        PointReadAudioConfig.subject = book.getSubject();
                    }

                    // The three empty lists are passed to getAllUnitIds and then stored as the
                    // unit titles, names and tags.
                    PointReadAudioConfig.unitIds = book.getAllUnitIds(titleList, unitNameList, typeList);
                    PointReadAudioConfig.unitTitles = titleList;
                    PointReadAudioConfig.unitNameList = unitNameList;
                    PointReadAudioConfig.unitTags = typeList;
                    needUpgrade = isNeedUpdate;
                    upgradeDialogText = dialog;
                    PointReadAudioConfig.dialogText = dialog;
                    prepareReadData();
                    consumeFirstFlag();
                } else {
                    book = null;
                    Intent intent = new Intent(PointReadAudioPlayService.ACTION_BROADCAST);
                    intent.putExtra("request_state_change", LoadState.LoadDataFailed);
                    PointReadAudioConfig.loadState = LoadState.LoadDataFailed;
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent);
                }
            }
        });
        BookInfoLoader.getInstance(this).load(PointReadAudioConfig.bookId);
    }

    /**
     * 准备读取数据
     */
    public void prepareReadData() {
        // Turns currentUnitId into unitIndex by a linear search, and an id not in unitIds gives 0;
        // e.g. ids [a, b, c] with b give 1, and z gives 0. The saved page is restored only when a
        // unit id was supplied; with an empty id pageIndex is left as it is.
        getIntent();
        if (StringUtils.isEmpty(currentUnitId)) {
            //获取第一个单元id
            PointReadAudioConfig.unitIndex = 0;
        } else if (null != PointReadAudioConfig.unitIds && PointReadAudioConfig.unitIds.size() != 0) {
            int unitIndex = 0;
            for (String unitId : PointReadAudioConfig.unitIds) {
                if (StringUtils.isEqual(currentUnitId, unitId)) {
                    break;
                } else {
                    unitIndex++;
                }
            }
            if (unitIndex >= PointReadAudioConfig.unitIds.size()) {
                unitIndex = 0;
            }
            PointReadAudioConfig.unitIndex = unitIndex;
            //这句话为了获取上次的页数
            String[] array = ParentPointReadBookFunDetailListActivity.readBookInfo(PointReadAudioConfig.bookId);
            if (array != null && array.length > 3) {
                String pageIndex = array[3];
                if (!StringUtils.isEmpty(pageIndex)) {
                    PointReadAudioConfig.pageIndex = Integer.valueOf(pageIndex);
                }
            }
        }
        // Without a unit list the screen cannot continue, so it shows a toast and calls finish.
        if (null == PointReadAudioConfig.unitIds) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // currentUnitId is updated only for an in-range index; otherwise the previous value
            // stays.
            if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitIds.size()) {
                PointReadAudioConfig.currentUnitId = PointReadAudioConfig.unitIds.get(PointReadAudioConfig.unitIndex);
            }
            // A stored value, when present, replaces startTime and must parse as a long.
            String time = LocalStore.getStoredValue();
            if (!StringUtils.isEmpty(time)) {
                PointReadAudioConfig.startTime = Long.parseLong(time);
            }
        }
    }

    /**
     * All views are looked up here, and this runs from onServiceConnected, so the view fields stay
     * null until the service is bound. Each tap target uses this activity as its listener and is
     * told apart by id in onClick.
     */
    private void initViews() {
        ScreenMetrics.init(this);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_point_read_error_view);
        errorInfoView.setOnClickListener(this);

        downloadLayout = (LinearLayout) findViewById(R.id.parent_point_read_down_load_view);
        downloadProgressText = (TextView) downloadLayout.findViewById(R.id.parent_listendown_progressText);
        downloadProgressBar = (ImageView) downloadLayout.findViewById(R.id.parent_listendown_progressBar);
        downloadProgressBar.setEnabled(false);


        // A new adapter is created on every connect; pages are added later by loadPageViews.
        pageAdapter = new ParentPointReadPageAdapter();
        pageViewPager = (ParentPointReadViewPager) findViewById(R.id.parent_point_read_page);
        pageViewPager.setAdapter(pageAdapter);
        pageViewPager.setOnPageChangeListener(this);
        // Keeps two pages on each side of the current one attached while swiping.
        pageViewPager.setOffscreenPageLimit(2);

        bottomControlView = findViewById(R.id.parent_point_read_bottom_control);
        infoControlView = findViewById(R.id.parent_point_read_info_control);

        seriesButton = (ImageView) findViewById(R.id.parent_point_read_series);
        viewButton = (ImageView) findViewById(R.id.parent_point_read_btn_view);
        seriesButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        pauseButton = (ImageView) findViewById(R.id.parent_point_read_pause);
        playBtnLayout = (LinearLayout) findViewById(R.id.parent_point_read_play_btn_view);
        // The play control starts hidden; setPlayControlVisible shows it once a point is tapped in
        // series or repeat mode.
        playBtnLayout.setVisibility(View.INVISIBLE);
        pauseButton.setOnClickListener(this);
        circleAnimation = (CustomAnimationList) findViewById(R.id.parent_point_read_circle_bg);
        stickAnimation = (CustomAnimationList) findViewById(R.id.parent_point_read_stick_bg);
        repeatButton = (ImageView) findViewById(R.id.parent_point_read_repeat);
        repeatButton.setOnClickListener(this);
        repeatLayout = (RelativeLayout) findViewById(R.id.parent_point_read_repeat_layout);
        repeatExitButton = (ImageView) findViewById(R.id.parent_point_read_repeat_choose_exit);
        repeatExitButton.setOnClickListener(this);
        repeatTipText = (TextView) findViewById(R.id.parent_point_read_repeat_choose_tip);
        translateInfoText = (TextView) findViewById(R.id.parent_point_read_translate_info);

        settingButton = (ImageView) findViewById(R.id.parent_point_read_setting);
        settingButton.setOnClickListener(this);
        followButton = (ImageView) findViewById(R.id.parent_point_read_follow);
        followButton.setOnClickListener(this);
        directoryButton = (ImageView) findViewById(R.id.parent_point_read_directory);
        directoryButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.parent_point_read_back);
        backButton.setOnClickListener(this);

        pageIndexText = (TextView) findViewById(R.id.parent_point_read_page_index);
        tipView = (ExtendView) findViewById(R.id.parent_point_read_tip);
        tipView.setOnExtendViewClickListener(this);

        homeworkTipLayout = (RelativeLayout) findViewById(R.id.parent_point_read_homework_tip);
        homeworkTipCloseButton = (ImageView) findViewById(R.id.parent_point_read_homework_tip_close);
        homeworkTipCloseButton.setOnClickListener(this);

        // Homework mode hides the repeat and directory buttons and shows the homework tip and the
        // view button, which closes the screen.
        if (PointReadAudioConfig.readMode == 2) {
            // 作业模式
            repeatButton.setVisibility(View.GONE);
            directoryButton.setVisibility(View.GONE);
            homeworkTipLayout.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false and leaves the button untouched when no unit resource is loaded; otherwise it
     * shows or hides the follow button by the unit's follow_read_support flag.
     */
    public boolean showFollowButton() {
        boolean isSupport = false;
        if (null != PointReadAudioConfig.unitResource) {
            isSupport = PointReadAudioConfig.unitResource.follow_read_support;
            if (isSupport) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.INVISIBLE);
            }
        }
        return isSupport;
    }

    /**
     * Dispatches taps by view id. Each service call is wrapped on its own so a failure is logged
     * and the rest of the branch continues.
     */
    @Override
    public void onClick(final View v) {
        int vId = v.getId();
        // Tapping the error view retries whatever failed: the data load is requested again, or a
        // failed download is retried; in other states the tap is ignored.
        if (vId == R.id.parent_point_read_error_view) {
            if (PointReadAudioConfig.loadState == LoadState.LoadDataFailed || PointReadAudioConfig.loadState == LoadState.LoadDataFailedNoContains) {
                //重新加载数据
                try {
                    pointReadService.loadData();

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            } else if (PointReadAudioConfig.loadState == LoadState.DownloadDataFailed) {
                //重试下载
                try {
                    pointReadService.retryDownload();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        } else if (vId == R.id.parent_point_read_series) {
            // 选择连播后立即播放，连播时不能滑动，退出连播后恢复滑动
            if (PointReadAudioConfig.repeatMode == MODE_DEFAULT) {
                // Series is on (stored MODE_DEFAULT), so this tap turns it off. The idle value is
                // stored before updateRepeatMode reads it, then the service is reset and the play
                // control hidden.
                PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
                updateRepeatMode(MODE_DEFAULT);
                restartReadState();
                setPlayControlVisible(false);
            } else {
                // Otherwise series starts: the icons change, the mode becomes MODE_DEFAULT, and
                // the current voice plays when voiceIndex is in range; otherwise playback stops.
                updateRepeatMode(MODE_SERIES_ACTIVE);
                ViewAnimator.animateClick(seriesButton);
                EventTracker.track("", "");
                PointReadAudioConfig.repeatMode = MODE_DEFAULT;
                resetRepeatState();
                if (PointReadAudioConfig.voiceInfos != null
                        && PointReadAudioConfig.voiceIndex < PointReadAudioConfig.voiceInfos.size()) {
                    try {
                        String path = PointReadAudioPlayService.getVoicePath(null);
                        pointReadService.playFile(path);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                } else {
                    try {
                        pointReadService.stopPlayback();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
                // Swiping stays locked while series playback runs.
                pageViewPager.setCanScroll(false);
                if (null != PointReadAudioConfig.unitResource) {
                    List<ParentPointReadPageDetailInfo> list = PointReadAudioConfig.unitResource.getPic_listen_list();
                    // A negative page index is treated as page 0.
                    PointReadAudioConfig.pageIndex = PointReadAudioConfig.pageIndex < 0 ? 0 : PointReadAudioConfig.pageIndex;
                    // If the current page has no read blocks, the next page that has any is
                    // searched for. For example, block counts [3, 0, 0, 2] from page 1 stop at
                    // page 3, while [3, 0, 0] end at the page count.
                    if (null == list.get(PointReadAudioConfig.pageIndex).getBlocks_data() || list.get(PointReadAudioConfig.pageIndex).getBlocks_data().size() == 0) {
                        // 看看这一单元还有没有可点读区域
                        int tmpPageIndex = PointReadAudioConfig.pageIndex + 1;
                        int length = list.size();
                        for (; tmpPageIndex < length; tmpPageIndex++) {
                            List<ParentPointReadBlockDataInfo> tmpList = list.get(tmpPageIndex).getBlocks_data();
                            if (null != tmpList && tmpList.size() > 0) {
                                break;
                            }
                        }
                        // 当前单元已经没有可点读区域了
                        if (tmpPageIndex == length) {
                            // 查看整本书还有没有可点读区域
                            if (PointReadAudioConfig.unitIndex < PointReadAudioConfig.unitIds.size() - 1) {
                                // When more units follow, the service moves to the next one. On
                                // the last unit series mode is undone, swiping reopens and a toast
                                // says all audio has played.
                                try {
                                    pointReadService.advancePosition(1, 0, 0, 1);
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                            } else {
                                PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
                                updateRepeatMode(MODE_DEFAULT);
                                resetRepeatState();
                                pageViewPager.setCanScroll(true);
                                showFollowButton();
                                ErrorToastDialog.create("已经播放完所有音频").show();
                                if (PointReadAudioConfig.readMode == 2) {
                                    return;
                                }
                            }
                        } else {
                            // In homework mode with allowSeriesScroll, moving to another page
                            // opens the unit content screen instead.
                            if (PointReadAudioConfig.readMode == 2
                                    && PointReadAudioConfig.allowSeriesScroll) {
                                showUnitContent();
                                return;
                            }
                            // Otherwise the pager jumps to the found page and its first point is
                            // highlighted and played.
                            PointReadAudioConfig.previousPageIndex = PointReadAudioConfig.pageIndex;
                            PointReadAudioConfig.pageIndex = tmpPageIndex;
                            pageViewPager.setCurrentItem(PointReadAudioConfig.pageIndex);
                            showPointReadBorder(PointReadAudioConfig.pageIndex, 0, true);
                        }
                    } else {
                        // The current page has blocks, so series starts from its first point.
                        showPointReadBorder(PointReadAudioConfig.pageIndex, 0, true);
                    }
                }
            }
        } else if (vId == R.id.parent_point_read_repeat) {//重复听
            // A repeat is running (stored MODE_CHOOSE_START), so this tap stops it and returns to
            // idle.
            if (PointReadAudioConfig.repeatMode == MODE_CHOOSE_START) {
                PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
                updateRepeatMode(MODE_DEFAULT);
                setPlayControlVisible(false);
                restartReadState();
            } else {
                // Otherwise a new range selection starts: all six bounds are reset to -1, and the
                // stored mode becomes MODE_CHOOSE_END while the bar asks for the start point.
                // onEffectPointSelected then takes the next two taps as start and end.
                updateRepeatMode(MODE_REPEAT_ACTIVE);
                ViewAnimator.animateClick(repeatButton);
                EventTracker.track("", "");
                PointReadAudioConfig.repeatStartUnitIndex = -1;
                PointReadAudioConfig.repeatStartPageIndex = -1;
                PointReadAudioConfig.repeatStartPointIndex = -1;
                PointReadAudioConfig.repeatEndUnitIndex = -1;
                PointReadAudioConfig.repeatEndPageIndex = -1;
                PointReadAudioConfig.repeatEndPointIndex = -1;
                PointReadAudioConfig.repeatMode = MODE_CHOOSE_END;
                updateRepeatMode(MODE_CHOOSE_START);
                restartReadState();
            }
        } else if (vId == R.id.parent_point_read_repeat_choose_exit) {
            // Leaving the selection bar returns to idle without any service call.
            EventTracker.track("", "");
            PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
            updateRepeatMode(MODE_DEFAULT);
        } else if (vId == R.id.parent_point_read_pause) {
            if (PointReadAudioConfig.repeatMode == MODE_DEFAULT) {
                EventTracker.track("", "");
            } else {
                EventTracker.track("", "");
            }
            // Toggles by the shared isPlaying flag; the icon changes only when the service reports
            // that the toggle succeeded.
            if (PointReadAudioConfig.isPlaying) {
                try {
                    if (pointReadService.togglePlayback(true)) {
                        updatePlayButton(false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            } else {
                try {
                    if (pointReadService.togglePlayback(false)) {
                        updatePlayButton(true);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        } else if (vId == R.id.parent_point_read_setting) {
            ViewAnimator.animateClick(settingButton);
            EventTracker.track("", "");
            startActivity(new Intent(this, ParentPointReadSettingActivity.class));
        } else if (vId == R.id.parent_point_read_directory) {
            //进入书籍列表
            restartReadState();
            //保存阅读进度
            saveReadProgress();
            ViewAnimator.animateClick(directoryButton);
            // The directory screen receives the book object plus the update flag and text saved
            // from loadBookData.
            Intent intent = new Intent(this, ParentPointReadBookInfoActivity.class);
            intent.putExtra("key_book_id",
                    PointReadAudioConfig.bookId);
            intent.putExtra("key_book_directory_ifno", book);
            intent.putExtra("key_book_isNeedUpgrade", needUpgrade);
            intent.putExtra("key_book_dialog_text", upgradeDialogText);
            startActivity(intent);
        } else if (vId == R.id.parent_point_read_back) {
            // Back goes through the overridden finish, so the homework check and progress saving
            // apply.
            finish();
        } else if (vId == R.id.parent_point_read_homework_tip_close) {
            homeworkTipLayout.setVisibility(View.GONE);
        } else if (vId == R.id.parent_point_read_follow) {
            ViewAnimator.animateClick(followButton);
            // Replays the current voice when voiceIndex is in range, otherwise stops playback.
            if (PointReadAudioConfig.voiceInfos != null
                    && PointReadAudioConfig.voiceIndex < PointReadAudioConfig.voiceInfos.size()) {
                try {
                    String path = PointReadAudioPlayService.getVoicePath(null);
                    pointReadService.playFile(path);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            } else {
                try {
                    pointReadService.stopPlayback();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            EventTracker.track("", "");
        } else if (vId == R.id.parent_point_read_btn_view) {
            finish();
        }
    }

    /**
     * Handles a read-area tap by the stored mode. Series or an active repeat move the point index
     * and show the control, then fall through to play. The two selection steps record the repeat
     * start and, on the next tap, hand the end point to the service; both return early. In idle
     * the mode stays idle and the point is simply played.
     */
    @Override
    public void onEffectPointSelected(int pointIndex, boolean shouldPlay) {
        EventTracker.track("", "");
        if (PointReadAudioConfig.repeatMode == MODE_DEFAULT) {
            PointReadAudioConfig.pointIndex = pointIndex; // 连播的时候，改变索引
            setPlayControlVisible(true);
            updatePlayButton(true);
        } else if (PointReadAudioConfig.repeatMode == MODE_CHOOSE_START) {
            PointReadAudioConfig.pointIndex = pointIndex; // 连播的时候，改变索引
            setPlayControlVisible(true);
            updatePlayButton(true);
        } else if (PointReadAudioConfig.repeatMode == MODE_CHOOSE_END) {
            EventTracker.track("", "");
            // First selection tap: the start is the current unit and page plus the tapped point,
            // and the bar then asks for the end.
            PointReadAudioConfig.repeatStartUnitIndex = PointReadAudioConfig.unitIndex;
            PointReadAudioConfig.repeatStartPageIndex = PointReadAudioConfig.pageIndex;
            PointReadAudioConfig.repeatStartPointIndex = pointIndex;
            PointReadAudioConfig.repeatMode = MODE_HIDDEN;
            updateRepeatMode(MODE_CHOOSE_END);
            return;
        } else if (PointReadAudioConfig.repeatMode == MODE_HIDDEN) {
            EventTracker.track("", "");
            // Second tap: the tapped point is passed to the service as the end of the range and
            // repeating starts.
            PointReadAudioConfig.repeatMode = MODE_CHOOSE_START;
            setPlayControlVisible(true);
            updatePlayButton(true);
            try {
                pointReadService.startRepeat(pointIndex);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return;
        } else {
            PointReadAudioConfig.repeatMode = MODE_REPEAT_ACTIVE;
        }
        // Any current clip is stopped before the service plays the tapped point on the current
        // page.
        if (shouldPlay) {
            try {
                pointReadService.stopPlayback();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            try {
                pointReadService.selectPoint(PointReadAudioConfig.pageIndex, pointIndex);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 当连续播放的时候我们要显示出play按钮
     *
     * @param isShow
     */
    public void setPlayControlVisible(boolean isShow) {
        // The control never shows in idle mode, even when asked to.
        if (isShow && PointReadAudioConfig.repeatMode != MODE_REPEAT_ACTIVE) {
            playBtnLayout.setVisibility(View.VISIBLE);
        } else {
            playBtnLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The stick animation runs only when this screen's isPlaying field changes: forward on start,
     * backward on stop. The circle restarts on every play call, so two play calls in a row start
     * the stick once but the circle twice.
     */
    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            pauseButton.setImageResource(R.drawable.parent_point_read_pause_new_status);
            if (!this.isPlaying) {
                stickAnimation.setImageResource(R.drawable.parent_point_read_new_play_stick_bg);
                stickAnimation.start();
            }
            circleAnimation.setImageResource(R.drawable.parent_point_read_new_play_circle_bg);
            circleAnimation.setVisibility(View.VISIBLE);
            circleAnimation.start();
            this.isPlaying = true;
        } else {
            circleAnimation.stop();
            circleAnimation.setVisibility(View.INVISIBLE);

            pauseButton.setImageResource(R.drawable.parent_point_read_play_new_status);

            if (this.isPlaying) {
                stickAnimation.setImageResource(R.drawable.parent_point_read_new_play_stick_back_bg);
                stickAnimation.start();
            }
            this.isPlaying = false;
        }
    }

    @Override
    public void showNoReadAreaTip() {
        // Shows a short notice that the current page has no read areas.
        ErrorToastDialog.createWithDuration("当前页面无可点读区域", 0).show();
    }

    /**
     * Each show step changes only part of the screen and expects the earlier steps to have run,
     * which is why syncStateViews calls them cumulatively. A broadcast carries either a load state
     * or, when that extra is absent, a play state.
     */
    private final class PointReadStateReceiver extends BroadcastReceiver {
        /**
         * Hides pages and controls and shows the loading view; every later step builds on this.
         */
        void showLoading() {
            pageViewPager.setVisibility(View.GONE);
            bottomControlView.setVisibility(View.GONE);
            infoControlView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoView.setState(CustomErrorInfoView.ViewState.LOADING);
        }

        void showLoadFailed() {
            errorInfoView.setState(CustomErrorInfoView.ViewState.ERROR);
            errorInfoView.hideTitleIcon(false);
        }

        void showNoContent() {
            errorInfoView.setStateWithHint(CustomErrorInfoView.ViewState.ERROR, getString(R.string.parent_point_read_no_contains));
            errorInfoView.setErrorIcon(R.drawable.custom_error_homework_empty_icon);
            errorInfoView.hideTitleIcon(false);
        }

        void showLoadSuccess() {
            // Records the error view's size as the page area; onDownloadSuccess sets it again from
            // the display.
            screenHeight = errorInfoView.getHeight();
            screenWidth = errorInfoView.getWidth();

            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
            downloadLayout.setVisibility(View.VISIBLE);
        }

        void showDownloadStart() {
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
            downloadLayout.setVisibility(View.VISIBLE);
        }

        void showDownloadFailed() {
            downloadLayout.setVisibility(View.GONE);
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoView.setStateWithHint(CustomErrorInfoView.ViewState.ERROR, getString(R.string.lesson_download_failed));
            errorInfoView.hideTitleIcon(false);
            // The no-space dialog is offered only when the shared showNoSpaceOnFail flag is set.
            if (PointReadAudioConfig.showNoSpaceOnFail) {
                showNoSpaceDialog();
            }
        }

        void updateDownloadProgress(Intent intent) {
            // The bar width is that percentage of progressMaxWidth, never below the minimum: with
            // a 900 px maximum and 174 px minimum (density 3), 40% gives 360 px and 10% gives 174
            // px. A missing extra counts as 0%.
            int progress = intent.getIntExtra("download_progress", 0);
            int width = (int) (progressMaxWidth * progress / 100.0f);
            ViewGroup.LayoutParams layoutParams = downloadProgressBar.getLayoutParams();
            layoutParams.height = (int) (progressHeightDp * density);
            layoutParams.width = width < (int) (progressMinWidthDp * density) ? (int) (progressMinWidthDp * density) : width;
            downloadProgressBar.setLayoutParams(layoutParams);
            downloadProgressText.setText(progress + "%");
        }

        void onDownloadSuccess() {
            // The page area is taken from the display size minus the title bar height before the
            // pages are built, because loadPageViews hands it to each page.
            EventTracker.track("", "",
                    PointReadAudioConfig.bookId, PointReadAudioConfig.currentUnitId, "", "", ClockUtil.now());
            if (downloadLayout.getWidth() > 1) {
                screenWidth = downloadLayout.getWidth();
                screenHeight = downloadLayout.getHeight();
            }
            WindowManager wm = ParentPointReadActivity.this.getWindowManager();
            View view = findViewById(R.id.parent_point_read_title);
            int titleHeight = view.getHeight();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            screenWidth = width;
            screenHeight = height - titleHeight;
            // Pages are built only when the service has set unitResource.
            if (null != PointReadAudioConfig.unitResource) {
                loadPageViews(PointReadAudioConfig.unitResource.getUnit_cname(), PointReadAudioConfig.unitResource.getPic_listen_list());
                setPageVisible(true);
                // In homework mode with allowSeriesScroll and more than one page, the pager's
                // scroll interceptor opens the unit content screen.
                if (PointReadAudioConfig.readMode == 2
                        && PointReadAudioConfig.allowSeriesScroll
                        && PointReadAudioConfig.pageCount > 1) {
                    pageViewPager.setOnInterceptPageScrollListener(new ParentPointReadViewPager.OnInterceptPageScrollListener() {
                        @Override
                        public void onInterceptPageScroll() {
                            showUnitContent();
                        }
                    });
                }
            }
            // The follow button is set up once per screen here; later it is updated by AllComplete
            // or by series ending on the last unit.
            if (isFirstShow) {
                isFirstShow = false;
                showFollowButton();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LoadState state = (LoadState) intent.getSerializableExtra("request_state_change");
            // Broadcasts arriving after finish has started are ignored, and any throwable from the
            // handlers below is logged rather than thrown.
            if (isFinishing()) {
                return;
            }
            try {
                if (state != null) {
                    if (state == LoadState.LoadDataStart) {
                        showLoading();
                    } else if (state == LoadState.LoadDataFailed) {
                        showLoadFailed();
                    } else if (state == LoadState.LoadDataFailedNoContains) {
                        showNoContent();
                    } else if (state == LoadState.LoadDataSuccess) {
                        showLoadSuccess();
                    } else if (state == LoadState.DownloadDataStart) {
                        showDownloadStart();
                    } else if (state == LoadState.DownloadDataFailed) {
                        showDownloadFailed();
                    } else if (state == LoadState.DownloadDataProgress) {
                        updateDownloadProgress(intent);
                    } else if (state == LoadState.DownloadDataSuccess) {
                        onDownloadSuccess();
                    }
                } else {
                    PlayState playstate = (PlayState) intent.getSerializableExtra("play_state_change");
                    if (playstate == PlayState.Play) {
                        // Translation text appears only when enabled and the service has set
                        // voiceText; stop, error and completion hide it.
                        if (showTranslation && !StringUtils.isEmpty(PointReadAudioConfig.voiceText)) {
                            translateInfoText.setText(PointReadAudioConfig.voiceText);
                            translateInfoText.setVisibility(View.VISIBLE);
                        }
                    } else if (playstate == PlayState.Pause) {

                    } else if (playstate == PlayState.Stop) {
                        translateInfoText.setVisibility(View.GONE);
                    } else if (playstate == PlayState.Error) {
                        translateInfoText.setVisibility(View.GONE);
                    } else if (playstate == PlayState.Complete) {
                        // In idle mode a finished clip redraws the page to drop the tapped point's
                        // highlight, subject to clearPageView's preference check.
                        if (PointReadAudioConfig.repeatMode == MODE_REPEAT_ACTIVE) {
                            clearPageView(PointReadAudioConfig.pageIndex);
                            showCurrentPageEffects();
                        }
                        translateInfoText.setVisibility(View.GONE);

                    } else if (playstate == PlayState.CompleteUpdatePointPosition) {
                        // Series moved to another point, which is highlighted without starting
                        // playback again; both extras default to -1, and either one missing skips
                        // the update.
                        int pageIndex = intent.getIntExtra("page_index", -1);
                        int pointIndex = intent.getIntExtra("point_index", -1);
                        if (pageIndex != -1 && pointIndex != -1) {
                            showPointReadBorder(pageIndex, pointIndex, false);
                            translateInfoText.setVisibility(View.GONE);
                        }
                    } else if (playstate == PlayState.CompleteUpdatePagePosition) {
                        // Series moved to another page; changing the current item fires
                        // onPageSelected, which stops playback and redraws.
                        int pageIndex = intent.getIntExtra("page_index", -1);
                        if (pageIndex != -1) {
                            pageViewPager.setCurrentItem(pageIndex);
                            translateInfoText.setVisibility(View.GONE);
                        }
                    } else if (playstate == PlayState.StartRepeatRead) {
                        // A repeat has started, so the bar is hidden and swiping locked.
                        updateRepeatMode(MODE_HIDDEN);
                        resetRepeatState();
                        pageViewPager.setCanScroll(false);
                    } else if (playstate == PlayState.AllComplete) {
                        // Series or repeat has ended: the icons are restored, swiping reopens, the
                        // page is redrawn and the follow button is re-evaluated.
                        updateRepeatMode(MODE_DEFAULT);
                        resetRepeatState();
                        pageViewPager.setCanScroll(true);
                        clearPageView(PointReadAudioConfig.pageIndex);
                        showCurrentPageEffects();
                        translateInfoText.setVisibility(View.GONE);
                        showFollowButton();
                        if (PointReadAudioConfig.readMode == 2) {
                        }
                    } else if (playstate == PlayState.NeedPay) {
                        // The unit content screen is opened with the purchase URL and dialog text
                        // from the config.
                        translateInfoText.setVisibility(View.GONE);
                        showUnitContent();
                    }
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The receiver is registered before the service is started and bound, and the stats array
        // is reset for this session.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_read);
        // Both event ids are handled in onHandleEvent and unregistered in onDestroy.
        EventBus.register(1103, this);
        EventBus.register(1105, this);
        // 注册广播
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                stateReceiver, new IntentFilter(PointReadAudioPlayService.ACTION_BROADCAST));

        PointReadAudioConfig.statsArray = new JSONArray();
        startAndBindService();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen redraws the current page and resumes the service that onStop
        // paused.
        showCurrentPageEffects();
        if (pointReadService != null) {
            try {
                pointReadService.resume();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        // The service is paused while the screen is not visible; the stub can still be null if it
        // never connected.
        if (pointReadService != null) {
            try {
                pointReadService.pause();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stats are sent before unbinding. The service is only unbound here; on an exit through
        // finish it has already been stopped, and otherwise it keeps running for a later reattach.
        uploadStats();
        unbindAndStopService(false);
        EventBus.unregister(1103, this);
        EventBus.unregister(1105, this);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stateReceiver);

        super.onDestroy();
    }

    @Override
    public void finish() {
        // A pending homework dialog cancels this call; its leave button clears
        // shouldCheckUnfinished and calls finish again.
        if (checkUnfinishedExit(false)) {
            return;
        }
        unbindAndStopService(true);
        // Progress is saved and the events are posted only when the shared flags ask for it.
        if (PointReadAudioConfig.shouldSaveProgress) {
            saveReadProgress();
            EventBus.post(new EventBus.Event(1104));
        }
        if (PointReadAudioConfig.shouldNotifyExit) {
            EventBus.post(new EventBus.Event(1102));
        }
        super.finish();
    }

    @Override
    public void onHandleEvent(final EventBus.Event event) {
        // 1103 re-reads the three point-read preferences and redraws the page; 1105 switches to
        // the unit id carried in the event and reloads it.
        int eventId = event.id;
        switch (eventId) {
            case 1103:
                showPointArea = PreferenceHelper.getBoolean("shared_preferences_point_read", "shared_preferences_point_read_show_point_area", true);
                showTranslation = PreferenceHelper.getBoolean("shared_preferences_point_read", "shared_preferences_point_read_show_translation", true);
                PointReadAudioConfig.playTempo = PreferenceHelper.getInt("shared_preferences_point_read", "shared_preferences_point_read_play_tempo", 50);

                showCurrentPageEffects();
                break;
            case 1105:
                currentUnitId = (String) event.data;
                prepareReadData();
                // Set after prepareReadData, which may have restored a saved page, so the new unit
                // opens at page 0.
                PointReadAudioConfig.pageIndex = 0;
                consumeFirstFlag();
                break;
            default:
                break;
        }
    }

    public void resumeReading() {
        // Uses the same voice-or-stop choice as the follow button: play the current voice when
        // voiceIndex is in range, otherwise stop.
        if (PointReadAudioConfig.voiceInfos != null
                && PointReadAudioConfig.voiceIndex < PointReadAudioConfig.voiceInfos.size()) {
            try {
                String path = PointReadAudioPlayService.getVoicePath(null);
                pointReadService.playFile(path);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            try {
                pointReadService.stopPlayback();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    private boolean checkUnfinishedExit(final boolean isForceFinish) {
        boolean result = false;
        // Returns true and shows a dialog only in homework mode, when the homework is unfinished,
        // taskSentenceList exists and the check is still enabled. An empty task list offers to
        // report progress, while a non-empty one warns that sentences remain. Either leave button
        // disables the check and calls finish, which then goes through.
        if (PointReadAudioConfig.readMode == 2
                && !PointReadAudioConfig.homeworkFinished && null != PointReadAudioConfig.taskSentenceList
                && shouldCheckUnfinished) {
            if (PointReadAudioConfig.taskSentenceList.size() == 0) {
                DialogFactory.createConfirmDialog(this, "", "", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        try {
                            pointReadService.reportProgress();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        shouldCheckUnfinished = false;
                        if (isForceFinish) {
                            finish();
                        }
                        finish();
                    }
                }, false, "", "").show();
            } else {
                DialogFactory.createConfirmDialog(this, "", "本次未达标的句子没有点读完哦",
                        new DialogHelper.DialogButtonListener() {

                            @Override
                            public void onButtonClick() {
                            }
                        }, new DialogHelper.DialogButtonListener() {
                            @Override
                            public void onButtonClick() {
                                shouldCheckUnfinished = false;
                                if (isForceFinish) {
                                    finish();
                                }
                                finish();
                            }
                        }, false, "", "").show();
            }
            result = true;
        }
        return result;
    }

    public boolean consumeFirstFlagState() {
        // Clears isFirstLoad and returns its new value, which is false after any call.
        if (isFirstLoad) {
            isFirstLoad = false;
        }

        return isFirstLoad;
    }

    private void showNoSpaceDialog() {
        // A new dialog is built only when none is on screen, so repeated failures show one dialog;
        // one button closes the screen and the other just dismisses the dialog.
        if (noSpaceDialog == null || !noSpaceDialog.isShowing()) {
            noSpaceDialog = DialogFactory.createDialog(this, getString(R.string.down_no_space_error), new DialogHelper.DialogButtonListener() {
                @Override
                public void onButtonClick() {
                    finish();
                }
            }, new DialogHelper.DialogButtonListener() {
                @Override
                public void onButtonClick() {
                    noSpaceDialog.dismiss();
                }
            }, false);

            noSpaceDialog.setDismissible(true);
            noSpaceDialog.show();
        }
    }

    private void showUnitContent() {
        // Opens the unit content screen for the current book and unit with the stored purchase URL
        // and dialog text.
        UnitContentLauncher.launch(this, PointReadAudioConfig.purchaseUrl, PointReadAudioConfig.dialogText, "unit_content", PointReadAudioConfig.bookId, PointReadAudioConfig.currentUnitId, null);
    }

    public void uploadStats() {
        // Sends all collected stats with the stored user id, or "0" when none is stored. The array
        // is replaced by an empty one only after a successful reply, so after a failed send the
        // records stay for a later call.
        String userId = LocalStore.getStoredValue();
        if (StringUtils.isEmpty(userId)) {
            userId = "0";
        }
        String statsString = "";
        if (null != PointReadAudioConfig.statsArray) {
            statsString = PointReadAudioConfig.statsArray.toString();
        }

        RequestSender.send(new TrackRequestBody(statsString, userId), new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse res) {
                // 清除上一次的记录
                PointReadAudioConfig.statsArray = new JSONArray();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
            }
        });
    }

}
