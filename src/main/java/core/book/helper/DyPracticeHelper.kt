/*
 * Grades click and drag answers to practice questions on a book or paper page, draws each option's
 * state, and reports the results. handleUserClickPractice collects the user's picks against the
 * first target node's correct options and sets each option's showType, which drawOptionBackground
 * turns into box colours and tick or cross icons. It also plays a sound and passes 0, 1 or 2 to
 * the caller's callback. A graded answer goes to PracticeFeedbackView, or to EventBus close events
 * when there is nothing to show, and is sent to the server. Reports that fail are stored per user
 * in the greenDAO table and sent again with the next report. currentAnswerInfoBean is shared
 * state: the click handler sets it, and dragHandleUserClickPracticeTipAfter reads it later.
 */
package core.book.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.isNotNullAndNotEmpty
import com.brirafen.tools.extension.toSafeInt
import com.jalrorix.commonlib.model.BindPracticeFeedbackInfo
import com.jalrorix.commonlib.model.BindPracticeFeedbackItem
import com.jalrorix.greendao.DaoManager
import com.jalrorix.greendao.entity.BehaviorRecordEntity
import com.jalrorix.greendao.entity.PracticeReportInfo
import com.jalrorix.tools.SimpleAnimatorListener
import com.jalrorix.util.Utils

import core.book.controller.CoreBookDyBaseClickReadController
import core.book.makepaper.event.PracticeFeedbackEvent
import core.book.view.PracticeFeedbackView
import core.book.vm.BookCoreComponentVm

import diyi.book.R
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyMagicClickReadController
import diyi.book.greendao.gen.PracticeReportInfoDao

import jalrorix.booksdk.SoundPlayer
import jalrorix.booksdk.event.NewClickRefreshEvent

import org.greenrobot.eventbus.EventBus

/**
 * 答题相关的处理
 */
object DyPracticeHelper {
    private val context get() = ActivityUtil.application
    /**
     * Four colour pairs picked by showType in drawOptionBackground: index 0 for 1000 and unknown
     * codes, 1 for 1001, 2 for 10022, 3 for 1003. Each pair is passed as is to
     * DyBoxHelper.drawBox.
     */
    private val answerRectColors = mutableListOf("#FFB92A" to "#F38200", "#91CC00" to "#479504", "#FE6D48" to "#B91012", "#40BEF9" to "#0981E9")
    /**
     * Decoded once from application resources when the object is first used; drawFeedbackImage
     * places it on options whose showType is 1001, the next bitmap on those with 10022.
     */
    private var answerRightBmp = BitmapFactory.decodeResource(context.resources, R.drawable.answer_right)
    private var answerWrongBmp = BitmapFactory.decodeResource(context.resources, R.drawable.answer_wrong)

    /**
     * Built lazily, so no view model exists until the first report is sent.
     */
    private val wisdomComponentVm by lazy { BookCoreComponentVm() }
    /**
     * Last option passed to handleUserClickPractice, and null until then;
     * dragHandleUserClickPracticeTipAfter uses it to find the drop target or the analysis node to
     * collect.
     */
    var currentAnswerInfoBean: PagesDTO.AnswerInfoBean? = null

