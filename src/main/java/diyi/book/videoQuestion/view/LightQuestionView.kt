/*
 * Runs a light video question: choices appear in a horizontal list, and tapping one launches an
 * iceberg-and-smoke animation from that slot toward a fixed point near the top-right, after which
 * a vertical result list is shown. Three seconds later the result list animates out, the view
 * hides and the chosen content is reported through mBlock. Control runs showView,
 * handleLightSelected, showResult, showResultRecycleView, startCountDown, then lightCompleted.
 * Each step reads state set by an earlier one: mChild and adapter come from showView,
 * resultAdapter from showResultRecycleView, and disposable from startCountDown.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.common.listener.AnimationListenerAdapter
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.extension.screenHeight
import com.brirafen.tools.extension.screenWidth
import com.brirafen.tools.utils.CommonLogger
import diyi.book.R
import diyi.book.bean.Content
import diyi.book.bean.InteractChild
import diyi.book.databinding.VideoQuestionChoiceRocketLaunchSmokeLayoutBinding
import diyi.book.databinding.VideoQuestionLightIcebergLaunchAnimLayoutBinding
import diyi.book.databinding.VideoQuestionLightQuestionViewLayoutBinding
import diyi.book.videoQuestion.adapter.LightChoiceAdapter
import diyi.book.videoQuestion.adapter.LightResultAdapter
import diyi.book.videoQuestion.decoration.VideoLRItemDecoration
import diyi.book.videoQuestion.decoration.VideoTBItemDecoration
import diyi.book.videoQuestion.helper.VideoQuestionHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.atan2

class LightQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private var _binding: VideoQuestionLightQuestionViewLayoutBinding? = null
    /**
     * Throws if read while _binding is null; init assigns it before any other use.
     */
    private val binding: VideoQuestionLightQuestionViewLayoutBinding get() = _binding!!
    private var adapter: LightChoiceAdapter? = null
    private var disposable: Disposable? = null
    private var mChild: InteractChild? = null
    private var resultAdapter: LightResultAdapter? = null

    init {
        _binding = VideoQuestionLightQuestionViewLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Hands the bottom background to BaseQuestionView, whose hideBackgroundAlpha later fades
        // it.
        setBottomImageViewBackground(binding.bottomBackground)
    }

    override fun showView(child: InteractChild) {
        CommonLogger.functionEnter("showView","child："+child,"LightQuestionView")
        mChild = child
        // With a null content list nothing is set up, so no choices appear and no selection can
        // start.
        child.interact_content_list?.let { contentList ->
            val decoration = if (contentList.size > 2) {
                VideoLRItemDecoration(dp25.toInt())
            } else {
                VideoLRItemDecoration(dp75.toInt())
            }
            binding.lightRecycleView.addItemDecoration(decoration)
            binding.lightRecycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = LightChoiceAdapter(contentList, {item, position->
                handleLightSelected(contentList, item, position)
            })
            binding.lightRecycleView.adapter = adapter
        }
    }

    private fun handleLightSelected(
        contentList: MutableList<Content>,
        item: Content,
        position: Int
    ) {
        // Flags the tapped row and disables the adapter, then redraws every row so the adapter can
        // render both flags before the launch starts.
        contentList[position].needHide = true
        adapter?.canClick = false
        adapter?.notifyDataSetChanged()
        val childWidth = context.resources.getDimension(R.dimen.dp_96)
        val translateDistance = if (contentList.size > 2) {
            dp25
        } else {
            dp75
        }

        // 计算发射中点的位置
        val point: Point
        // Left edge of the tapped slot: each earlier slot adds one child width plus one spacing,
        // then half a spacing and the list's left offset are added. For example, with a width of
        // 96, a spacing of 25 and position 2, this gives 192 + 50 + 12.5 = 254.5 plus the list's
        // left.
        val x = childWidth * position + position * translateDistance + translateDistance / 2 +
                binding.lightRecycleView.left

        // 添加动画
        val smokeBinding = VideoQuestionChoiceRocketLaunchSmokeLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
        // Smoke and iceberg layouts share the icebergLaunch container, which is emptied and hidden
        // once the launch ends.
        binding.icebergLaunch.addView(smokeBinding.root)
        val layoutParams = smokeBinding.smokeLottie.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = x.toInt()
        smokeBinding.smokeLottie.layoutParams = layoutParams
        smokeBinding.smokeLottie.setAnimation("video_question/rocket_lanuch/smoke/data.json")
        smokeBinding.smokeLottie.setImageAssetsFolder("video_question/rocket_lanuch/smoke/images")

        val root = VideoQuestionLightIcebergLaunchAnimLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.icebergLaunch.addView(
            root.root
        )
        root.lightTxt.text = item.content
        val layoutParams1 = root.icebergParent.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.leftMargin = x.toInt()
        root.icebergParent.layoutParams = layoutParams1
        // 计算旋转角度
        val width = screenWidth(context)
        val height = screenHeight(context)
        // Launch target sits dp_120 in from the right screen edge and dp_54 down from the top.
        point = Point(
            width - context.resources.getDimension(R.dimen.dp_120).toInt(),
            context.resources.getDimension(R.dimen.dp_54).toInt()
        )
        // Starting centre of the iceberg: half its width right of x, and half its height above the
        // screen bottom.
        val dstPoint =
            Point((root.icebergParent.width / 2 + x).toInt(), height - root.icebergParent.height / 2)
        // atan2 gives the start-to-target direction in screen coordinates, with y growing
        // downward; adding π/2 makes straight up 0. A target directly above gives atan2 = -π/2, so
        // 0 degrees; a target directly to the right gives 0 + π/2, so 90 degrees clockwise.
        val angle = atan2(
            (point.y - dstPoint.y).toDouble(),
            (point.x - dstPoint.x).toDouble()
        ) + Math.PI / 2
        val roationAngle = Math.toDegrees(angle).toFloat()
        // Posted so the animations below are built after layout, when the iceberg's measured width
        // and height are set.
        root.icebergParent.post {
            // Keeps the width and squashes the height to 92% with the pivot at the top, so the
            // bottom rises slightly over 300 ms before the launch.
            val scaleAnimation = ScaleAnimation(
                1f, 1f, 1f, 0.92f, root.icebergParent.width.toFloat(), 0f
            ).apply {
                duration = 300
                setAnimationListener(object : AnimationListenerAdapter() {

                    override fun onAnimationStart(animation: Animation) {
                        // Smoke plays together with the squash, not after it.
                        smokeBinding.smokeLottie.playAnimation()
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Ends with the iceberg's centre, x plus half its width, at point.x.
                        val animWidth = ObjectAnimator.ofFloat(
                            root.root, View.TRANSLATION_X, 0f,
                            point.x - x - root.icebergParent.width / 2
                        )
                        // Moves up by the distance from the target's y to the screen bottom, less
                        // the iceberg's height.
                        val animHeight = ObjectAnimator.ofFloat(
                            root.root, View.TRANSLATION_Y, 0f,
                            -(height - point.y) + root.icebergParent.height.toFloat()
                        )

                        val leftAlphaAnim = ObjectAnimator.ofFloat(
                            root.icebergParent, View.ALPHA, 1f, 0f
                        )
                        val rotationAnim = ObjectAnimator.ofFloat(
                            root.icebergParent, View.ROTATION, 0f, roationAngle
                        )
                        // Move, rotate and fade run in parallel for 500 ms; only when all of them
                        // finish does the result list appear.
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(
                            animWidth, animHeight, rotationAnim, leftAlphaAnim
                        )
                        animatorSet.duration = 500
                        animatorSet.addListener(object : AnimationEndListener() {
                            override fun onAnimationEnd(animation: Animator) {

                                CommonLogger.functionEnter("动画执行结束","LightQuestionView")
                                // Removes both the smoke and the iceberg views and hides the
                                // container before switching to the results.
                                binding.icebergLaunch.removeAllViews()
                                binding.icebergLaunch.letGone()
                                showResult(contentList, position)
                            }
                        })
                        animatorSet.start()
                    }
                })

            }
            root.icebergParent.startAnimation(scaleAnimation)
        }

    }

    private fun showResult(contentList: MutableList<Content>, position: Int) {
        CommonLogger.functionEnter("显示轻交互结果菜单","LightQuestionView")
        // Fades out the choice list first; the result list is set up right away without waiting
        // for that exit to finish.
        hideBottomLightChoice()
        showResultRecycleView(contentList, position)
    }

    private fun showResultRecycleView(
        contentList: MutableList<Content>,
        position: Int
    ) {
        binding.topLight.letVisible()
        binding.lightResultRecycleView.addItemDecoration(VideoTBItemDecoration(dp16.toInt()))
        binding.lightResultRecycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        resultAdapter = LightResultAdapter(contentList)
        // Turns on the text animation for the entry; hideRecycleViewItemAnim turns it off again
        // before the exit plays.
        resultAdapter?.textAnim = true
        binding.lightResultRecycleView.adapter = resultAdapter
        startCountDown(contentList, position)
    }

    private fun hideBottomLightChoice() {
        hideBackgroundAlpha(binding.bottomBackground)
        // The background fade is requested immediately and again when the list's exit animation
        // starts.
        hideRecycleViewItemAnim(binding.lightRecycleView, false, {
            hideBackgroundAlpha(binding.bottomBackground)
        })
    }

    private fun hideRecycleViewItemAnim(
        recycleView:RecyclerView,
        isResultRecycleView:Boolean = false,
        start:(()->Unit)?= null,
        end:(()->Unit)?= null
) {
        // The exit layout animation replaces whatever layout animation the list had; when it ends,
        // the list is set to gone.
        val lastAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.recycle_view_item_anim_exit_comb)
        recycleView.layoutAnimation = lastAnimation
        recycleView.setLayoutAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                start?.invoke()
            }

            override fun onAnimationEnd(animation: Animation) {
                recycleView.letGone()
                end?.invoke()
            }
        })

        // Picks the adapter matching the list being hidden, so the exit runs over the rows it
        // already shows.
        val tempAdapter = if (isResultRecycleView) {
            resultAdapter?.textAnim = false
            resultAdapter
        } else {
            adapter
        }

        // Setting the adapter again re-lays out the list, and scheduleLayoutAnimation makes that
        // next layout run the exit animation.
        recycleView.adapter = tempAdapter
        recycleView.scheduleLayoutAnimation()
    }

    private fun startCountDown(
        contentList: MutableList<Content>,
        position: Int
    ) {
        // The timer runs on the io scheduler, but its result is delivered on the main thread
        // because the callback changes views; the handle is stored so lightCompleted can dispose
        // of it.
        disposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideRecycleViewItemAnim(binding.lightResultRecycleView, true, end = {
                    lightCompleted(contentList, position)
                })
            }
    }

    private fun lightCompleted(
        contentList: MutableList<Content>,
        position: Int
    ) {
        // Disposes the stored timer handle before hiding the view and reporting.
        disposable?.dispose()
        hideView()
        mChild?.let {
            // Copies the chosen item's content into the question before reporting it; with no
            // mChild, nothing is reported.
            it.userContent = contentList[position].content
            userAnswerReport(it)
        }
    }

    override fun userAnswerReport(child: InteractChild) {
        CommonLogger.functionEnter("userAnswerReport","InteractChild："+child, "LightQuestionView")
        // No report is sent when mBlock is null.
        mBlock?.postRequestVideoInteractReport(child, null)
    }

    /**
     * This question type sends no energy report.
     */
    override fun energyReport() {}
    override fun hideView() {
        CommonLogger.functionEnter("hideView","LightQuestionView")
        // Hiding is delegated to VideoQuestionHelper using the parent view kept by
        // BaseQuestionView.
        VideoQuestionHelper.hideVideoQuestionView(mParentView)
    }
}
