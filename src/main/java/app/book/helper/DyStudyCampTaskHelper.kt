/*
 * Records a learner's study-camp behaviours on a click-read book and drives the task-guide Lottie
 * animation shown above the page. Saved BehaviorRecordEntity rows live in a greenDAO table, keyed
 * by plan, user, book, section, page, behaviour, behaviour id and section topic id. Per-section
 * progress comes from the activity's bookInitializeBean.convertTasks(), looked up by the section
 * id as a string. showFirstTaskGuide seeds mCurrentTaskInfo from the current page's guide list;
 * after a record is saved, updateChapterProgress adds its energy to the matching progress, and
 * updateChapterGuide may report completion, queue reward dialogs and, after a delay, move the
 * guide on through changeTaskGuideStatus and getCurrentPageNextTask, which share mCurrentTaskInfo
 * and the clicked flags on the page's guide objects. findFirstNotOrCompletePage separately scans
 * page interaction data against saved records to choose a page position.
 */
package app.book.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.extension.isNotNullAndNotEmpty
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.HandlerUtils
import com.jalrorix.greendao.DaoManager
import com.jalrorix.greendao.entity.BehaviorRecordEntity
import com.jalrorix.util.Utils
import diyi.book.DialogTaskManager
import diyi.book.bean.PagesDTO
import diyi.book.bean.Progress
import diyi.book.bean.StudyCampTaskGuideInfo
import diyi.book.bean.StudyCampTaskProgressInfo
import diyi.book.controller.DyBaseClickReadController
import diyi.book.controller.DyMagicClickReadController
import diyi.book.greendao.gen.BehaviorRecordEntityDao

/**
 * Every query and guide decision reads the controller's current page and its activity's
 * bookInitializeBean at call time. Without that bean, the plan id falls back to 0, progress
 * lookups return null and the cycle checks return false. The animation switches cast the
 * controller to DyMagicClickReadController, so any other controller subclass makes those casts
 * throw.
 */
class DyStudyCampTaskHelper(val mController: DyBaseClickReadController) {

    /**
     * Asset paths are built as folder + path + file. The recite tips animation, for example,
     * resolves to "study_camp_lottie_tips" + "/recite_energy/" + "data.json" =
     * "study_camp_lottie_tips/recite_energy/data.json", with its images under
     * "study_camp_lottie_tips/recite_energy/images".
     */
    companion object {
        /**
         * 任务动画栏动画文件夹
         */
        const val HOST_LOTTIE_TIPS = "study_camp_lottie_tips"

        /**
         * 任务间转化动画文件夹
         */
        const val HOST_LOTTIE_TRANSITION = "study_camp_lottie_transition"
        /**
         * The Lottie composition file name and image folder name, appended after each path
         * constant by getTaskGuideLottieResource.
         */
        const val LOTTIE_DATA_JSON = "data.json"
        const val LOTTIE_IMAGE_FOLDER = "images"


        /**
         * 背诵任务动画tips文件夹
         */
        const val PATH_RECITE_ENERGY = "/recite_energy/"

        /**
         * 续前课本任务动画tips文件夹
         */
        const val PATH_AHEAD_TASK_ENERGY = "/click_xiaohu_task_energy/"

        /**
         * 续后课本任务动画tips文件夹
         */
        const val PATH_BEHIND_TASK_ENERGY = "/behind_task_energy/"

        /**
         * 完成全部课本任务动画tips文件夹
         */
        const val PATH_ALL_TASK_COMPLETE_ENERGY = "/all_task_complete_energy/"

        /**
         * 跟读动画tips文件夹
         */
        const val PATH_FOLLOW_ENERGY = "/follow_energy/"

        /**
         * 习题练习动画tips文件夹
         */
        const val PATH_PRACTICE_ENERGY = "/practice_energy/"

        /**
         * 发音练习动画tips文件夹
         */
        const val PATH_PRONOUNCE_EXERCISE_ENERGY = "/pronounce_exercise_energy/"


        /**
         * 视频任务动画tips文件夹
         */
        const val PATH_MAGIC_CLASS_ENERGY = "/magic_class_energy/"

        /**
         * 点读动画tips文件夹
         */
        const val PATH_CLICK_READ_ENERGY = "/click_read_energy/"
        /**
         * 打卡动画tips文件夹
         */
        const val PATH_PUNCH_EXERCISE_ENERGY = "/punch_exercise_energy/"


        /**
         * Behaviour keys are compared with BehaviorRecordEntity.behavior, with guide behaviours
         * and with progress behaviours. In this class TASK_BEHIND, TASK_ALL_COMPLETES and
         * TASK_CLICK_XIAOHU are only produced by getCustomBehaviorGuide and
         * getPrefaceCustomBehaviorGuide as synthesised guides.
         */
        const val TASK_TRACK_RECITE: String = "track_recite"
        const val TASK_BEHIND: String = "behind_task"
        const val TASK_PRACTICE: String = "practice"
        const val TASK_FOLLOW: String = "follow"
        const val TASK_ALL_COMPLETES: String = "all_task_completed"
        const val TASK_CLICK_READ: String = "click_read"
        const val TASK_PRONOUNCE_EXERCISE: String = "pronounce_exercise"
        const val TASK_CLICK_XIAOHU: String = "click_xiaohu"
        const val TASK_MAGIC_CLASS: String = "magic_class"
        const val TASK_PUNCH_EXERCISE: String = "punch_exercise"

        @JvmField
        val taskBehaviorList = mutableListOf<String>(TASK_MAGIC_CLASS, TASK_PUNCH_EXERCISE)
        /**
         * A mutable, reassignable list of the seven behaviours that getBehaviorLabel also maps to
         * labels.
         */
        @JvmStatic
        var taskBehaviorNameList = mutableListOf<String>(
            TASK_CLICK_READ, //点读
            TASK_FOLLOW, //跟读
            TASK_TRACK_RECITE, //背诵
            TASK_PUNCH_EXERCISE, //打卡
            TASK_MAGIC_CLASS, //视频
            TASK_PRACTICE, //习题
            TASK_PRONOUNCE_EXERCISE //发音
        )

        //学习任务行为对应的中文显示
        fun getBehaviorLabel(behavior: String?): String {
            // A null or unknown key, and each of the three synthesised guide keys (behind, all
            // completed, click_xiaohu), falls through to the empty string.
            when (behavior) {
                TASK_TRACK_RECITE -> return "背诵"
                TASK_PRACTICE -> return "练习"
                TASK_FOLLOW -> return "跟读"
                TASK_CLICK_READ -> return "点读"
                TASK_PRONOUNCE_EXERCISE -> return "发音练习"
                TASK_MAGIC_CLASS -> return "视频"
                TASK_PUNCH_EXERCISE -> return "打卡"
            }
            return "";
        }
    }

