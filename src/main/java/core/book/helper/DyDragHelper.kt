/*
 * Runs a drag-to-answer exercise on a rendered page inside a FrameLayout controller. On touch
 * down, an unfinished kind-3 element becomes a hidden ImageView copy cropped from the page bitmap.
 * On move, that copy follows the finger, and any unfinished kind-0, style-2 target under the
 * finger is marked with status 1. On release, the copy either slides back or snaps to the target's
 * center, and the target gets status 2 (correct) or 3 (wrong). handleDown, handleMove and handleUp
 * must run in that order for each gesture, because they share the singleton's current nodes, down
 * point, start margins and the scales that targetViewDraw stores. handleUI is called per element
 * while drawing: it paints target boxes and, for a non-zero status, runs targetViewAnim to add the
 * enlarged box, the check-mark pop or the shake.
 */
package core.book.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.DensityUtil
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible

import core.book.controller.CoreBookDyBaseClickReadController
import core.book.makepaper.BaseMakePaperReadController
import core.book.view.DyDragView

import diyi.book.R
import diyi.book.bean.PagesDTO

import jalrorix.booksdk.SoundPlayer

import kotlin.math.min

/**
 * All state lives in this singleton, so every controller and page that calls it reads and
 * overwrites the same nodes, scales and margins.
 */
object DyDragHelper {
    /**
     * 当前的图标view id
     */
    const val optionalViewId: Int = 1

    /**
     * 当前图标view 起始位置（目的位置）
     */
    private var optionalViewLeft = 0
    /**
     * Together with optionalViewLeft, holds the margins from optionalViewInit; optionalViewMove
     * adds its offset to these base values and not to the current margins, so offsets never
     * accumulate between move events.
     */
    private var optionalViewTop = 0

    /**
     * 当前拖动图标到达的目标view id
     */
    private var targetViewId: Int = 2

    /**
     * 正确图标view id
     */
    private var correctIconId: Int = 3

    /**
     * 按下时的坐标-X
     */
    private var dragModeDownX: Float = 0.0f

    /**
     * 按下时的坐标-Y
     */
    private var dragModeDownY: Float = 0.0f

    /**
     * 化动的答案元素
     */
    private var currentDragOptionalNode: PagesDTO.AnswerInfoBean? = null

    /**
     * 当前化动到达的目的元素
     */
    private var currentDragTargetNode: PagesDTO.AnswerInfoBean? = null

    /**
     * 图片和展示控件缩放比例:取样率
     */
    private var bmpScale: Float = 0.0f

    /**
     * 展示控件的缩放比例, 使用此缩放比例计算大小
     */
    private var viewScale: Float = 0.0f

    /**
     * 1.5dp 对应的绘制宽度
     */
    private var unitWidth: Float = 0.0f

    /**
     * 绘制用画笔
     */
    private var paint: Paint = Paint()


    /**
     * Decoded once when the object is first used; both the drawn check mark and the pop-in
     * ImageView use this bitmap.
     */
    private var correctBitmap: Bitmap? = BitmapFactory.decodeResource(ActivityUtil.application.resources, R.drawable.answer_right);

    /**
     * Color pairs picked by index from dragTargetStatus in targetViewDraw and passed to
     * DyBoxHelper.drawBox.
     */
    val colors = mutableListOf<Pair<String, String>>(
        Pair("#FFB367", "#E77F17"),
        Pair("#40BEF9", "#0981E9"),
        Pair("#91CC00", "#479504"),
        Pair("#FF704B", "#DD1316")
    )

    init {
        // Anti-aliasing smooths the rounded rects and the scaled check-mark bitmap.
        paint.isAntiAlias = true
    }

