/*
 * Counts study seconds with a one-second RxJava interval observed on the main thread. A tick is
 * counted only while the app is in the foreground and CoreBookPreferences still holds this
 * tracker's UUID. Each counted tick advances several counters, awards energy at the 3 and 20
 * minute marks and once per minute otherwise, and calls the controller's onPageClosed once more
 * than 600 seconds are pending. recordPageTime moves the pending seconds into a per-page
 * PageReportTimeBean map. Counting starts only after startTimer, and timerSubscription holds the
 * running interval.
 */
package app.book.helper;

import android.app.Activity;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.utils.LOG;
import com.jalrorix.util.Utils;

import core.book.preferences.CoreBookPreferences;

import diyi.book.bean.PageReportTimeBean;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyBaseClickReadController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 学习时长计时
 */
public final class StudyTimeTracker {
    /**
     * Grows by 1000 on each counted tick. The milestone checks use startTime plus this value.
     */
    long studyMillis = 0;
    long startTime = 0;
    /**
     * Counts the seconds since the last energy award. It is passed as the amount for the
     * per-minute award and reset after every award.
     */
    public int energyTickCount = 0;
    private List<String> ignoredActivities = new ArrayList<>();
    public Disposable timerSubscription;
    public DyBaseClickReadController controller;
    /**
     * Holds seconds not yet credited to a page. recordPageTime drains it.
     */
    long pendingSeconds = 0;
    public long totalStudySeconds = 0L;
    /**
     * Random for each tracker. A tick counts only while the shared preference still holds this
     * value.
     */
    public String bookUuid = String.valueOf(UUID.randomUUID());
    public Map<Integer, PageReportTimeBean> pageReportTimes = new HashMap<>();

    public StudyTimeTracker(DyBaseClickReadController controller) {
        this.controller = controller;
        // Publishing the UUID makes this tracker the active one, so ticks of any tracker created
        // earlier stop counting.
        CoreBookPreferences.setCurrentBookUUID(bookUuid);
        ignoredActivities.add("diyi.AnalysisActivity");
        ignoredActivities.add("diyi.book.ControlNotesActivity");
        ignoredActivities.add("diyi.book.activity.WriteNoteActivity");
        ignoredActivities.add("diyi.book.PrintPreviewActivity");
        ignoredActivities.add("diyi.book.TimerComponentActivity");
        ignoredActivities.add("diyi.book.views.DyComponentClickReadActivity");
        ignoredActivities.add("diyi.book.clockIN.ClockINActivity");
        ignoredActivities.add("com.melvonix.listenbook.DyListenBookDetailActivity");
        ignoredActivities.add("diyi.book.EnergyRuleActivity");
        ignoredActivities.add("com.valletix.jalrorix.web.BaseWebViewActivity");

        ignoredActivities.add("com.jalrorix.game.GameMagicActivity");
    }

    //启动计时器
    final void startTimer() {
        // Each emission is handled on the main thread, so the counters are only changed there.
        timerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onTick(l));
    }

    private void onTick(Long aLong) throws Exception {
        boolean runInBackGround = true;

        // Counting needs both conditions: the app is in the foreground and the stored UUID equals
        // bookUuid.
        if (Utils.isForeground(controller.getContext())) {
            if (!Objects.equals(CoreBookPreferences.getCurrentBookUUID(), bookUuid)) {
                runInBackGround = false;
            }
        } else {
            runInBackGround = false;
        }


        if (runInBackGround && (ActivityUtil.Companion.getTopActivityReference() != null && ActivityUtil.Companion.getTopActivityReference().get() != null)) {
            Activity topActivity = (Activity) ActivityUtil.Companion.getTopActivityReference().get();
            String topActivityClassName = topActivity.getClass().getName();
            //结果未使用，列表中的页面同样计时
            ignoredActivities.contains(topActivityClassName);
        }

        if (runInBackGround) {
            studyMillis += 1000;
            pendingSeconds++;
            totalStudySeconds++;
            energyTickCount++;
            LOG.d("studyTime  " + energyTickCount);
            // Beyond 600 pending seconds this runs on every counted tick until pendingSeconds is
            // drained.
            if (pendingSeconds > 60 * 10) {
                controller.onPageClosed();
            }
            // The marks are exact matches. With startTime 0, the 180th counted tick awards
            // study_time_3 instead of the per-minute award, and resets energyTickCount. Ticks 60
            // and 120 award duration_add_1 with 60, and tick 240 awards 60 again.
            if (startTime + studyMillis == 3 * 60 * 1000) {
                //时间3分钟领取能量
                energyTickCount = 0;
                controller.getEnergyHelper().addEnergy("study_time_3");
                LOG.d("studyTime  postTimeEnergy 3");

            } else if (startTime + studyMillis == 20 * 60 * 1000) {
                //时间20分钟领取能量
                energyTickCount = 0;
                controller.getEnergyHelper().addEnergy("study_time_20");
                LOG.d("studyTime  postTimeEnergy 20");
            } else if (studyMillis != 0 && studyMillis % (60 * 1000) == 0) {
                //每一分钟增加能量
                LOG.d("startTime " + startTime + " startTime+studyTime" + (startTime + studyMillis) + "  everenergy" + energyTickCount);
                // Passes the seconds since the last award. After a milestone reset, that is the
                // seconds counted since the milestone.
                controller.getEnergyHelper().addEnergy("duration_add_1", energyTickCount);
                energyTickCount = 0;
            }

        }
    }


    /**
     * Returns the pending seconds and zeroes them, so each second is credited once.
     */
    private long drainPendingSeconds() {
        long val = pendingSeconds;
        pendingSeconds = 0;
        return val;
    }

    private boolean hasPendingSeconds() {
        return pendingSeconds > 0;
    }

    /**
     * Credits the pending seconds to the page that is current when called, so it has to run before
     * the controller switches page. Nothing happens when no seconds are pending. A page's bean is
     * reused, so 45 seconds followed by 30 more give a duration of 75.
     */
    public final void recordPageTime() {

        if (!hasPendingSeconds()) {
            return;
        }
        PagesDTO prevPage = controller.getCurrentPage();
        PageReportTimeBean timeRecordInfo;
        if (pageReportTimes.containsKey(prevPage.id)) {
            timeRecordInfo = pageReportTimes.get(prevPage.id);
        } else {
            timeRecordInfo = new PageReportTimeBean();
            timeRecordInfo.page_id = prevPage.getPageIdDefault0();
            timeRecordInfo.section_id = prevPage.getSectionIdDefault0();
            timeRecordInfo.bookid = controller.getBookId();
        }
        timeRecordInfo.duration += drainPendingSeconds();
        pageReportTimes.put(prevPage.id, timeRecordInfo);
    }

}