    /**
     * The guide whose tips animation is currently shown; it is null until showFirstTaskGuide sets
     * it. queryNextTaskAndChangeLottieExec replaces it, and the replacement can be a synthesised
     * guide carrying only a behaviour, which isOtherTaskGuide detects.
     */
    private var mCurrentTaskInfo: StudyCampTaskGuideInfo? = null
    var practiceEnergy = 0
    /**
     * Fetched from the DaoManager singleton on every call rather than cached.
     */
    private fun getBehaviorRecordDao(): BehaviorRecordEntityDao {
        return DaoManager.getInstance().getDao(BehaviorRecordEntityDao::class.java)
    }

    /**
     * 保存用户点读行为
     */
    fun saveBehaviorRecord(recordEntity: BehaviorRecordEntity) {
        //section_topic_id:章节id_序号
        recordEntity.section_topic_id = getSectionTopicId()
        // section_topic_id is overwritten with the current page's topic before the lookup, so
        // duplicates are judged per topic of the page on screen. The query matches all eight key
        // columns, and greenDAO's unique() returns null when no row matches and throws when more
        // than one does.
        CommonLogger.commonLogger("saveBehaviorRecord", "plan_id:" + getPlanID())
        val tempEntity = getBehaviorRecordDao().queryBuilder()
            .where(
                BehaviorRecordEntityDao.Properties.Plan_id.eq(getPlanID()),
                BehaviorRecordEntityDao.Properties.Book_id.eq(recordEntity.book_id),
                BehaviorRecordEntityDao.Properties.Section_id.eq(recordEntity.section_id),
                BehaviorRecordEntityDao.Properties.Page_id.eq(recordEntity.page_id),
                BehaviorRecordEntityDao.Properties.Behavior.eq(recordEntity.behavior),
                BehaviorRecordEntityDao.Properties.Behavior_id.eq(recordEntity.behavior_id),
                BehaviorRecordEntityDao.Properties.Section_topic_id.eq(recordEntity.section_topic_id),
                BehaviorRecordEntityDao.Properties.User_id.eq(
                    Utils.getLoginUserId()
                )
            )
            .build()
            .unique()
        CommonLogger.commonLogger("saveBehaviorRecord", "tempEntity：" + tempEntity)
        // When the key is new, the record is stamped with plan and user ids and inserted. When the
        // key already exists, only magic-class (video) records are rewritten; other behaviours
        // keep the first row and ignore the repeat.
        if (tempEntity == null) {
            CommonLogger.commonLogger("saveBehaviorRecord", "保存")
            recordEntity.plan_id = getPlanID()
            recordEntity.user_id = Utils.getLoginUserId()
            getBehaviorRecordDao().insertOrReplace(recordEntity)
        } else {
            if (TextUtils.equals(recordEntity.behavior, TASK_MAGIC_CLASS)) {
                CommonLogger.commonLogger("saveBehaviorRecord", "视频观看保存")
                // Video energy accumulates across views. A stored 3 plus a new 2 is saved as 5,
                // which behaviorRecordContains later compares against the control's per-view
                // score.
                val energyNum = tempEntity.energyNum + recordEntity.energyNum
                tempEntity.plan_id = getPlanID()
                tempEntity.user_id = Utils.getLoginUserId()
                tempEntity.book_id = recordEntity.book_id
                tempEntity.page_id = recordEntity.page_id
                tempEntity.section_id = recordEntity.section_id
                tempEntity.behavior = recordEntity.behavior
                tempEntity.behavior_id = recordEntity.behavior_id
                tempEntity.section_topic_id = recordEntity.section_topic_id
                tempEntity.energyNum = energyNum
                // tempEntity was loaded from the table, so insertOrReplace overwrites that same
                // row rather than adding a second one.
                getBehaviorRecordDao().insertOrReplace(tempEntity)
            }
        }
    }

    /**
     * 更新用户点读行为的目录数据
     */
    fun updateSectionDatabase(
        map: Map<String, Int>,
        sectionIdList: MutableList<Int>,
    ) {
        // map links a page id (as a string) to its topic ordinal. Every record in each listed
        // section whose section_topic_id differs from "sectionId_ordinal" is rewritten. For
        // example, with section 12 and map["340"] = 2, a page-340 record holding "12_1" is moved
        // to "12_2". Pages absent from the map are left alone. An exception stops the loop and is
        // only logged, so sections already processed stay rewritten.
        try {
            if (sectionIdList.size > 0) {
                for (sectionId in sectionIdList) {
                    val book_id = mController.getBookId()
                    val entityList = querySectionCompletedRecord(book_id, sectionId)
                    // A section with no stored records for this plan, book and user is skipped.
                    if (entityList.isNullOrEmpty()) continue;
                    for (bean in entityList) {
                        // Records whose page has no entry in the map keep their current topic id.
                        val latestNum = map["${bean.page_id}"] ?: continue
                        val latestSectionTopicId = "${sectionId}_$latestNum"
                        if (TextUtils.equals(
                                latestSectionTopicId, bean.section_topic_id
                            )
                        ) continue
                        // Only records whose topic actually changed are rewritten, so running this
                        // twice with the same map changes nothing the second time.
                        updateChangedEntity(bean, latestSectionTopicId)
                    }
                }
            }
        } catch (E: Exception) {
            CommonLogger.commonLogger("updateSectionDatabase", "异常信息" + E.message)
        }
    }

