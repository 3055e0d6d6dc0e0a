/*
 * Feeds a ViewPager with one HomeworkCardView per homework entry, choosing each card's image,
 * animation, text and button from its card type. instantiateItem builds a card through createCard
 * and uses the view itself as the page key; destroyItem releases and removes it, and POSITION_NONE
 * makes every data change rebuild all pages. setPrimaryItem tracks the shown card for
 * getCurrentView and reports page changes to an optional PrimaryItemListener. Card clicks branch
 * on type to open the parent-consent screen, the common web view or PrimaryHomeWorkActivity, with
 * urlParam used for unsupported homework.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.GetParentAgreeActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData;
import com.Vellavio.mobile.homework.primary.view.HomeworkCardView;
import com.sybelio.utils.DateUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PrimaryStudentHomeworkViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Supplied through setHomeWorks; while null, getCount returns 0. instantiateItem indexes it
     * directly, so it must not shrink without a following notifyDataSetChanged.
     */
    private List<PrimaryStudentStudyHomeWorkData.StudyHomeWork> homeWorks;
    /**
     * The object most recently passed to setPrimaryItem, which is the page the pager treats as
     * current; null until the first call.
     */
    private HomeworkCardView currentView;
    private PrimaryItemListener listener;
    /**
     * The page last reported to the listener, so repeated setPrimaryItem calls for the same page
     * do not fire onItemSelected again.
     */
    private Object currentItem;
    /**
     * Appended to AppConfig.NOT_SUPPORT_HOMEWORK_URL when a card for unsupported homework is
     * clicked.
     */
    private String urlParam;

    public PrimaryStudentHomeworkViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return homeWorks == null ? 0 : homeWorks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the card view itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HomeworkCardView cardView = (HomeworkCardView) object;
        cardView.release();
        container.removeView(cardView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh card is built on every instantiation; cards are not reused between positions.
        HomeworkCardView cardView = createCard(homeWorks.get(position));
        container.addView(cardView);
        return cardView;
    }

    public void setHomeWorks(List<PrimaryStudentStudyHomeWorkData.StudyHomeWork> homeWorks) {
        // Only stores the list; the caller must call notifyDataSetChanged for the pager to show
        // it.
        this.homeWorks = homeWorks;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so all cards are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (HomeworkCardView) object;
        // The pager can call this repeatedly for the same page. currentItem is only updated when a
        // listener is set, so a page that becomes current while there is no listener is reported
        // on a later call once a listener exists.
        if (currentItem != object && listener != null) {
            listener.onItemSelected(object);
            currentItem = object;
        }
    }

    public HomeworkCardView getCurrentView() {
        return currentView;
    }

    private HomeworkCardView createCard(final PrimaryStudentStudyHomeWorkData.StudyHomeWork homeWork) {
        HomeworkCardView card = new HomeworkCardView(context);
        // Prefix checks run first and in this order, then exact values. For example, "EXPAND_MATH"
        // matches EXPAND_ and gets the expand image, never the math animation. A type that matches
        // nothing gets the default image.
        final String hwCardType = homeWork.getHw_card_type();
        boolean listenerEnable = true;
        if(!StringUtils.isStringEmpty(homeWork.getStartComment())) { // 起点评语
            // This runs before the type branches, so the fixed text that CONNECT_JZT cards and
            // linked AD cards set comes after it.
            card.setCardText(homeWork.getStartComment());
        }
        if (StringUtils.isStringStartWith(hwCardType, "VACATION")) { // 寒暑假作业
            card.setCardImage(R.drawable.primary_student_vacation_homework_png);
        } else if (StringUtils.isStringStartWith(hwCardType, "EXPAND_")) { // 加量作业
            card.setCardImage(R.drawable.primary_expand_homework);
        } else if (StringUtils.isStringStartWith(hwCardType, "ENGLISH")) { // 英语作业
            card.setCardAnimation(R.array.primary_student_english_animation_image, 30);
        } else if (StringUtils.isStringStartWith(hwCardType, "MATH")) { // 数学作业
            card.setCardAnimation(R.array.primary_student_math_animation_image, 30);
        } else if (StringUtils.isStringStartWith(hwCardType, "CHINESE")) { // 语文作业
            card.setCardImage(R.drawable.primary_student_chinese_homework_png);
        } else if (StringUtils.isStringEquals(hwCardType, "CONNECT_JZT")) { // 查看家长通
            card.setCardImage(R.drawable.primary_student_other_homework_png);
            card.setCardText("查看");
        } else if (StringUtils.isStringEquals(hwCardType, "ALL_DONE")) { // 已完成作业
            card.setCardImage(R.drawable.primary_student_alldone_homework_png);
            card.setButtonVisibility(View.GONE);
            // Finished cards and no-homework cards hide the button and get no click listener at
            // all.
            listenerEnable = false;
        } else if (StringUtils.isStringEquals(hwCardType, "NO_HOMEWORK")) { // 暂无作业
            card.setCardAnimation(R.array.primary_student_no_homework_animation_image, 50);
            card.setButtonVisibility(View.GONE);
            listenerEnable = false;
        } else if(StringUtils.isStringEquals(hwCardType, "AD")) { // 服务卡片
            // For AD cards, the source field is used as the image URL.
            card.setCardImageUrl(homeWork.getHw_card_source());
            // Without a link, the AD card is still clickable, but its click only logs.
            if(!StringUtils.isStringEmpty(homeWork.getLink()))
                card.setCardText("查看");
        } else { // 其他
            card.setCardImage(R.drawable.primary_student_other_homework_png);
        }
        if (listenerEnable) {
            // The listener captures homeWork, so a click acts on the entry the card was built
            // from, even if the adapter's list is replaced later.
            card.setCardClickListener(new HomeworkCardView.CardClickListener() {
                @Override
                public void onCardClick() {
                    String homeworkType = homeWork.getHw_card_type();
                    boolean isMakeUpWork = homeWork.isHw_make_up_flag();
                    // CONNECT_JZT, AD and OTHER each handle the click and return. Any other
                    // non-empty type falls through to the homework launch below.
                    if (StringUtils.isStringEquals(homeworkType, "CONNECT_JZT")) { // 连接家长通点击事件
                        LogWriter.logEvent("m_WO6ylcQW", "parental_consent_card_click");

                        // An empty URL opens the parent-consent screen; otherwise the URL loads in
                        // the common web view.
                        if (StringUtils.isStringEmpty(homeWork.getUrl())) {
                            Intent intent = new Intent(context, GetParentAgreeActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", homeWork.getUrl());
                            context.startActivity(intent);
                        }
                        return;
                    }

                    if (StringUtils.isStringEquals(homeworkType, "AD")) { // 服务卡片点击事件
                        // Reads a stored timestamp that defaults to 0. A nonzero value from a day
                        // other than today logs the finish event; 0, or a timestamp from today,
                        // logs the no-homework event.
                        long homeworkTime = PreferenceHelper.getLong("shared_preferences_set",
                                "no_homework_time", 0L);
                        if(homeworkTime != 0L && !DateUtils.isToday(homeworkTime)) {
                            LogWriter.logEvent("m_WO6ylcQW", "finish_homework_card_click", new String[]{homeWork.getHw_id()});
                        } else {
                            LogWriter.logEvent("m_WO6ylcQW", "no_homework_card_click", new String[]{homeWork.getHw_id()});
                        }

                        String homeworkH5Url = homeWork.getLink();
                        if (!StringUtils.isStringEmpty(homeworkH5Url)) {
                            Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", homeworkH5Url);
                            context.startActivity(intent);
                        }
                        return;
                    }

                    if (StringUtils.isStringEquals(homeworkType, "OTHER")) { // 其他事件
                        String homeworkH5Url = homeWork.getLink();
                        if (!StringUtils.isStringEmpty(homeworkH5Url)) {
                            Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", homeworkH5Url);
                            context.startActivity(intent);
                        }
                        return;
                    }

                    if (homeWork == null || StringUtils.isStringEmpty(homeworkType)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("homework_id", homeWork.getHw_id());
                    intent.putExtra("homework_type", homeWork.getHw_card_type());
                    // Supported cards target PrimaryHomeWorkActivity only when the source is "h5",
                    // and the makeup flag adds work_type=makeup. Unsupported cards open the common
                    // web view on the not-supported URL with urlParam appended.
                    if (homeWork.isHw_card_support_flag()) { // 作业是否支持
                        // 如果是补做作业
                        if (isMakeUpWork) {
                            intent.putExtra("work_type", "makeup");
                        }
                        if (StringUtils.isStringEquals(homeWork.getHw_card_source(), "h5")) {
                            intent.putExtra("which_go_api", homeWork.getHw_card_variety());
                            intent.putExtra("load_url", homeWork.getUrl());
                            intent.putExtra("load_params", homeWork.getParams());
                            intent.setClass(context, PrimaryHomeWorkActivity.class);
                            if (StringUtils.isStringEquals(homeWork.getHw_card_variety(), "newexam")) {
                                LogWriter.logEvent("main", "card_model_test");
                            }
                        }
                    } else{// 不支持的作业用H5页面打开
                        intent.setClass(context, PrimaryCommonWebViewActivity.class);
                        intent.putExtra("load_url", AppConfig.NOT_SUPPORT_HOMEWORK_URL + urlParam);
                        intent.putExtra("load_title", homeWork.getHw_card_desc());
                        intent.putExtra("load_params", homeWork.getNot_support_homework_link_param());
                    }
                    // Logs type, variety, a makeup or new label, and the id before launching. Any
                    // exception from startActivity is caught and printed, so it does not leave the
                    // click handler.
                    try {
                        LogWriter.logEvent("m_WO6ylcQW", "bengin_homework_card_click",
                                homeWork.getHw_card_type(), homeWork
                                        .getHw_card_variety(), homeWork
                                        .isHw_make_up_flag() ? "补做" : "新作业",
                                homeWork.getHw_id());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return card;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    /**
     * Receives the card view that instantiateItem returned for the page that became current.
     */
    public interface PrimaryItemListener {
        void onItemSelected(Object object);
    }

    public PrimaryItemListener getListener() {
        return listener;
    }

    public void setListener(PrimaryItemListener listener) {
        this.listener = listener;
    }
}
