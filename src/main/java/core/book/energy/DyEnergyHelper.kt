/*
 * Awards learning energy for a book, limits it by a daily cap unless the behavior is on the server
 * whitelist, and reports each award to the server. For a control point, addEnergy(ControlInfoBean)
 * clamps the amount first by the daily allowance and then by that control's task total, which it
 * tracks in controlInfoEnergyMap. It then calls postEnergy, where prepareRequestData builds a
 * PostEnergyBean (any previously failed nodes plus one new NodeEnergy) and reportEnergyMassVm
 * sends it. Ids the server returns as failed are queued in faile_node_energies and resent with the
 * next request. Every path reads and changes the shared energyInfo counters, and isWhiteList reads
 * mCurrentUserBehavior, so each path sets that behavior before checking the cap.
 */
package core.book.energy

import android.content.Context
import android.text.TextUtils
import com.brirafen.common.nonView.AbstractNetJavaListener
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrorix.commonlib.model.CommonBaseModel
import com.jalrorix.commonlib.model.EnergyInfo
import com.jalrorix.tools.TimeUtil
import com.jalrorix.util.AppPrefs
import core.book.bean.ControllerEnergyStatusRes
import core.book.bean.PostEnergyBean
import core.book.bean.PostEnergyBean.NodeEnergy
import core.book.bean.PostEnergyRespones
import core.book.event.DyListenBookEnergyUpdateEvent
import core.book.vm.BookCoreComponentVm
import diyi.book.bean.AbsTrack
import diyi.book.bean.PagesDTO
import diyi.book.bean.PagesDTO.AnswerInfoBean
import diyi.book.bean.PagesDTO.ControlInfoBean
import diyi.book.callback.MarkerListener
import org.greenrobot.eventbus.EventBus

class DyEnergyHelper constructor(context: Context, bookid: String) {

    /**
     * Runs after the primary constructor, the property initializers and the init block, so
     * energyInfo already holds a fresh EnergyInfo and currentOriginalTotalEnergy is 0; a non-null
     * argument replaces energyInfo and its today_get_energy becomes the baseline.
     */
    constructor(context: Context, bookid: String, energyInfoParams: EnergyInfo?) : this(context, bookid) {
        if (energyInfoParams != null) {
            this.energyInfo = energyInfoParams
            if (currentOriginalTotalEnergy == 0) {
                currentOriginalTotalEnergy = this.energyInfo!!.today_get_energy
            }
        }
    }


    /**
     * Gets the control's task total, reads what this control has already earned, then clamps the
     * amount by the daily cap and by the task total before it posts, updates the counters and
     * posts an event. Returns at once for a null control.
     */
    fun addEnergy(
        mControlInfo: PagesDTO.ControlInfoBean?,
        energy: Int,
        pageId: Int,
        sectionId: Int
    ) {
        var energy = energy
        if (mControlInfo == null) {
            return
        }
        val controlInfoBeanId = mControlInfo.getDetail("关联交互点id")
        var controlInfoTotal = 0
        //获取总学分
        controlInfoBeanToEnergyTotal(mControlInfo) { _, controlInfoTotal1 ->
            controlInfoTotal = controlInfoTotal1
        }

        val userBehavior = getUserBehavior(
            mControlInfo.control_type,
            mControlInfo.getDetail("内容类型")
        )

        // Energy this control has already earned, either from earlier calls or seeded from the
        // server by getEnergyDataUpdatePageSuperNode; 0 if nothing is recorded.
        val currentEnergy = if (controlInfoEnergyMap[controlInfoBeanId] != null) {
            controlInfoEnergyMap[controlInfoBeanId]
        } else {
            0
        }


        // Daily cap: isgetMaxEnergy reports true when the whitelist or the behavior is null, and
        // then nothing is awarded. Example: max 100, already 95 on limit, request 10, so the
        // remaining allowance is 5 and energy becomes 5. A result of -1 marks a whitelisted
        // behavior, which keeps the full amount.
        if (!isgetMaxEnergy(userBehavior)) {
            val shengyuEnergy = getShengyuEnergy(userBehavior)
            //白名单行为返回-1, 或剩余学分足够时保持原值
            if (shengyuEnergy == -1 || energy <= shengyuEnergy) {
                energy = energy
            } else {
                energy = shengyuEnergy
            }
        } else {
            energy = 0
        }

        // Per-control cap. Example: task total 20, already earned 15, request 10; the sum 25
        // exceeds 20, so energy becomes 5 and the stored value is pinned to 20. A key with no
        // entry yet stores 0 plus energy without this comparison.
        if (controlInfoEnergyMap.containsKey(controlInfoBeanId)) {
            val currentTotalEnergy = currentEnergy!! + energy
            if (currentTotalEnergy > controlInfoTotal) {
                energy = controlInfoTotal - currentEnergy
                controlInfoEnergyMap[controlInfoBeanId] = controlInfoTotal
            } else {
                controlInfoEnergyMap[controlInfoBeanId] = currentTotalEnergy
            }
        } else {
            controlInfoEnergyMap[controlInfoBeanId] = currentEnergy!! + energy
        }
        // Only a positive award is reported; the page and section written onto the control are
        // read by prepareRequestData's control-point branch, which uses them when they are not -1.
        if (energy > 0) {
            mControlInfo.pageid = pageId;
            mControlInfo.sectionid = sectionId
            postEnergy(
                mControlInfo,
                energy,
                true,
                userBehavior
            )
        }
        // prepareRequestData also sets mCurrentUserBehavior; it is set again here so that
        // updateEnergy checks the whitelist against this control's behavior. updateEnergy runs
        // even when energy is 0.
        mCurrentUserBehavior = userBehavior
        updateEnergy(energy)
        this.energyInfo?.let {
            it.todayClassEnergy = it.todayClassEnergy + energy;
        }
        // The event carries the control's stored earned value and its task total.
        EventBus.getDefault().post(
            DyListenBookEnergyUpdateEvent(
                if (controlInfoEnergyMap[controlInfoBeanId] != null) controlInfoEnergyMap[controlInfoBeanId]!! else 0,
                controlInfoTotal
            )
        )
    }

