/*
 * Declares what the click-read screen must offer its controller: playback and loading state,
 * answer and submit panels, page entry, exit and index, component hooks, control-layer info, guide
 * and float components, and the bounds of the control and energy areas. It only states signatures,
 * so each implementing screen decides how every call behaves. The page-change callback type and
 * the component type it takes come from DyBaseClickReadController and DyClickReadComponent.
 */
package diyi.book.controller;

import android.graphics.RectF;
import android.view.ViewGroup;

import com.jalrorix.greendao.entity.BehaviorRecordEntity;

import diyi.book.bean.ClickNoteCommentOverInfo;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.Progress;
import diyi.book.callback.ActionListener;
import diyi.book.componnet.FloatComponent;
import diyi.book.componnet.GuideBaseComponent;

import jalrorix.booksdk.bean.BookMagicInfo;

/**
 * 绘本点读界面接口。
 */
public interface DyClickReadView {

    boolean isPlaying();

    boolean isAnswerShown();

    /**
     * Returns a yes-or-no answer that a caller can check before asking the screen to change pages.
     */
    boolean canSwitchPage();

    void pausePlayback();

    void resumePlayback();

    void stopPlayback();

    void showLoading();

    void hideLoading();

    void showPlayButton();

    void hidePlayButton();

    /**
     * 更新进度
     */
    void updateProgress(Progress progress);

    void showAnswerPanel();

    void hideAnswerPanel();

    void showSubmitButton();

    void hideSubmitButton();

    void refreshPage();

    void onPageEnter();

    void onPageExit();

    /**
     * 设置当前页面索引
     *
     * @param index 页面索引
     */
    void setPageIndex(int index);

    /**
     * 显示备注评论结束状态
     *
     * @param info 备注评论结束信息
     */
    void showNoteCommentOver(ClickNoteCommentOverInfo info);

    /**
     * 记录行为
     *
     * @param record 行为记录
     */
    void addBehaviorRecord(BehaviorRecordEntity record);

    void showComponent(DyClickReadComponent component);

    void hideComponent(DyClickReadComponent component);

    /**
     * This flag setter and the four below it each take a single boolean, so turning a feature back
     * on needs a second call with true.
     */
    void setLocked(boolean isLocked);

    void setMuted(boolean mute);

    void setScrollEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setEnabledState(boolean enabled);

    /**
     * 纸质书状态
     *
     * @param paperBookInfo 纸质书信息
     */
    void onPaperBookState(boolean b, BookMagicInfo.PaperBook paperBookInfo);

    /**
     * The listener carries the step to run from the dialog; its onPrimaryAction is the same method
     * that AnswerPasswordResultListener calls after a correct password.
     */
    void showBookDialog(ActionListener actionListener);

    /**
     * 显示引导组件
     */
    void showGuideComponent(GuideBaseComponent component);

    /**
     * 显示浮动组件
     */
    void showFloatComponent(FloatComponent component);

    void showVideo();

    void hideVideo();

    void showControlInfo(PagesDTO.ControlInfoBean info);

    void hideControlInfo(PagesDTO.ControlInfoBean info);

    /**
     * Unlike the show and hide calls above, this one takes the bean together with a flag telling
     * whether an action is showing.
     */
    void setControlInfo(PagesDTO.ControlInfoBean info, boolean isShowingAction);

    /**
     * 显示页码信息
     */
    void showPageMessage(int currentIndex, int totalCount, String errorState);

    /**
     * 获取当前点击的控制层
     */
    PagesDTO.ControlInfoBean getCurrentClickControlInfo();

    /**
     * 添加页面监听
     */
    void addPageListener(DyBaseClickReadController.PageChangeCallback listener, int i);

    void finishBook();

    /**
     * 功能引导版本
     */
    int getFeatureGuideByVersion();

    /**
     * App版本号
     *
     * @return 版本号
     */
    String getAppVersion();

    /**
     * From here down, each component method takes one DyClickReadComponent; such components expose
     * attach, inflateView, initView and release of their own.
     */
    void addComponent(DyClickReadComponent b);

    void removeComponent(DyClickReadComponent b);

    void registerComponent(DyClickReadComponent b);

    void unregisterComponent(DyClickReadComponent b);

    void bindComponent(DyClickReadComponent b);

    void onComponentAttached(DyClickReadComponent b);

    void onComponentDetached(DyClickReadComponent b);

    void onComponentReady(DyClickReadComponent b);

    void dismissComponent(DyClickReadComponent b);

    /**
     * 控制层容器
     */
    ViewGroup getControlView();

    /**
     * 电量区域边界
     */
    RectF getEnergyRectF();
}
