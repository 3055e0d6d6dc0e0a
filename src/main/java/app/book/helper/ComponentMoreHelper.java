/*
 * Backs the reader's "More" menu. It holds the menu's views, animations and adapter as public
 * fields, which the sibling listeners and runnables read, and it routes menu item selections. The
 * constructor copies the book id, context and controller from the owning component, so these are
 * set before any listener runs. The view fields must be assigned by the caller before hideMenu,
 * updateVoiceState or the runnables use them. Each selection plays the click sound and closes the
 * menu. It then handles the item itself or passes the item's action to the controller, and each
 * named case reports an analytics event while the fallback does not.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.common.dialog.ClearRedoLoadingGifDialog;
import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.tools.preferences.AppPreferences;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.LOG;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.brirafen.common.dialog.DialogUtil;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.adapter.DyMoreToolsAdapter;
import diyi.book.callback.MenuSelectListener;
import diyi.book.componnet.DyBaseComponent;
import diyi.book.controller.DyBaseClickReadController;

import java.util.HashMap;

import jalrorix.booksdk.SoundPlayer;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.sdk.SDKController;

import org.greenrobot.eventbus.EventBus;

public final class ComponentMoreHelper implements MenuSelectListener {

    private final String tag = "ComponentMoreHelper";

    /**
     * Kept only so the help guide item can pass the owning component to controller.showGuide.
     */
    private DyBaseComponent component;

    /**
     * Copied from the component in the constructor; the listeners in this package read controller,
     * bookId and context straight from these fields.
     */
    public DyBaseClickReadController controller;

    public String bookId;

    public Context context;

    /**
     * maskView is darkened by ShowMaskRunnable and cleared again by hideMenu.
     */
    public View rootView, backView, maskView, anchorView;

    public ClickReadTabView tabView;

    public TextView titleText, subtitleText;

    /**
     * menuPanel is the container hidden by hideMenu; the other panels are the rows that
     * ScaleAnimRunnable scales in.
     */
    public ConstraintLayout menuPanel, focusPanel, eyeShieldPanel, translatePanel, clickReadPanel, voicePanel, clickAreaPanel, extraPanel;

    public TextView speedValueText, voiceText, clickReadText;

    public RecyclerView toolsRecycler;

    public RangeSeekBar speedSeekBar;

    public SwitchButton voiceSwitch, translateSwitch, silentSwitch,
            focusSwitch, eyeShieldSwitch, clickAreaSwitch, extraSwitch;

    //菜单动画
    public Animation showAnim, hideAnim;

    public DyMoreToolsAdapter toolsAdapter;

    public ComponentMoreHelper(DyBaseComponent component) {
        this.component = component;
        bookId = component.mController.getBookId();
        context = component.mContext;
        controller = component.mController;
    }

    /**
     * Closes the menu: runs the hide animation, hides the panel, and sets the mask back to a
     * transparent colour at full alpha, which undoes the dim set by ShowMaskRunnable. It then
     * tells the controller the page was exited.
     */
    public final void hideMenu() {
        menuPanel.startAnimation(hideAnim);
        menuPanel.setVisibility(View.GONE);
        maskView.setBackgroundColor(0);
        maskView.setAlpha(1f);
        controller.onPageExit();
    }

    /**
     * Syncs the voice switch with focus mode. isFocus true makes the switch unclickable and forces
     * it off; false makes it clickable and reloads CLICK_VOICE, which defaults to true when it was
     * never saved.
     */
    public final void updateVoiceState(boolean isFocus) {
        // Only the pro engine also swaps the thumb drawable and the text colour to a greyed style.
        if (controller.isProEngine()) {
            voiceSwitch.setThumbDrawableRes(isFocus ? R.drawable.switch_custom_thumb_selector_unclick
                    : R.drawable.switch_custom_thumb_selector);
            voiceText.setTextColor(ContextCompat.getColor(context, isFocus ? R.color.voice_unclick_text : R.color.voice_click_text));
        }
        voiceSwitch.setClickable(!isFocus);
        voiceSwitch.setChecked(!isFocus && AppPrefs.getBoolean2(context, "CLICK_VOICE", true));
    }

    @Override
    public final void onMenuSelected(BookMagicInfo.MenuListBean bean) {
        // A null bean, or one without a name, is ignored: no sound plays and the menu stays open.
        if (bean != null && !TextUtils.isEmpty(bean.name)) {
            SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
            hideMenu();
            // Each named case fills button and page in this shared parameter map and then calls
            // report.
            HashMap<String, Object> eventMap = EventTracker.getParams();
            switch (bean.name) {
                case "share":
                    controller.onShare(bean.action);
                    eventMap.put("page", controller.getEnginTypeName());
                    eventMap.put("button", "更多－分享");
                    EventTracker.report();
                    break;
                case "study_exercise_report":
                    eventMap.put("button", "更多－学习报告");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                    // The study report runs its action and then calls onShareFinished, after the
                    // event has been reported.
                    controller.handleAction(bean.action);
                    controller.onShareFinished();
                    break;
                case "my_medal":
                    LOG.d(tag, "更多－我的勋章");
                    if (bean.action != null) {
                        controller.handleAction(bean.action);
                    }
                    eventMap.put("button", "更多-勋章证书");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                    break;
                case "my_note":
                    eventMap.put("button", "更多-我的笔记");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                    if (bean.action != null) {
                        controller.handleAction(bean.action);
                    }
                    break;
                case "clear_redo": {
                    LOG.d(tag, "全部清除重做");
                    eventMap.put("button", "全部清除重做");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();

                    // Asks for confirmation first; only the confirm button clears records, and the
                    // cancel button has no listener.
                    DialogUtil.showButtonDialog(controller.getActivity(), "清除本书全部做题记录",
                            "全部清除后可以重新做一遍所有题目，\n确认清除书本的全部做题记录吗？"
                            , "全部清除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final ClearRedoLoadingGifDialog.LoadingDialog loadingDialog = ClearRedoLoadingGifDialog.showLoadingGifDialog(controller.getActivity(), true, null);
                                    // Clears all answers for this book through the view model. On
                                    // success the loading dialog closes and onPageEnded is called;
                                    // on failure the dialog only closes, with no message to the
                                    // user.
                                    controller.getWisdomComponentVm().qlibClearAnswerBookVM(controller.getBookId(), new NetJavaListener() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            loadingDialog.dismiss();
                                            controller.onPageEnded();
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            loadingDialog.dismiss();
                                        }
                                    });
                                }
                            }, "我再想想", null, null);
                }
                break;
                case "help_guide": {
                    LOG.d(tag, "帮助引导");
                    controller.showGuide(component);
                    eventMap.put("button", "帮助引导");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                }
                break;
                case "study_community": {
                    LOG.d(tag, "点击学习社区");

                    // This local bookId shadows the field and is read fresh from the controller.
                    String bookId = controller.getBookId();
                    String grade = controller.getBookGrade();

                    CommonLogger.INSTANCE.commonLogger("gotoStudyCommunityAction", bookId, grade);

                    // The community page opens only for a non-empty book id, but the event below
                    // is reported either way.
                    if (StringUtils.isNotEmpty(bookId)) {

                        String baseUrl = "https://front.books.example";
                        // In debug builds the preview environment takes priority over the test
                        // environment; non-debug builds keep the production base.
                        if (SDKController.DEBUG) {
                            if (AppPreferences.INSTANCE.getPreviewEnv()) {
                                baseUrl = "https://front-pre.books.example";
                            } else if (AppPreferences.INSTANCE.getTestEnv()) {
                                baseUrl = "https://front-test.books.example";
                            }
                        }
                        // Book id and grade fill the two placeholders in the query string.
                        String linkUrl = Utils.format(baseUrl
                                + "/study_community?_app_template=fullscreen&_app_fullscreen=true&hide_navbar_shadow=true&bookid=%s&grade=%s", bookId, grade);

                        JsonObject ele = new JsonObject();
                        ele.addProperty("command", "openview");
                        ele.addProperty("url", linkUrl);

                        // The page is opened indirectly by posting a JSON command, holding
                        // openview and the url, as an ActionEvent on the default EventBus.
                        EventBus.getDefault().post(new ActionEvent(ele.toString()));
                    }

                    eventMap.put("button", "更多－学习社区");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                }
                break;

                case "feedback": {
                    LOG.d(tag, "点击反馈");
                    // Feedback needs the book info and its configured customer-service action. If
                    // either is missing a toast is shown instead, and the event is still reported.
                    if (controller.getMagicBookInfo() == null) {
                        Utils.showToast(context, "书本信息获取失败，请稍后重试");
                    } else {
                        if (controller.getMagicBookInfo().wxcustomservice != null) {
                            controller.handleAction(controller.getMagicBookInfo().wxcustomservice);
                        } else {
                            Utils.showToast(context, "还没有配置企微客服链接");
                        }
                    }
                    eventMap.put("button", "反馈");
                    eventMap.put("page", controller.getEnginTypeName());
                    EventTracker.report();
                }
                break;
                // Unknown names fall back to the bean's own action, or log a message when that
                // action is null; this branch reports no analytics event.
                default:
                    if (null != bean.action) {
                        controller.handleAction(bean.action);
                    } else {
                        CommonLogger.INSTANCE.commonLogger("跟多菜单 default action为null");
                    }
                    break;
            }
        }
    }
}