    /**
     * 更新单个点读行为的目录数据
     */
    private fun updateChangedEntity(entity: BehaviorRecordEntity, latestSectionTopicId: String) {
        CommonLogger.commonLogger(
            "updateChangedEntity",
            "entity.pageId:" + entity.page_id,
            "entity.behavior:" + entity.behavior,
            "entity.behavior_id:" + entity.behavior_id,
            "entity.section_topic_id:" + entity.section_topic_id,
            "latestSectionTopicId:" + latestSectionTopicId
        )
        // Copies every stored field except the topic id into a fresh entity, then deletes the old
        // row before inserting the copy under the new topic id.
        val recordEntity = BehaviorRecordEntity()
        recordEntity.plan_id = entity.plan_id
        recordEntity.user_id = entity.user_id
        recordEntity.book_id = entity.book_id
        recordEntity.page_id = entity.page_id
        recordEntity.section_id = entity.section_id
        recordEntity.behavior = entity.behavior
        recordEntity.behavior_id = entity.behavior_id
        recordEntity.section_topic_id = latestSectionTopicId
        recordEntity.energyNum = entity.energyNum
        getBehaviorRecordDao().delete(entity)
        getBehaviorRecordDao().insertOrReplace(recordEntity)
    }

    /**
     * 章节下查询点读完成行为
     */
    private fun querySectionCompletedRecord(
        book_id: String,
        section_id: Int,
    ): MutableList<BehaviorRecordEntity> {
        // Returns every record of the current plan, book, section and user, whatever its behaviour
        // or topic; the list can be empty.
        return getBehaviorRecordDao().queryBuilder()
            .where(
                BehaviorRecordEntityDao.Properties.Plan_id.eq(getPlanID()),
                BehaviorRecordEntityDao.Properties.Book_id.eq(book_id),
                BehaviorRecordEntityDao.Properties.Section_id.eq(section_id),
                BehaviorRecordEntityDao.Properties.User_id.eq(
                    Utils.getLoginUserId()
                )
            ).build().list()
    }

    /**
     * 查询历史点读记录
     */
    private fun queryBehaviorRecord(
        book_id: String,
        section_id: Int,
        behavior: String,
        section_topic_id: String,
    ): MutableList<BehaviorRecordEntity> {
        // Narrows the section records to one behaviour and one topic id.
        // findFirstNotOrCompletePage and the video check in delayChangeTaskGuideStatus use it to
        // test which interaction ids already have a record.
        return getBehaviorRecordDao().queryBuilder()
            .where(
                BehaviorRecordEntityDao.Properties.Plan_id.eq(getPlanID()),
                BehaviorRecordEntityDao.Properties.Book_id.eq(book_id),
                BehaviorRecordEntityDao.Properties.Section_id.eq(section_id),
                BehaviorRecordEntityDao.Properties.Section_topic_id.eq(section_topic_id),
                BehaviorRecordEntityDao.Properties.Behavior.eq(behavior),
                BehaviorRecordEntityDao.Properties.User_id.eq(
                    Utils.getLoginUserId()
                )
            ).build().list()
    }

    private fun getPlanID(): Int {
        // Falls back to plan 0 when the activity has no init bean, so records saved then, and
        // later queries, use plan 0.
        val initializeBean = mController.activity.bookInitializeBean ?: return 0
        return initializeBean.plan_id
    }

    /**
     * Uses only the first guide on the page. The result is "-1" when the guide list is null or
     * empty or that guide has no topic id.
     */
    private fun getSectionTopicId(): String {
        val taskList = mController.currentPage.task_info.task_guide
        if (taskList != null && taskList.size > 0) {
            return taskList[0].section_topic_id ?: "-1"
        }
        return "-1"
    }

    /**
     * 点读学堂当前页学习任务列表
     */
    private fun getCurrentTaskList(): List<StudyCampTaskGuideInfo>? {
        // Returns the page's own list, so clicked flags set on its elements remain on the page
        // object for later scans.
        return mController.currentPage.task_info.task_guide
    }

    /**
     * 当前页任务的cycle_task_id
     */
    private fun getCurrentCycleTaskID(): Int {
        return mController.currentPage.task_info.cycle_task_id
    }

    /**
     * 当前页任务的cycle_task_last_page_id
     */
    private fun getCurrentTaskLastPageID(): Int {
        return mController.currentPage.task_info.cycle_task_last_page_id
    }

    /**
     * 当前页没有任务且没有章节时显示的任务引导
     */
    private fun getPrefaceCustomBehaviorGuide(): StudyCampTaskGuideInfo {
        // Used for pages with neither tasks nor a section, and checks progress across all cycles
        // rather than only the current one.
        val isAllCycleTaskCompleted = checkAllCycleTaskCompleted()
        if (isAllCycleTaskCompleted) {
            return StudyCampTaskGuideInfo(TASK_ALL_COMPLETES)
        }
        return StudyCampTaskGuideInfo(TASK_BEHIND)
    }

    /**
     * 点读学堂获取自定义的任务guide.可能是续前，续后，或完成全部
     */
    private fun getCustomBehaviorGuide(): StudyCampTaskGuideInfo {
        // When every progress in the page's cycle is complete, the guide is all-complete.
        // Otherwise, if this page is the cycle's last page, the guide is click_xiaohu; if not, it
        // is behind. For example, with cycle_task_last_page_id 57 and stringPageId "57", the page
        // gets click_xiaohu.
        if (checkCycleTaskCompleted()) {
            return StudyCampTaskGuideInfo(TASK_ALL_COMPLETES)
        }
        val isSameID = TextUtils.equals(
            mController.currentPage.stringPageId,
            getCurrentTaskLastPageID().toString()
        )
        if (isSameID) {
            return StudyCampTaskGuideInfo(TASK_CLICK_XIAOHU)
        }
        return StudyCampTaskGuideInfo(TASK_BEHIND)
    }

    /**
     * 判断当前的任务引导是否是别的任务引导(例如续后课本)
     */
    private fun isOtherTaskGuide(): Boolean {
        // True only for the three synthesised guides. A null mCurrentTaskInfo gives false.
        val isCustomBehavior = TextUtils.equals(
            TASK_CLICK_XIAOHU, mCurrentTaskInfo?.behavior
        ) || TextUtils.equals(TASK_BEHIND, mCurrentTaskInfo?.behavior)
                || TextUtils.equals(TASK_ALL_COMPLETES, mCurrentTaskInfo?.behavior)
        return isCustomBehavior
    }

