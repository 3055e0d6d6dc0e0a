/*
 * Runs the repeat mode of a click-to-read book page, where the reader picks a start and an end
 * track and the range between them is then played in a loop. While the controller's book state is
 * 5, onTrackClicked collects the two endpoints into repeatTracks, kept in reading order. Entering
 * state 2 through onBookStateChanged starts playback from the start, and continueRepeat picks each
 * next track, turning pages and wrapping back to the start at the end. Plays are posted on handler
 * with a delay and check state 2 and tabRepeatStarted again when they run. The prompts, mask and
 * energy widget are updated through EventBus events, and picks and clicks are reported to
 * analytics.
 */
package diyi.book.componnet;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.bumptech.glide.Glide;
import com.brirafen.lib_tga.TgaHelper;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.commonlib.view.HollowOutShadowView;
import com.jalrorix.commonlib.view.WordForWordTextView;
import com.jalrorix.tools.EventTracker;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.event.NewClickEnergyRefreshEvent;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.view.ClickReadTabView;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the repeat state that onTrackClicked, onBookStateChanged and continueRepeat share; apart
 * from initView, these methods read mController without a null check, so it must be set first.
 */
public abstract class BaseRepeatComponent extends DyBaseComponent {

    /**
     * Mask shown while endpoints are picked; initView cuts the controller's page rectangle out of
     * it, and entering state 2 hides it.
     */
    protected HollowOutShadowView shadowView;
    /**
     * Set true when state 2 is entered; continueRepeat and playIfRepeating do nothing while it is
     * false.
     */
    public boolean tabRepeatStarted = false;
    /** True while a chosen range is being repeated (book state 2), false once repeat is left or re-chosen. */
    public boolean isRepeatMode = false;
    /**
     * Created in initView, so nothing may be scheduled before initView runs; every delayed play
     * and the 500 ms start go through it.
     */
    public Handler handler;
    /**
     * Made visible once the end point is picked and hidden again when state 5 starts a new pick.
     */
    public ClickReadTabView startPauseTab;//开始或暂停
    public ImageView modeImage;
    private ConstraintLayout stepContainer;
    private WordForWordTextView stepsText;
    private ImageView repeatBackIcon;
    private ImageView repeatTipsView;
    /**
     * Kept in playback order: onTrackClicked puts the earlier click at index 0 (by page position,
     * then by index in that page's track_info), so index 0 is the start and index 1 the end.
     * States 5 and 0 clear it.
     */
    public List<PagesDTO.TrackInfoBean> repeatTracks = new ArrayList<>();

    //复读选中的点读列表，第一个存储复读的起点，第二个存储复读的终点

    public BaseRepeatComponent(Context context) {
        super(context);
    }

    @Override
    public void initView(View view) {
        // Handler() binds to the looper of the calling thread, so initView must run on the UI
        // thread for the posted plays to touch views safely.
        handler = new Handler();
        modeImage = view.findViewById(R.id.iv_mode);
        stepContainer = view.findViewById(R.id.rl_click_new_step);
        stepsText = view.findViewById(R.id.tv_steps_text);
        startPauseTab = view.findViewById(R.id.iv_start_or_pause);
        repeatBackIcon = view.findViewById(R.id.iv_click_new_mode_repeat_back);
        repeatTipsView = view.findViewById(R.id.iv_repeat_step_tips_gif);
        shadowView = view.findViewById(R.id.shadow_view);
        shadowView.setOnClickListener(v -> onShadowClick(v));
        // First of two prompts; onTrackClicked swaps in the end prompt after the first pick and
        // hides the text after the second.
        stepsText.setWordForWordString("1.请点击上方点读区选择复读起始位置");
        // The page rectangle is cut out of the mask only if the controller is already attached and
        // reports one.
        if (mController != null) {
            RectF rectF = mController.getPagerRectF();
            if (rectF != null) {
                shadowView.addRectF(rectF, 0f, 0f);
            }
        }
        repeatBackIcon.setOnClickListener(v -> onCancelRepeatClick(v));
    }