    //答题点击
    @JvmStatic
    fun handleUserClickPractice(bookId: String, page_id: Int, position_id: Int, answerInfo: PagesDTO.AnswerInfoBean, analysisInfo: PagesDTO.AnalysisInfoBean?, mPracticeFeedbackView: PracticeFeedbackView?, from: String,
                                callback: (success: Int) -> Unit) {
        // Set before the finish check, so a click on an already finished question still replaces
        // it.
        currentAnswerInfoBean=answerInfo
        val analysisNode = answerInfo.analysisNode
        // isFinish is set only after a correct answer, so clicks on a question answered correctly
        // are ignored.
        if (analysisNode != null && analysisNode.isFinish) return
        // Only the first target node's selection list and correct set take part in grading.
        val targetNodes = answerInfo.analysisNode?.targetNodes?.get(0)
        if (targetNodes != null) {
            val userSelectNodes = targetNodes.userSelectNodes
            // Clicking an unselected option adds it; clicking a selected one goes to the else
            // branch and deselects it.
            if (!userSelectNodes.contains(answerInfo)) {//没有选中
                userSelectNodes.add(answerInfo)
                val correctNodes = targetNodes.correctNodes
                val selectedCount = userSelectNodes.size
                // Grading waits until the number of picks equals the number of correct options.
                // Example: with 2 correct options, the first pick only gets showType 1003 and
                // callback 0, and the second pick triggers grading.
                if (correctNodes == null || selectedCount != correctNodes.size) {//没选完 或则不存在正确选项
                    //改变点击按钮颜色
                    callback.invoke(0)
                    answerInfo.showType = 1003//单选按钮变色
                    return
                }
                // Every pick is checked: one in correctNodes becomes 1001, and any other becomes
                // 10022 and makes the whole answer wrong. Because the counts match, one wrong pick
                // means a correct option was missed.
                var isCorrect = true
                for (info in userSelectNodes) {
                    if (correctNodes.contains(info)) {
                        info.showType = 1001
                    } else {
                        isCorrect = false
                        info.showType = 10022
                    }
                }
                // drawFeedback turns on for both outcomes, but only a correct answer finishes the
                // node; after a wrong one, handleWrongAnimation resets the selection for a retry.
                analysisNode?.drawFeedback = true
                if (isCorrect) analysisNode?.isFinish = true
                if (isCorrect) {
                    SoundPlayer.getInstance().play("practice_correct.mp3")
                    callback.invoke(1)
                } else {
                    SoundPlayer.getInstance().play("practice_wrong.mp3")
                    callback.invoke(2)
                }
                // Feedback and reporting happen only on the click that completes the selection.
                showPracticeFeedbackDialog(isCorrect, analysisNode.analysis_id, position_id, userSelectNodes, mPracticeFeedbackView)
                reportPracticeInfo(bookId, page_id, isCorrect, analysisNode.analysis_id.toInt(),
                        targetNodes.answer_id.toInt(), userSelectNodes, from)
            } else {
                // Deselecting restores the default colour code 1000 and reports 0 to the caller.
                answerInfo.showType = 1000//单选按钮变色
                userSelectNodes.remove(answerInfo)
                callback.invoke(0)
            }
        }
    }

    //展示反馈弹框
    private fun showPracticeFeedbackDialog(isCorrect: Boolean, analysisId: Long, position_id: Int, userSelectNodes: MutableList<PagesDTO.AnswerInfoBean>, mPracticeFeedbackView: PracticeFeedbackView?) {
        // A correct answer shows the tips of every picked option that has text. A wrong one shows
        // only the tips of options marked 10022.
        val bindPracticeFeedbackItems = mutableListOf<BindPracticeFeedbackItem>()
        if (isCorrect) {
            for (answerInfo in userSelectNodes) {
                val tipsContent = answerInfo.tips_content
                val replaceContent = tipsContent
                if (!TextUtils.isEmpty(tipsContent)) {
                    bindPracticeFeedbackItems.add(BindPracticeFeedbackItem(null, answerInfo.answer_id.toString(), replaceContent))
                }
            }
        } else {
            for (answerInfo in userSelectNodes) {
                val tipsContent = answerInfo.tips_content
                if (answerInfo.showType == 10022 && !TextUtils.isEmpty(tipsContent)) {
                    bindPracticeFeedbackItems.add(BindPracticeFeedbackItem(null, answerInfo.answer_id.toString(), tipsContent))
                }
            }
        }
        val practiceFeedbackInfo = BindPracticeFeedbackInfo(isCorrect, analysisId, position_id, bindPracticeFeedbackItems)
        // && binds tighter than ||, so the view is shown for any wrong answer, even with no tips,
        // and for a correct one with at least one tip. In every other case the close events are
        // posted directly, as if a dialog had been dismissed. With a null view and a shown case,
        // nothing happens at all.
        if (isCorrect && bindPracticeFeedbackItems.size > 0 || !isCorrect) {
            if (mPracticeFeedbackView != null) {
                mPracticeFeedbackView.show(practiceFeedbackInfo)
            }
            return
        }
        EventBus.getDefault().post(NewClickRefreshEvent(position_id, "practice_feedback_dialog_close", practiceFeedbackInfo))
        EventBus.getDefault().post(PracticeFeedbackEvent(position_id, "mp_practice_feedback_dialog_close", practiceFeedbackInfo))
    }

