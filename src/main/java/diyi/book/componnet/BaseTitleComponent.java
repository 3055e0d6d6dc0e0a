/*
 * Builds and drives the title bar of a book reading screen: a back button, up to five quick-entry
 * menu slots, an experience/guide group and a VIP area animated through a VipViewAnimator.
 * initView must run first, because it binds every view, reads two preferences and creates
 * animHelper, and the later methods depend on all of these. When book data arrives,
 * onRequestBookMagicSuccess does its full work only on the first call. It picks one of two
 * anchorings for the menu row, depending on whether the guide is shown, then fills the menu slots
 * in order from nav_list. Each filled slot gets an icon and a click action that sends a command to
 * the shared controller, plays a sound and records a tracking event. While the controller reports
 * book state 8, menu clicks are ignored and the back button leaves the answer page instead of the
 * book.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.brirafen.tools.app.AppUtil;
import com.brirafen.tools.image.ImageLoaderKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.StringUtils;
import com.google.gson.JsonObject;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;
import app.book.helper.DyTitleOutShadowView;
import app.book.helper.VipViewAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.view.ClickReadTabView;

/**
 * Declared abstract, so a subclass is what gets created; getLayoutId below supplies the shared
 * layout whose ids initView looks up.
 */
public abstract class BaseTitleComponent extends DyTitleBaseComponent {

    /**
     * Alpha is forced to 1 in initAnimation, and this layout is passed to VipViewAnimator as its
     * root.
     */
    public ConstraintLayout rootLayout;
    /**
     * Its click handler depends on the controller's book state, as wired in initView.
     */
    public ClickReadTabView backButton;
    public ImageView experienceBook, experienceLine;
    /**
     * Hidden at the start of the first onRequestBookMagicSuccess pass; the delayed
     * hideHelperRunnable is posted on this group.
     */
    public Group experienceGroup;

    protected boolean showAnswer;//数值的变化不会通知UI

    /**
     * Only passes the context up; every view field stays null until initView binds it.
     */
    public BaseTitleComponent(Context context) {
        super(context);
    }