    /**
     * Only logs the click.
     */
    private static void onShadowClick(View v) {
        Logger.d("RepeatComponent", "shadowView click");
    }

    private void onCancelRepeatClick(View v) {
        // State 5 means the cancel came while endpoints were being chosen, any other state means
        // it came while the range played; exitRepeat then leaves repeat in either case.
        if (mController.getBookState() == 5) {
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "取消复读", "设置中取消");
        } else {
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "取消复读", "复读中取消");
        }
        mController.exitRepeat();
    }


    /**
     * Posted 500 ms after the end point is chosen, so the rest of that click's UI updates run
     * before repeat playback starts.
     */
    private void resumeAfterDelay() {
        mController.startRepeat();
    }


    /**
     * Returns true when the click is fully handled here and false to let the caller do its default
     * handling. Tracks clicked in state 5 become endpoints, and in state 2 clicks outside the
     * range are refused with a toast. Videos are ignored in state 5 and range-checked in state 2;
     * control items and other states return false.
     */
    public final boolean onTrackClicked(AbsTrack track) {
        if (track instanceof PagesDTO.TrackInfoBean) {
            if (mController.getBookState() == 5) {
                // While endpoints are chosen, a click on a page with a playing video only stops
                // that video and is not taken as an endpoint.
                if (mController.isVideoPlaying()) {
                    if (mController.hasVideoOnPage(mController.getCurrentPosition())) {
                        mController.stopVideo(1);
                        return true;
                    }
                }
                PagesDTO.TrackInfoBean trackBean = (PagesDTO.TrackInfoBean) track;
                if (repeatTracks != null) {
                    // Stamps the current page index onto the track, which ordering, page turns and
                    // skipToRepeatStart rely on.
                    trackBean.position = mController.getCurrentPosition();
                    if (repeatTracks.size() == 0) {
                        repeatTracks.add(trackBean);
                    } else {
                        // Earlier pages go first. Example: start picked on page 4, then a click on
                        // page 2 is inserted at index 0, giving [page 2 track, page 4 track].
                        if (repeatTracks.get(0).position < trackBean.position) {
                            repeatTracks.add(trackBean);
                        } else if (repeatTracks.get(0).position > trackBean.position) {
                            repeatTracks.add(0, trackBean);
                        } else if (repeatTracks.get(0).position == trackBean.position) {
                            // Same page: the order follows the index in the page's track_info; if
                            // the page or its list is missing, the new track goes first.
                            PagesDTO page = mController.getCurrentPage();
                            //如果列表第一个值的位置小于等于当前值的位置
                            if (page != null && page.track_info != null && repeatTracks.get(0) != null
                                    && page.track_info.indexOf(repeatTracks.get(0)) <= page.track_info.indexOf(trackBean)) {
                                repeatTracks.add(trackBean);
                            } else {
                                repeatTracks.add(0, trackBean);
                            }
                        }
                    }
                    // The list size tells the step: one entry means the start was just set, two
                    // means the end was just set.
                    if (repeatTracks.size() == 1) {
                        ClickTracker.getInstance().trackClick(mContext, mController.getBookId(),
                                "复读标记起点", trackBean.track_id + "");
                        trackRepeatButton("复读起始点");
                        stepsText.setWordForWordString("2.请点击上方点读区选择复读结束位置");
                        Glide.with(mContext).load(R.drawable.icon_repeat_end_base).into(repeatTipsView);
                        //刷新复读起点
                        EventBus.getDefault().post(new NewClickRefreshEvent(trackBean.position, "repeat_begin_track", trackBean));
                    } else if (repeatTracks.size() == 2) {
                        ClickTracker.getInstance().trackClick(mContext, mController.getBookId(),
                                "复读标记结束点", trackBean.track_id + "");
                        trackRepeatButton("复读终止点");
                        // The views below switch synchronously first, swapping the prompt for the
                        // start/pause tab; playback begins half a second later through
                        // resumeAfterDelay.
                        handler.postDelayed(() -> resumeAfterDelay(), 500);
                        stepsText.setVisibility(View.GONE);//设置不可见时需要排除占用的空间
                        startPauseTab.setVisibility(View.VISIBLE);
                        repeatTipsView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new NewClickRefreshEvent(trackBean.position, "repeat_end_track", trackBean));
                        EventTracker.getParams().put("status_name", "复读成功");
                        EventTracker.report();
                    }
                }
                return true;
            } else if (mController.getBookState() == 2) {
                List<PagesDTO.TrackInfoBean> repeatTracks0 = repeatTracks;
                // In state 2 the range check uses track_index: a click is refused when no range
                // exists, or when its index is below the start's or above the end's. Example: with
                // range 3..7, a click on index 9 shows the toast and is consumed.
                if (repeatTracks0.size() == 0 || (repeatTracks0.size() > 0 && ((PagesDTO.TrackInfoBean) track).track_index < repeatTracks0.get(0).track_index) || (repeatTracks0.size() > 1 && ((PagesDTO.TrackInfoBean) track).track_index > repeatTracks0.get(1).track_index)) {
                    mController.showToast("该部分不在复读选中区域哦");
                    return true;
                } else {
                    if (repeatTracks0 != null && repeatTracks0.size() > 1) {
                        PagesDTO.TrackInfoBean currentTrackBean = repeatTracks0.get(1);
                        PagesDTO.TrackInfoBean clickTrackBean = ((PagesDTO.TrackInfoBean) track);
                        // A track belonging to a video whose last related track lies past the
                        // range end is played alone after 800 ms and consumed. Example: end index
                        // 7, video tracks 5..9: 7 < 9, so only the clicked track plays. Otherwise
                        // playback stops and false hands the click back.
                        if (clickTrackBean.relatedVideoInfo != null && clickTrackBean.relatedVideoInfo.relatedTracks != null) {
                            List<PagesDTO.TrackInfoBean> trackInfoBeanList = clickTrackBean.relatedVideoInfo.relatedTracks;
                            PagesDTO.TrackInfoBean trackInfoBean = trackInfoBeanList.get(trackInfoBeanList.size() - 1);
                            if (currentTrackBean.track_index < trackInfoBean.track_index) {
                                handler.postDelayed(() -> playTrackInfo(clickTrackBean), 800);
                                return true;
                            } else {
                                mController.stopPlay();
                                return false;
                            }
                        }
                    }
                    // Tracks inside the range are reported and left to the caller to play.
                    ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "点击点读",
                            ((PagesDTO.TrackInfoBean) track).track_id + "");
                    return false;
                }
            }
            return false;
        } else if (track instanceof PagesDTO.VideoInfoBean) {
            if (mController.getBookState() == 5) {//首尾复读时,视频音频点读都不播放
                Logger.d("RepeatComponent", "选择复读首尾时，不播放视频");
                return true;
            } else if (mController.getBookState() == 2) {
                // Refuses a video whose related tracks lie wholly before the start or wholly after
                // the end. Example: with range 3..7, a video with tracks 8..10 is refused, while
                // one with tracks 6..9 overlaps and passes.
                List<PagesDTO.TrackInfoBean> currentRelatedTracks = ((PagesDTO.VideoInfoBean) track).relatedTracks;
                if (currentRelatedTracks != null && currentRelatedTracks.size() > 0) {
                    if (currentRelatedTracks.get(0).track_index > this.repeatTracks.get(1).track_index ||
                            currentRelatedTracks.get(currentRelatedTracks.size() - 1).track_index < this.repeatTracks.get(0).track_index) {
                        mController.showToast("该部分不在复读选中区域哦");
                        return true;
                    }
                }
            }
            // Accepted videos are reported and left to the caller.
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "点击动画",
                    ((PagesDTO.VideoInfoBean) track).video_id + "");
            return false;
        } else if (track instanceof PagesDTO.ControlInfoBean) {

        }
        return false;
    }


    /**
     * Stops current playback and hands the track to playTrack; then, only if the track has a URL,
     * plays the audio directly, records it as the current track and asks the page to start its
     * highlight animation.
     */
    private void playTrackInfo(PagesDTO.TrackInfoBean trackInfoBean) {
        mController.stopPlay();
        String url = trackInfoBean.track_url;
        Logger.d("RepeatComponent", "playTrackInfo 播放音频: " + url);
        mController.playTrack(trackInfoBean, false);
        if (!TextUtils.isEmpty(url)) {
            mController.getMediaPlayer().play(url);
            mController.setCurrentPlayTrack(trackInfoBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "start_track_anim", trackInfoBean));
        }
    }

    @Override
    public void release() {
        // Releasing hides the mode icon and step panel through the same animated path.
        onVisibilityChanged(false, null);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        // beginDelayedTransition must run before the visibility changes below so they are
        // animated; only stepContainer is given the slide.
        TransitionSet set = new TransitionSet();
        Slide slide = new Slide();
        slide.addTarget(stepContainer);
        set.addTransition(slide);
        TransitionManager.beginDelayedTransition(mController.getControlView(), set);
        modeImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        stepContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBookStateChanged(int state) {
        // State 2 starts playing the chosen range, 5 resets for a new pick of endpoints, 0 leaves
        // repeat; other states change nothing here.
        switch (state) {
            case 2:
                // Entering play with no endpoints sets the book state back to 0 and returns,
                // leaving the mask and flags as they were.
                if (repeatTracks.size() == 0) {
                    mController.setBookState(0);
                    return;
                }
                if (shadowView != null) {
                    shadowView.setVisibility(View.GONE);
                }
                isRepeatMode = true;
                EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "hide_repeat_shadow"));
                tabRepeatStarted = true;
                // If the start lies on another page, skipToRepeatStart turns there, schedules the
                // start itself and returns null, which scheduleTrackPlay then drops.
                PagesDTO.TrackInfoBean trackInfoBean = skipToRepeatStart(repeatTracks.get(0));
                scheduleTrackPlay(trackInfoBean);
                EventBus.getDefault().post(new NewClickEnergyRefreshEvent(NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY_HIDE, "", 0, true));
                break;
            case 5:
                isRepeatMode = false;
                // Clearing the range and restoring the start icon returns the picker to its first
                // step; the start/pause tab stays hidden until a new end is picked.
                if (repeatTracks != null) {
                    repeatTracks.clear();
                }
                Glide.with(mContext).load(R.drawable.icon_repeat_begin_base).into(repeatTipsView);
                startPauseTab.setVisibility(View.GONE);
                EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "show_repeat_shadow"));
                EventBus.getDefault().post(new NewClickEnergyRefreshEvent(NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY_HIDE, "", 0, true));
                break;

            case 0:
                // Leaving repeat clears the range and shows the energy widget again that states 2
                // and 5 hide.
                isRepeatMode = false;
                if (repeatTracks != null) {
                    repeatTracks.clear();
                }
                EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "exit_repeat"));
                EventBus.getDefault().post(new NewClickEnergyRefreshEvent(NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY_SHOW, "", 0, true));
                break;
        }
    }


    @Override
    public void onPageChanged(int position, boolean isLazyTurn) {
        super.onPageChanged(position, isLazyTurn);
        if (mController.getBookState() == 2) {//复读状态起点相同，则隐藏蒙层
            // In play mode the mask is hidden only when the turn lands on the start page; in state
            // 5 every page shows it again.
            if (repeatTracks != null && repeatTracks.size() == 2) {
                if (position == repeatTracks.get(0).position) {
                    EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "hide_repeat_shadow"));
                }
            }
        } else if (mController.getBookState() == 5) {
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "show_repeat_shadow"));
        }
    }


    /**
     * Picks and plays the track after the current one within the range, testing the cases below in
     * order. Branches that start playback themselves (page turns, direct plays inside videos)
     * leave findNext null; otherwise findNext is passed to scheduleTrackPlay at the end, where
     * null does nothing. Returns at once unless repeat playback has started.
     */
    public final void continueRepeat() {
        Logger.i("RepeatComponent", "continueRepeat,tabRepeatStartClick:" + tabRepeatStarted);
        if (!tabRepeatStarted) {
            return;
        }
        PagesDTO.TrackInfoBean currentTrackInfo = mController.getCurrentPlayTrack();
        PagesDTO mCurrentPage = mController.getCurrentPage();
        PagesDTO.TrackInfoBean findNext = null;

        if (repeatTracks != null && repeatTracks.size() > 0) {
            List<PagesDTO.TrackInfoBean> relatedTracks;
            PagesDTO.TrackInfoBean lastTrackInfo;
            PagesDTO.TrackInfoBean firstTrack = repeatTracks.get(0);
            // Reads index 1, so the range must hold both endpoints once playback is running.
            PagesDTO.TrackInfoBean lastTrack = repeatTracks.get(1);
            if (currentTrackInfo != null) {//存在当前播放点读，并且是有视频的
                // Current track belongs to a video: lastTrackInfo is that video's last related
                // track.
                if (currentTrackInfo.relatedVideoInfo != null && currentTrackInfo.relatedVideoInfo.relatedTracks.size() > 0) {
                    relatedTracks = currentTrackInfo.relatedVideoInfo.relatedTracks;
                    lastTrackInfo = relatedTracks.get(relatedTracks.size() - 1);
                    // At or past the end index the range wraps: turn to the start page and
                    // schedule the start. Example: end index 7, a current index of 7 or 8
                    // restarts.
                    if (currentTrackInfo.track_index == lastTrack.track_index && currentTrackInfo.track_index == relatedTracks.get(relatedTracks.size() - 1).track_index || (currentTrackInfo.track_index >= lastTrack.track_index)) {
                        mController.gotoPage(firstTrack.position, true);
                        scheduleTrackPlay(repeatTracks.get(0));
                        findNext = null;
                        Logger.d("RepeatComponent", "findNext 重新开始复读");
                    } else if (relatedTracks.get(0).track_index == currentTrackInfo.track_index && lastTrack.track_index < lastTrackInfo.track_index) {
                        //当前播放的点读属于视频中的点读，找该视频中下一个点读
                        PagesDTO.TrackInfoBean nextTrack = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(currentTrackInfo) + 1);
                        // Current track opens a video that runs past the end: the next track on
                        // the page is played directly after 800 ms if it is still within the end,
                        // otherwise the range restarts.
                        if (lastTrack.track_index >= nextTrack.track_index) {
                            handler.postDelayed(() -> playTrackInfoOnNext(nextTrack), 800);
                            findNext = null;
                        } else {
                            PagesDTO.TrackInfoBean trackInfoBean = skipToRepeatStart(firstTrack);
                            findNext = trackInfoBean;
                        }
                    } else if (mCurrentPage == null || mCurrentPage.track_info == null) {
                        findNext = null;
                        Logger.d("RepeatComponent", "page或者page.track_info为空，findNext 返回为空");
                    } else if ((lastTrackInfo != null ? mCurrentPage.track_info.indexOf(lastTrackInfo) : 0) == mCurrentPage.track_info.size() - 1
                            && lastTrack.track_index > currentTrackInfo.track_index && currentTrackInfo.track_index == lastTrackInfo.track_index) {
                        //当前点读是该页最后点读，跳转到下一页的第一个点读
                        if (lastTrack.track_index != currentTrackInfo.track_index) {
                            // The video's last track is the page's last and the end lies further
                            // on: turn to the next page with tracks; its first track is played
                            // directly if it is the end itself, otherwise it is scheduled.
                            int pagePosition = mController.findNextTrackPage(mController.getCurrentPosition());
                            mController.gotoPage(pagePosition, true);
                            PagesDTO.TrackInfoBean pageFirstTrack = mController.getPage(pagePosition).track_info.get(0);
                            if (pageFirstTrack.track_index == lastTrack.track_index) {
                                handler.postDelayed(() -> playTrackInfoOnPrev(pageFirstTrack), 800);
                            } else {
                                scheduleTrackPlay(mController.getPage(pagePosition).track_info.get(0));
                            }
                            Logger.d("RepeatComponent", "findNext 下一页");
                            findNext = null;
                        } else if (firstTrack.position < mController.getCurrentPosition()) {
                            mController.gotoPage(firstTrack.position, true);
                            scheduleTrackPlay(repeatTracks.get(0));
                            Logger.d("RepeatComponent", "findNext 从头开始复读");
                            findNext = null;
                        } else if (firstTrack.position != mController.getCurrentPosition()) {
                            Logger.d("RepeatComponent", "findNext 返回为空");
                            findNext = null;
                        } else {
                            findNext = firstTrack;
                        }
                    } else if (lastTrack.track_index == currentTrackInfo.track_index) {
                        // Current track is the end: if the start is on this page it is taken from
                        // the page list as next, otherwise the start page is opened and the start
                        // scheduled.
                        if (firstTrack.position == currentTrackInfo.position) {
                            findNext = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(firstTrack));
                        } else {
                            mController.gotoPage(firstTrack.position, true);
                            scheduleTrackPlay(repeatTracks.get(0));
                            Logger.d("RepeatComponent", "findNext 从头开始复读");
                            findNext = null;
                        }
                    } else if (lastTrack.track_index <= currentTrackInfo.track_index || lastTrack.track_index <= lastTrackInfo.track_index) {
                        // When the end lies strictly between the current index and the video's
                        // last index, the next track on the page is taken if the current index
                        // plus one does not exceed the end; in the other cases here the next track
                        // is taken directly.
                        if (lastTrack.track_index > currentTrackInfo.track_index && lastTrack.track_index < lastTrackInfo.track_index) {
                            if (lastTrack.track_index >= currentTrackInfo.track_index + 1) {
                                findNext = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(currentTrackInfo) + 1);
                            } else {
                                //否则开始播放点读重复范围的第一个点读
                                findNext = skipToRepeatStart(firstTrack);
                            }
                        } else {
                            findNext = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(currentTrackInfo) + 1);
                        }
                    } else {
                        // Otherwise the end lies past the whole video: the next track follows the
                        // current one, or follows the video's last track when the current one is
                        // not before it. Example: video tracks 4..6 with current 6 gives the track
                        // after 6.
                        PagesDTO.TrackInfoBean nextTrack;
                        if (currentTrackInfo.track_index < lastTrackInfo.track_index) {
                            nextTrack = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(currentTrackInfo) + 1);
                        } else {
                            nextTrack = mCurrentPage.track_info.get(mCurrentPage.track_info.indexOf(lastTrackInfo) + 1);
                        }
                        if (lastTrack.track_index == currentTrackInfo.track_index || nextTrack.relatedVideoInfo == null
                                || nextTrack.relatedVideoInfo.relatedTracks == null) {
                            findNext = nextTrack;
                        } else {
                            // A next track that opens another video reaching past the end is
                            // played directly after 800 ms; a track in the middle of a video, or a
                            // video ending within the range, is scheduled normally.
                            List<PagesDTO.TrackInfoBean> nextRelatedTracks = nextTrack.relatedVideoInfo.relatedTracks;
                            PagesDTO.TrackInfoBean nextLastTrack = nextRelatedTracks.get(nextRelatedTracks.size() - 1);
                            if (nextRelatedTracks.get(0).track_index != nextTrack.track_index
                                    || lastTrack.track_index >= nextLastTrack.track_index) {
                                findNext = nextTrack;
                            } else {
                                handler.postDelayed(() -> playTrackInfoOnStart(nextTrack), 800);
                                findNext = null;
                            }
                        }
                    }
                } else {//当前播放的没有动画
                    // Current track has no video: advance along the page, crossing to the next
                    // page with tracks when the current one is the page's last.
                    if (mCurrentPage != null && mCurrentPage.track_info != null) {
                        int index = mCurrentPage.track_info.indexOf(currentTrackInfo);
                        if (index == mCurrentPage.track_info.size() - 1) {//当前是该页最后一个点读，复读终点标识为当前位置则从起点开始复读
                            // The page's last track being the end means wrapping to the start.
                            if (lastTrack.track_index == currentTrackInfo.track_index) {
                                PagesDTO.TrackInfoBean trackInfoBean = skipToRepeatStart(firstTrack);
                                findNext = trackInfoBean;
                            } else {
                                int pagePosition = mController.findNextTrackPage(mController.getCurrentPosition());
                                mController.gotoPage(pagePosition, true);
                                scheduleTrackPlay(mController.getPage(pagePosition).track_info.get(0));
                                Logger.d("RepeatComponent", "findNext 下一页");
                                findNext = null;
                            }

                        } else {
                            PagesDTO.TrackInfoBean nextTrack = mCurrentPage.track_info.get(index + 1);
                            if (lastTrack.track_index == currentTrackInfo.track_index) {//下一个点读跳到从头开始复读
                                PagesDTO.TrackInfoBean trackInfoBean = skipToRepeatStart(firstTrack);
                                findNext = trackInfoBean;
                            } else if (nextTrack.relatedVideoInfo != null && nextTrack.relatedVideoInfo.relatedTracks != null) {
                                List<PagesDTO.TrackInfoBean> trackInfoBeans = nextTrack.relatedVideoInfo.relatedTracks;
                                PagesDTO.TrackInfoBean trackInfoBean = trackInfoBeans.get(trackInfoBeans.size() - 1);
                                if (trackInfoBeans.get(0).track_index == nextTrack.track_index) {//说明下一个点读是视频中的点读
                                    // Same rule as on the video path: if the video opened by the
                                    // next track runs past the end, that track is played directly;
                                    // otherwise it is scheduled.
                                    if (lastTrack.track_index < trackInfoBean.track_index) {
                                        handler.postDelayed(() -> playTrackInfoOnRepeat(nextTrack), 800);
                                        findNext = null;
                                    } else {
                                        findNext = nextTrack;
                                    }
                                } else {//不是视频中的点读找下一个点读
                                    findNext = nextTrack;
                                }
                            } else {//下一个点读没有视频
                                findNext = nextTrack;
                            }
                        }

                    } else {
                        findNext = null;
                        Logger.d("RepeatComponent", "page或者page.track_info为空，findNext 返回为空");
                    }
                }

            } else {
                findNext = null;
                Logger.d("RepeatComponent", "findNext为空");
            }
        } else {
            findNext = null;
            Logger.d("RepeatComponent", "findNext为空");
        }
        // Null here means a branch already handled playback or no next track was found.
        scheduleTrackPlay(findNext);
    }


    /**
     * Every scheduled play waits 800 ms; state and flag are checked when it runs, not when it is
     * posted, so leaving state 2 in between drops it.
     */
    protected final void scheduleTrackPlay(PagesDTO.TrackInfoBean trackInfoBean) {
        handler.postDelayed(() -> playIfRepeating(trackInfoBean), 800);
    }

    /**
     * Null tracks from continueRepeat or skipToRepeatStart end here; a valid one is handed to
     * mController.onTrackFinished.
     */
    private void playIfRepeating(PagesDTO.TrackInfoBean trackInfoBean) {
        if (trackInfoBean != null
                && mController.getBookState() == 2
                && tabRepeatStarted) {
            mController.onTrackFinished(trackInfoBean);
        }
    }

    /**
     * Same steps as playTrackInfo; continueRepeat uses it for the next track after the first track
     * of a video.
     */
    private void playTrackInfoOnNext(PagesDTO.TrackInfoBean trackInfoBean) {
        mController.stopPlay();
        String url = trackInfoBean.track_url;
        Logger.d("RepeatComponent", "playTrackInfo 播放音频: " + url);
        mController.playTrack(trackInfoBean, false);
        if (!TextUtils.isEmpty(url)) {
            mController.getMediaPlayer().play(url);
            mController.setCurrentPlayTrack(trackInfoBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "start_track_anim", trackInfoBean));
        }
    }

    /**
     * Same steps as playTrackInfo; used when the next page's first track is the range end.
     */
    private void playTrackInfoOnPrev(PagesDTO.TrackInfoBean trackInfoBean) {
        mController.stopPlay();
        String url = trackInfoBean.track_url;
        Logger.d("RepeatComponent", "playTrackInfo 播放音频: " + url);
        mController.playTrack(trackInfoBean, false);
        if (!TextUtils.isEmpty(url)) {
            mController.getMediaPlayer().play(url);
            mController.setCurrentPlayTrack(trackInfoBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "start_track_anim", trackInfoBean));
        }
    }

    /**
     * Same steps as playTrackInfo; used on the no-video path when the next track opens a video
     * past the end.
     */
    private void playTrackInfoOnRepeat(PagesDTO.TrackInfoBean trackInfoBean) {
        mController.stopPlay();
        String url = trackInfoBean.track_url;
        Logger.d("RepeatComponent", "playTrackInfo 播放音频: " + url);
        mController.playTrack(trackInfoBean, false);
        if (!TextUtils.isEmpty(url)) {
            mController.getMediaPlayer().play(url);
            mController.setCurrentPlayTrack(trackInfoBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "start_track_anim", trackInfoBean));
        }
    }

    /**
     * Same steps as playTrackInfo; used on the video path when the next track opens a video past
     * the end.
     */
    private void playTrackInfoOnStart(PagesDTO.TrackInfoBean trackInfoBean) {
        mController.stopPlay();
        String url = trackInfoBean.track_url;
        Logger.d("RepeatComponent", "playTrackInfo 播放音频: " + url);
        mController.playTrack(trackInfoBean, false);
        if (!TextUtils.isEmpty(url)) {
            mController.getMediaPlayer().play(url);
            mController.setCurrentPlayTrack(trackInfoBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "start_track_anim", trackInfoBean));
        }
    }

    /**
     * If the start is on another page, turns there, schedules the range start (index 0, not the
     * argument) and returns null; on the same page it returns the argument for the caller to
     * schedule.
     */
    private PagesDTO.TrackInfoBean skipToRepeatStart(PagesDTO.TrackInfoBean fallback) {
        if (fallback.position != mController.getCurrentPosition()) {
            mController.gotoPage(fallback.position, true);
            scheduleTrackPlay(repeatTracks.get(0));
            return null;
        } else {
            return fallback;
        }
    }


    /**
     * True only if the clicked track is the first track of its video (matched by track_id) and the
     * video's last track index does not pass the range end. Example: end index 7, video 5..6 gives
     * true, 5..9 gives false, and an empty range gives false.
     */
    public final boolean isInsideRepeatRange(PagesDTO.TrackInfoBean currentClickBean) {
        List<PagesDTO.TrackInfoBean> currentRelatedTracks = null;
        if (currentClickBean != null && currentClickBean.relatedVideoInfo != null) {
            currentRelatedTracks = currentClickBean.relatedVideoInfo.relatedTracks;
        }
        PagesDTO.TrackInfoBean currentTrackBean = this.repeatTracks.size() > 0 ? this.repeatTracks.get(1) : null;
        return currentTrackBean != null && currentRelatedTracks != null && currentRelatedTracks.size() > 0 && currentRelatedTracks.get(0).track_id == currentClickBean.track_id && currentRelatedTracks.get(currentRelatedTracks.size() - 1).track_index <= currentTrackBean.track_index;
    }

    @Override
    public boolean onBackPressed() {
        // In either repeat state, back leaves repeat and returns false without calling the parent
        // handler.
        if (mController.getBookState() == 2 || mController.getBookState() == 5) {
            mController.exitRepeat();
            return false;
        }
        return super.onBackPressed();
    }

    /**
     * Adds the button label and the controller's engine type name to the reading base map and
     * sends the map as a click event.
     */
    protected final void trackRepeatButton(String buttonName) {
        HashMap<String, Object> baseMap = TgaHelper.getReadingBaseMap();
        baseMap.put("button", buttonName);
        baseMap.put("page", mController.getEnginTypeName());
        TgaHelper.trackEvent("nb_app_click", baseMap);
    }

}