    /**
     * Reached when the saved record matches a guide on the page other than the current one. If its
     * behaviour differs from the current guide's, the guides with that behaviour are only marked
     * clicked (when its progress is complete), and the animation stays. If the behaviour matches
     * but the node differs, the guide moves on once that progress is complete.
     */
    private fun handleShuffleClick(recordEntity: BehaviorRecordEntity) {
        val behaviorNameEquals =
            TextUtils.equals(recordEntity.behavior, mCurrentTaskInfo?.behavior)
        if (!behaviorNameEquals) {
            handleBehaviorCompleted(recordEntity)
        } else {
            val isSameTask = recordEntity.behavior_id == mCurrentTaskInfo?.node_id
            if (!isSameTask) {
                val isChapterBehaviorCompleted = handleBehaviorCompleted(recordEntity)
                if (isChapterBehaviorCompleted) {
                    queryNextTaskAndChangeLottie()
                }
            }
        }
    }

    /**
     * Looks up the progress for the record's section, behaviour and topic. When that progress is
     * complete, every guide on the page with the same behaviour is marked clicked, so
     * getCurrentPageNextTask skips them all. It returns false when no progress matches.
     */
    private fun handleBehaviorCompleted(recordEntity: BehaviorRecordEntity): Boolean {
        val sectionId = recordEntity.section_id.toString()
        val taskInfo = chapterBehaviorCompleted(
            sectionId,
            recordEntity.behavior,
            recordEntity.section_topic_id
        )
        if (taskInfo != null && taskInfo.isCompleted()) {
            val currentTaskList = getCurrentTaskList()
            currentTaskList?.forEach { taskGuideInfo ->
                val isSameBehavior =
                    TextUtils.equals(taskGuideInfo.behavior, recordEntity.behavior)
                if (isSameBehavior) {
                    taskGuideInfo.clicked = true
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Runs after the post-save delay and takes one of two paths: a synthesised current guide is
     * recomputed from cycle state, while a real guide is matched to the record by behaviour and
     * node id.
     */
    private fun changeTaskGuideStatus(recordEntity: BehaviorRecordEntity) {
        val isAheadBehind = isOtherTaskGuide()
        if (isAheadBehind) { //处理前后任务课本点击行为
            // If the recomputed guide has the same behaviour as the current one, nothing changes.
            // Otherwise its tips animation is shown directly, while mCurrentTaskInfo is left as it
            // was.
            val behaviorGuide = getCustomBehaviorGuide()
            val isSameTask = TextUtils.equals(behaviorGuide.behavior, mCurrentTaskInfo?.behavior)
            if (isSameTask) return
            val transitionLottie = getTaskGuideLottieResource(true, behaviorGuide.behavior)
            (mController as DyMagicClickReadController).titleProComponent.changeStudyCampLottie(
                transitionLottie
            )
            return
        }
        //处理普通任务点击行为
        val isSameTask = TextUtils.equals(recordEntity.behavior, mCurrentTaskInfo?.behavior)
                && recordEntity.behavior_id == mCurrentTaskInfo?.node_id
        if (isSameTask) {
            //如果当前完成的任务和动画提示的行为为同一个
            //更改动画提示的完成状态
            mCurrentTaskInfo?.clicked = true
            //查询下一个任务展示
            queryNextTaskAndChangeLottie()
        } else {
            // Marks the first guide matching the record's behaviour and node id and passes it to
            // handleShuffleClick. If no guide matches, the guide state is unchanged.
            run out@{
                getCurrentTaskList()?.forEach { taskGuideInfo ->
                    //标记动画提示中的任务点击状态
                    val isSameTaskAndNodeId = TextUtils.equals(
                        taskGuideInfo.behavior, recordEntity.behavior
                    ) && taskGuideInfo.node_id == recordEntity.behavior_id
                    if (isSameTaskAndNodeId) {
                        taskGuideInfo.clicked = true
                        handleShuffleClick(recordEntity)
                        return@out
                    }
                }
            }
        }

    }

    /**
     * 处理点击逻辑,获取下一个任务,并切换引导动画
     * 如果章节内全部任务完成,显示为其他任务引导
     */
    private fun queryNextTaskAndChangeLottie() {
        // With swiping enabled, the next guide is chosen at once. Otherwise onStudyStarted is
        // called first and the choice runs 600 ms later on the controller's handler; with a null
        // handler the safe call skips it.
        CommonLogger.commonLogger("changeTaskGuideStatus", "mCurrentTaskInfo:" + mCurrentTaskInfo?.behavior)
        if(mController.isSwipeEnabled){
            queryNextTaskAndChangeLottieExec()
        }else{
            mController.onStudyStarted()
            mController.handler?.postDelayed({
                queryNextTaskAndChangeLottieExec()
            },600)
        }

    }

    private fun queryNextTaskAndChangeLottieExec(){
        // The order matters. Animations are chosen while mCurrentTaskInfo still holds the finished
        // guide, and isSameTaskGuide is taken before the reassignment. The progress bar is
        // refreshed only afterwards, and only when the new guide is a real task with a different
        // behaviour.
        val nextTask = getCurrentPageNextTask(mCurrentTaskInfo)
        CommonLogger.commonLogger("queryNextTaskAndChangeLottieExec", "nextTask:" + nextTask?.behavior)
        // Here isOtherTaskGuide still checks the outgoing guide, so leaving a synthesised guide
        // shows only the next tips animation, with no transition.
        if (isOtherTaskGuide()) {
            changeOtherTaskLottie(nextTask?.behavior)
        } else {
            changeTaskLottie(mCurrentTaskInfo?.behavior, nextTask?.behavior)
        }
        val isSameTaskGuide = TextUtils.equals(mCurrentTaskInfo?.behavior, nextTask?.behavior)
        mCurrentTaskInfo = nextTask
        if (!isOtherTaskGuide()&&!isSameTaskGuide) {
            handleProgressByBehavior()
        }
    }

    /**
     * Shows the tips animation for the next behaviour with no transition. A null or unlisted
     * behaviour yields the pair ("", "").
     */
    private fun changeOtherTaskLottie(nextBehavior: String?) {
        val transitionLottie = getTaskGuideLottieResource(true, nextBehavior)
        (mController as DyMagicClickReadController).titleProComponent.changeStudyCampLottie(
            transitionLottie
        )
    }

    /**
     * Does nothing when the behaviour stays the same. Otherwise it plays the finished behaviour's
     * transition, then 450 ms later the next one's tips. For example, going from follow to
     * practice plays "study_camp_lottie_transition/follow_energy/data.json" and then
     * "study_camp_lottie_tips/practice_energy/data.json".
     */
    private fun changeTaskLottie(transformationBehavior: String?, nextBehavior: String?) {
        val isSameBehavior = TextUtils.equals(transformationBehavior, nextBehavior)
        if (isSameBehavior) return
        //播放过渡动画
        val transitionLottie = getTaskGuideLottieResource(false, transformationBehavior)
        //切换任务完成后播放tips
        val tipsLottie = getTaskGuideLottieResource(true, nextBehavior)

        (mController as DyMagicClickReadController).titleProComponent.changeStudyCampLottie(
            transitionLottie
        )
        HandlerUtils.postDelayed({
            (mController as DyMagicClickReadController).titleProComponent.changeStudyCampLottie(
                tipsLottie
            )
        }, 450)
    }

    /**
     * 获取下一个未完成任务
     */
    private fun getCurrentPageNextTask(task: StudyCampTaskGuideInfo?): StudyCampTaskGuideInfo? {
        // Each pass re-reads the page list and steps to the entry after currentTask. A null task,
        // or a synthesised one not in the list, gives indexOf -1, so the scan starts at index 0.
        // Running past the end returns the custom guide.
        var currentTask = task
        while (true) {
            val currentTaskList = getCurrentTaskList() ?: return null
            val currentIndex = currentTaskList.indexOf(currentTask)
            CommonLogger.commonLogger("currentIndex:$currentIndex")
            val nextIndex = currentIndex + 1
            if (nextIndex >= currentTaskList.size) {
                return getCustomBehaviorGuide()
            }
            val nextTask = currentTaskList[nextIndex]
            currentTask = nextTask
            //跳过已点击、已完成或没有进度信息的任务
            if (!nextTask.clicked) {
                val progressInfo = chapterBehaviorCompleted(
                    nextTask.section_id,
                    nextTask.behavior,
                    nextTask.section_topic_id
                )
                if (progressInfo != null && !progressInfo.isCompleted()) {
                    return nextTask
                }
            }
        }
    }

    /**
     * 显示当前页第一个未点击任务的引导,没有任务时显示自定义的任务引导
     */
    fun showFirstTaskGuide(): Pair<String, String>? {
        // Returns the tips animation pair to show, or null. An empty list gives a synthesised
        // guide (all cycles when the page has no section, the current cycle when it has one),
        // calls hideVideo and leaves mCurrentTaskInfo unset. Otherwise the first unclicked guide
        // becomes current and the progress bar is refreshed.
        val currentTaskList = getCurrentTaskList()
        if (currentTaskList != null) {
            if (currentTaskList.size == 0 && mController.currentPage.sectionId == null) {
                val task = getPrefaceCustomBehaviorGuide()
                mController.hideVideo()
                return getTaskGuideLottieResource(true, task.behavior)
            } else if (currentTaskList.size == 0 && mController.currentPage.sectionId != null) {
                val task = getCustomBehaviorGuide()
                mController.hideVideo()
                return getTaskGuideLottieResource(true, task.behavior)
            } else {
                run out@{
                    currentTaskList.forEach { taskGuideInfo ->
                        if (!taskGuideInfo.clicked) {
                            mCurrentTaskInfo = taskGuideInfo
                            handleProgressByBehavior()
                            return getTaskGuideLottieResource(true, mCurrentTaskInfo?.behavior)
                        }
                    }
                }

            }
        }
        // Reached when the guide list is null or every guide is already clicked; mCurrentTaskInfo
        // keeps its previous value.
        mController.hideVideo()
        return null
    }

    /**
     * 每次切换任务行为时改变课本下方进度条数据
     */
    private fun handleProgressByBehavior() {
        // Pushes the current guide's progress from the current page's section to the controller.
        // The first progress matching both behaviour and topic wins. With no match, hideVideo is
        // called instead. If there is no init bean, it returns with neither call.
        val sectionId = mController.currentPage.sectionId
        CommonLogger.functionEnter("handleProgressByBehavior", "sectionId:$sectionId")
        val initializeBean = mController.activity.bookInitializeBean ?: return
        val completionTask = initializeBean.convertTasks()[sectionId]
        var handled = false
        run out@{
            completionTask?.forEach { progressInfo ->
                val isSameBehavior = TextUtils.equals(
                    progressInfo.behavior,
                    mCurrentTaskInfo?.behavior
                ) && TextUtils.equals(
                    progressInfo.section_topic_id,
                    mCurrentTaskInfo?.section_topic_id
                )
                if (isSameBehavior) {
                    CommonLogger.commonLogger(
                        "handleProgressByBehavior",
                        "current_process:" + progressInfo.current_process,
                        "total_process:" + progressInfo.total_process,
                        "unit:" + progressInfo.unit
                    )
                    mController.updateProgress(
                        Progress(
                            progressInfo.current_process,
                            progressInfo.total_process,
                            progressInfo.unit
                        )
                    )
                    handled = true
                    return@out
                }
            }
        }
        if (!handled) {
            mController.hideVideo()
        }
    }


    /**
     * 获取对应tab下的lottie资源url和图片资源url
     *
     * @param behavior 行为：点读；跟读；练习等
     * @param isShow 是否为最终引导语显示
     */
    private fun getTaskGuideLottieResource(isShow: Boolean, behavior: String?): Pair<String, String> {
        // isShow picks the tips folder; otherwise the transition folder is used. A null or
        // unlisted behaviour returns ("", ""), and callers pass that pair on unchanged.
        var resultPair = Pair("", "")
        val subFolder = if (isShow) HOST_LOTTIE_TIPS else HOST_LOTTIE_TRANSITION
        when (behavior) {
            TASK_TRACK_RECITE ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_RECITE_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_RECITE_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_BEHIND ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_BEHIND_TASK_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_BEHIND_TASK_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_PRACTICE ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_PRACTICE_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_PRACTICE_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_FOLLOW ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_FOLLOW_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_FOLLOW_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_MAGIC_CLASS ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_MAGIC_CLASS_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_MAGIC_CLASS_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_PUNCH_EXERCISE ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_PUNCH_EXERCISE_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_PUNCH_EXERCISE_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_CLICK_READ ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_CLICK_READ_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_CLICK_READ_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_ALL_COMPLETES ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_ALL_TASK_COMPLETE_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_ALL_TASK_COMPLETE_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            TASK_PRONOUNCE_EXERCISE ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_PRONOUNCE_EXERCISE_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_PRONOUNCE_EXERCISE_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
            // The click_xiaohu guide uses the ahead-task path constant.
            TASK_CLICK_XIAOHU ->
                resultPair =
                Pair(
                    "${subFolder}$PATH_AHEAD_TASK_ENERGY$LOTTIE_DATA_JSON",
                    "${subFolder}$PATH_AHEAD_TASK_ENERGY$LOTTIE_IMAGE_FOLDER"
                )
        }
        return resultPair
    }

    /**
     * 打开点读时，根据记录查找当前列表里，第一个没有完成或者完成的当前页
     * @param section_id 需要跳转的课本id
     * @behavior 行为
     * @isComplete 是否完成
     * @targetPageIds 页码
     */
    fun findFirstNotOrCompletePage(
        section_id: Int?,
        behavior: String?,
        isComplete: Boolean,
        targetPageIds: String?,
        sectionTopicId: String?,
    ): Int {
        // Returns the pagePosition of the first matching page, or -1. The page ids are a
        // comma-separated list parsed with toInt, so an entry that is not a plain integer, such as
        // one with spaces, throws NumberFormatException. Ids missing from newBook.map are dropped,
        // and pages keep the order of the string: "101,102" with only 102 in the map scans just
        // page 102.
        if (section_id == null) return -1
        val targetPageList = targetPageIds?.split(",") ?: return -1
        if (targetPageList.isNullOrEmpty()) return -1
        val map = (mController as? DyMagicClickReadController)?.newBook?.map ?: return -1
        val pageList = ArrayList<PagesDTO>()
        targetPageList.forEach { str ->
            val pageId = str.toInt()
            if (map[pageId] != null) {
                map[pageId]?.let { pageList.add(it) }
            }
        }
        if (behavior == null) return -1
        // Records are filtered to this plan, book, section, behaviour and topic, with "-1" used
        // when no topic id is given.
        return selectBehaviorEvent(
                behavior,
                isComplete,
                pageList,
                queryBehaviorRecord(
                    mController.getBookId(),
                    section_id,
                    behavior,
                    sectionTopicId ?: "-1"
                )
        )
    }

    /**
     * True when any record's behavior_id equals the id. For video, the record's energyNum must
     * also reach onceScore; with onceScore 5, a record at 3 keeps the search going, while one at 5
     * returns true. onceScore is ignored when isVideo is false.
     */
    private fun behaviorRecordContains(
        behaviorRecordList :MutableList<BehaviorRecordEntity>,
        control_id:Int,
        isVideo:Boolean=false,
        onceScore:Int=-1,
    ):Boolean{
        behaviorRecordList.forEach { record ->
            if (record.behavior_id == control_id) {
                if(isVideo){
                    if(record.energyNum >= onceScore){
                        return true
                    }
                }else{
                    return true
                }
            }
        }
        return false
    }

    private fun selectBehaviorEvent(
        behavior: String,
        isComplete: Boolean,
        pageList: MutableList<PagesDTO>,
        behaviorRecordList: MutableList<BehaviorRecordEntity>,
    ): Int {
        // Pages are scanned in order, checking each interaction item of the kind matching the
        // behaviour. The result is the pagePosition of the first page where an item's recorded
        // state equals isComplete: true finds the first page with a recorded item, false the first
        // with an unrecorded one. Unknown behaviours and no hit return -1.
        CommonLogger.functionEnter("selectBehaviorEvent", "isComplete:$isComplete","behavior:$behavior")
        pageList.forEach { pagesDTO ->
            when (behavior) {
                TASK_TRACK_RECITE -> {
                    // Here return@forEach skips to the next page. Inside the inner loop the same
                    // label skips only to the next control, because it names the nearest enclosing
                    // forEach.
                    if (!pagesDTO.hasControllInfo()) return@forEach
                    pagesDTO.control_info?.forEach { control ->
                        val controllerName = control.getDetail("控制类型")
                        if (controllerName != "遮盖背诵") return@forEach
                        val controlId = control.getDetail("交互点id").toInt()
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.ifExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.elseExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
                // Practice checks two sources on each page: "题库练习" controls keyed by their linked
                // interaction id, then answer_info entries of kind 0 keyed by answer_id. Each
                // brace-less if guards only the forEach right after it.
                TASK_PRACTICE -> {
                    if (pagesDTO.hasControllInfo())
                        pagesDTO.control_info?.forEach { control ->
                            val controllerName = control.getDetail("控制类型")
                            if (controllerName != "题库练习") return@forEach
                            val controlId = control.getDetail("关联交互点id").toInt()
                            if (isComplete) {
                                if(behaviorRecordContains(behaviorRecordList,controlId)){
                                    CommonLogger.ifExecute("controlId:$controlId")
                                    return pagesDTO.pagePosition
                                }
                            } else {
                                if(!behaviorRecordContains(behaviorRecordList,controlId)){
                                    CommonLogger.elseExecute("controlId:$controlId")
                                    return pagesDTO.pagePosition
                                }
                            }
                        }
                    if (pagesDTO.hasAnswerTrank())
                        pagesDTO.answer_info?.forEach { answer ->
                            if (answer.kind != 0) return@forEach
                            val answer_id = answer.answer_id.toInt()
                            if (isComplete) {
                                if(behaviorRecordContains(behaviorRecordList,answer_id)){
                                    CommonLogger.ifExecute("answer_info answer_id:$answer_id")
                                    return pagesDTO.pagePosition
                                }
                            }else{
                                if(!behaviorRecordContains(behaviorRecordList,answer_id)){
                                    CommonLogger.elseExecute("answer_info answer_id:$answer_id")
                                    return pagesDTO.pagePosition
                                }
                            }
                        }
                }
                TASK_FOLLOW -> {
                    if (!pagesDTO.hasControllInfo()) return@forEach
                    pagesDTO.control_info?.forEach { control ->
                        val controllerName = control.getDetail("控制类型")
                        if (controllerName != "朗读评测") return@forEach
                        val controlId = control.getDetail("交互点id").toInt()
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.ifExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.elseExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
                // Click-read uses the page's track ids rather than control_info.
                TASK_CLICK_READ -> {
                    if (!pagesDTO.hasClickTrack()) return@forEach
                    pagesDTO.track_info?.forEach { track ->
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,track.track_id)){
                                CommonLogger.ifExecute("track:${track.track_id}")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,track.track_id)){
                                CommonLogger.elseExecute("track:${track.track_id}")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
                TASK_PRONOUNCE_EXERCISE -> {
                    if (!pagesDTO.hasControllInfo()) return@forEach
                    pagesDTO.control_info?.forEach { control ->
                        val controllerName = control.getDetail("控制类型")
                        if (controllerName != "语音测评库") return@forEach
                        val controlId = control.getDetail("交互点id").toInt()
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.ifExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.elseExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
                // The video check also needs the control's per-view score, so a record counts only
                // once its accumulated energy reaches that score.
                TASK_MAGIC_CLASS -> {
                    if (!pagesDTO.hasControllInfo()) return@forEach
                    pagesDTO.control_info?.forEach { control ->
                        val controllerName = control.getDetail("控制类型")
                        if (controllerName != "嵌入视频") return@forEach
                        val controlId = control.getDetail("关联交互点id").toInt()
                        val onceScore = control.getDetail("单次学分").toInt()
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,controlId, isVideo = true, onceScore = onceScore)){
                                CommonLogger.ifExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,controlId, isVideo = true, onceScore = onceScore)){
                                CommonLogger.elseExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
                TASK_PUNCH_EXERCISE -> {
                    if (!pagesDTO.hasControllInfo()) return@forEach
                    pagesDTO.control_info?.forEach { control ->
                        val controllerName = control.getDetail("控制类型")
                        if (controllerName != "主观打卡") return@forEach
                        val controlId = control.getDetail("交互点id").toInt()
                        if (isComplete) {
                            if(behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.ifExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        } else {
                            if(!behaviorRecordContains(behaviorRecordList,controlId)){
                                CommonLogger.elseExecute("controlId:$controlId")
                                return pagesDTO.pagePosition
                            }
                        }
                    }
                }
            }
        }
        // No page matched, or the behaviour is not one of the handled keys.
        return -1
    }

    /**
     * 保存后更新当前课进度
     * @param recordEntity 保存的记录数据
     */
    fun updateChapterProgress(recordEntity: BehaviorRecordEntity) {
        // Adds the record's energyNum to the first progress matching its section, behaviour and
        // topic; for example, 4 plus 1 gives 5. The page message is shown only when the record's
        // behaviour equals the current guide's, or the current guide is synthesised.
        CommonLogger.functionEnter("updateChapterProgress", "recordEntity:${recordEntity.behavior}")
        val initializeBean = mController.activity.bookInitializeBean ?: return
        val completionTask = initializeBean.convertTasks()[recordEntity.section_id.toString()]
        completionTask?.forEach { progressInfo ->
            val isSameBehavior = TextUtils.equals(
                progressInfo.behavior,
                recordEntity.behavior
            ) && TextUtils.equals(
                progressInfo.section_topic_id,
                recordEntity.section_topic_id
            )
            if (isSameBehavior) {
                progressInfo.current_process += recordEntity.energyNum
                val isChapterTask =
                    TextUtils.equals(recordEntity.behavior, mCurrentTaskInfo?.behavior)
                if (!isChapterTask&&!isOtherTaskGuide()) return
                mController.showPageMessage(
                    progressInfo.current_process,
                    progressInfo.total_process,
                    progressInfo.unit
                )
                return
            }
        }
    }

    /**
     * 保存后更新任务引导状态
     * @param recordEntity 保存的记录数据
     */
    fun updateChapterGuide(recordEntity: BehaviorRecordEntity) {
        // Finds the first progress matching the record's section, behaviour and topic. If that
        // progress is complete and not yet reported, completion is sent with the current page's
        // cycle id. Otherwise the guide change is scheduled after the default 2000 ms. With no
        // match, nothing happens.
        CommonLogger.functionEnter("updateChapterGuide", "recordEntity:${recordEntity.behavior}")

        val initializeBean = mController.activity.bookInitializeBean ?: return
        val completionTask = initializeBean.convertTasks()[recordEntity.section_id.toString()]
        run out@{
            completionTask?.forEach { progressInfo ->
                val isCompleted = TextUtils.equals(
                    progressInfo.behavior,
                    recordEntity.behavior
                ) && TextUtils.equals(
                    progressInfo.section_topic_id,
                    recordEntity.section_topic_id
                )
                if (isCompleted) {
                    if (progressInfo.isCompleted() && !progressInfo.isHasReport()) {
                        CommonLogger.commonLogger("request campTaskCompleted")
                        mController.wisdomComponentVm.campTaskCompleted(
                            recordEntity.behavior,
                            recordEntity.book_id,
                            recordEntity.section_id.toString(),
                            recordEntity.page_id,
                            getCurrentCycleTaskID(),
                            object : NetJavaListener<StudyCampTaskDialogInfo> {
                                // A non-null response marks the progress reported so the request
                                // is not sent again, then hands the rewards to checkDialogLogic. A
                                // null response ends the flow without moving the guide.
                                override fun onSuccess(taskDialogInfo: StudyCampTaskDialogInfo?) {
                                    if (taskDialogInfo != null) {
                                        CommonLogger.commonLogger("completed success")
                                        chapterBehaviorCompleted(
                                            recordEntity.section_id.toString(),
                                            recordEntity.behavior,
                                            recordEntity.section_topic_id
                                        )?.isReport = true
                                        checkDialogLogic(taskDialogInfo, recordEntity)
                                    }
                                }

                                // Even when reporting fails, the guide still moves on after the
                                // default delay.
                                override fun onError(throwable: Throwable?) {
                                    CommonLogger.commonLogger("completed error")
                                    delayChangeTaskGuideStatus(recordEntity)
                                }
                            })
                    } else {
                        delayChangeTaskGuideStatus(recordEntity)
                    }
                    return@out
                }
            }
        }
    }

    /**
     * The delay runs through HandlerUtils, and the current page is read when the delay fires, not
     * when it is posted. A video record moves the guide only if some embedded-video control on
     * that page has a record reaching its per-view score; otherwise the guide stays. Any other
     * behaviour always moves it.
     */
    private fun delayChangeTaskGuideStatus(recordEntity: BehaviorRecordEntity, delay: Long = 2000) {
        CommonLogger.functionEnter("delayChangeTaskGuideStatus", "delay:$delay")
        HandlerUtils.postDelayed({
            if (TextUtils.equals(recordEntity.behavior, TASK_MAGIC_CLASS)) {
                CommonLogger.ifExecute("delayChangeTaskGuideStatus","观看视频")
                //观看视频任务,观看完视频获取到当次学分才可以切换任务
                if (mController.currentPage.hasControllInfo()) {
                    val recordList = queryBehaviorRecord(
                        recordEntity.book_id,
                        recordEntity.section_id,
                        recordEntity.behavior,
                        recordEntity.section_topic_id
                    )
                    run out@{
                        mController.currentPage.control_info?.forEach { control ->
                            val controllerName = control.getDetail("控制类型")
                            if (controllerName != "嵌入视频") return@forEach
                            val controlId = control.getDetail("关联交互点id").toInt()
                            val onceScore = control.getDetail("单次学分").toInt()
                            if (behaviorRecordContains(recordList, controlId, true, onceScore)) {
                                CommonLogger.functionExecute("delayChangeTaskGuideStatus","changeTaskGuideStatus")
                                changeTaskGuideStatus(recordEntity)
                                return@out
                            }
                        }
                    }
                }
            } else {
                CommonLogger.elseExecute("delayChangeTaskGuideStatus","changeTaskGuideStatus")
                changeTaskGuideStatus(recordEntity)
            }
        }, delay)
    }

    /**
     * Each reward detail is queued with DialogTaskManager. The guide moves, after 1000 ms, only
     * when a dismissed dialog reports type 0; a null or other type does not move it. With several
     * details, each type-0 dismissal schedules its own change. A null or empty list moves the
     * guide after the default 2000 ms.
     */
    private fun checkDialogLogic(
        taskDialogInfo: StudyCampTaskDialogInfo, recordEntity: BehaviorRecordEntity,
    ) {
        val detailList = taskDialogInfo.reward_list
        if (detailList.isNotNullAndNotEmpty()) {
            detailList?.forEach { detail ->
                DialogTaskManager.addDialog(mController.activity as FragmentActivity, detail,
                    mController.getBookId(), object : DialogTaskManager.OnDismissListener {
                        override fun onDismiss(dialogType: Int?) {
                            if (dialogType == null) return
                            if (dialogType == 0) {
                                CommonLogger.commonLogger("checkDialogLogic", "onDismiss", "dialogType:$dialogType")
                                delayChangeTaskGuideStatus(recordEntity, 1000)
                            }
                        }
                    })
                // alert_type only chooses a log message here; values other than 0 to 3 log
                // nothing.
                when (detail.alert_type) {
                    0 ->
                        CommonLogger.commonLogger("checkDialogLogic", "任务完成")
                    1 ->
                        CommonLogger.commonLogger("checkDialogLogic", "章节任务完成")
                    2 ->
                        CommonLogger.commonLogger("checkDialogLogic", "全部任务完成")
                    3 ->
                        CommonLogger.commonLogger("checkDialogLogic", "打卡成功完成")
                }
            }
        } else {
            delayChangeTaskGuideStatus(recordEntity)
        }
    }

    /**
     * 检测所有周期内的所有任务是否全部完成
     */
    private fun checkAllCycleTaskCompleted(): Boolean {
        // Joins every section's progress list and returns false at the first incomplete entry. An
        // empty map yields true; no init bean yields false.
        val initializeBean = mController.activity.bookInitializeBean ?: return false
        val completionTaskMap = initializeBean.convertTasks()
        val completionTasks: MutableList<StudyCampTaskProgressInfo> = ArrayList()
        completionTaskMap.values.forEach {
            completionTasks.addAll(it)
        }
        completionTasks.forEach {
            if (!it.isCompleted()) {
                return false
            }
        }
        return true
    }

    /**
     * 检测当前周期内的所有任务是否全部完成
     */
    private fun checkCycleTaskCompleted(): Boolean {
        // Keeps only progress whose cycle_task_id equals the current page's cycle id. When none
        // match, the empty list yields true, and the page is then treated as all complete.
        val initializeBean = mController.activity.bookInitializeBean ?: return false
        val completionTaskMap = initializeBean.convertTasks()
        val completionTasks: MutableList<StudyCampTaskProgressInfo> = ArrayList()
        completionTaskMap.values.forEach {
            completionTasks.addAll(it)
        }
        val list = completionTasks.filter {
            it.cycle_task_id == getCurrentCycleTaskID()
        }
        list.forEach {
            if (!it.isCompleted()) {
                return false
            }
        }
        return true
    }


    /**
     * 查询本章节此点读行为的进度信息
     */
    private fun chapterBehaviorCompleted(
        section_id: String?,
        behavior: String,
        section_topic_id: String?,
    ): StudyCampTaskProgressInfo? {
        // Returns the first progress in the section with the same behaviour and topic, or null
        // when there is no init bean, no list for that section, or no match. Callers test
        // isCompleted on the result and may set isReport on it.
        val initializeBean = mController.activity.bookInitializeBean ?: return null
        val completionTask = initializeBean.convertTasks()[section_id]
        var taskInfo: StudyCampTaskProgressInfo? = null
        run out@{
            completionTask?.forEach { progressInfo ->
                val isSameBehavior =
                    TextUtils.equals(
                        progressInfo.behavior,
                        behavior
                    ) && TextUtils.equals(
                        progressInfo.section_topic_id,
                        section_topic_id
                    )
                if (isSameBehavior) {
                    taskInfo = progressInfo
                    return taskInfo
                }
            }
        }
        return taskInfo
    }

}