    //绘制选项背景
    @JvmStatic
    fun drawOptionBackground(canvas: Canvas?,answerPaint: Paint, practicePath:Path,answerInfo: PagesDTO.AnswerInfoBean, bmpScale: Float,isDrawFeedback:Boolean=false) {
        val originalRect = answerInfo.originalRect
        // Default colours when showType matches none of the four codes below.
        var colors = answerRectColors[0]
        when (answerInfo.showType) {
            1000 -> colors = answerRectColors[0]
            1001 -> colors = answerRectColors[1]
            10022 -> colors = answerRectColors[2]
            1003 -> colors = answerRectColors[3]
        }
        // Options with style 11 get no box, but can still get the tick or cross icon.
        if (answerInfo.style != 11) DyBoxHelper.drawBox(canvas, originalRect, colors,answerPaint,practicePath,bmpScale)
        // Icons are drawn only when the caller passes isDrawFeedback, which defaults to false.
        if (answerInfo.showType == 1001) {
            if(isDrawFeedback) {
                drawFeedbackImage(canvas, answerRightBmp, originalRect, bmpScale)
            }
        } else if (answerInfo.showType == 10022) {
            if(isDrawFeedback) {
                drawFeedbackImage(canvas, answerWrongBmp, originalRect, bmpScale)
            }
        }
    }

    /**
     * Returns true when the rect is taller than 35dp turned into bitmap space by dividing by
     * bmpScale. Example: 35dp is 105px at density 3, and with bmpScale 1.5 that gives 70, so a
     * rect 80 tall returns true. With a positive bmpScale, a null rect counts as height 0 and
     * returns false.
     */
    fun limitMaximumHigh(rectF: RectF?, bmpScale: Float):Boolean{
        val girdHigh= rectF?.height() ?: 0f
        return context.dpToPx(35f)/bmpScale<girdHigh
    }

    //画对勾，叉勾
    @JvmStatic
    fun drawFeedbackImage(canvas: Canvas?, bitmap: Bitmap?, rectF: RectF, bmpScale: Float) {
        if (bitmap != null) {
            // The icon side is the smaller of the rect height and the bitmap height divided by
            // bmpScale, truncated to an int.
            val drawWidth = Math.min(rectF.height().toInt(), (bitmap.height / bmpScale).toInt())
            // Centres the icon square on the rect's top-right corner, so half of it sticks out.
            // Example: right 200, top 50 and drawWidth 40 give RectF(180, 30, 220, 70).
            val rect = RectF(rectF.right - drawWidth / 2, rectF.top - drawWidth / 2, rectF.right - drawWidth / 2 + drawWidth, rectF.top - drawWidth / 2 + drawWidth)
            canvas?.drawBitmap(bitmap, null, rect, null)
        }
    }

    //答题业务-错误动画
    @JvmStatic
    fun handleWrongAnimation(analysisInfo: PagesDTO.AnalysisInfoBean?) {
        //答错的话修改答案状态为1000
        analysisInfo?.drawFeedback = false
        // Clears the first target's picks and sets every answer node back to 1000, so the question
        // can be answered again. The method runs no animation itself.
        analysisInfo?.targetNodes?.get(0)?.userSelectNodes?.clear()
        analysisInfo?.answerNodes?.let {
            for (info in it) {
                info.showType = 1000
            }
        }
    }