    @Override
    public void initView(View v) {
        // shadowView is shown or hidden by setBgShadowShowing, so that method relies on this
        // lookup having run.
        shadowView = v.findViewById(R.id.ball_group_bg_view);
        topScrollImage = v.findViewById(R.id.top_scroll);

        // tabletMode comes from the guide-shown preference and compactMode from the VIP auto-show
        // preference; in this class both are only written into a log line.
        tabletMode = AppPrefs.isBookGuideShown(mContext);

        compactMode = AppPrefs.isBookVipAutoShow(mContext);

        rootLayout = v.findViewById(R.id.cl_root);
        backButton = v.findViewById(R.id.back);
        experienceBook = v.findViewById(R.id.iv_experience_book);
        // separatorView is the anchor for the menu row's right edge when the guide is shown.
        separatorView = v.findViewById(R.id.view);
        experienceLine = v.findViewById(R.id.iv_experience_line);
        experienceGroup = v.findViewById(R.id.experience_group);
        // The order menu1 to menu5 matters: the k-th item that passes the filters in
        // onRequestBookMagicSuccess lands in the k-th slot.
        menu1 = v.findViewById(R.id.menu1);
        menu2 = v.findViewById(R.id.menu2);
        menu3 = v.findViewById(R.id.menu3);
        menu4 = v.findViewById(R.id.menu4);
        menu5 = v.findViewById(R.id.menu5);
        menuLayout = v.findViewById(R.id.llMenu);
        vipRootView = v.findViewById(R.id.viprootview);
        vipImage = v.findViewById(R.id.vipImag);
        vipText = v.findViewById(R.id.viptv);

        backButton.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
            @Override
            public void onClick() {
                // Book state 8 sends the back tap to exitAnswerPage rather than exitBook; each
                // menu click handler returns early in that same state.
                if (mController.getBookState() == 8) {
                    mController.exitAnswerPage();
                } else {
                    mController.exitBook();
                }
            }
        });

        // The list keeps the slot order menu1..menu5 and is handed, together with the inherited
        // checkrootview, to the VIP animator.
        menuViews = new ArrayList<>();
        menuViews.add(menu1);
        menuViews.add(menu2);
        menuViews.add(menu3);
        menuViews.add(menu4);
        menuViews.add(menu5);

        // animHelper is created only here; hideHelperRunnable, initAnimation, release and the
        // no-guide branch of onRequestBookMagicSuccess all use it, so initView has to come before
        // them.
        animHelper = new VipViewAnimator(rootLayout, menuViews, vipRootView, vipImage, vipText, checkrootview);
    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo data) {
        // The parent handler runs on every call, even when the guard below stops the rest.
        super.onRequestBookMagicSuccess(data);
        // bookMagicHandled starts true and is cleared just below, and it is never set back in this
        // class, so only the first response lays out the bar; later ones only reach the super
        // call.
        if (!bookMagicHandled) {
            return;
        }
        bookMagicHandled = false;
        experienceGroup.setVisibility(View.GONE);
        // Registers this component with the controller's energy helper before any layout work.
        mController.getEnergyHelper().setComponent(this);

        // guideAnimationShown and guideShown are overwritten only when proguide_info is present;
        // otherwise they keep their earlier values, false by default. guideShown later decides
        // whether startBookAnimation does anything.
        if (data != null && data.proguide_info != null) guideAnimationShown = data.proguide_info.guide_animation_is_show;
        if (data != null && data.proguide_info != null && data.proguide_info.vip_tips_part != null) {
            vipText.setText(data.proguide_info.vip_tips_part);
        }
        if (data != null && data.proguide_info != null) guideShown = data.proguide_info.guide_is_show;
        // isTeach equals guide_is_show when both data and proguide_info are non-null, and is false
        // otherwise; it chooses the row anchoring here and the slot limit at the end of each loop
        // pass.
        boolean isTeach = data != null && data.proguide_info != null && data.proguide_info.guide_is_show;
        if (isTeach) {
            // Guide layout: the row's right edge attaches to separatorView with no margin.
            // initAnimation(true) then schedules resetLayoutAndHideVip after 500 ms, and
            // hideHelperRunnable runs resetViewsAndStart after 2000 ms, so the VIP reset comes
            // before the restart.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) menuLayout.getLayoutParams();
            layoutParams.rightToLeft = separatorView.getId();
            layoutParams.rightMargin = 0;
            menuLayout.setLayoutParams(layoutParams);
            initAnimation(true);
            CommonLogger.INSTANCE.commonLogger("onRequestBookMagicSuccess", "tryShowGuideRead--->" + true + ":::" + tabletMode + ":::" + compactMode);
            experienceGroup.postDelayed(hideHelperRunnable, 2000);
        } else {
            // No-guide layout: the row attaches to experienceBook with a 10 dp gap, the experience
            // group stays gone, and the VIP area is shown at once through prepareAndShow, with no
            // delayed runnable.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) menuLayout.getLayoutParams();
            layoutParams.rightToLeft = experienceBook.getId();
            layoutParams.rightMargin = Utils.dp2px(mContext, 10f);
            menuLayout.setLayoutParams(layoutParams);
            CommonLogger.INSTANCE.commonLogger("onRequestBookMagicSuccess", "tryShowGuideRead--->" + false);
            experienceGroup.setVisibility(View.GONE);
            animHelper.prepareAndShow();
        }


        // All five slots are hidden first, so any slot this pass does not fill stays hidden.
        menu1.setVisibility(View.GONE);
        menu2.setVisibility(View.GONE);
        menu3.setVisibility(View.GONE);
        menu4.setVisibility(View.GONE);
        menu5.setVisibility(View.GONE);
        // menuCount counts the slots filled so far, and it is also the index of the next free
        // slot.
        int menuCount = 0;
        if (data != null && data.nav_list != null) {
            List<BookMagicInfo.NavListBean> itemList = data.nav_list;
            for (int i = 0, size = itemList.size(); i < size; i++) {
                final BookMagicInfo.NavListBean item = itemList.get(i);
                // appver_limit is the lowest app version, as an int, that may show this item.
                int vc = item.appver_limit;

                {
                    // Only vcur, the installed version name converted by versionToInt, decides the
                    // skip. For example, an item limited to 30 when the installed version converts
                    // to 25 is dropped and uses no slot, and menuCount does not move.
                    Context app = (Context) AppUtil.INSTANCE.getApp();
                    String ver = AppPrefs.getString3(app, "pref_app_update_version", Utils.getVersionName(app));
                    String verCurrent = Utils.getVersionName(app);
                    int vu = Utils.versionToInt(ver);
                    int vcur = Utils.versionToInt(verCurrent);
                    StringBuilder builder = new StringBuilder();
                    builder.append("vc:").append(vc).append("vu:").append(vu).append("ver:").append(ver).append("verCurrent").append(verCurrent);
                    if (vc > vcur) {
                        continue;
                    }
                }

                ClickReadTabView view = null;

                if (item == null) {
                    continue;
                }

                // The slot is taken from menuCount. The limit checks at the end of the loop return
                // before menuCount can pass 4, so the default branch is not reached with the
                // current limits.
                switch (menuCount) {
                    case 0:
                        view = menu1;
                        break;
                    case 1:
                        view = menu2;
                        break;
                    case 2:
                        view = menu3;
                        break;
                    case 3:
                        view = menu4;
                        break;
                    case 4:
                        view = menu5;
                        break;
                    default:
                        view = menu1;
                }

                // canShow stays false when item.type is null or empty, so such an item takes no
                // slot. This also keeps the later switches on item.type from ever seeing a null
                // type.
                boolean canShow = false;

                if (view == null || item == null) {
                    continue;
                }
                // Each of the six known types is shown only if the matching quick list in the
                // controller's new book has entries; any other non-empty type is shown with no
                // such check.
                if (StringUtils.isNotEmpty(item.type)) {
                    switch (item.type) {
                        case "kousuan":
                            canShow = !mController.getNewBook().kousuanQuickList.isEmpty();
                            break;
                        case "magicclass":
                            canShow = !mController.getNewBook().xiaoketangQuickList.isEmpty();
                            break;
                        case "xsss":
                            canShow = mController.getNewBook().xiaoshishenshoulianQuickList.size() > 0;
                            break;
                        case "lesson":
                            canShow = !mController.getNewBook().zhouzhoulianQuickList.isEmpty();
                            break;
                        case "word":
                            canShow = mController.getNewBook().cihuibiaoQuickList.size() > 0;
                            break;
                        case "reading_think":
                            canShow = mController.getNewBook().yuedusikaoQuickList.size() > 0;
                            break;
                        default:
                            canShow = true;
                            break;
                    }
                }


                // A filled slot becomes visible, with a white label in night mode and a dark label
                // otherwise.
                if (canShow) {
                    view.setVisibility(View.VISIBLE);
                    view.getNameView().setTextColor(Utils.isNightMode() ? 0xFFFFFFFF : 0xFF1F2B42);
                    view.setName(item.title);

                    // Network icon: the pressed state uses highlighticon and falls back to icon
                    // when that is empty. The real image view has its background cleared and gets
                    // the icon loaded as a circle.
                    if (StringUtils.isNotEmpty(item.icon)) {
                        view.setImageNetUrl(true);
                        view.setDefaultBgUrl(item.icon);
                        if (StringUtils.isNotEmpty(item.highlighticon)) {
                            view.setPressBgUrl(item.highlighticon);
                        } else {
                            view.setPressBgUrl(item.icon);
                        }

                        if (view.getRealImageView() != null) {
                            view.getRealImageView().setBackgroundResource(0);
                            ImageLoaderKt.loadCircle(view.getRealImageView(), item.icon);
                        }
                    } else {
                        switch (item.type) {
                            case "lesson":
                                view.setDefaultBg(R.drawable.quick_enter_zhouzhoulian);
                                view.setPressBg(R.drawable.quick_enter_zhouzhoulian_press);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_zhouzhoulian);
                                }
                                break;
                            case "word":
                                view.setDefaultBg(R.drawable.click_menu_word_pro);
                                view.setPressBg(R.drawable.click_menu_word_pro_press);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(R.drawable.click_menu_word_pro);
                                }
                                break;
                            case "magicclass":
                                view.setDefaultBg(R.drawable.quick_enter_ketang);
                                view.setPressBg(R.drawable.quick_enter_ketang_press);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_ketang);
                                }
                                break;
                            case "show_more":
                                view.setDefaultBg(R.drawable.quick_enter_more);
                                view.setPressBg(R.drawable.quick_enter_more_press);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_more);
                                }
                                break;
                            case "reading_think":
                                view.setDefaultBg(R.drawable.quick_enter_sikao);
                                view.setPressBg(R.drawable.quick_enter_sikao_press);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_sikao);
                                }
                                break;
                            case "kousuan":
                                if (mController.isEnglishLesson()) {
                                    view.setDefaultBg(R.drawable.click_menu_recite_pro);
                                    view.setPressBg(R.drawable.click_menu_recite_pro_press);
                                    if (view.getRealImageView() != null) {
                                        view.getRealImageView().setBackgroundResource(R.drawable.click_menu_recite_pro);
                                    }
                                } else if (mController.isChineseLesson()) {
                                    view.setDefaultBg(R.drawable.click_menu_remember_cn_pro);
                                    view.setPressBg(R.drawable.click_menu_remember_cn_pro_press);
                                    if (view.getRealImageView() != null) {
                                        view.getRealImageView().setBackgroundResource(R.drawable.click_menu_remember_cn_pro);
                                    }
                                } else {
                                    view.setDefaultBg(R.drawable.quick_enter_chuangguan);
                                    view.setPressBg(R.drawable.quick_enter_chuangguan_press);
                                    if (view.getRealImageView() != null) {
                                        view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_chuangguan);
                                    }
                                }
                                break;
                            case "xsss":
                                if (mController.isProEngine()) {
                                    view.setDefaultBg(R.drawable.click_menu_lesson_pro);
                                    view.setPressBg(R.drawable.click_menu_lesson_pro_press);
                                    if (view.getRealImageView() != null) {
                                        view.getRealImageView().setBackgroundResource(R.drawable.click_menu_lesson_pro);
                                    }
                                } else {
                                    view.setDefaultBg(R.drawable.quick_enter_xiaoshi);
                                    view.setPressBg(R.drawable.quick_enter_xiaoshi_press);
                                    if (view.getRealImageView() != null) {
                                        view.getRealImageView().setBackgroundResource(R.drawable.quick_enter_xiaoshi);
                                    }
                                }
                                break;
                            default:
                                view.setImageNetUrl(true);
                                if (view.getRealImageView() != null) {
                                    view.getRealImageView().setBackgroundResource(0);
                                }
                        }
                    }


                    // The click wiring is chosen by type. Most types send an openCubeTopbarCatelog
                    // command whose kind and tga name the section; show_more calls onPageEnter
                    // instead. All of them play the click sound and send a tracking event, except
                    // the default branch.
                    switch (item.type) {
                        case "kousuan":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    // Clicks do nothing in book state 8, which matches the back
                                    // button's special case.
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    // For kousuan, kind is always the same value while tga follows
                                    // the lesson subject; the tracking button below keeps the
                                    // fixed label whatever the subject.
                                    String tga;
                                    if (mController.isEnglishLesson()) {
                                        tga = "背单词";
                                    } else if (mController.isChineseLesson()) {
                                        tga = "记语文";
                                    } else {
                                        tga = "口算闯关";
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "口算闯关");
                                    jsonObject.addProperty("tga", tga);
                                    mController.handleAction(jsonObject);

                                    // The same click sound file is played by every typed handler
                                    // after its action has been dispatched.
                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    //埋点
                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    // EventTracker.send() takes no arguments, so the button and
                                    // page entries are put into the map from getEventParams before
                                    // it is called.
                                    params.put("button", "口算闯关");
                                    // page records the controller's engine type name, so the same
                                    // button is told apart across engines.
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        case "magicclass":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "魔法课堂");
                                    jsonObject.addProperty("tga", "魔法课堂");
                                    mController.handleAction(jsonObject);

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", "魔法课堂");
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();

                                }
                            });
                            break;
                        case "lesson":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "周周练");
                                    jsonObject.addProperty("tga", "周周练");
                                    mController.handleAction(jsonObject);

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", "周周练");
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        case "word":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "词汇表");
                                    jsonObject.addProperty("tga", "词汇表");
                                    mController.handleAction(jsonObject);

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", "词汇表");
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        case "show_more":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    // show_more opens the controller's page-enter flow directly
                                    // rather than a catalog command.
                                    mController.onPageEnter();

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", "更多");
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        case "reading_think":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "阅读思考");
                                    jsonObject.addProperty("tga", "阅读思考");
                                    mController.handleAction(jsonObject);

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", "阅读思考");
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        case "xsss":
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    // For xsss, tga and the tracking button both follow
                                    // isProEngine, while kind stays fixed.
                                    String tipStr;
                                    if (mController.isProEngine()) {
                                        tipStr = "课课练";
                                    } else {
                                        tipStr = "小试身手";
                                    }
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("command", "openCubeTopbarCatelog");
                                    jsonObject.addProperty("kind", "小试身手");
                                    jsonObject.addProperty("tga", tipStr);
                                    mController.handleAction(jsonObject);

                                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                                    HashMap<String, Object> params = EventTracker.getEventParams();
                                    params.put("button", tipStr);
                                    params.put("page", mController.getEnginTypeName());
                                    EventTracker.send();
                                }
                            });
                            break;
                        default:
                            view.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                                @Override
                                public void onClick() {
                                    if (mController.getBookState() == 8) {
                                        return;
                                    }
                                    // Unknown types hand the server-supplied item.action straight
                                    // to handleAction, with no sound and no tracking event.
                                    mController.handleAction(item.action);
                                }
                            });
                            break;
                    }
                    // Only shown items advance menuCount; skipped and filtered items leave it
                    // unchanged.
                    menuCount++;
                }

                // Stop once the visible menu slots for this layout are filled
                if (AppUtil.isTablet()) {
                    // The guide layout takes one slot fewer: tablets allow 4 with the guide and 5
                    // without, phones 2 and 3. For example, on a phone with no guide, the method
                    // returns right after the third shown item, and the remaining nav_list entries
                    // are ignored.
                    if (isTeach) {
                        if (menuCount == 4) return;
                    } else {
                        if (menuCount == 5) return;
                    }
                } else {
                    if (isTeach) {
                        if (menuCount == 2) return;
                    } else {
                        if (menuCount == 3) return;
                    }
                }
            }
        }
    }

    @Override
    public void initAnimation(boolean animation) {
        // The root is made fully opaque, and the back button fades from 0 to 1 over 300 ms through
        // the animator below.
        rootLayout.setAlpha(1f);
        if (animation) {
            // Posted on menu1 with a 500 ms delay; the null check covers animHelper if it is still
            // unset when the runnable fires.
            menu1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animHelper != null) {
                        animHelper.resetLayoutAndHideVip();
                    }
                }
            }, 500);
        }
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        int mDuration = 300; //动画持续时间
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                backButton.setAlpha(value);
            }
        });
        va.start();
    }

    /**
     * Posted 2000 ms after the guide layout is applied. It calls animHelper without a null check,
     * so it relies on initView having created it.
     */
    public Runnable hideHelperRunnable = new Runnable() {
        @Override
        public void run() {
            animHelper.resetViewsAndStart();
        }
    };

    @Override
    public void onBookStateChanged(int state) {

    }

    @Override
    public void setShowAnswer(boolean showAnswer) {
        // Only stores the flag; per the existing note, nothing in the UI is updated when it
        // changes.
        this.showAnswer = showAnswer;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that initView looks up.
        return R.layout.click_new_component_title_base;
    }

    @Override
    public void onPageChanged(int index, boolean hasEnter) {

    }

    @Override
    public void startBookAnimation() {
        // Does nothing unless the latest book data turned the guide on.
        if (!guideShown) return;
        // experienceBook is enabled before the 300 ms animator starts; the animator's update
        // listener does not change any view.
        experienceBook.setEnabled(true);
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        int mDuration = 300; //动画持续时间
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end of the animation, the controller's pending guide is shown if one is
                // waiting. The flag is then cleared either way, so one pending request shows the
                // guide at most once.
                if (mController.guidePending) {
                    mController.showGuideAfterAnimation();
                }
                mController.guidePending = false;
            }
        });
        va.start();
    }

    @Override
    public void release() {
        // Starts the VIP animator's exit animation with an empty completion callback, so nothing
        // follows when it ends.
        animHelper.startExitAnimation(() -> {});

        ValueAnimator va = ValueAnimator.ofFloat(1, 0);
        int mDuration = 300; //动画持续时间
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
            }
        });
        va.start();
    }

    @Override
    public void onVisibilityChanged(boolean show, Animation revealAnim) {
        // The method acts only when the visibility really changes, so repeated calls with the same
        // value neither toggle anything nor restart the animation. The same revealAnim is used for
        // showing and hiding.
        if (show) {
            if (getView().getVisibility() == View.GONE) {
                getView().setVisibility(View.VISIBLE);
                if (revealAnim != null) {
                    getView().startAnimation(revealAnim);
                }
            }
        } else {
            if (getView().getVisibility() == View.VISIBLE) {
                getView().setVisibility(View.GONE);
                if (revealAnim != null) {
                    getView().startAnimation(revealAnim);
                }
            }
        }
    }

    public View separatorView;
    public ImageView topScrollImage;
    /**
     * titleText starts as an empty string rather than null.
     */
    public String titleText = "";
    private DyTitleOutShadowView shadowView;
    public ImageView vipImage;
    public TextView vipText;
    public LinearLayout menuLayout;
    private ClickReadTabView menu1;
    private ClickReadTabView menu2;
    private ClickReadTabView menu3;
    private ClickReadTabView menu4;
    private ClickReadTabView menu5;
    /**
     * Package-private and filled in initView in slot order; the same list is passed to
     * VipViewAnimator.
     */
    List<View> menuViews;
    public boolean hasBgShadow = false;
    public boolean visibleFlag = true;
    public ConstraintLayout vipRootView;
    public VipViewAnimator animHelper;

    /**
     * Both flags are read from preferences in initView.
     */
    boolean compactMode, tabletMode;
    /**
     * Both are copied from proguide_info on the first book data pass; guideShown gates
     * startBookAnimation.
     */
    public boolean guideAnimationShown, guideShown;
    /**
     * One-shot guard for onRequestBookMagicSuccess, cleared after its first full pass.
     */
    private boolean bookMagicHandled = true;

    @Override
    public void setBgShadowShowing(boolean isShow) {
        // When checkrootview exists, it is registered as the state manager's container layout
        // before the container rect is requested.
        if (checkrootview != null) {
            mController.getComponentStateManager().containerLayout = checkrootview;
        }
        shadowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        Utils.dp2px(mContext, 31f);
        mController.getComponentStateManager().getContainerRect();
        // With the shadow shown, the background uses the unchecked drawable; otherwise it uses the
        // night or day drawable, depending on night mode.
        checkrootview.setBackgroundResource(isShow ? R.drawable.bg_magic_title_bg_uncheck : (Utils.isNightMode() ? R.drawable.bg_magic_title_bg_night : R.drawable.bg_magic_title_bg));
        // Both colours are ARGB values with 0x80 alpha, about half opacity, and only the RGB part
        // differs between the shadowed and plain states.
        mCheckInView.setNormalCircleColor(isShow ? 0x80003F8F : 0x804F6382);
    }
}