    /**
     * Parses "单次学分" as the per-award score and "任务学分" as the task total, with defaults of 10 and
     * 20. The score is assigned only after both parses succeed, so if either parse fails both
     * defaults are kept. The callback runs once, synchronously, unless the input is null.
     */
    private fun controlInfoBeanToEnergyTotal(
        mXueFenControlInfo: PagesDTO.ControlInfoBean?,
        scoreAndTotal: (Int, Int) -> Unit
    ) {
        if (null == mXueFenControlInfo) return
        var controlInfoScore = 10
        var controlInfoTotal = 20

        try {
            val score = mXueFenControlInfo.getDetail("单次学分").toInt()
            controlInfoTotal = mXueFenControlInfo.getDetail("任务学分").toInt()
            controlInfoScore = score
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        scoreAndTotal(controlInfoScore, controlInfoTotal)
    }

    /**
     * Keys "bookId_pageId_sectionId" of pages whose server energy status has already been loaded
     * into controlInfoEnergyMap.
     */
    private val mapDataSuperNode: MutableList<String> = ArrayList()
    /**
     * For a key that is already cached, this calls block immediately and returns. Otherwise it
     * fetches the per-control scores; the network path shown does not call block.
     */
    fun getEnergyDataUpdatePageSuperNode(
        bookId: String,
        pageId: Int,
        sectionId: Int,
        block: (Int, Int)->Unit
    ) {
        val urlKey = "${bookId}_${pageId}_${sectionId}"
        if (mapDataSuperNode.contains(urlKey)) {
            block(pageId, sectionId)
            return
        }
        CommonLogger.functionEnter("getEnergyData", "bookid:$bookid")
        val mBookViewModel = BookCoreComponentVm()
        mBookViewModel.get6to1DataSuperNode(bookId, pageId, sectionId.toString(), object :
            AbstractNetJavaListener<ControllerEnergyStatusRes>() {
            // Each server type_score entry overwrites the local earned value for that key. The
            // page key is cached only on success, so after an error the next call fetches again.
            override fun onSuccess(model: ControllerEnergyStatusRes) {
                model.type_score?.let { hashMap ->
                    for (mutableEntry in hashMap) {
                        val key = mutableEntry.key
                        val value = mutableEntry.value
                        controlInfoEnergyMap[key] = value.toInt()
                    }
                }
                CommonLogger.functionExecute("getEnergyData", "success", "model:$model")
                //最后需要添加缓存
                mapDataSuperNode.add(urlKey)
            }

            // On error the page stays uncached and controlInfoEnergyMap is left unchanged.
            override fun onError(throwable: Throwable) {
                CommonLogger.functionExecute("getEnergyData", "throwable: " + throwable.message)
            }
        })
    }

    /**
     * 网络获取能量信息
     */
    private fun getEnergyData(bookid: String, callBack: MarkerListener?) {
        CommonLogger.functionEnter("getEnergyData", "bookid:$bookid")
        val mBookViewModel = BookCoreComponentVm()
        mBookViewModel.getEnergyInfoVM(bookid, object : AbstractNetJavaListener<JsonObject>() {
            override fun onSuccess(jsonObject: JsonObject) {
                // The TypeToken keeps the generic EnergyInfo type for Gson, which plain class
                // literals cannot express. The result is used only when callBack is null; it
                // replaces energyInfo only while no baseline has been captured, and initEnergy
                // then runs.
                val model = Gson().fromJson<CommonBaseModel<EnergyInfo>>(
                    jsonObject,
                    object : TypeToken<CommonBaseModel<EnergyInfo>>() {}.type
                )
                if (model != null && model.isSuccess) {
                    CommonLogger.functionExecute("getEnergyData", "success", "model:$model")
                    if (callBack == null) {
                        if (currentOriginalTotalEnergy == 0) {
                            if (model.data != null) {
                                energyInfo = model.data
                            }
                        }
                        initEnergy()
                    }
                } else {
                    CommonLogger.functionExecute("getEnergyData", "model:$model")
                }
            }

            override fun onError(throwable: Throwable) {
                CommonLogger.functionExecute("getEnergyData", "throwable: " + throwable.message)
            }
        })
    }

    /**
     * -1 is passed as energyNum; the branches for fixed-amount types ignore it.
     */
    fun addEnergy(type: String) {
        CommonLogger.functionEnter("addEnergy", "type:$type")
        addEnergy(type, -1)
    }

    fun addEnergy(type: String, energyNum: Int) {
        CommonLogger.functionEnter("addEnergy", "type:$type", "energyNum:$energyNum")
        // Each branch sets mCurrentUserBehavior before posting, so the whitelist check uses that
        // behavior. STUDY_PLAN_TYPE and RECITE_CLICK_TYPE only report to the server and leave the
        // local counters unchanged. RECITE_CLICK_TYPE is reported as STUDY_RECITE_TYPE.
        when (type) {
            STUDY_PLAN_TYPE -> {
                mCurrentUserBehavior = STUDY_PLAN_TYPE
                postEnergy(null, 5, false, STUDY_PLAN_TYPE)
            }
            STUDY_RECITE_TYPE -> {
                mCurrentUserBehavior = STUDY_RECITE_TYPE
                postEnergy(null, 1, false, STUDY_RECITE_TYPE)
                updateEnergy(1)
            }
            RECITE_CLICK_TYPE -> {
                mCurrentUserBehavior = STUDY_RECITE_TYPE
                postEnergy(null, 1, false, STUDY_RECITE_TYPE)
            }
            RECITE_PUNCH -> {
                mCurrentUserBehavior = RECITE_PUNCH
                postEnergy(null, energyNum, false, RECITE_PUNCH)
                updateEnergy(energyNum)
            }
            FOLLOW_PUNCH -> {
                mCurrentUserBehavior = FOLLOW_PUNCH
                postEnergy(null, energyNum, false, FOLLOW_PUNCH)
                updateEnergy(energyNum)
            }
            CLICK_READ_TYPE -> {
                mCurrentUserBehavior = CLICK_READ_TYPE
                // One energy per CLICK_GET_ENERGY_COUNT clicks. Example: clickCount 12 posts 12/5
                // = 2, then 12 % 5 leaves 2 clicks to carry over. With fewer than 5 clicks the
                // amount is 0, and postEnergy returns without sending.
                postEnergy(null, clickCount / CLICK_GET_ENERGY_COUNT, false, CLICK_READ_TYPE)
                updateEnergy(clickCount / CLICK_GET_ENERGY_COUNT)
                clickCount %= 5
            }
            WQ_NOTE_TYPE -> {
                mCurrentUserBehavior = WQ_NOTE_TYPE
                postEnergy(null, 1, false, WQ_NOTE_TYPE)
                updateEnergy(1)
            }

            //普通答题用于统计升学分答题数量升学分使用
            STUDY_ANALYSIS_TYPE -> {
                // Only counts the event; nothing is posted and no counters change.
                analysisClickCount++
            }
            else -> {
            }
        }
    }

    /**
     * 更新能量相关信息
     */
    fun updateEnergy(energy: Int) {
        // todayEnergy and totalEnergy always receive the full amount. For a non-whitelisted
        // behavior, the amount added to today_get_on_limit_energy and today_get_energy is clamped
        // to the remaining allowance. Example: max 50, on limit 48, amount 5 gives 2. If no
        // allowance is left, the method returns before today_get_energy changes. energyInfo must
        // be non-null.
        CommonLogger.functionEnter("updateEnergy")
        var energy = energy
        energyInfo?.todayEnergy=energyInfo!!.todayEnergy+energy
        energyInfo?.totalEnergy=energyInfo!!.totalEnergy+energy
        if (mCurrentUserBehavior != null && !isWhiteList()) {
            val todayEnergiesMax = energyInfo?.today_energies_max
            val shengyu =
                todayEnergiesMax!! - energyInfo?.today_get_on_limit_energy!!
            CommonLogger.ifExecute("updateEnergy", "shengyu:$shengyu")
            if (shengyu == 0) {
                return
            }
            if (energy > shengyu) {
                energy = shengyu
            }
            // Pins the on-limit counter to the daily maximum if it was already above it.
            energyInfo?.today_get_on_limit_energy=energyInfo!!.today_get_on_limit_energy+energy
            if (energyInfo!!.today_get_on_limit_energy > energyInfo!!.today_energies_max) {
                energyInfo?.today_get_on_limit_energy=energyInfo!!.today_energies_max
            }
        }
        energyInfo?.today_get_energy=energyInfo!!.today_get_energy+energy
    }

    var isLoginChanged = false


    /**
     * Read by isFocusModel; postOtherPageEnergy can replace it.
     */
    private var mContext: Context? = context
    //通过这个属性区分当前上报行为
    private var mCurrentUserBehavior: String? = null
    /**
     * The shared counters, daily cap, whitelist and show list. Every award path changes it, and
     * the energy-limit and update methods dereference it with !!, so it must be non-null when they
     * run.
     */
    var energyInfo: EnergyInfo? = null
    private var bookid: String? = bookid
    var analysisClickCount = 0
    var answerClickCount = 0
    /**
     * The today_get_energy value captured once as a baseline; 0 means not captured yet, so a later
     * source may fill it.
     */
    var currentOriginalTotalEnergy = 0

    /**
     * 音频播放等 currentTotal
     */
    var controlInfoEnergyMap: HashMap<String, Int> = HashMap()

    /**
     * 播放记录
     */
    var playRecords: HashMap<String, Long> = HashMap()

    /**
     * Replaces the helper's context, bookid and energyInfo with the caller's before posting.
     * otherPagesDTO stays set afterwards, so every later node takes its page and section from it
     * unless a control point overrides them. energyInfo must be non-null here because
     * prepareRequestData dereferences it.
     */
    fun postOtherPageEnergy(
        energyNum: Int,
        printPagesDTO: PagesDTO?,
        bookid: String?,
        mContext: Context?,
        behavior: String,
        energyInfo: EnergyInfo?
    ) {
        this.mContext = mContext
        this.bookid = bookid
        this.energyInfo = energyInfo
        otherPagesDTO = printPagesDTO
        postEnergy(null, energyNum, false, behavior)
    }

    /**
     * True only when the behavior equals STUDY_TIME_TYPE; null gives false.
     */
    private fun studyTimeOrNullType(behavior: String?): Boolean {
        return (behavior != null
                && TextUtils.equals(behavior, STUDY_TIME_TYPE))
    }

    /**
     * Clicks not yet converted to energy; the CLICK_READ_TYPE branch consumes whole groups of 5.
     */
    var clickCount = 0

    /**
     * Nodes from earlier requests whose interaction ids the server listed as failed.
     * prepareRequestData moves them into the next bean and empties the list.
     */
    var faile_node_energies: MutableList<NodeEnergy> = ArrayList()
    private val mClickReadCountList: MutableList<String> = ArrayList()
    var clickStudyTimeStart: Long = System.currentTimeMillis()
    var otherPagesDTO: PagesDTO? = null

    /**
     * At this point energyInfo is still null from its initializer, so construction always installs
     * an empty EnergyInfo and a zero baseline.
     */
    init {
        if (energyInfo == null) {
            energyInfo = EnergyInfo()
            currentOriginalTotalEnergy = 0
        }
    }

    fun postEnergy(
        controlInfo: AbsTrack?,
        energyNum: Int,
        isControllDotBean: Boolean,
        userBehavior: String
    ) {
        postEnergy(controlInfo, energyNum, isControllDotBean, userBehavior, null)
    }

    /**
     * A zero amount returns before any request is built. If prepareRequestData added no node and
     * no nodes were queued, nothing is sent.
     */
    fun postEnergy(
        controlInfo: AbsTrack?,
        energyNum: Int,
        isControllDotBean: Boolean,
        userBehavior: String,
        clickControlInfoBean: ControlInfoBean? = null
    ) {
        CommonLogger.functionEnter(
            "postEnergy",
            "energyNumL$energyNum",
            "isControllDotBean:$isControllDotBean",
            "userBehavior:$userBehavior"
        )
        if (energyNum == 0) {
            return
        }
        CommonLogger.functionExecute("postEnergy", "组装参数")
        val postEnergyBean = PostEnergyBean()
        prepareRequestData(
            postEnergyBean,
            controlInfo,
            energyNum,
            isControllDotBean,
            userBehavior,
            clickControlInfoBean
        )
        // Sends the bean; nodes that the server lists as failed are queued for the next report.
        if (postEnergyBean.node_energies.isEmpty()) return
        BookCoreComponentVm().reportEnergyMassVm(postEnergyBean, object : AbstractNetJavaListener<JsonElement>() {
            override fun onSuccess(jsonElement: JsonElement) {
                // Failed ids are compared as strings with interaction_id, and every node with a
                // matching id is queued again. The queue was cleared when this bean was built, so
                // only the nodes named in fail_list come back.
                Gson().fromJson(jsonElement, PostEnergyRespones::class.java)?.data?.fail_list?.forEach { id ->
                    faile_node_energies.addAll(postEnergyBean.node_energies.filter { it.interaction_id == id.toString() })
                }
            }
        })
    }


    fun prepareRequestData(
        postEnergyBean: PostEnergyBean,
        controlInfo: AbsTrack?,
        energyNum: Int,
        isControllDotBean: Boolean,
        userBehavior: String
    ) {
        prepareRequestData(
            postEnergyBean,
            controlInfo,
            energyNum,
            isControllDotBean,
            userBehavior,
            null
        )
    }

    /**
     * Order matters: queued failures go in first, then the new node is filled in. Its page and
     * section come from otherPagesDTO, a control point then overrides them, and the daily clamp
     * runs last. When no allowance is left, the method returns after the queued failures were
     * moved but before the new node is added.
     */
    fun prepareRequestData(
        postEnergyBean: PostEnergyBean,
        controlInfo: AbsTrack?,
        energyNum: Int,
        isControllDotBean: Boolean,
        userBehavior: String,
        clickControlInfoBean: ControlInfoBean?
    ) {
        CommonLogger.functionEnter("prepareRequestData")
        if (faile_node_energies != null && faile_node_energies.size != 0) {
            postEnergyBean.node_energies.addAll(faile_node_energies)
            faile_node_energies.clear()
        }
        CommonLogger.functionExecute("prepareRequestData", "组装bookid")
        postEnergyBean.bookid = (bookid)
        val nodeEnergy = NodeEnergy()
        nodeEnergy.generate_time = (TimeUtil.formatTime(System.currentTimeMillis()))

        //由于有其他页面直接调用组装数据的方法所以页面id需要优先被设置成函数传递过来的参数
        if (otherPagesDTO != null) {
            nodeEnergy.section_id = otherPagesDTO!!.sectionId
            nodeEnergy.page_id = otherPagesDTO!!.id.toString() + ""
            CommonLogger.functionExecute("prepareRequestData", otherPagesDTO.toString())
        }

        if (controlInfo is ControlInfoBean) {
            val controlInfoBean = controlInfo

            //都需要设置的值
            nodeEnergy.once_credit = (
                    StringUtil.controlBeanInt(controlInfoBean.getDetail("单次学分"))
                    )
            nodeEnergy.accumulated_credit = (
                    StringUtil.controlBeanInt(controlInfoBean.getDetail("任务学分"))
                    )
            CommonLogger.functionExecute("prepareRequestData", "controlInfo != null")

            nodeEnergy.once_credit = controlInfoBean.getDetail("单次学分").toInt()
            nodeEnergy.accumulated_credit = (controlInfoBean.getDetail("任务学分").toInt())
            nodeEnergy.energy_kind = (controlInfoBean.getDetail("能量上报类型"))
            // The control-point branch, taken from addEnergy(ControlInfoBean), takes its id from
            // "交互点id"; the other branch takes it from "关联交互点id".
            if (isControllDotBean) {//区别控制点和普通环节
                CommonLogger.functionExecute("prepareRequestData", "学分控制点")
                nodeEnergy.interaction_id = (controlInfoBean.getDetail("交互点id"))
                nodeEnergy.obj_kind = (controlInfoBean.getDetail("控制类型"))
                nodeEnergy.user_behavior = (getUserBehavior(
                    controlInfoBean.control_type,
                    controlInfoBean.getDetail("内容类型")
                ))


                CommonLogger.functionExecute("prepareRequestData", "nodeEnergy.user_behavior：" + nodeEnergy.user_behavior)
                CommonLogger.functionExecute("prepareRequestData", "userBehavior:$userBehavior")
                // getUserBehavior returns "" for unmapped control types, so the caller's behavior
                // is used in that case.
                if (TextUtils.isEmpty(nodeEnergy.user_behavior) && !TextUtils.isEmpty(userBehavior)) {
                    nodeEnergy.user_behavior = (userBehavior)
                }
                CommonLogger.functionExecute(
                    "prepareRequestData",
                    "page_id:" + nodeEnergy.page_id,
                    "section_id:" + nodeEnergy.section_id
                )

                // -1 means not set, so the page or section taken from otherPagesDTO stays.
                if (controlInfoBean.sectionid != -1) {
                    nodeEnergy.section_id = controlInfoBean.sectionid.toString() + ""
                }
                if (controlInfoBean.pageid != -1) {
                    nodeEnergy.page_id = controlInfoBean.pageid.toString() + ""
                    CommonLogger.functionExecute(
                        "prepareRequestData",
                        "page_id:" + nodeEnergy.page_id,
                        "section_id:" + nodeEnergy.section_id
                    )
                }
            } else {
                CommonLogger.functionExecute("prepareRequestData", "普通控制点")
                nodeEnergy.user_behavior = (getUserBehavior(
                    controlInfoBean.control_type,
                    controlInfoBean.getDetail("内容类型")
                ))
                nodeEnergy.interaction_id = (controlInfoBean.getDetail("关联交互点id"))
                nodeEnergy.obj_kind = (controlInfoBean.getDetail("控制类型"))
            }
        } else if (controlInfo is AnswerInfoBean) {
            // This assignment is overwritten when mCurrentUserBehavior is set from the node's
            // behavior after the branches.
            if ("SELECT_QUESTION" == userBehavior) {
                mCurrentUserBehavior = KEGUANTI
            }
            nodeEnergy.user_behavior = (KEGUANTI)
            nodeEnergy.interaction_id = (controlInfo.answer_id.toString() + "")
            nodeEnergy.accumulated_credit = (0) //答题为0
            nodeEnergy.once_credit = (0)
            nodeEnergy.energy_kind = ("闯关练习")
            nodeEnergy.obj_kind = ("闯关练习")
            nodeEnergy.obj_type = ("AnswerNode")
        } else {
            CommonLogger.functionExecute("prepareRequestData", "组装userBehavior")
            nodeEnergy.user_behavior = (userBehavior)
        }


        // isWhiteList reads this field, so it must be set before the clamp. Example: max 30, on
        // limit 28, request 5 sends 2. This method does not advance the on-limit counter;
        // updateEnergy does that.
        mCurrentUserBehavior = nodeEnergy.user_behavior
        var realEnergyNum = energyNum
        if (mCurrentUserBehavior != null) {
            if (!isWhiteList()) {
                val todayEnergiesMax = energyInfo!!.today_energies_max
                val shengyu =
                    todayEnergiesMax - energyInfo!!.today_get_on_limit_energy
                CommonLogger.functionExecute("prepareRequestData", "shengyu:$shengyu")
                if (shengyu == 0) {
                    return
                }
                if (realEnergyNum > shengyu) {
                    realEnergyNum = shengyu
                }
            }
        } else {
            CommonLogger.functionExecute("prepareRequestData", "mCurrentUserBehavior==null")
        }
        nodeEnergy.energy = realEnergyNum
        postEnergyBean.node_energies.add(nodeEnergy)
        // The show list receives the clamped amount, not the requested amount.
        upDataEnergyInfoShowList(nodeEnergy.energy, nodeEnergy.user_behavior)
    }

    private fun nodeEnergySettingProp(
        controlInfo: ControlInfoBean,
        nodeEnergy: NodeEnergy
    ) {
        nodeEnergy.interaction_id = (controlInfo.getDetail("交互点id"))
    }

    //读取配置表中的行为白名单, 不读取控制表中的行为
    private fun isWhiteList(): Boolean {
        // A null whitelist means no behavior is exempt from the daily cap.
        val white: List<String>? = energyInfo!!.behavior_white_list
        return if (white == null) {
            false
        } else white.contains(mCurrentUserBehavior)
    }
    fun handlePostEnergyBehind(
        section_id: Int,
        page_id: Int,
        behavior: String,
        behaviorId: Int,
        energyNum: Int
    ) {

    }
    private fun saveEnergyBehavior(postEnergyBean: PostEnergyBean) {
        // Reads only the first node and throws if the bean has none.
        val nodeEnergy = postEnergyBean.node_energies[0]
        val section_id = nodeEnergy.section_id
        val page_id = nodeEnergy.page_id
        val interaction_id = nodeEnergy.interaction_id

        var sectionId = 0
        var pageId = 0
        var interactionId = 0
        // Each id is parsed on its own, so one unparsable value becomes 0 without affecting the
        // others; for example, page_id "" gives 0 while section_id "3" gives 3.
        try {
            sectionId = section_id.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            CommonLogger.exceptionCatch("section_id parseInt")
        }
        try {
            pageId = page_id.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            CommonLogger.exceptionCatch("page_id parseInt")
        }
        try {
            interactionId = interaction_id.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            CommonLogger.exceptionCatch("interaction_id parseInt")
        }
        val interact = nodeEnergy.user_behavior
        handlePostEnergyBehind(sectionId, pageId, interact, interactionId, nodeEnergy.energy)
    }

    /**
     * Captures the baseline if it is not set yet. updateEnergy(0) leaves the totals unchanged but
     * pins the on-limit counter to the maximum when a non-whitelisted behavior is set.
     */
    fun initEnergy() {
        CommonLogger.functionEnter("initEnergy")
        if (currentOriginalTotalEnergy == 0) {
            currentOriginalTotalEnergy = energyInfo!!.today_get_energy
        }
        updateEnergy(0)
    }

    fun upDataEnergyInfoShowList(energyNum: Int, userBehevior: String?) {
        // Adds the amount to every show-list entry whose behavior list contains it; an entry that
        // lists the behavior twice receives it twice. Each entry's user_behavior list must be
        // non-null.
        if (userBehevior != null && energyInfo != null && energyInfo!!.energy_show_list != null) {
            for (showListBean in energyInfo!!.energy_show_list) {
                for (str in showListBean.user_behavior!!) {
                    if (userBehevior == str) {
                        showListBean.energy += energyNum
                    }
                }
            }
        }
    }

    //是否已达到今日学分上限
    fun isgetMaxEnergy(behavior: String?): Boolean {
        // Treats a missing whitelist or behavior as capped, and a whitelisted behavior as never
        // capped. Otherwise it first pins an overrun counter to the maximum, with the side effect
        // of changing energyInfo; for example, max 50 with 55 on limit becomes 50 and returns
        // true.
        CommonLogger.functionEnter("isgetMaxEnergy", "behavior:$behavior")
        val white: List<String>? = energyInfo!!.behavior_white_list
        if (white == null || behavior == null) {
            CommonLogger.functionExecute("isgetMaxEnergy", "retrun true")
            return true
        }
        if (!white.contains(behavior)) {
            if (energyInfo!!.today_energies_max < energyInfo!!.today_get_on_limit_energy) {
                energyInfo?.today_get_on_limit_energy=energyInfo!!.today_energies_max
            }
            val shengyu: Int =
                energyInfo!!.today_energies_max - energyInfo!!.today_get_on_limit_energy

            CommonLogger.functionExecute("isgetMaxEnergy", "shengyu:$shengyu")
            return shengyu == 0
        } else {
            CommonLogger.functionExecute("isgetMaxEnergy", "retrun false")
            return false
        }
    }

    fun getShengyuEnergy(behavior: String?): Int {
        // Returns -1 for a whitelisted behavior. When the whitelist or behavior is null, it
        // returns the raw difference without pinning, which can be negative. addEnergy calls this
        // only after isgetMaxEnergy returned false, so that case does not arise there.
        CommonLogger.functionEnter("isgetMaxEnergy", "behavior:$behavior")
        val white: List<String>? = energyInfo!!.behavior_white_list
        if (white == null || behavior == null) {
            CommonLogger.functionExecute("isgetMaxEnergy", "retrun last")
            return energyInfo!!.today_energies_max - energyInfo!!.today_get_on_limit_energy
        }
        if (!white.contains(behavior)) {
            if (energyInfo!!.today_energies_max < energyInfo!!.today_get_on_limit_energy) {
                energyInfo?.today_get_on_limit_energy=energyInfo!!.today_energies_max
            }
            CommonLogger.ifExecute(
                "isgetMaxEnergy",
                "today_energies_max:" + energyInfo!!.today_energies_max,
                "today_get_on_limit_energy:" + energyInfo!!.today_get_on_limit_energy
            )
            return energyInfo!!.today_energies_max - energyInfo!!.today_get_on_limit_energy
        } else {
            CommonLogger.elseExecute("isgetMaxEnergy", "retrun -1")
            return -1
        }
    }

    val isFocusModel: Boolean
        get() = AppPrefs.getBoolean2(mContext, "FOCUS_MODE", false)

    /**
     * The string constants are the behavior values sent as user_behavior and matched against
     * behavior_white_list and the show-list entries.
     */
    companion object {
        private const val TAG = "NewClickReadEnergyHelper"
        const val KEGUANTI: String = "practice"
        //同步课课练
        const val TONGBUKEKELIAN: String = "sync_prictice"
        //嵌入视频
        const val STUDY_VIDEO_TYPE: String = "magic_class"
        //口算题库闯关
        const val KOUSUAN: String = "oral_travel"
        //口算PK
        const val KOUSUAN_PK: String = "oral_travel_pk"
        //记语文
        const val HAPPY_REMEBER_CHINESE: String = "remeber_chinese"
        //记语文PK
        const val HAPPY_REMEBER_CHINESE_PK: String = "remeber_chinese_pk"
        //对标练习闯关
        const val TIKU_LIANXI: String = "shumei_pk"
        //打卡情况
        const val DAKA_TYPE = "punch_exercise"
        //三秒
        const val DURATION_3_TYPE: String = "duration_3"
        //二十秒
        const val DURATION_20_TYPE: String = "duration_20"
        //学习时长 每分钟
        const val EVERY_MIN_TYPE: String = "duration_add_1"
        //点读
        const val CLICK_READ_TYPE: String = "click_read"

        const val SELECT_QUESTION_ENERGY_NUM: Int = 1


        //专注力
        const val  FOLLOW_PUNCH: String = "follow_punch"
        const val  RECITE_PUNCH: String = "recite_punch"
        //朗读能量
        const val STUDY_RECITE_TYPE: String = "recite"
        //记笔记
        const val WQ_NOTE_TYPE: String = "note"
        const val STUDY_PLAN_TYPE: String = "create_plan"
        const val STUDY_PRINT_TYPE: String = "print_qlity"
        const val STUDY_PRINT_POST_TYPE: String = "print_qlity_post"

        //答题(暂无答题行为，只是前端统计用)
        const val WQ_STUDY_TYPE: String = "WQ_STUDY_TYPE"

        //查看答案
        const val STUDY_ANSWERT_TYPE: String = "look_answer"

        //错题本
        const val STUDY_CUOTIBEN_TYPE: String = "error_collect"

        //跟读
        const val STUDY_FOLLOW_TYPE: String = "follow"

        //背单词
        const val RECITE_WORD: String = "recite_word"
        const val RECITE_WORD_PK: String = "recite_word_pk"

        //点一下能量规则
        const val CLICK_GET_ENERGY: Int = 1
        // Number of clicks that earn one energy in the CLICK_READ_TYPE branch.
        const val CLICK_GET_ENERGY_COUNT: Int = 5

        const val PRONOUNCE_EXERCISE_TYPE: String = "pronounce_exercise"
        //点击背诵
        const val RECITE_CLICK_TYPE = "recite_click"
        const val TRACK_RECITE: String = "track_recite"

        const val AUDIO_PLAY_TYPE: String = "audio_play"

        const val REPEAT_TYPE: String = "repeat"

          const val SELECT_QUESTION: String = "SELECT_QUESTION"
         const val STUDY_WEIKE_PRICTICE: String = "magic_class_prictice"

        //普通答题用于统计升学分答题数量升学分使用
        const val STUDY_ANALYSIS_TYPE: String = "question_analysis"



        const val PRE_STUDY_ACQUIRED_ENERGY = "acquired_energy"
        const val PRE_STUDY_INTERACT_ENERGY = "interact_energy"

        const val STUDY_TIME_TYPE = "study_duration"//开始学习接口20或3秒会加5或者10学分

        const val CLICK_TIME_20_ENERGY: Int = 10
        const val CLICK_TIME_3_ENERGY: Int = 5

        const val STUDY_TIME_20 = "study_time_20"

        const val STUDY_TIME_3 = "study_time_3"

        // Maps a control type to a behavior string. "微课练习" and "题库练习" also check whether the
        // content type contains a given substring; for example, "题库练习" with content that contains
        // "英语课课练" gives TONGBUKEKELIAN, and otherwise KEGUANTI. A null content type counts as "",
        // so those checks fail; a null or unknown control type returns "".
        fun getUserBehavior(control_type: String?, content_type: String?): String {
            var user_behavior = ""
            var type: String? = content_type
            if (null == type) {
                type = ""
            }
            CommonLogger.functionEnter(
                "getUserBehavior",
                "control_type:$control_type",
                "content_type:$type"
            )
            if (null != control_type) {
                user_behavior = when (control_type) {
                    "口算大闯关PK" -> KOUSUAN_PK
                    "口算大闯关" -> KOUSUAN
                    "音频播放学分" -> AUDIO_PLAY_TYPE
                    "天天背单词PK" -> RECITE_WORD_PK
                    "记语文PK" -> HAPPY_REMEBER_CHINESE_PK
                    "语音测评库" -> PRONOUNCE_EXERCISE_TYPE
                    "记语文" -> HAPPY_REMEBER_CHINESE
                    "天天背单词" -> RECITE_WORD
                    "嵌入视频" -> STUDY_VIDEO_TYPE
                    "微课练习" -> if (type.contains("小鱼数媒")) TIKU_LIANXI else STUDY_WEIKE_PRICTICE
                    "朗读评测" -> STUDY_RECITE_TYPE
                    "遮罩背诵" -> STUDY_RECITE_TYPE
                    "题库练习" -> if (type.contains("英语课课练")) TONGBUKEKELIAN else KEGUANTI
                    "音频播放" -> AUDIO_PLAY_TYPE
                    else -> user_behavior
                }
            }
            CommonLogger.functionExecute("getUserBehavior", "user_behavior:$user_behavior")
            return user_behavior
        }
    }
}
