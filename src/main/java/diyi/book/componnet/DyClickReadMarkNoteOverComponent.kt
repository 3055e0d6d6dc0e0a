/*
 * Shows a floating bar after a click-read range is released. It offers one button to view the
 * annotation, one to view notes or marks, or both. getLayoutId copies the range and computes a
 * direction value that picks the top or bottom layout. initView then binds the views, sizes the
 * bar for one or two buttons, and posts positioning work that needs measured widths. A tap stops
 * the release preview, dismisses this component and passes the comment, the notes or the first
 * mark to the controller.
 */
package diyi.book.componnet

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.book.helper.ImageOCRHelper
import com.brirafen.tools.extension.isNotNullAndNotEmpty
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.getScreenWidth
import diyi.book.R
import diyi.book.bean.ClickNoteCommentOverInfo
import diyi.book.bean.StudyNoteBean
import diyi.book.controller.DyMagicClickReadController

/**
 * 点读范围松手展示 标记或者注释
 * */
class DyClickReadMarkNoteOverComponent(context: Context, private val overInfo: ClickNoteCommentOverInfo) :
    DyBaseComponent(context), View.OnClickListener {
    private var overRootParent: ConstraintLayout? = null
    private var overParent: ConstraintLayout? = null
    private var overArrow: ImageView? = null
    private var lookZhuShiIcon: ImageView? = null
    private var lookNoteMarkIcon: ImageView? = null
    private var lookZhuShiTxt: TextView? = null
    private var lookNoteMarkTxt: TextView? = null
    /**
     * calculateArrowDirection can also return 3. That value uses the top layout and centres the
     * bar vertically on the range in moveOperate.
     */
    private var mIsTop = -1//=1 表示悬浮框在上面， =2表示悬浮框在下面
    private var maxRectF=RectF()//点读范围， 含扩展上下左右的距离
    private val distance=50//点读区域距离悬浮框距离
    //箭头和内容框布局距离左右边缘距离
    private val maxSpace=mContext.resources.getDimensionPixelSize(R.dimen.dp_20)
    /**
     * Bar height plus the gap, so the direction check reserves room for both above or below the
     * range.
     */
    private val floatViewHeight=mContext.resources.getDimensionPixelSize(R.dimen.dp_74)+distance
    private val oneWidth=mContext.resources.getDimensionPixelSize(R.dimen.dp_89)
    private val twoWidth=mContext.resources.getDimensionPixelSize(R.dimen.dp_162)
    override fun getLayoutId(): Int {
        // initView relies on the maxRectF and mIsTop values set here, so this must run before it.
        maxRectF = RectF(overInfo.rectF)
        mIsTop= ImageOCRHelper.calculateArrowDirection(mController.pagerRectF.height(),floatViewHeight,maxRectF.top,maxRectF.bottom)
        return when(mIsTop){
            1, 3 -> R.layout.component_click_mark_note_over_layout_top
            else -> R.layout.component_click_mark_note_over_layout_bottom
        }
    }

    override fun initView(view: View?) {
        overRootParent=view?.findViewById(R.id.overRootParent)
        overParent=view?.findViewById(R.id.overParent)
        overArrow=view?.findViewById(R.id.overArrow)
        lookZhuShiIcon=view?.findViewById(R.id.lookZhuShiIcon)
        lookZhuShiTxt=view?.findViewById(R.id.lookZhuShiTxt)
        lookNoteMarkIcon=view?.findViewById(R.id.lookNoteMarkIcon)
        lookNoteMarkTxt=view?.findViewById(R.id.lookNoteMarkTxt)
        handleUIElement()
        setOnclickListener()
        moveArrow()//箭头水平居中点读范围所在中轴点
        moveOperate()//移动悬浮框到点读范围上下刚好靠近范围边框水平方向可容纳区域，如果范围比较大悬浮框可跟随范围水平居中，优先保证范围中心到屏幕左右边框距离
    }

    private fun setOnclickListener(){
        lookZhuShiIcon?.setOnClickListener(this)
        lookZhuShiTxt?.setOnClickListener(this)
        lookNoteMarkIcon?.setOnClickListener(this)
        lookNoteMarkTxt?.setOnClickListener(this)
    }

    private fun handleUIElement(){
        val layoutParams=overParent?.layoutParams as? ConstraintLayout.LayoutParams

        // The two-button width and background are used only when a comment exists and at least one
        // of noteList or markList is non-empty; otherwise the one-button width and background are
        // used.
        if (overInfo?.commentInfo!=null&& (overInfo?.noteList.isNotNullAndNotEmpty()|| overInfo?.markList.isNotNullAndNotEmpty())) {//两个按钮
            layoutParams?.width=twoWidth
            overParent?.background=ResourcesCompat.getDrawable(mContext.resources,R.mipmap.note_btn_bg_twoicon,null)
        } else {//一个按钮
            layoutParams?.width=oneWidth
            overParent?.background=ResourcesCompat.getDrawable(mContext.resources,R.mipmap.note_btn_bg_oneicon,null)
        }
        overParent?.layoutParams=layoutParams
        //控件可见
        if (overInfo.commentInfo!=null){
            lookZhuShiIcon?.letVisible()
            lookZhuShiTxt?.letVisible()
        }else{
            lookZhuShiIcon?.letGone()
            lookZhuShiTxt?.letGone()
        }
        // Notes take priority over marks. When both lists are non-empty, the second button reads
        // 看笔记 and opens notes, which matches the order in onClick.
        if (!overInfo.noteList.isNullOrEmpty()){//学习笔记
            lookNoteMarkIcon?.letVisible()
            lookNoteMarkIcon?.setImageResource(R.mipmap.look_note_icon)
            lookNoteMarkTxt?.letVisible()
            lookNoteMarkTxt?.text = "看笔记"
        }else if (!overInfo.markList.isNullOrEmpty()){//标记笔记
            lookNoteMarkIcon?.letVisible()
            lookNoteMarkIcon?.setImageResource(R.mipmap.look_mark_icon)
            lookNoteMarkTxt?.letVisible()
            lookNoteMarkTxt?.text = "看标记"
        }else{
            lookNoteMarkIcon?.letGone()
            lookNoteMarkTxt?.letGone()
        }

    }

    /**
     * Leaves the release preview by asking the controller to reload the page and then show it, in
     * that order.
     */
    private fun stopClickRead() {
        mController.onPageReloaded()
        mController.onPageShown()

    }

    override fun onClick(v: View?) {
        stopClickRead()//停止松手预览
        // The bar is dismissed before any branch runs, so a tap that finds nothing to show still
        // closes it.
        mController.dismissComponent(this)

        when(v?.id){
            R.id.lookZhuShiIcon,R.id.lookZhuShiTxt->{
                val controlInfo=overInfo?.commentInfo
                if (controlInfo!=null){
                    (mController as? DyMagicClickReadController)?.setCurrentClickControlInfo(controlInfo)
                    mController.showNote(controlInfo)
                }
            }
            R.id.lookNoteMarkIcon,R.id.lookNoteMarkTxt->{
                val notes=overInfo?.noteList
                val marks=overInfo?.markList
                // A non-empty noteList takes this branch. markList is used only when noteList is
                // null or empty.
                if (!notes.isNullOrEmpty()){
                    (mController as? DyMagicClickReadController)?.showMarkNotes(notes )
                }else if(marks!=null){
                    // An empty markList can reach this point when noteList is also empty; nothing
                    // opens, but the bar is already dismissed.
                    if (marks.isEmpty()) return
                    val studyNoteBean= StudyNoteBean()
                    studyNoteBean.isEdit = true
                    // Only the first mark is opened, and it opens in edit mode.
                    studyNoteBean.markNoteBean = marks[0]
                    (mController as? DyMagicClickReadController)?.showStudyNotes(studyNoteBean)
                }
            }
        }
    }

    private fun moveArrow(){
        "===moveArrow==centerX==${maxRectF.centerX()}"
        // Posted so that arrow.width holds the measured width after layout.
        overArrow?.post {
            overArrow?.let { arrow->
                val burrowWidth=arrow.width
                val layoutParams=arrow.layoutParams as ConstraintLayout.LayoutParams
                // Centres the arrow on the range; for example, centerX 300 and width 40 give a
                // leftMargin of 280.
                layoutParams.leftMargin=(maxRectF.centerX()-burrowWidth/2).toInt()

                arrow.layoutParams=layoutParams
            }

        }
    }

    private fun moveOperate(){
        val parentWidth=getScreenWidth(mContext)
        val centerX=maxRectF.centerX()
        "===moveOperate==centerX==${maxRectF.centerX()}"
        overParent?.post {
            overParent?.let { parent->
                CommonLogger.commonLogger("====noteParent===${parent.width}" )
                val layoutParams=parent.layoutParams as ConstraintLayout.LayoutParams
                val width=parent.width
                val diff=centerX-width/2
                // Centred case: with screen 1080, centerX 500 and width 324, diff is 338 and the
                // right edge is 662, which fits, so leftMargin is 338. A diff of exactly 0 skips
                // this branch and the next one.
                if (diff>0&&centerX+width/2<parentWidth){//一个按钮的宽度尝试放子范围中间刚好
                    layoutParams.leftMargin=diff.toInt()

                }else if (diff<0){//点读范围左侧可以显示完整笔记浮层，跟随点读范围显示
                    // Reached when the bar is wider than twice centerX. The bar is left-aligned
                    // with the range and pulled left by maxSpace when the range starts more than
                    // maxSpace from the edge.
                    val mLeft=maxRectF.left.toInt()
                    layoutParams.leftMargin=if(mLeft>maxSpace) mLeft-maxSpace else mLeft
                }else{//否则先确认范围右侧可以显示完整笔记
                    // Handles right overflow or a diff of 0 by right-aligning the bar with the
                    // range. When more than maxSpace is free on the right, the bar shifts right by
                    // maxSpace; for example, right 1000, width 324 and maxSpace 60 give 736.
                    if ((parentWidth-maxRectF.right).toInt()>maxSpace){
                        layoutParams.leftMargin =
                            maxRectF.right.toInt() - width + maxSpace
                    } else

                        layoutParams.leftMargin = maxRectF.right.toInt() - width
                }

                //上下方展示保底
                when(mIsTop){
                    // Places the bar above the range, leaving the gap. Every branch hard-casts
                    // mController, so this step requires a DyMagicClickReadController.
                    1->{
                        val mTop=maxRectF.top.toInt()
                        layoutParams.topMargin = mTop + (mController as DyMagicClickReadController).flTopEnergyHeight - parent.height-distance
                    }
                    // Places the bar below the range, with the gap measured from the range's
                    // bottom edge.
                    2->{
                        val mBottom=maxRectF.bottom
                        layoutParams.topMargin =
                            (mBottom + (mController as DyMagicClickReadController).flTopEnergyHeight+distance).toInt()
                    }
                    else->{
                        // Any other direction value centres the bar vertically on the range.
                        val dxBottom=( maxRectF.centerY()-parent.height/2)
                        layoutParams.topMargin =
                            (dxBottom + (mController as DyMagicClickReadController).flTopEnergyHeight).toInt()
                    }
                }
                parent.layoutParams=layoutParams
                // The root's opacity is set to full only after the margins are applied.
                overRootParent?.alpha=1f
            }

        }
    }
}