    /**
     * 初始化, 当这个view初始化的时候, 应该在facility中已经被add进来
     */
    private fun optionalViewInit(
        controller: FrameLayout?,
        pageBitmap: Bitmap,
        optionalNode: PagesDTO.AnswerInfoBean
    ) {
        // Without a controller there is nothing to attach the copy to, so no view is created.
        controller ?: return
        val optionalView = ImageView(ActivityUtil.application)
        // Crops the element's pixels from the page bitmap using originalRect, so originalRect is
        // in bitmap pixels; a rect outside the bitmap or with zero size makes createBitmap throw
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(pageBitmap, optionalNode.originalRect.left.toInt(),
            optionalNode.originalRect.top.toInt(),
            optionalNode.originalRect.width().toInt(),
            optionalNode.originalRect.height().toInt());
        // The copy is sized and placed by trackRect, the on-screen box, so the cropped image is
        // scaled into the element's displayed bounds.
        val originalRect = optionalNode.trackRect
        // Only CoreBookDyBaseClickReadController adds globalRect.top as a vertical offset; every
        // other controller uses 0.
        val paddingTop =
            if (controller is CoreBookDyBaseClickReadController) optionalNode.globalRect.top else 0
        optionalView.setImageBitmap(bitmap)
        val layoutParams = FrameLayout.LayoutParams(
            originalRect.width().toInt(),
            originalRect.height().toInt()
        )
        layoutParams.topMargin = paddingTop + originalRect.top.toInt()
        layoutParams.leftMargin = originalRect.left.toInt()
        // Remembers the start margins that optionalViewMove adds the finger offset to.
        optionalViewLeft = layoutParams.leftMargin
        optionalViewTop = layoutParams.topMargin
        optionalView.layoutParams = layoutParams
        optionalView.id = optionalViewId
        // 这里可能会导致一些问题,当快速重复多次执行的时候, 有可能原来已经添加的view没有移除, 此时再添加一次就会重复
        optionalView.letGone()
        controller.addView(optionalView)
    }

    /**
     * 移动optionalView跟随手指
     */
    private fun optionalViewMove(
        controller: FrameLayout?,
        downMoveX: Float,
        downMoveY: Float,
        bmpScale: Float
    ) {
        controller ?: return
        val optionalView = controller.findViewById<View>(optionalViewId) ?: return
        // An offset of exactly (0, 0), such as the first move event at the down point, keeps the
        // copy hidden.
        if (downMoveX != 0.0f || downMoveY != 0.0f) {
            optionalView.letVisible()
        }
        val layoutParams = optionalView.layoutParams as FrameLayout.LayoutParams
        // The offset is in page units and is converted to layout pixels; for example, a 40-unit
        // drag with bmpScale 0.5 and viewScale 1.5 moves the copy 30px.
        layoutParams.leftMargin = optionalViewLeft + (downMoveX * bmpScale * viewScale).toInt()
        layoutParams.topMargin = optionalViewTop + (downMoveY * bmpScale * viewScale).toInt()
        // Assigning the params again requests a new layout, so the margin change shows up.
        optionalView.layoutParams = layoutParams
    }

    /**
     * optionalView 位置移动到当前的DyBox的中心点
     */
    private fun optionalViewMoveToCenter(controller: FrameLayout?) {
        controller ?: return
        // Needs the DyDragView added by targetViewAnim's status-1 branch; without it the copy
        // stays where the finger left it.
        val dyDragView = controller.findViewById<View>(targetViewId) ?: return
        val layoutParams = dyDragView.layoutParams as FrameLayout.LayoutParams
        // Target center equals its margin plus half its scaled size; for example, width 100 with
        // bmpScale 0.5 and viewScale 2 gives leftMargin + 50.
        val x =
            layoutParams.leftMargin + (currentDragTargetNode!!.originalRect.width() * bmpScale * viewScale) / 2
        val y =
            layoutParams.topMargin + (currentDragTargetNode!!.originalRect.height() * bmpScale * viewScale) / 2
        val optionalView = controller.findViewById<View>(optionalViewId) ?: return
        val layoutParams1 = optionalView.layoutParams as FrameLayout.LayoutParams
        // Subtracting half of the copy's own size puts its center on the target's center.
        layoutParams1.leftMargin = (x - layoutParams1.width / 2).toInt()
        layoutParams1.topMargin = (y - layoutParams1.height / 2).toInt()
        optionalView.layoutParams = layoutParams1
    }

