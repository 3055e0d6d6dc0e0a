/*
 * Turns a list of homework entries into swipeable cards and decides where a tap on each card
 * leads. instantiateItem builds a card through createCard, which fills its text with bindCardInfo
 * and bindStartText and attaches a click listener for every card type except ALL_DONE and
 * NO_HOMEWORK. The listener routes by card type to a parent-consent screen, a web page, a habit
 * screen or a homework screen, and logs statistics events along the way. The homework list and the
 * URL path are set from outside, and getItemPosition forces every page to be rebuilt when the data
 * changes.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.GetParentAgreeActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData.StudyHomeWork;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentHomeWorkCardItem;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 学生作业卡片适配器
 */
public class PrimaryStudyCardPagerAdapter extends PagerAdapter {

	private Context context;
	private List<StudyHomeWork> studyHomeWorks;
	/**
	 * Appended to the host constant to form the page opened for homework that is not supported;
	 * set it with setUrlPath before such a card is tapped.
	 */
	private String urlPath;

	public PrimaryStudyCardPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return studyHomeWorks == null ? 0 : studyHomeWorks.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes ViewPager destroy and recreate all cards on
		// notifyDataSetChanged, so a new list is fully redrawn.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		StudyHomeWork work = studyHomeWorks.get(position);
		PrimaryStudentHomeWorkCardItem card = createCard(work);
		card.setTag(position);
		// The animation starts only for the first card on an empty container, which is the first
		// build of the pager, not later rebuilds of page 0.
		if (position == 0 && container.getChildCount() == 0) {
			card.playLottie();
		}
		container.addView(card);
		return card;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PrimaryStudentHomeWorkCardItem card = (PrimaryStudentHomeWorkCardItem) object;
		// The animation is stopped before the card leaves the pager, so only cards still shown
		// keep playing.
		card.stopLottie();
		container.removeView(card);
	}

	public void setStudyHomeWorks(List<StudyHomeWork> studyHomeWorks) {
		this.studyHomeWorks = studyHomeWorks;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	private PrimaryStudentHomeWorkCardItem createCard(final StudyHomeWork homeWork) {
		PrimaryStudentHomeWorkCardItem card = new PrimaryStudentHomeWorkCardItem(context);

		String cardType = homeWork.getHw_card_type();
		card.setCardType(cardType);
		bindCardInfo(card, homeWork);
		bindStartText(card, cardType, homeWork.getStartComment(), homeWork.getLink());
		card.setLabel(homeWork.getHw_card_tag());
		card.adjustMargins(cardType);

		// Both ALL_DONE and NO_HOMEWORK are status cards with nothing to start, so they get no
		// click handler.
		boolean hasStartText = !Utils.isStringEquals(cardType, "ALL_DONE") && !Utils.isStringEquals(cardType, "NO_HOMEWORK");
		if (hasStartText) {
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String cardType = homeWork.getHw_card_type();
					boolean isMakeup = homeWork.isHw_make_up_flag();
					// With no URL the parent-consent screen opens; otherwise the URL is shown in
					// the web view.
					if (Utils.isStringEquals(cardType, "CONNECT_JZT")) {
						StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "parental_consent_card_click");
						if (Utils.isStringEmpty(homeWork.getUrl())) {
							Intent intent = new Intent(context, GetParentAgreeActivity.class);
							context.startActivity(intent);
							return;
						}

						Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
						intent.putExtra("load_url", homeWork.getUrl());
						context.startActivity(intent);
						return;
					}

					// 广告
					if (Utils.isStringEquals(cardType, "AD")) {
						long noHomeWorkTime = SharedPreferencesManager.getLong("shared_preferences_set", "no_homework_time", 0);
						// A stored time that is set and less than a day old logs the
						// finished-homework event; a zero or older time logs the no-homework
						// event. The link opens only when it is non-empty.
						if (noHomeWorkTime != 0 && !DateUtil.isOutOneDay(noHomeWorkTime)) {
							StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "finish_homework_card_click", homeWork.getHw_id());
						} else {
							StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "no_homework_card_click", homeWork.getHw_id());
						}
						String link = homeWork.getLink();
						if (!Utils.isStringEmpty(link)) {
							Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
							intent.putExtra("load_url", link);
							context.startActivity(intent);
						}
						return;
					}

					if (Utils.isStringEquals(cardType, "OTHER")) {
						String link = homeWork.getLink();
						if (!Utils.isStringEmpty(link)) {
							Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
							intent.putExtra("load_url", link);
							context.startActivity(intent);
						}
						return;
					}

					if (homeWork == null || Utils.isStringEmpty(cardType)) {
						return;
					}

					// 构建Intent和参数
					Intent intent = new Intent();
					intent.putExtra("homework_id", homeWork.getHw_id());
					intent.putExtra("homework_type", homeWork.getHw_card_type());

					// Supported homework opens the app's own screens; otherwise the intent goes to
					// the web view built from the host and urlPath.
					if (homeWork.isHw_card_support_flag()) { // 若为支持作业

						if (Utils.isStringEquals(cardType, "CHECK_POINT_TASK")) {
							// A task id leads straight to that task's detail page with source 4;
							// without one the habit list opens.
							if (!Utils.isStringEmpty(homeWork.getTask_id())) {
								// 有任务id时直接跳转到任务详情页面
								Intent habIntent = new Intent(context, PrimaryHabitTaskDetailActivity.class);
								habIntent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_TASK_ID, homeWork.getTask_id());
								habIntent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_SOURCE, "4");
								context.startActivity(habIntent);
							} else {
								Intent habitIntent = new Intent(context, PrimaryHabitListActivity.class);
								habitIntent.putExtra("HABIT_LIST_SHOW_TAG", "1");
								context.startActivity(habitIntent);
							}
							return;
						}
						

						if (isMakeup) { // 作业补做
							intent.putExtra("work_type", "makeup");
						}

						// Only h5-sourced cards get a target class and load parameters here; the
						// card's variety string also picks the API and triggers the exam
						// statistics event for newexam.
						if (Utils.isStringEquals(homeWork.getHw_card_source(), "h5")) {
							intent.putExtra("which_go_api", homeWork.getHw_card_variety());
							intent.putExtra("load_url", homeWork.getUrl());
							intent.putExtra("load_params", homeWork.getParams());
							intent.setClass(context, PrimaryHomeWorkActivity.class);
							if (Utils.isStringEquals(homeWork.getHw_card_variety(), "newexam")) {
								StudentStatisticsManager.onEventInfo("main", "card_model_test");
							}
						}
					} else { // 不支持作业
						intent.setClass(context, PrimaryCommonWebViewActivity.class);
						intent.putExtra("load_url", PreferenceKeys.YR_HOST + urlPath);
						intent.putExtra("load_title", homeWork.getHw_card_desc());
						intent.putExtra("load_params", homeWork.getNot_support_homework_link_param());
					}

					try {
						// 打点
						String typeStr = homeWork.hw_card_callback ? "重做" : ((homeWork.isHw_make_up_flag()) ? "补做" : "新作业");
						StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "bengin_homework_card_click",
								homeWork.getHw_card_type(), homeWork.getHw_card_variety(), typeStr, homeWork.getHw_id());

						// Exceptions from the launch are caught and only printed, so a failed
						// start leaves the user on the card.
						context.startActivity(intent); // 跳到作业
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return card;
	}

	private void bindCardInfo(PrimaryStudentHomeWorkCardItem card, StudyHomeWork studyHomeWork) {
		String cardName;
		String deadLine = "";
		String cardType = studyHomeWork.getHw_card_type();

		// The two status types take both lines from string resources instead of the entry's own
		// fields.
		if (Utils.isStringEquals(cardType, "NO_HOMEWORK")) {
			cardName = context.getResources().getString(R.string.primary_student_no_homework_type);
			deadLine = context.getResources().getString(R.string.primary_student_no_homework_detail);
		} else if (Utils.isStringEquals(cardType, "ALL_DONE")) {
			cardName = context.getResources().getString(R.string.primary_student_all_done_type);
			deadLine = context.getResources().getString(R.string.primary_student_all_done_detail);
		} else if (Utils.isStringEquals(cardType, "CONNECT_JZT")) {
			// Falls back to the resource title when the description is empty; the deadline line
			// stays empty.
			cardName = Utils.isStringEmpty(studyHomeWork.getHw_card_desc()) ? context.getResources().getString(R.string.primary_student_connect_jzt_type)
					: studyHomeWork.getHw_card_desc();
		} else {
			if (Utils.isStringEquals(cardType, "AD")) {
				cardName = studyHomeWork.getHw_card_desc();
				// For ads the second line shows the support-type text instead of a date.
				deadLine = studyHomeWork.getHw_card_support_type();
			} else {
				cardName = studyHomeWork.getHw_card_desc();
				// A ready-made end-date string wins; otherwise a non-zero timestamp is formatted
				// with a label, and a zero timestamp leaves the line empty.
				if (!Utils.isStringEmpty(studyHomeWork.getHw_end_date_str())) {
					deadLine = studyHomeWork.getHw_end_date_str();
				} else {
					if (studyHomeWork.getTimestamp() != 0) {
						deadLine = "截止时间:" + DateUtil.getTimeToDateFormat(studyHomeWork.getTimestamp() + "", DateUtil.DEFAULT_TIME_FORMAT_TIME);
					}
				}
			}

		}

		card.setCardName(cardName);
		card.setDeadLine(deadLine);

		// The subtitle is set for every card type, including the status cards.
		card.setTitle(studyHomeWork.hw_card_subtitle);
	}

	private void bindStartText(PrimaryStudentHomeWorkCardItem card, String cardType, String startText, String link) {
		String text;
		// Consent cards, and ad cards that have a link, show a fixed tap-to-view prompt; every
		// other card shows the server-supplied start comment, which may be null.
		if (Utils.isStringEquals(cardType, "CONNECT_JZT") || (Utils.isStringEquals(cardType, "AD") && !Utils.isStringEmpty(link))) {
			text = "点击查看";
		} else {
			text = startText;
		}
		card.setStartText(text);
	}

}