    //答题业务--正确的动画
    @JvmStatic
    fun handleCorrectAnimation(frameLayout: FrameLayout?, analysisInfo: PagesDTO.AnalysisInfoBean?) {
        // Starts one flying image per correct option, then hides the target's shade at once rather
        // than after the animations finish.
        val targetNode = analysisInfo?.targetNodes?.get(0)
        val correctNodes = targetNode?.correctNodes
        if (correctNodes != null && targetNode != null) {
            for (answerInfoBean in correctNodes) {
                addPracticeAnimationView(frameLayout, answerInfoBean, targetNode)
            }
            targetNode.showShade = false
        }
    }

    // 创建移动动画的view
    private fun addPracticeAnimationView(frameLayout: FrameLayout?, correct: PagesDTO.AnswerInfoBean,
                                         targetNode: PagesDTO.AnswerInfoBean) {
        // Without a layout there is nothing to animate into, and completeAnmation is never
        // reached.
        if (frameLayout == null) return
            val imageView = ImageView(context)
            imageView.setImageBitmap(correct.scaleBitmap)
            imageView.id = View.generateViewId()
            // The view is added before its params are read, because FrameLayout.addView gives a
            // child default FrameLayout.LayoutParams when it has none; reading them first would
            // fail the cast.
            frameLayout.addView(imageView)
            val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
            // Only CoreBookDyBaseClickReadController layouts shift the copy down by the option's
            // globalRect.top; any other layout uses an offset of 0.
            val topRect = if (frameLayout is CoreBookDyBaseClickReadController) correct.globalRect.top else 0
            val sourceRect = correct.trackRect
            layoutParams.width = sourceRect.width().toInt()
            layoutParams.height = sourceRect.height().toInt()
            layoutParams.topMargin = sourceRect.top.toInt() + topRect
            layoutParams.leftMargin = sourceRect.left.toInt()
            imageView.layoutParams = layoutParams
            val targetRect = targetNode.trackRect
            // Both translations move the copy's centre onto the target's centre. Example: a source
            // spanning x 100..200 has its centre at 150, and a target spanning 300..340 has its
            // centre at 320, so the copy moves 170.
            val transX = ObjectAnimator.ofFloat(imageView, "translationX", 0f, targetRect.right - targetRect.width() / 2 - (sourceRect.right - sourceRect.width() / 2))
            val transY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, targetRect.top + targetRect.height() / 2 - (sourceRect.top + sourceRect.height() / 2))
            // The copy shrinks to nothing and fades out while it moves, all in 600 ms with
            // acceleration.
            val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f)
            val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0f)
            val alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.playTogether(transX, transY, scaleX, scaleY, alpha)
            animatorSet.duration = 600
            animatorSet.addListener(object : SimpleAnimatorListener() {
                // When the animation ends, the copy is removed and the target completed. This runs
                // once for each correct option's animation. Exceptions are only printed, so a
                // failure here does not crash the animation callback.
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        if (imageView.parent is FrameLayout) {
                            val imageParent = imageView.parent as FrameLayout
                            imageParent.removeView(imageView)
                        }
                        completeAnmation(frameLayout, targetNode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            animatorSet.start()

    }

    @JvmStatic
    fun completeAnmation(mController: FrameLayout,targetNode: PagesDTO.AnswerInfoBean) {
        // Does nothing unless the layout is a CoreBookDyBaseClickReadController.
        if (mController is CoreBookDyBaseClickReadController) {
            targetNode.isFinish = true
            // Kind 0 with style 1 gets an extra refresh event before the general invalidate.
            if (targetNode.kind == 0 && targetNode.style == 1) {
                //刮刮卡 答题完成之后需要刷新
                EventBus.getDefault().post(NewClickRefreshEvent(mController.baseCurrentPosition, "refresh_update_guaguaka", targetNode))
            }
            EventBus.getDefault().post(NewClickRefreshEvent(mController.baseCurrentPosition, "invalidate", targetNode))
            // Style 2 (drag) awards 1 energy; any other style awards the number of correct
            // options, e.g. 3 for three. Only a DyMagicClickReadController updates the energy UI.
            if (targetNode.style == 2) {
                //拖拽答题答对 积分
                if (mController is DyMagicClickReadController) (mController as DyMagicClickReadController).energyHelper.updateEnergyOnlyUI(targetNode, 1)
            } else {
                val energy = targetNode.correctNodes.size * 1
                if (mController is DyMagicClickReadController) (mController as DyMagicClickReadController).energyHelper.updateEnergyOnlyUI(targetNode, energy)
            }
            mController.showRedoAnswerRecordComponent()
        }
    }

    /**
     * Looked up from DaoManager on every call; the result is cast to PracticeReportInfoDao.
     */
    fun getPracticeDao(): PracticeReportInfoDao {
        return DaoManager.getInstance().getDao(PracticeReportInfoDao::class.java) as PracticeReportInfoDao
    }

    //答题上报
    private fun reportPracticeInfo(bookId: String, page_id: Int, isCorrect: Boolean, analysisId: Int, target_answer_id: Int, chooseAnswer: List<PagesDTO.AnswerInfoBean>, from: String) {
        // One new record is built. from equal to "book" fills bookid; any other value fills
        // paper_key. The timestamp is in seconds.
        val practice_list = java.util.ArrayList<PracticeReportInfo>()
        val practiceReportInfo = PracticeReportInfo()
        if (from == "book") {
            practiceReportInfo.bookid = bookId
        } else {
            practiceReportInfo.paper_key = bookId
        }
        practiceReportInfo.page_id = page_id
        practiceReportInfo.target_answer_id = target_answer_id
        practiceReportInfo.analysis_node_id = analysisId
        practiceReportInfo.is_correct = if (isCorrect) 1 else 0
        practiceReportInfo.report_timestamp = System.currentTimeMillis() / 1000
        val builder = StringBuilder()
        // Picked ids are joined with commas, e.g. 12 and 15 give "12,15"; an empty list gives "".
        for (i in chooseAnswer.indices) {
            builder.append(chooseAnswer[i].answer_id)
            if (i != chooseAnswer.size - 1) {
                builder.append(",")
            }
        }
        practiceReportInfo.choose_answer_ids = builder.toString()
        practiceReportInfo.user_id = Utils.getLoginUserId()
        practice_list.add(practiceReportInfo)
        // Every stored failure for the current user is deleted from the table. Those for the same
        // analysis node are dropped, because the new record replaces them; the others are sent in
        // the same batch after it.
        val practiceRemoveInfos = findPracticeFailureFromDB()
        val iterator = practiceRemoveInfos.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.analysis_node_id == analysisId) {
                iterator.remove()
            }
            deletePractice(next)
        }
        practice_list.addAll(practiceRemoveInfos)
        // If this request fails, the whole batch, new record included, is saved again by
        // realReportPractice.
        realReportPractice(bookId, from, practice_list)
    }

    private fun realReportPractice(bookId: String, from: String, practice_list: List<PracticeReportInfo>) {
        // The key is bookid or paper_key by the same "book" rule as each record; success needs no
        // handling.
        val map = LinkedHashMap<String, Any>()
        if (from == "book") {
            map["bookid"] = bookId
        } else {
            map["paper_key"] = bookId
        }
        map["practice_list"] = practice_list
        wisdomComponentVm.userPracticeRecordVM(map, object : NetJavaListener<CommonBaseModel<Any>> {
            override fun onSuccess(data: CommonBaseModel<Any>?) {
            }

            override fun onError(throwable: Throwable) {
                // A failed request stores every record in the batch, so it can be resent on the
                // next report or by findLocalPracticeReportFailure.
                savePracticeIntoDB(practice_list)
            }
        })
    }

    @JvmStatic
    fun findLocalPracticeReportFailure(bookId: String, from: String) {
        // Stored records are deleted before resending, so a failed resend inserts them once again
        // instead of leaving duplicates. They are sent under the bookId and from given here,
        // whatever page they came from.
        val practiceReportInfos = findPracticeFailureFromDB()
        if (practiceReportInfos.isNotNullAndNotEmpty()) {
            for (info in practiceReportInfos) {//一次性删除
                deletePractice(info)
            }
            realReportPractice(bookId, from, practiceReportInfos)
        }
    }

    private fun savePracticeIntoDB(practice_list: List<PracticeReportInfo>) {
        for (info in practice_list) getPracticeDao().insert(info)
    }

    private fun findPracticeFailureFromDB(): MutableList<PracticeReportInfo> {
        // Filters only by the logged-in user id, so failures from every book and paper come back
        // together.
        return getPracticeDao().queryBuilder().where(PracticeReportInfoDao.Properties.User_id.eq(Utils.getLoginUserId())).build().list()
    }

    private fun deletePractice(localInfo: PracticeReportInfo?) {
        getPracticeDao().delete(localInfo)
    }

    //9.拖拽处理积分
    @JvmStatic
    fun dragHandleUserClickPracticeEnergy(isCorrect: Boolean, currentPosition: Int, mController: FrameLayout, targetNode: PagesDTO.AnswerInfoBean?) {
        // Always posts an invalidate with no node. A correct drop on a DyMagicClickReadController
        // also awards 1 energy for targetNode's first target and saves a "practice" behaviour
        // record with that target's answer_id.
        if (mController is CoreBookDyBaseClickReadController) {
            EventBus.getDefault().post(NewClickRefreshEvent(currentPosition, "invalidate", null))
            if (isCorrect && mController is DyMagicClickReadController) {
                (mController as DyMagicClickReadController).energyHelper.postEnergy((targetNode as PagesDTO.AnswerInfoBean).targetNodes[0], 1, false, "SELECT_QUESTION")
                (mController as DyMagicClickReadController).saveBehaviorRecord2(
                        BehaviorRecordEntity.createInstance((mController as DyMagicClickReadController).bookId, (mController as DyMagicClickReadController).currentPage.sectionId.toSafeInt(), (mController as DyMagicClickReadController).currentPage.id, "practice", targetNode.targetNodes[0].answer_id.toInt(), 1))
            }
        }
    }

    @JvmStatic
    fun dragHandleUserClickPracticeReport(bookIdOrPaperKey:String, page_id: Int, currentDragTargetNode: PagesDTO.AnswerInfoBean, currentDragOptionalNode: PagesDTO.AnswerInfoBean, from: String) {
        // For a drag, the reported selection is only the dragged option, and the target id is the
        // drop target's answer_id.
        val analysisNode = currentDragTargetNode.analysisNode
        val isCorrect = dragIsCorrect(currentDragTargetNode, currentDragOptionalNode)
        val userSelectNodes = ArrayList<PagesDTO.AnswerInfoBean>()
        userSelectNodes.add(currentDragOptionalNode)
        reportPracticeInfo(bookIdOrPaperKey, page_id, isCorrect, analysisNode.analysis_id.toInt(),
                currentDragTargetNode.answer_id.toInt(), userSelectNodes, from)
    }

    //10.拖拽处理tips
    @JvmStatic
    fun dragHandleUserClickPracticeTip(position_id: Int, currentDragTargetNode: PagesDTO.AnswerInfoBean, currentDragOptionalNode: PagesDTO.AnswerInfoBean?, mPracticeFeedbackView: PracticeFeedbackView?) {
        val analysisNode = currentDragTargetNode.analysisNode
        // A correct drop shows the drop target's tips; a wrong one shows the dragged option's
        // tips. The dragged option must not be null here.
        val isCorrect = dragIsCorrect(currentDragTargetNode, currentDragOptionalNode)
        val userSelectNodes = ArrayList<PagesDTO.AnswerInfoBean>()
        userSelectNodes.add(currentDragTargetNode)
        userSelectNodes.add(currentDragOptionalNode!!)
        val analysisId = analysisNode.analysis_id
        val bindPracticeFeedbackItems = ArrayList<BindPracticeFeedbackItem>()
        if (isCorrect) {//如果是正确的，有tips，弹
            val tipsContent = currentDragTargetNode.tips_content
            val replaceContent = tipsContent
            if (!TextUtils.isEmpty(tipsContent)) {
                bindPracticeFeedbackItems.add(BindPracticeFeedbackItem(null, currentDragTargetNode.answer_id.toString(), replaceContent))
            }
        } else {//如果是错的话，肯定弹
            val tipsContent = currentDragOptionalNode.tips_content
            val replaceContent = tipsContent
            if (!TextUtils.isEmpty(tipsContent)) {
                bindPracticeFeedbackItems.add(BindPracticeFeedbackItem(null, currentDragOptionalNode.answer_id.toString(), replaceContent))
            }
        }
        val practiceFeedbackInfo = BindPracticeFeedbackInfo(isCorrect, analysisId, position_id, bindPracticeFeedbackItems)
        // Same show-or-post rule as showPracticeFeedbackDialog; a null view with a shown case does
        // nothing.
        if (isCorrect && bindPracticeFeedbackItems.size > 0 || !isCorrect) {
            mPracticeFeedbackView?.show(practiceFeedbackInfo)
            return
        }
        EventBus.getDefault().post(NewClickRefreshEvent(position_id, "practice_feedback_dialog_close", practiceFeedbackInfo))
        EventBus.getDefault().post(PracticeFeedbackEvent(position_id, "mp_practice_feedback_dialog_close", practiceFeedbackInfo))
    }

    @JvmStatic
    private fun dragIsCorrect(currentDragTargetNode: PagesDTO.AnswerInfoBean, currentDragOptionalNode: PagesDTO.AnswerInfoBean?): Boolean {
        // Correct only when the dragged option's answer_id, as a string, is in the target's
        // correct_obj_ids list parsed by DyDragHelper. A null option or a null list gives false.
        var isCurrent = false
        if (currentDragOptionalNode != null) {
            val correctObjIds = DyDragHelper.getCorrectObjIdList(currentDragTargetNode.correct_obj_ids)
            if (correctObjIds != null && correctObjIds.contains(currentDragOptionalNode.answer_id.toString())) {
                isCurrent = true
            }
        }
        return isCurrent
    }

    @JvmStatic
    private fun dragIsCorrectIds(correctObjIds: List<String>?, answerId: String): Boolean {
        // Same membership test as dragIsCorrect, on a list that is already parsed.
        if (correctObjIds != null && correctObjIds.contains(answerId)) {
            return true
        }
        return false
    }

    //x.拖拽动画处理
    @JvmStatic
    fun dragHandleUserClickPracticeTipAfter(isCorrect: Boolean, mController: FrameLayout) {
        // Only CoreBookDyBaseClickReadController layouts are handled.
        if (mController is CoreBookDyBaseClickReadController) {
            // On a correct drop, the first node whose correct ids contain the current option's
            // answer_id is completed; break stops at that one.
            if (isCorrect) {
                //二次寻找正确区域
                for (info in currentAnswerInfoBean?.analysisNode?.allNodes ?: ArrayList<PagesDTO.AnswerInfoBean>()) {
                    val correctObjIdList = DyDragHelper.getCorrectObjIdList(info.correct_obj_ids)
                    if (dragIsCorrectIds(correctObjIdList, currentAnswerInfoBean?.answer_id.toString())) {
                        completeAnmation(mController, info)
                        break
                    }
                }
            } else if (currentAnswerInfoBean?.analysisNode != null) {
                //错题上报
                val analysisNode = currentAnswerInfoBean?.analysisNode
                if (analysisNode != null) {
                    // On a wrong drop, the analysis node is collected as a wrong question only
                    // when is_collect is set and its id is not yet in baseCollectionAnalysisIds.
                    if (!mController.baseCollectionAnalysisIds.contains(analysisNode.analysis_id) && analysisNode.is_collect) {
                        mController.collectionWrong(analysisNode, true)
                    }
                }
            }
        }
    }
}