    /**
     * optionalView 返回初始位置, 移除掉当前view
     */
    internal fun optionalViewBack(
        controller: FrameLayout?,
        optionalNode: PagesDTO.AnswerInfoBean
    ) {
        controller ?: return
        val optionalViewOriginalRect = optionalNode.trackRect
        // Uses the same controller-dependent vertical offset as optionalViewInit, so the return
        // point matches the start point.
        val paddingTop =
            if (controller is CoreBookDyBaseClickReadController) optionalNode.globalRect.top else 0
        val optionalView = controller.findViewById<View>(optionalViewId) ?: return
        val layoutParams = optionalView.layoutParams as FrameLayout.LayoutParams
        // 移动到初始位置的left 和 top
        val alignLeftAnim = ObjectAnimator.ofFloat(
            optionalView, View.TRANSLATION_X, 0.0f,
            (optionalViewOriginalRect.left - layoutParams.leftMargin)
        )
        val alignTopAnim = ObjectAnimator.ofFloat(
            optionalView, View.TRANSLATION_Y, 0.0f,
            (optionalViewOriginalRect.top + paddingTop - layoutParams.topMargin)
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alignLeftAnim, alignTopAnim)
        // Both axes run together over 300 ms.
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // 回到初始位置后移除optionalView
            override fun onAnimationEnd(animation: Animator) {
                // The copy is removed once it arrives, so its translation is never reset;
                // handleDown creates a fresh view for the next drag.
                optionalViewRemove(controller)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }


    /**
     * optionalView 移除掉当前view
     */
    internal fun optionalViewRemove(controller: FrameLayout?) {
        controller ?: return
        // indexOfChild returns -1 when findViewById finds nothing, so the removal is skipped when
        // no copy exists.
        var index = controller.indexOfChild(controller.findViewById<View>(optionalViewId))
        if (index != -1) {
            controller.removeViewAt(index)
        }
    }

    /**
     * 化动框选元素附上阴影
     */
    private fun optionalViewFinishDraw(
        canvas: Canvas?,
        viewScale: Float,
        answerInfoBean: PagesDTO.AnswerInfoBean
    ) {
        paint.style = Paint.Style.FILL
        // A translucent black fill drawn over a finished source element.
        paint.color = Color.parseColor("#19000000")
        val rectF = answerInfoBean.originalRect
        // The 6dp corner radius is divided by the scale to convert it from screen pixels to canvas
        // units.
        val roundSize = DensityUtil.dpToPxFloat(ActivityUtil.application, 6f) / viewScale
        canvas?.drawRoundRect(rectF, roundSize, roundSize, paint)
    }

    // 绘制拖动目标框
    private fun targetViewDraw(
        controller: FrameLayout?,
        canvas: Canvas?,
        bmpScale: Float,
        viewScale: Float,
        answerInfoBean: PagesDTO.AnswerInfoBean,
        path: Path
    ) {
        var dragTargetStatus = answerInfoBean.dragTargetStatus
        // Status 0 is idle, 1 is hovered, 2 is correct and 3 is wrong; any other value falls back
        // to colors[0].
        var currentColor = when (dragTargetStatus) {
            0 -> colors[0]   // 没有什么事情发生,默认状态
            1 -> colors[1]    // 答案选择状态
            2 -> colors[2]    // 正确状态
            3 -> colors[3]    // 错误状态
            else -> colors[0]
        }
        // A finished target always uses the correct color, whatever its status.
        if (answerInfoBean.isFinish) {
            currentColor = colors[2]
        }
        // 只在这里设置图片和基础view的缩放比例, 目标大小, 移动的view的缩放比例在layoutParams 中计算
        this.bmpScale = bmpScale
        this.viewScale = viewScale
        val rectF = answerInfoBean.originalRect
        // By default the radius is half the height, which gives pill-shaped ends; boxes taller
        // than 35dp get a fixed 12dp radius instead. For example, at density 2 and bmpScale 1 the
        // threshold is 70, so a box 100 high gets radius 24 instead of 50.
        var roundSize = rectF.height() / 2.0f
        if (limitMaximumHigh(rectF, bmpScale)) {
            roundSize = DensityUtil.dpToPxFloat(ActivityUtil.application, 12f) / bmpScale
        }
        // 设置unitWidth
        unitWidth = DensityUtil.dpToPxFloat(ActivityUtil.application, 1.5f) / bmpScale
        // DyBoxHelper draws the colored box first; the white fill below is painted over it.
        DyBoxHelper.drawBox(canvas, rectF, currentColor, paint, path, bmpScale)
        if (!answerInfoBean.isFinish) {
            // 内部填充白色
            val stroke = DensityUtil.dpToPxFloat(ActivityUtil.application, 2f) / bmpScale
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#FFFFFF")
            // 去掉边框
            val rectInset = RectF()
            rectInset.set(rectF)
            rectInset.right = rectF.right - stroke
            rectInset.bottom = rectF.bottom - stroke
            canvas?.drawRoundRect(rectInset, roundSize, roundSize, paint)
        } else if (answerInfoBean.answer_id == currentDragTargetNode?.answer_id
            || answerInfoBean.answer_id != currentDragTargetNode?.answer_id
        ) {
            // 绘制正确图标
            val minEdge_ = min(rectF.height(), correctBitmap!!.height / bmpScale)
            // 图标中心放在框的右上角
            var left = rectF.right - minEdge_ / 2
            // The icon side is the smaller of the box height and the icon height in canvas units,
            // and the icon is centered on the top-right corner. For example, right 300, top 50 and
            // side 40 give a rect spanning 280..320 by 30..70.
            var top = rectF.top - minEdge_ / 2
            var right = left + minEdge_
            var bottom = top + minEdge_
            // A null source rect draws the whole bitmap scaled into the destination rect.
            canvas?.drawBitmap(
                correctBitmap!!,
                null,
                RectF(left, top, right, bottom),
                null
            );
        }
    }

    /**
     * 是否要限制解答点的最大高
     */
    fun limitMaximumHigh(rectF: RectF?, bmpScale: Float): Boolean {
        // A null rect counts as height 0 and so never exceeds the threshold.
        val height = rectF?.height() ?: 0f
        val threshold = DensityUtil.dpToPxFloat(ActivityUtil.application, 35F) / bmpScale
        // The comparison is strict: a height exactly equal to 35dp (in canvas units) returns
        // false.
        return threshold < height
    }

    // 设置拖动view动画和回调
    private fun targetViewAnim(
        view: View?,
        controller: FrameLayout?,
        currentDragTargetNode: PagesDTO.AnswerInfoBean,
        currentDragOptionalNode: PagesDTO.AnswerInfoBean
    ) {
        controller ?: return
        // Only statuses 1, 2 and 3 have branches; any other value does nothing here.
        when (currentDragTargetNode.dragTargetStatus) {
            1 -> {
                // 已经添加上了, 不需要移动
                if (controller.indexOfChild(controller.findViewById<View>(targetViewId)) != -1) {
                    // handleUI calls this on every draw while the status is 1, so this check stops
                    // the box from being added again on each frame.
                    return
                }
                // 开始放大动画
                val optionalViewIndex =
                    controller.indexOfChild(controller.findViewById<View>(optionalViewId))
                val dyDragView = DyDragView(ActivityUtil.application)
                dyDragView.setData(currentDragTargetNode, bmpScale, viewScale)
                val focus =
                    if (controller is CoreBookDyBaseClickReadController) currentDragTargetNode.globalRect.top else 0
                val originalRect = currentDragTargetNode.trackRect
                val layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                // Positioned by trackRect plus the same controller-dependent offset as the
                // floating copy.
                layoutParams.topMargin = originalRect.top.toInt() + focus
                layoutParams.leftMargin = originalRect.left.toInt()
                dyDragView.layoutParams = layoutParams
                dyDragView.id = targetViewId
                controller.addView(dyDragView, optionalViewIndex)

                // Grows the box to 1.3× over 300 ms to show the hover.
                val scaleDx = ObjectAnimator.ofFloat(dyDragView, View.SCALE_X, 1.0f, 1.3f)
                val scaleDy = ObjectAnimator.ofFloat(dyDragView, View.SCALE_Y, 1.0f, 1.3f)
                // 设置好dyDragView的pivot值, set的v值才会正确
                dyDragView.pivotX =
                    (currentDragTargetNode.originalRect.width() * bmpScale * viewScale) / 2
                dyDragView.pivotY =
                    (currentDragTargetNode.originalRect.height() * bmpScale * viewScale) / 2
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleDx, scaleDy)
                animatorSet.duration = 300
                animatorSet.start()
            }
            2 -> {
                // The isFinish guard makes the correct-answer steps run once, even though handleUI
                // keeps calling this while the status stays 2.
                if (!currentDragTargetNode.isFinish) {
                    // Marking both nodes finished makes the target draw its check mark and makes
                    // handleDown refuse this source from then on.
                    currentDragTargetNode.isFinish = true
                    currentDragOptionalNode.isFinish = true
                    SoundPlayer.getInstance().play("practice_correct.mp3");
                    // The hover box and the floating copy are removed before the check mark pops
                    // in.
                    DyDragHelper.targetViewRemove(controller)
                    optionalViewRemove(controller)
                    val paddingTop =
                        if (controller is CoreBookDyBaseClickReadController) currentDragTargetNode.globalRect.top else 0
                    var rectF = currentDragTargetNode.trackRect
                    // The icon side here is in layout pixels (icon height / bmpScale × viewScale),
                    // capped by the on-screen box height.
                    var minEdge = min(rectF.height(), correctBitmap!!.height / bmpScale * viewScale)
                    val layoutParams =
                        FrameLayout.LayoutParams(minEdge.toInt(), minEdge.toInt())
                    layoutParams.topMargin = (rectF.top + paddingTop - minEdge / 2).toInt()
                    layoutParams.leftMargin = (rectF.right - minEdge / 2).toInt()
                    val addOptionalView = ImageView(ActivityUtil.application)
                    addOptionalView.setImageBitmap(correctBitmap)
                    addOptionalView.layoutParams = layoutParams
                    addOptionalView.id = correctIconId
                    controller.addView(addOptionalView)
                    // Scales from 0 to 1.2 around the default center pivot, so the mark seems to
                    // pop out of the box corner.
                    val alignLeftAnim =
                        ObjectAnimator.ofFloat(addOptionalView, View.SCALE_X, 0.0f, 1.2f)
                    val alignTopAnim =
                        ObjectAnimator.ofFloat(addOptionalView, View.SCALE_Y, 0.0f, 1.2f)
                    val animatorSet = AnimatorSet()
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // 动画结束后移除正确图标, 由绘制接管
                        override fun onAnimationEnd(animation: Animator) {
                            // After the pop, the view is invalidated so targetViewDraw paints the
                            // check mark in its isFinish branch instead.
                            controller.removeView(addOptionalView)
                            view?.invalidate()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    animatorSet.playTogether(alignLeftAnim, alignTopAnim)
                    animatorSet.duration = 300
                    animatorSet.start()
                    view?.invalidate()
                    // Each controller type passes its own position field to the practice tip.
                    if (controller is CoreBookDyBaseClickReadController) {
                        DyPracticeHelper.dragHandleUserClickPracticeTip(
                            controller.baseCurrentPosition,
                            currentDragTargetNode,
                            currentDragOptionalNode,
                            controller.practiceFeedbackView
                        )
                    } else if (controller is BaseMakePaperReadController) {
                        DyPracticeHelper.dragHandleUserClickPracticeTip(
                            controller.currentPosition,
                            currentDragTargetNode,
                            currentDragOptionalNode,
                            controller.practiceFeedbackView
                        )
                    }
                }
            }
            // A wrong drop plays a sound, rebuilds the target box below the copy and shakes both
            // before sending the copy back.
            3 -> {
                SoundPlayer.getInstance().play("practice_wrong.mp3");
                DyDragHelper.targetViewRemove(controller)
                val optionalView = controller.findViewById<View>(DyDragHelper.optionalViewId)
                val optionalViewIndex = controller.indexOfChild(optionalView)
                // 创建对应的任务拖动框并添加
                val dyDragView = DyDragView(ActivityUtil.application)
                dyDragView.setData(currentDragTargetNode, bmpScale, viewScale)
                val focus =
                    if (controller is CoreBookDyBaseClickReadController) currentDragTargetNode.globalRect.top else 0
                val originalRect = currentDragTargetNode.trackRect
                val layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.topMargin = originalRect.top.toInt() + focus
                layoutParams.leftMargin = originalRect.left.toInt()
                dyDragView.layoutParams = layoutParams
                dyDragView.id = DyDragHelper.targetViewId
                controller.addView(dyDragView, optionalViewIndex)
                // Both views animate TRANSLATION_X by name, from 0 to 10; CycleInterpolator(4)
                // turns this into four back-and-forth swings between -10 and +10 over 300 ms.
                val toX =
                    ObjectAnimator.ofFloat(optionalView, View.TRANSLATION_X.name, 0.0f, 10.0f)
                val toY =
                    ObjectAnimator.ofFloat(dyDragView, View.TRANSLATION_X.name, 0.0f, 10.0f)
                val animatorSet = AnimatorSet()
                animatorSet.duration = 300
                animatorSet.interpolator = CycleInterpolator(4.0f)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // 抖动结束后移除目标框, optionalView 返回初始位置
                    override fun onAnimationEnd(animation: Animator) {
                        // When the shake ends, the box is removed and the copy slides back to its
                        // start and is removed too.
                        targetViewRemove(controller)
                        optionalViewBack(controller, currentDragOptionalNode)
                        view?.invalidate()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animatorSet.playTogether(toX, toY)
                // The status is reset to 0 right away, not when the animation ends, so the next
                // draw does not enter this branch again and restart the shake.
                animatorSet.start()
                // 错误以后, 把这个节点置回正常状态
                currentDragTargetNode.dragTargetStatus = 0
            }
        }
    }

    /**
     * 移除目标view
     */
    internal fun targetViewRemove(controller: FrameLayout?) {
        controller ?: return
        // Same guarded removal as optionalViewRemove, keyed by targetViewId.
        var index = controller.indexOfChild(controller.findViewById<View>(targetViewId))
        if (index != -1) {
            controller.removeViewAt(index)
        }
    }

    fun handleDown(
        controller: FrameLayout?, bitmap: Bitmap, downXConverted: Float, downYConverted: Float,
        answerInfoList: MutableList<PagesDTO.AnswerInfoBean>
    ) {
        // The down point is already converted into the page coordinates used by originalRect.
        for (answerInfoBean in answerInfoList) {
            // Only kind-3 elements can start a drag.
            if (answerInfoBean.kind == 3 && answerInfoBean.originalRect.contains(
                    downXConverted,
                    downYConverted
                )
            ) {
                // 当前元素为判断元素, 则查看这个元素是否已经完成化动
                if (answerInfoBean.isFinish) {
                    // Touching a finished source ends the whole search, so no drag starts.
                    return
                }
                // 查看这个前端单元是否还有可以化动的元素
                var hasNext = false
                // Looks for any unfinished kind-0 element with the same analysis_id; if none is
                // left, there is nothing to drop onto and no drag starts.
                for (findAnswerInfoBean in answerInfoList) {
                    if (findAnswerInfoBean.kind == 0 && findAnswerInfoBean.analysis_id == answerInfoBean.analysis_id && !findAnswerInfoBean.isFinish) {
                        hasNext = true
                    }
                }
                if (!hasNext) {
                    return
                }
                // The drag starts only from the normal state; scrolling is disabled so the
                // controller does not take over the gesture. Other controller types skip this
                // gate.
                if (controller is CoreBookDyBaseClickReadController) {
                    // 只有在普通状态下才进入拖动
                    if (controller.baseBookState != CoreBookDyBaseClickReadController.MODE_NORMAL) {
                        return
                    }
                    controller.enableScroll(false)
                    controller.baseBookState = CoreBookDyBaseClickReadController.MODE_DRAG
                } else if (controller is BaseMakePaperReadController) {
                    // 只有在普通状态下才进入拖动
                    if (controller.paperState != 0) {
                        return
                    }
                    controller.enableScroll(false)
                    controller.paperState = 2
                }
                // The floating copy is created before the drag state is recorded.
                DyDragHelper.optionalViewInit(controller, bitmap, answerInfoBean)

                dragModeDownX = downXConverted
                dragModeDownY = downYConverted
                currentDragOptionalNode = answerInfoBean
                // Clears any target left over from a previous gesture.
                currentDragTargetNode = null
                // 需要在移动的时候, 全局共享当前的节点
                DyPracticeHelper.currentAnswerInfoBean = answerInfoBean
                // Stops at the first matching element, so when source rects overlap, the earlier
                // one in the list wins.
                break
            }
        }
    }

    /**
     * 应该包含焦点view的多个状态,如果移动到改位置的话则为 Select状态,如果没有则为  非Focus状态
     */
    fun handleMove(
        view: View, controller: FrameLayout?,
        bmpScale: Float,
        dragModeMoveX: Float,
        dragModeMoveY: Float,
        answerInfoList: MutableList<PagesDTO.AnswerInfoBean>
    ) {
        // 移动 optionalLayout跟随手指
        DyDragHelper.optionalViewMove(
            controller,
            dragModeMoveX - dragModeDownX,
            dragModeMoveY - dragModeDownY,
            bmpScale
        )
        // 只要有当前移动到的节点, 先判断是否此时还停留在这个节点上
        if (currentDragTargetNode != null) {
            // The hit area is widened by 5dp in page units; at density 2 with bmpScale 0.5 that is
            // 10 / 0.5 = 20 units on each side. While the finger stays inside it, the current
            // target is kept without a new scan.
            val threshold = DensityUtil.dpToPxFloat(ActivityUtil.application, 5f) / bmpScale
            // 当前指定的Node范围大很多
            val rectF = RectF(
                currentDragTargetNode!!.originalRect.left - threshold,
                currentDragTargetNode!!.originalRect.top - threshold,
                currentDragTargetNode!!.originalRect.right + threshold,
                currentDragTargetNode!!.originalRect.bottom + threshold
            )
            val point = PointF(dragModeMoveX, dragModeMoveY)
            if (rectF.contains(point.x, point.y)) {
                return
            }
            // 不在则需要恢复样式
            for (answerInfoB in answerInfoList) {
                // Only the hover status 1 is cleared; targets already at 2 or 3 keep their status.
                if (answerInfoB.dragTargetStatus == 1) {
                    answerInfoB.dragTargetStatus = 0
                }
            }
            currentDragTargetNode = null
            // 同时也要去除掉当前的view
            targetViewRemove(controller)
            view.invalidate()
        }

        // Scans for a new target: kind 0, style 2, not finished, with the finger inside its
        // expanded rect.
        var isFound = false
        for (answerInfoBean in answerInfoList) {
            if (answerInfoBean.kind != 0 || answerInfoBean.style != 2) {
                continue
            }
            if (answerInfoBean.isFinish) {
                continue
            }
            val threshold = DensityUtil.dpToPxFloat(ActivityUtil.application, 5f) / bmpScale
            // 当前指定的Node范围大很多
            val rectF = RectF(
                answerInfoBean.originalRect.left - threshold,
                answerInfoBean.originalRect.top - threshold,
                answerInfoBean.originalRect.right + threshold,
                answerInfoBean.originalRect.bottom + threshold
            )
            val point = PointF(dragModeMoveX, dragModeMoveY)
            // 已经找到目标
            if (!rectF.contains(point.x, point.y)) {
                continue
            }
            // Status 1 makes the next handleUI call run targetViewAnim, which adds the enlarged
            // box.
            answerInfoBean.dragTargetStatus = 1
            isFound = true
            currentDragTargetNode = answerInfoBean
            view.invalidate()
            break
        }
        // 找不到, 需要恢复样式
        if (!isFound) {
            // When no target is under the finger, any leftover hover status and box are cleared.
            for (answerInfoB in answerInfoList) {
                if (answerInfoB.dragTargetStatus == 1) {
                    answerInfoB.dragTargetStatus = 0
                }
            }
            currentDragTargetNode = null
            // 同时也要去除掉当前的view
            targetViewRemove(controller)
            view.invalidate()
        }
    }

    fun handleUp(view: View, controller: FrameLayout?) {
        // Scrolling and the idle state are restored; for any other controller type the view is
        // only invalidated and the method returns.
        if (controller is CoreBookDyBaseClickReadController) {
            controller.enableScroll(true)
            controller.baseBookState = CoreBookDyBaseClickReadController.MODE_NORMAL
        } else if (controller is BaseMakePaperReadController) {
            controller.enableScroll(true)
            controller.paperState = 0
        } else {
            view.invalidate()
            return
        }
        // 如果此时还是停留在设置好的位置上, 则移动到指定中心点位置
        if (currentDragTargetNode == null) {
            // Dropped away from any target: the copy slides back and is removed.
            optionalViewBack(controller, currentDragOptionalNode!!)
        } else if (currentDragTargetNode!!.dragTargetStatus == 1) {
            DyDragHelper.optionalViewMoveToCenter(controller)
            // 检测此次作答是否正确,正确则box颜色变为绿色
            var isCorrect = false
            // correct_obj_ids is split on commas and compared with answer_id as strings; for
            // example, "12,15" with answer_id 15 gives status 2. Entries are not trimmed, so " 15"
            // would not match.
            val listCorrect = DyDragHelper.getCorrectObjIdList(currentDragTargetNode!!.correct_obj_ids)
            if (listCorrect != null && listCorrect.contains(currentDragOptionalNode!!.answer_id.toString())) {
                // The new status 2 or 3 is acted on by the next draw, through handleUI and
                // targetViewAnim.
                currentDragTargetNode!!.dragTargetStatus = 2
                isCorrect = true
            } else {
                currentDragTargetNode!!.dragTargetStatus = 3
            }
            // 上报答题
            if (controller is CoreBookDyBaseClickReadController) {
                DyPracticeHelper.dragHandleUserClickPracticeReport(
                    controller.baseBookId, controller.baseCurrentPage.id,
                    currentDragTargetNode!!, currentDragOptionalNode!!, "book"
                )
            } else if (controller is BaseMakePaperReadController) {
                DyPracticeHelper.dragHandleUserClickPracticeReport(
                    controller.paperKey!!, controller.currentPageId,
                    currentDragTargetNode!!, currentDragOptionalNode!!, "paper"
                )
            }

            // 上报能量
            if (controller is CoreBookDyBaseClickReadController) {
                DyPracticeHelper.dragHandleUserClickPracticeEnergy(
                    isCorrect, controller.baseCurrentPosition, controller,
                    currentDragTargetNode!!
                )
            } else if (controller is BaseMakePaperReadController) {
                DyPracticeHelper.dragHandleUserClickPracticeEnergy(
                    isCorrect, controller.currentPosition, controller,
                    currentDragTargetNode!!
                )
            }
        }
        // This invalidate starts the draw that runs the correct or wrong animation.
        view.invalidate()
    }

    fun handleUI(
        view: View?,
        frameLayout: FrameLayout?,
        canvas: Canvas?,
        path: Path,
        bmpScale: Float,
        viewScale: Float,
        answerInfoBean: PagesDTO.AnswerInfoBean
    ) {
        // Source elements (kind 3) are only drawn when finished, as a translucent overlay; every
        // other element is drawn as a target box.
        if (answerInfoBean.kind == 3) {
            if (answerInfoBean.isFinish) {
                optionalViewFinishDraw(canvas, bmpScale, answerInfoBean)
            }
        } else {
            // Any non-zero status triggers targetViewAnim, which uses currentDragOptionalNode with
            // !!, so a drag must have started before.
            if (answerInfoBean.dragTargetStatus != 0) {
                DyDragHelper.targetViewAnim(view, frameLayout, answerInfoBean, currentDragOptionalNode!!)
            }
            // targetViewAnim runs before this draw, so it uses the scales stored by the previous
            // draw.
            DyDragHelper.targetViewDraw(frameLayout, canvas, bmpScale, viewScale, answerInfoBean, path)
        }
    }

    fun getCorrectObjIdList(correctObjIds: String?): List<String>? {
        // A null or empty string returns null, and handleUp then grades the drop as wrong.
        if (correctObjIds == null || correctObjIds.isEmpty()) return null
        // Splits on commas only, so "12" gives ["12"] and empty pieces are kept.
        return correctObjIds.split(",")
    }
}
